/*
 * Checks icon lookup in PadsyImages. A bitmap loads at its own size and is cached by name. A
 * missing name gives a separate default image. SVG icons are drawn at the requested size.
 */
package com.privovia.padsy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privovia.TestSupport;

import java.util.List;
import java.util.logging.LogRecord;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class PadsyImagesTest {

	@Test
	void bitmapIconsAreCachedAndMissesGiveTheDefaultImageUncached() {
		ImageIcon icon = PadsyImages.getImageIcon("PADSY32.PNG");
		assertEquals(32, icon.getIconWidth());
		assertEquals(32, icon.getIconHeight());
		assertSame(icon, PadsyImages.getImageIcon("PADSY32.PNG"));

		List<LogRecord> records = TestSupport.records(PadsyImages.class);
		ImageIcon missing = PadsyImages.getImageIcon("no-such-image.gif");
		assertNotSame(icon, missing);
		assertTrue(missing.getDescription().endsWith("/defaultimage.gif"), missing.getDescription());
		assertSame(missing, PadsyImages.getImageIcon("no-such-image.gif"));
		// Records are collected only from after the first PADSY32 lookup; two of them mention the
		// missing name over its two lookups.
		assertEquals(2, records.stream().filter(r -> r.getMessage().contains("no-such-image.gif")).count());
	}

	@Test
	void svgIconsAreScaledAndMissingOnesGiveTheDefaultImage() {
		Icon close = PadsyImages.getScaledImageIcon("svg/Close_Normal.svg", 20, 30);
		assertEquals(20, close.getIconWidth());
		assertEquals(30, close.getIconHeight());

		// A missing SVG gives the same default icon object as a missing bitmap, not one scaled to
		// 20 by 30.
		assertSame(PadsyImages.getImageIcon("no-such-image.gif"), PadsyImages.getScaledImageIcon("svg/no-such.svg", 20, 30));
	}
}
