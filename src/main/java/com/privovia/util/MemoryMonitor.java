package com.privovia.util;

import com.privovia.task.TaskManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * Logs the used, total and maximum heap once a minute.
 */
public class MemoryMonitor
{
  private static final Logger logger = Logger.getLogger(MemoryMonitor.class.getName());

  private static final long INTERVAL = 60 * 1000;

  private static final String TASK_NAME = "MemoryMonitor";

  public void startTask()
  {
    Timer timer = new Timer(TASK_NAME, true);
    timer.schedule(new TimerTask()
    {
      @Override
      public void run()
      {
        Runtime runtime = Runtime.getRuntime();
        // One reading of the total, so that used and total in the line belong together
        long total = runtime.totalMemory();
        logger.info("Memory used: " + (total - runtime.freeMemory()) / 1024 + " KB, total: "
            + total / 1024 + " KB, max: " + runtime.maxMemory() / 1024 + " KB");
      }
    }, 0, INTERVAL);
    TaskManager.getInstance().registerTask(TASK_NAME, timer);
  }
}
