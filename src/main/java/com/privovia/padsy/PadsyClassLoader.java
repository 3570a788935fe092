package com.privovia.padsy;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads classes from the given URLs plus every .jar in the JarFiles directory; at most one
 * instance exists, held in the static loader field.
 */
public class PadsyClassLoader 
								extends URLClassLoader
{
	private static Logger logger = Logger.getLogger(PadsyClassLoader.class.getName());

	/**
	 * Singleton ClassLoader instance
	 */
	static ClassLoader loader = null;

	/**
	 * Path to extemded JarFiles
	 */
  File extPath = null;

  static final String PADSY_EXT_PATH = "JarFiles"; 

  public static final String COM_PRIVOVIA_PADSY_NETPATH = "com.privovia.padsy.NetPath";

  /**
   * Returns the classloader. If none has been created yet,
   * the default classloader of this class is used.
   */
  public static ClassLoader getInstance() throws InstantiationException
  {
  	// Not synchronized: two threads arriving here together may both assign, and the later
  	// assignment wins.
  	if(loader == null)
  	{
  		logger.warning("PadsyClassLoader not initialized. Use default classloader");
  		// Once the default loader is stored here, a later createInstance call returns it and never
  		// builds a PadsyClassLoader.
  		loader = PadsyClassLoader.class.getClassLoader();
  	}
  	return loader;
  }  

  /**
   * Creates the classloader for the given URLs if none exists yet.
   */
  public static ClassLoader createInstance(URL urls[]) throws InstantiationException
  {
  	// Later calls ignore their urls and return the first loader, even when that is only the
  	// default loader set by getInstance.
  	if(loader == null)
  	{
  		loader = new PadsyClassLoader(urls);
  	}
  	return loader;
  }  
  
	/**
   * A URLClassLoader which additionally loads all jars
   * found in the JarFiles directory.
   */
	private PadsyClassLoader(URL urls[]) throws InstantiationException 
  {
		super(urls);
		try
    {
			// JarFiles-Path aus Property holen
      String netPath = System.getProperty(COM_PRIVOVIA_PADSY_NETPATH);
      // im NetPath-Verzeichnis nach JarFiles suchen
      if(netPath != null)
      {
        // With NetPath set to "/srv/padsy" the directory is /srv/padsy/JarFiles; otherwise it is
        // JarFiles under the working directory.
        extPath = new File(netPath, PADSY_EXT_PATH);
      }
      // sonst im Arbeitsverzeichnis nach JarFiles suchen
      else
      	extPath = new File(PADSY_EXT_PATH);

      
      logger.fine("Lese "+PADSY_EXT_PATH+" Verzeichnis: "+extPath.getAbsolutePath());
         
      // wenn kein Sub-Dir 'JarFiles' existiert, ertsellen 
      if (!extPath.exists())
      {
      	logger.fine("Erzeuge "+PADSY_EXT_PATH+" Verzeichnis");
        // mkdir creates only the last path element, so a missing NetPath directory makes this
        // fail.
        if(!extPath.mkdir())
        {
        	throw new InstantiationException("Verzeichnis \""+extPath.getPath()+"\" konnte nicht erzeugt werden.");
        }
      } 
      // sonst prüfen ob ein Pfad ist
      else if (!extPath.isDirectory())
      {
        throw new InstantiationException("\""+extPath.getPath()+"\" ist kein Verzeichnis");
      }
    
      // Sub-Verzeichnis nach Jars absuchen
      File jarFiles[] = extPath.listFiles(new JarFileFilter());
      URL url;
      
      // listFiles returns null on an I/O error; the resulting exception is rethrown below as an
      // InstantiationException.
      for(int i = 0;i < jarFiles.length;i++)
      {
        // The URL is built from the raw path, so spaces or other characters that need escaping are
        // not encoded.
        url = new URL("file:" + extPath.getPath() + "/" + jarFiles[i].getName());
        logger.fine(String.valueOf(i) + ". Ext: " + url);
        addURL(url);
      }
      
    }
    catch (Exception pEx)
    {
      // Only the message is carried over, not the cause, so the original stack trace is lost.
      throw new InstantiationException("Fehler beim initialisieren des ClassLoaders: " + pEx.getMessage());
    }
	}

  /**
  *
  * Callback JarFile Filter
  */
	class JarFileFilter implements FileFilter
  {
  	public boolean accept(
  					File pathname)
  	{
  		String extention = "";
      boolean retval = false;
      String upperFileName = pathname.getName().toUpperCase();
      // With no dot, dotPos is -1 and the whole name is compared, so a file named just "jar" is
      // accepted too.
      int dotPos = upperFileName.lastIndexOf('.');
      
      extention = upperFileName.substring(dotPos+1);
      if(extention.equals("JAR"))
      {
      	 retval = true;
      }
      return retval;
  	}
  }
  
  
  /**
   * Schreibt die Jar-Datei in das JarFiles-Verzeichnis und
   * fügt sie dem ClassLoader hinzu.
   */
  public void installNewUrl(
          String jarFileName, 
          byte jarFileData[]) 
   	 	throws Exception
  {
    URL url;

    try
    {
      // An existing jar of the same name is overwritten, and its URL is added again.
      File newJarFile = new File(extPath.getPath() + File.separator + jarFileName);
      if(newJarFile.exists())
      {
      	logger.log(Level.WARNING, "Jar Datei ist bereits installiert wird aber überschrieben");
      }
      // The stream is closed even when the write fails.
      try(FileOutputStream fOut = new FileOutputStream(newJarFile))
      {
        fOut.write(jarFileData);
      }

      url = new URL("file:" + extPath.getPath() + "/" + newJarFile.getName());
      logger.fine("Install: " + url);
      addURL(url);
    }
    catch (MalformedURLException pEx)
    {
      throw new InstantiationException("Fehler beim installieren eines neuen Archives: " + jarFileName);
    }
    catch (FileNotFoundException pEx)
    {
      throw new InstantiationException("Fehler beim installieren eines neuen Archives: " + jarFileName);
    }
    catch (IOException pEx)
    {
      throw new InstantiationException("Fehler beim installieren eines neuen Archives: " + pEx.getMessage());
    }
  } 

  /**
   * Adds a jar assumed to be in JarFiles already; nothing checks that the file exists.
   */
  public void loadNewUrl(
          String jarFileName) 
   	 	throws InstantiationException
  {
    URL url;

    try
    {
      File newJarFile = new File(extPath.getPath() + File.separator + jarFileName);

      url = new URL("file:" + extPath.getPath() + "/" + newJarFile.getName());
      logger.fine("Install: " + url);
      addURL(url);
    }
    catch (MalformedURLException pEx)
    {
      throw new InstantiationException("Fehler beim installieren eines neuen Archives: " + jarFileName);
    }
  }
  @Override
  public InputStream getResourceAsStream(String name) {
  	String newName = name;
  	try {
			// Backslash separators are turned into '/', since resource names always use '/'.
			newName = name.replace('\\','/');		
			
		} catch (Exception e) {
		}
    return super.getResourceAsStream(newName);
  }

}
