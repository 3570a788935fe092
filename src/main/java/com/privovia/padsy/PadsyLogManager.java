/*
 * Configures java.util.logging for the whole com.privovia logger tree from an XML properties file
 * in the working directory. Class initialization builds the single instance, which loads the
 * properties, strips every handler from the root logger and attaches either a console handler or a
 * rotating file handler. Each setter changes one property, writes the whole set back to the file
 * and applies it at once: the level directly on the com.privovia logger, limit and count by
 * rebuilding the file handler. Getters fall back to the defaults below when a key is absent.
 */
package com.privovia.padsy;

import com.privovia.PadsyStarter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class PadsyLogManager
{
  public static final String CONSOLE_LOGGING_KEY = "com.privovia.padsy.logger.console";
 
  /**
   * %g is the FileHandler generation number, so with the default count of 5 the files Padsy0.log
   * to Padsy4.log rotate; the path is built during class initialization, so PadsyStarter must
   * already be usable then.
   */
  private static final String LOGFILE_PATTERN = 
    PadsyStarter.getPadsyIoPath()+File.separator+"Log"+File.separator+"Padsy%g.log";
  
  private static final String LIMIT_KEY = "limit";
  /**
   * Size limit in bytes per log file: 50*1024 = 51200 before rotating to the next generation.
   */
  private static final String LIMIT_DEFAULT = String.valueOf(50*1024); 
  private static final String COUNT_KEY = "count";
  private static final String COUNT_DEFAULT = "5"; 
  private static final String LEVEL_KEY = "level";
  private static final String LEVEL_DEFAULT = "INFO"; 
    
  private static final String LOGGING_PROPERTIES_FILE = "logging.properties";
  
  private static final PadsyLogManager logManager;
  
  /**
   * Runs once when the class is loaded, so the root handlers are replaced on first use of the
   * class, even before getInstance is called.
   */
  static
  {
    logManager = new PadsyLogManager();
  }
  
  private Logger padsyLogger;
  private Logger rootLogger;
  
  private Properties logProperties = new Properties(); 
 
  private FileHandler fileHandler; 
  private ConsoleHandler consoleHandler;
  
  private PadsyLogManager()
  {
    // A missing file is normal on first run and silently leaves every value at its default; other
    // read errors are printed, and init still runs.
    try(FileInputStream inputStream = new FileInputStream(LOGGING_PROPERTIES_FILE))
    {
      logProperties.loadFromXML(inputStream);
    }
    catch(Exception ex)
    {
      if(!(ex instanceof FileNotFoundException))
      {
        System.err.println("Can't read logging properties: "+ex.getMessage());
      }
    }
    init();
  }
  
	public static PadsyLogManager getInstance() 
	{
    return logManager;
  }

	private void init()
	{
	  // get the logger that is the superlogger for all Padsy logger
    padsyLogger = Logger.getLogger("com.privovia");
    // get the parent logger for all - e.g. the root logger
	  rootLogger = padsyLogger.getParent();
    // remove all exiting handlers on the root logger
    Handler handlers[] = rootLogger.getHandlers();
    // Removing the root handlers drops the default console output, so records reach only the
    // handler added below.
    for(int i =0;i<handlers.length;i++)
    {
      rootLogger.removeHandler(handlers[i]);   
    } 
    
    // Boolean.getBoolean reads a system property and is true only for the text "true", ignoring
    // case; anything else selects file logging.
    if(Boolean.getBoolean(CONSOLE_LOGGING_KEY) == true)
    {
      initConsoleHandler();  
    }
    else
    {
      initFileHandler();
    } 
	}

  private void initConsoleHandler()
  {
    try
    {
      if(consoleHandler != null)
      {
        rootLogger.removeHandler(consoleHandler);
        consoleHandler.close();
        consoleHandler = null;
      } 
      // create a console handler
      consoleHandler = new ConsoleHandler();
      // use plain text format
      consoleHandler.setFormatter(new SimpleFormatter());
      rootLogger.addHandler(consoleHandler); 	    
      // set the log level
      padsyLogger.setLevel(Level.parse(getLevel()));
    } 	  
    catch(Exception ex)
    {
      System.err.println("Can't set up console logging: "+ex.getMessage());
    }
  }
  
  private void initFileHandler()
  {
    try
    {
      if(fileHandler != null)
      {
        rootLogger.removeHandler(fileHandler);
        fileHandler.close();
        fileHandler = null;
      }      
      // create a rotating file handler
      new File(LOGFILE_PATTERN).getParentFile().mkdirs();
      // The Log directory is created just before this, since FileHandler does not create missing
      // directories.
      fileHandler = new FileHandler(LOGFILE_PATTERN,getLimit(),getCount());
      // use plain text format
      fileHandler.setFormatter(new SimpleFormatter());
      rootLogger.addHandler(fileHandler); 
      // set the log level
      padsyLogger.setLevel(Level.parse(getLevel()));
    }
    catch(Exception ex)
    {
      // Failures here, such as an unparsable level or a non-numeric limit or count, are only
      // printed, so logging can end up with no handler at all.
      System.err.println("Can't set up file logging: "+ex.getMessage());
    } 
  }

  public int getLimit()
  {
    // A non-numeric stored value throws NumberFormatException, which escapes setLimit but is
    // caught inside initFileHandler.
    return Integer.parseInt(logProperties.getProperty(LIMIT_KEY,LIMIT_DEFAULT));
  }
  
  public void setLimit(int limit)
  {
    if(limit != getLimit())
    {      
      logProperties.setProperty(LIMIT_KEY,String.valueOf(limit));
      save();
      // As in setCount, the file handler is rebuilt only when console logging is off.
      if(consoleHandler == null)
        initFileHandler();
    }
  }
  
  public String getLevel()
  {
    return logProperties.getProperty(LEVEL_KEY,LEVEL_DEFAULT);
  }  
    
  public void setLevel(String level)
  {
    // Null or unchanged values are ignored; an unknown level name is saved first and then makes
    // Level.parse throw.
    if((level != null)&&(level.compareTo(getLevel()) != 0))
    {
      logProperties.setProperty(LEVEL_KEY,level);
      save();
      // Set on the com.privovia logger, so every child logger without its own level inherits it.
      padsyLogger.setLevel(Level.parse(level));
    }
  }
  
  
  public int getCount()
  {
    return Integer.parseInt(logProperties.getProperty(COUNT_KEY,COUNT_DEFAULT));
  }
  
  public void setCount(int count)
  {
    if(count != getCount())
    {      
      logProperties.setProperty(COUNT_KEY,String.valueOf(count));
      save();
      // Rotation settings take effect only on a new FileHandler, so it is rebuilt when one is used.
      if(consoleHandler == null)
        initFileHandler();
    }
  } 
  
  private void save()
  {
    // The whole property set is rewritten each time; a failed write is only printed, so the new
    // value applies now but is lost on restart.
    try(FileOutputStream outputStream = new FileOutputStream(LOGGING_PROPERTIES_FILE))
    {
      logProperties.storeToXML(outputStream,"PADSY logfile properties");
    }
    catch(Exception ex)
    {
      System.err.println("Can't write logging properties: "+ex.getMessage());
    }
  }
  /**
   * With the default INFO level the first block prints info, warning and severe; after
   * setLevel(WARNING) only warning and severe appear.
   */
  public static void main(String[] args) 
  {
    PadsyLogManager plm = PadsyLogManager.getInstance();
    Logger logger = Logger.getLogger("com.privovia.test");
    logger.finest("finest");
    logger.finer("finer");
    logger.fine("fine");
    logger.info("info");
    logger.warning("warning");
    logger.severe("severe");
    
    plm.setLevel(Level.WARNING.getName());
    logger.finest("finest");
    logger.finer("finer");
    logger.fine("fine");
    logger.info("info");
    logger.warning("warning");
    logger.severe("severe");
    
    plm.setCount(2);
    logger.finest("finest");
    logger.finer("finer");
    logger.fine("fine");
    logger.info("info");
    logger.warning("warning");
    logger.severe("severe");
    
    plm.setLimit(100);
    logger.finest("finest");
    logger.finer("finer");
    logger.fine("fine");
    logger.info("info");
    logger.warning("warning");
    logger.severe("severe");   
  }

}
