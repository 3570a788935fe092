package com.privovia.graphics;

import com.privovia.PadsyStarter;
import com.privovia.padsy.PadsyClassLoader;

import java.awt.Font;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One script family with its plain and bold fonts. All instances are created once, in the static
 * block.
 */
public class PadsyFontFamily {

	/**
	 * Standard logger.
	 */
	private static final Logger logger = Logger.getLogger(PadsyFontFamily.class.getName());

	
	private static final String WEST_EUROPEAN = "westeuropean";
	private static final String CENTRAL_EUROPEAN = "centraleuropean";
	private static final String CYRILLIC = "cyrillic";
	private static final String ARABIC = "arabic";

	
	
	// Default West European Font
	private final static String PADSY_PLAIN_FONT_FILE = "/com/privovia/resources/fonts/OWBK____.TTF";
	private final static String PADSY_PLAIN_FONT_NAME = "ITC Officina Sans Book";

	private final static String PADSY_BOLD_FONT_FILE = "/com/privovia/resources/fonts/OWB_____.TTF";
	private final static String PADSY_BOLD_FONT_NAME = "ITC Officina Sans Bold";

	// Default Central Europan Font
	private final static String CE_PLAIN_FONT_FILE = "/com/privovia/resources/fonts/centraleuropean/OWBK____.TTF";
	private final static String CE_PLAIN_FONT_NAME = "OfficinaSansBookETT";
	private final static String CE_BOLD_FONT_FILE = "/com/privovia/resources/fonts/centraleuropean/OWB_____.TTF";
	private final static String CE_BOLD_FONT_NAME = "OfficinaSansBoldETT";

	// Default Cyrillic Font
	private final static String CY_PLAIN_FONT_FILE = "/com/privovia/resources/fonts/cyrillic/OWBK____.TTF";
	private final static String CY_PLAIN_FONT_NAME = "OfficinaSansBookCTT";
	private final static String CY_BOLD_FONT_FILE = "/com/privovia/resources/fonts/cyrillic/OWB_____.TTF";
	private final static String CY_BOLD_FONT_NAME = "OfficinaSansBoldCTT";

	//Arabic Font
	private final static String AR_PLAIN_FONT_FILE = "/com/privovia/resources/fonts/arabic/tahoma.ttf";
	private final static String AR_PLAIN_FONT_NAME = "Tahoma";
	private final static String AR_BOLD_FONT_FILE = "/com/privovia/resources/fonts/arabic/tahomabd.ttf";
	private final static String AR_BOLD_FONT_NAME = "Tahoma Fett";

	
	// vordefinierte Fontfamilie zuordnen
	public static PadsyFontFamily cyrillic;
	public static PadsyFontFamily centraleuropean;
	public static PadsyFontFamily westeuropean;
	public static PadsyFontFamily arabic;
	
	// Fonts welche zu den einzelnen Sprache gehoeren
	public static PadsyFontFamily[] EN_FONTS;
	public static PadsyFontFamily[] DE_FONTS;
	public static PadsyFontFamily[] FR_FONTS;
	public static PadsyFontFamily[] CS_FONTS;
	public static PadsyFontFamily[] PL_FONTS;
	public static PadsyFontFamily[] CY_FONTS;
	public static PadsyFontFamily[] AR_FONTS;

	// Zusammengehoerige Sprachen und Fonts
	private static Hashtable<String, PadsyFontFamily[]> fontMap;
	
	static
	{			
		// PadsyFontfamily Instanzen mit Fonts erzeugen
		try {
			// If instantiation fails, the families assigned so far stay set and the rest stay
			// null, and the language arrays below then contain nulls.
			final ClassLoader classLoader = PadsyClassLoader.getInstance();

			cyrillic = new PadsyFontFamily(PadsyStarter.getPadsyText("FontFamilyCyrillicName",
					classLoader), CYRILLIC, CY_PLAIN_FONT_FILE,
					CY_PLAIN_FONT_NAME, CY_BOLD_FONT_FILE, CY_BOLD_FONT_NAME);
			centraleuropean = new PadsyFontFamily(PadsyStarter.getPadsyText(
					"FontFamilyCentralEuropeName", classLoader), CENTRAL_EUROPEAN,
					CE_PLAIN_FONT_FILE, CE_PLAIN_FONT_NAME, CE_BOLD_FONT_FILE,
					CE_BOLD_FONT_NAME);
			westeuropean = new PadsyFontFamily(PadsyStarter.getPadsyText(
					"FontFamilyWestEuropeName", classLoader), WEST_EUROPEAN,
					PADSY_PLAIN_FONT_FILE, PADSY_PLAIN_FONT_NAME,
					PADSY_BOLD_FONT_FILE, PADSY_BOLD_FONT_NAME);
			arabic = new PadsyFontFamily(PadsyStarter.getPadsyText("FontFamilyArabicName",
					classLoader), ARABIC, AR_PLAIN_FONT_FILE, AR_PLAIN_FONT_NAME,
					AR_BOLD_FONT_FILE, AR_BOLD_FONT_NAME);
		} catch (InstantiationException e) {
			logger.log(Level.SEVERE, "error while instantiating PadsyFontFamilies", e);
		}

		// zu sprachen passende Fonts zuordnen
		EN_FONTS = new PadsyFontFamily[]{westeuropean, centraleuropean, cyrillic, arabic};
		DE_FONTS = new PadsyFontFamily[]{westeuropean, centraleuropean};
		FR_FONTS = new PadsyFontFamily[]{westeuropean, centraleuropean};
		CS_FONTS = new PadsyFontFamily[]{centraleuropean};
		PL_FONTS = new PadsyFontFamily[]{centraleuropean};
		CY_FONTS = new PadsyFontFamily[]{cyrillic};
		AR_FONTS = new PadsyFontFamily[]{arabic};

		// Cache fuer PadsyFontFamily Zuordnung initialisieren
		fontMap = new Hashtable<String, PadsyFontFamily[]>();
		fontMap.put("en", EN_FONTS);
    	fontMap.put("de", DE_FONTS);
    	fontMap.put("fr", FR_FONTS);
    	fontMap.put("cs", CS_FONTS);
    	fontMap.put("pl", PL_FONTS);
    	// The "ru" language code maps to the Cyrillic fonts. Unlisted codes fall back to EN_FONTS
    	// in getAvailableFonts.
    	fontMap.put("ru", CY_FONTS);
    	fontMap.put("ar", AR_FONTS);
	}
	
    private String name;
    private String type;

    private Font plainFont;
    private Font boldFont;

    private PadsyFontFamily(String name, String type, 
    		String plainFontFile, String plainFontName,
    		String boldFontFile, String boldFontName) {

        this.name = name;
        this.type = type;
        this.plainFont = createFont(plainFontFile, plainFontName);
        this.boldFont = createFont(boldFontFile, boldFontName);
    }
    
    /**
     * Gibt alle verfuegbaren Fontfamilien fuer die mitgegebene
     * Sprache zurueck.
     * 
     * @param languageCode String Language-Code (i.e. "en")
     * @return PadsyFontFamily[] Array mit Fontfamilien welche fuer diese Sprache vorgesehen sind 
     */
    public static PadsyFontFamily[] getAvailableFonts(String languageCode) {
    	PadsyFontFamily[] retval = null;
    	// The lookup is case-sensitive ("EN" is not found), and a null code makes the Hashtable
    	// throw.
    	retval = fontMap.get(languageCode);

    	// SPrache nicht gefunden? --> Dann geben wir die Europaeischen Fonts zurueck
    	if (retval == null) retval = EN_FONTS;

    	return retval;
    }
    
    
    /**
     * Gibt Fontfamilie zurueck welche dem mitgegebenen 'Type' entspricht, wird eine nicht
     * vorhandener 'type' gewaehlt, so wird 'null' zurueckgegeben.
     * @param type String "centraleuropean" oder "westeuropean" oder "arabic"/"cyrillic".
     * @return PadsyFontFamily
     */
    public static PadsyFontFamily getFontFamily(String type) {
    	PadsyFontFamily retval = null;
    	
    	// The type match ignores case, and a null type throws rather than returning null.
    	if (WEST_EUROPEAN.compareToIgnoreCase(type) == 0) {
    		retval = westeuropean;
    	}
    	
    	else if (CENTRAL_EUROPEAN.compareToIgnoreCase(type) == 0) {
    		retval = centraleuropean;
    	}
    	else if (CYRILLIC.compareToIgnoreCase(type) == 0) {
    		retval = cyrillic;
    	}
    	else if (ARABIC.compareToIgnoreCase(type) == 0) {
    		retval = arabic;
    	}
    	
    	return retval;
    }
    
    
    /**
     * Erzeugt Fontobjekt fuer den mitgeteilten Fontnamen. Abhaengig davon, ob das Font
     * als JAR-Ressource zur Verfuegung steht oder nicht,
     * wird dieses erzeugt oder beim Betriebssystem abgefragt. 
     * 
     * @param fontFile String 
     * @param fontName String
     * @return Font Fontobjekt welches verwendet werden kann
     */
    private Font createFont(String fontFile, String fontName) {
    	Font retval = null;
    	

    	try {
			logger.fine("Create Font from JAR");
    		// create custom font
    		final URL url = PadsyFont.class.getResource(fontFile);
    		// Reads the bundled TrueType file and closes the stream, which createFont leaves open. A
    		// missing resource makes url null, which is caught below.
    		try (InputStream in = url.openStream()) {
    			retval = Font.createFont(Font.TRUETYPE_FONT, in);
    		}
    	}
    	catch (Throwable e) {
			logger.log(Level.WARNING, "Can't create Font from JAR: ", e);
    		// The fallback font has size 1, so callers must derive a real size, as PadsyFont does.
    		retval = new Font(fontName, Font.PLAIN, 1);
			logger.fine("Create Font from OS");
    	}
    	
    	return retval;
    }

   
    public String getName() {
        return name;
    }

    public Font getPlainFont() {
        return plainFont;
    }

    public Font getBoldFont() {
        return boldFont;
    }
    	
    /**
     * {@exception java.lang.NullPointerException if fontname is null}
     */
    public static boolean isCeFont(String fontname)
    {
    	// Exact, case-sensitive match against the plain and bold names of this family.
    	if ( CE_BOLD_FONT_NAME.compareTo(fontname) == 0 || CE_PLAIN_FONT_NAME.compareTo(fontname) == 0)
    		return true;
    	else
    		return false;

    }
    
    public static boolean isArFont(String fontname)
    {
    	if ( AR_BOLD_FONT_NAME.compareTo(fontname) == 0 || AR_PLAIN_FONT_NAME.compareTo(fontname) == 0)
    		return true;
    	else
    		return false;

    }

    
    public static boolean isCyFont(String fontname)
    {
    	if ( CY_BOLD_FONT_NAME.compareTo(fontname) == 0 || CY_PLAIN_FONT_NAME.compareTo(fontname) == 0)
    		return true;
    	else
    		return false;

    }

    public static boolean isNormalFont(String fontname)
    {
    	if ( PADSY_PLAIN_FONT_NAME.compareTo(fontname) == 0 || PADSY_BOLD_FONT_NAME.compareTo(fontname) == 0)
    		return true;
    	else
    		return false;
    }


	public String getType() {
		return type;
	}
}
