/*
 * One shared instance maps each registered Timer to its name in insertion order. stopAllTasks
 * cancels and logs them in that order, then empties the map.
 */
package com.privovia.task;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.logging.Logger;

/**
 * Keeps the background tasks that were started, so that they can be stopped together.
 */
public class TaskManager
{
  private static final Logger logger = Logger.getLogger(TaskManager.class.getName());

  private static final TaskManager taskManager = new TaskManager();

  /**
   * Keyed by Timer, so registering the same timer again only replaces its name.
   */
  private Map<Timer, String> tasks = new LinkedHashMap<Timer, String>();

  public static TaskManager getInstance()
  {
    return taskManager;
  }

  public synchronized void registerTask(String name, Timer task)
  {
    tasks.put(task, name);
  }

  public synchronized void stopAllTasks()
  {
    for(Map.Entry<Timer, String> task : tasks.entrySet())
    {
      task.getKey().cancel();
      logger.info("Task stopped: " + task.getValue());
    }
    tasks.clear();
  }
}
