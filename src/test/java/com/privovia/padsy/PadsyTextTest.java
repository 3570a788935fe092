/*
 * A language stored in settings.properties under PadsyStarter's IO path should switch the default
 * locale, texts and offered fonts to German once ProgramSettingsManager.getInstance is called. An
 * unknown text key should give a marker string.
 */
package com.privovia.padsy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privovia.PadsyStarter;
import com.privovia.graphics.PadsyFont;
import com.privovia.graphics.PadsyFontFamily;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class PadsyTextTest {

	@Test
	void languageSettingPicksGermanTextsAndFonts() throws Exception {
		Path settingsFile = Path.of(PadsyStarter.getPadsyIoPath(), "settings.properties");
		Properties settings = new Properties();
		settings.setProperty("language", "de");
		try (OutputStream out = Files.newOutputStream(settingsFile)) {
			settings.storeToXML(out, null);
		}
		// The settings file is deleted even if getInstance fails, so it does not affect later
		// tests.
		try {
			ProgramSettingsManager.getInstance();
		} finally {
			Files.delete(settingsFile);
		}

		assertEquals("de", Locale.getDefault().getLanguage());
		assertEquals("Beenden", PadsyText.getText("PadsyStarterQuitAction"));
		// Two families for German, matching what PadsyFontTest expects for de.
		assertEquals(2, PadsyFont.getAvailableFonts(Locale.getDefault().getLanguage()).length);
		assertEquals("Westeuropäisch", PadsyFontFamily.westeuropean.getName());
	}

	@Test
	void missingTextKeyGivesTheMissingMarker() throws Exception {
		assertEquals("!Text missing: no.such.key", PadsyStarter.getPadsyText("no.such.key", PadsyClassLoader.getInstance()));
	}
}
