/*
 * Tests which font families PadsyFont offers for a language code and which one it picks at start
 * from preference node padsy, key fontfamily. A start is imitated by loading PadsyFont again in a
 * fresh URLClassLoader, so its class setup runs anew against the stored value. After each test the
 * key is removed and the default locale is set back to English.
 */
package com.privovia.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PadsyFontTest {

	private final Preferences prefs = Preferences.userRoot().node("padsy");

	@AfterEach
	void forgetFamily() {
		prefs.remove("fontfamily");
		Locale.setDefault(Locale.ENGLISH);
	}

	private static List<String> types(PadsyFontFamily[] families) {
		return Arrays.stream(families).map(PadsyFontFamily::getType).toList();
	}

	@Test
	void familiesFollowTheLanguage() {
		assertEquals(List.of("westeuropean", "centraleuropean"), types(PadsyFont.getAvailableFonts("de")));
		assertEquals(List.of("cyrillic"), types(PadsyFont.getAvailableFonts("ru")));
		// A language code with no list of its own is offered all four families.
		assertEquals(List.of("westeuropean", "centraleuropean", "cyrillic", "arabic"), types(PadsyFont.getAvailableFonts("xx")));
	}

	/**
	 * The family that PadsyFont selects when its class is loaded anew, as at a start.
	 */
	private static String familyAtStart() throws Exception {
		URL[] classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.map(path -> {
					try {
						return new File(path).toURI().toURL();
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}).toArray(URL[]::new);
		// With the platform loader as parent, the test's already loaded PadsyFont is not reused,
		// so the class is defined and initialized again. That copy is a different class, hence the
		// calls through reflection.
		Class<?> padsyFont = Class.forName(PadsyFont.class.getName(), true,
				new URLClassLoader(classPath, ClassLoader.getPlatformClassLoader()));
		Object family = padsyFont.getMethod("getFontFamily").invoke(null);
		return (String)family.getClass().getMethod("getType").invoke(family);
	}

	@Test
	void chosenFamilyIsKeptForTheNextStart() throws Exception {
		prefs.remove("fontfamily");
		assertEquals("westeuropean", familyAtStart());

		PadsyFont.setFontFamily(PadsyFontFamily.centraleuropean);

		assertEquals("centraleuropean", familyAtStart());
	}

	@Test
	void unknownOrUnofferedStoredFamilyGivesTheFirstOne() throws Exception {
		prefs.put("fontfamily", "klingon");
		assertEquals("westeuropean", familyAtStart());

		// cyrillic is a known family but not among those offered for German, so the first offered
		// one is used.
		prefs.put("fontfamily", "cyrillic");
		Locale.setDefault(Locale.GERMAN);
		assertEquals("westeuropean", familyAtStart());
	}
}
