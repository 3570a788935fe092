package com.privovia.padsy;

import com.privovia.PadsyStarter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Singleton holding the program settings, read from the XML properties file settings.properties in
 * the PADSY IO path. The key "language" (e.g. "de") sets the default Locale, which chooses the
 * texts and the font families.
 */
public class ProgramSettingsManager
{
  private static final Logger logger = Logger.getLogger(ProgramSettingsManager.class.getName());

  private static final String SETTINGS_FILE = "settings.properties";

  private static final String LANGUAGE_KEY = "language";

  private static ProgramSettingsManager settingsManager;

  private Properties settings = new Properties();

  private ProgramSettingsManager()
  {
    try
    {
      // A missing file is normal and is not reported.
      FileInputStream inputStream = new FileInputStream(new File(PadsyStarter.getPadsyIoPath(), SETTINGS_FILE));
      settings.loadFromXML(inputStream);
      inputStream.close();
    }
    catch(Exception ex)
    {
      if(!(ex instanceof FileNotFoundException))
      {
        logger.warning("Can't read program settings: " + ex.getMessage());
      }
    }

    String language = settings.getProperty(LANGUAGE_KEY);
    if(language != null)
    {
      logger.info("language=" + language);
      Locale.setDefault(new Locale(language));
    }
  }

  public static synchronized ProgramSettingsManager getInstance()
  {
    if(settingsManager == null)
    {
      settingsManager = new ProgramSettingsManager();
    }
    return settingsManager;
  }
}
