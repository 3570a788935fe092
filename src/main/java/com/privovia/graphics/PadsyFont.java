package com.privovia.graphics;

import java.awt.Font;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Holds the font family chosen for the whole application, restored from user preferences when the
 * class loads.
 */
public class PadsyFont {

    /**
     * Standard logger.
     */
    private static Logger logger = Logger.getLogger("com.privovia.graphics.PadsyFont");

    private static final String PADSY_ROOT = "padsy";

    private static final String FONT_KEY = "fontfamily";
   
    private static PadsyFontFamily selectedFontFamily;
    
    static
    {
    	init();	
    }

    private static void init()
    {
    	String language = Locale.getDefault().getLanguage();
    	// Assumes the array has at least one entry; every index 0 below relies on that.
    	PadsyFontFamily[] availFontFamilies = PadsyFontFamily.getAvailableFonts(language);

        Preferences prefs = Preferences.userRoot().node(PADSY_ROOT);
        // Reads the stored family type, such as "cyrillic", from the "padsy" preferences node, or
        // null if nothing has been stored.
        String selectedFont = prefs.get(FONT_KEY, null);


        // kein Font ausgewaehlt, wird der erste verfuegbare gesetzt.
        if (selectedFont == null) {
        	selectedFontFamily = availFontFamilies[0];
        }
        
        else {
        	
        	// alpanumerischen Bezeichenr des Fonts zu PadsyFontFamily konvertieren, beachte: wenn Font nicht
        	// vorhanden wird 'null' zurueckgegeben
        	selectedFontFamily = PadsyFontFamily.getFontFamily(selectedFont);
        	
        	
        	// A stored family that is known but not offered for the current language, for example
        	// after a locale change, falls back to the first available family.
        	if (selectedFontFamily != null) {
        		// Sonderfall in dem z.B. der gespeicherte Font oder die verwendete Sprache extern gaendert wurde:
        		// der selektierte Font gehoert nicht zu den verfuegbaren und wird durch den ersten Font ersetzt
        		boolean fontFound = false;
        		for (int i = 0; i < availFontFamilies.length; i++) {
        			// Compares by identity, which works because families exist only as the shared
        			// static instances.
        			if (selectedFontFamily == availFontFamilies[i]) {
        				fontFound = true;
        				break;
        			}
        		}
        		
        		if (fontFound == false) {
        			logger.info("Selected font is not available. Use default font.");
        			selectedFontFamily = availFontFamilies[0];
        		}
        	}
        	else {
        		logger.info("Unknown fontfamily \"" + selectedFont + "\". Use default font.");
        		selectedFontFamily = availFontFamilies[0];
        	}
        	
        }
    }
    
    /**
     * Gibt zurueck ob der mitgegebene Fontname ein zentraleuropaeischer Font ist.
     * @param fontname
     */
    public static boolean isCeFont(String fontname)
    {
    	return PadsyFontFamily.isCeFont(fontname);
    }

    public static boolean isCyFont(String fontname)
    {
    	return PadsyFontFamily.isCyFont(fontname);
    }

    public static boolean isArFont(String fontname)
    {
    	return PadsyFontFamily.isArFont(fontname);
    }
    
    public static boolean isNormalFont(String fontname)
    {
    	return PadsyFontFamily.isNormalFont(fontname);
    }
    
    
    public static Font getPlainFont(float size) {
    	
    	// Font mit neuer Groesse und im Plain-Style erzeugen
    	return selectedFontFamily.getPlainFont().deriveFont(Font.PLAIN, size);
    }
    
    /**
     * Uses the bold face's glyphs but passes the PLAIN style, so no synthetic bolding is added on
     * top.
     */
    public static Font getBoldFont(float size) {
    	
    	// Font mit neuer Groesse aus dem Bold-Font erzeugen
    	return selectedFontFamily.getBoldFont().deriveFont(Font.PLAIN, size);
    }
    
    public static String getFontName() {
    	return selectedFontFamily.getPlainFont().getFontName();    
    }

    
    /**
     * Setzt die selektierte Fontfamilie und speichert sie ab
     * @param padsyFontFamily
     */
    public static void setFontFamily(PadsyFontFamily padsyFontFamily) {
        // Persists the choice first and then applies it. A null argument throws before anything
        // changes.
        Preferences prefs = Preferences.userRoot().node(PADSY_ROOT); 
    	prefs.put(FONT_KEY, padsyFontFamily.getType());
    	selectedFontFamily = padsyFontFamily;
    }
    
    public static PadsyFontFamily getFontFamily() {
    	return selectedFontFamily;
    }
    
    public static PadsyFontFamily[] getAvailableFonts(String languageCode) {
    	return PadsyFontFamily.getAvailableFonts(languageCode);
    }
}
