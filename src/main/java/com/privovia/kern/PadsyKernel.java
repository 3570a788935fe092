package com.privovia.kern;

import com.privovia.PadsyStarter;
import com.privovia.padsy.PadsyClassLoader;

import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

/**
 * Starts the server connection, the user interface and the memory monitor, and waits until the user
 * ends PADSY.
 */
public class PadsyKernel
{
  private static final Logger logger = Logger.getLogger(PadsyKernel.class.getName());

  /**
   * Released once, when PADSY ends.
   */
  private static final CountDownLatch finished = new CountDownLatch(1);

  private ClassLoader padsyClassLoader;

  public PadsyKernel() throws InstantiationException
  {
    padsyClassLoader = PadsyClassLoader.getInstance();
  }

  /**
   * Runs on the event dispatch thread.
   */
  public void startup()
  {
    PadsyStarter.startServerConnection(padsyClassLoader);
    if(PadsyStarter.startPadsyGui(padsyClassLoader) == null)
    {
      // Without a user interface nobody could end PADSY.
      finish();
    }
    PadsyStarter.startMemoryMonitor(padsyClassLoader);
  }

  public void waitForFinish() throws InterruptedException
  {
    finished.await();
    logger.info("PADSY ends");
    PadsyStarter.stopTaskManager(padsyClassLoader);
    PadsyStarter.stopServerConnection(padsyClassLoader);
  }

  /**
   * Lets waitForFinish return.
   */
  public static void finish()
  {
    finished.countDown();
  }
}
