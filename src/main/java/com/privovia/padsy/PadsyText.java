package com.privovia.padsy;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The texts of PADSY, from the resource bundle com/privovia/resources/texts/PadsyText for the
 * default Locale.
 */
public class PadsyText
{
  private static final String BUNDLE_NAME = "com.privovia.resources.texts.PadsyText";

  /**
   * Throws a MissingResourceException for a key that isn't in the bundle.
   */
  public static String getText(String key) throws InstantiationException
  {
    return ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault(), PadsyClassLoader.getInstance()).getString(key);
  }
}
