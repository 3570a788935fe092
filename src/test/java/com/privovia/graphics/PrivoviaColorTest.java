/*
 * Checks how PrivoviaColor scales a color's channels.
 */
package com.privovia.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class PrivoviaColorTest {

	@Test
	void brighterAndDarkerScaleTheChannelsWithinRange() {
		Color color = new Color(200, 100, 0);

		// The expected values fit a factor of 0.6: 100 / 0.6 truncates to 166, and 200 / 0.6 is
		// capped at 255.
		assertEquals(new Color(255, 166, 0), PrivoviaColor.brighter(color));
		assertEquals(new Color(120, 60, 0), PrivoviaColor.darker(color));
		assertEquals(new Color(100, 50, 0), PrivoviaColor.darker(color, 0.5));
		assertEquals(Color.BLACK, PrivoviaColor.darker(color, -1));
	}
}
