package com.privovia.graphics;

import java.awt.Color;

/**
 * Shared colour constants plus static helpers that scale the RGB channels of any colour by a
 * factor.
 */
public class PrivoviaColor extends Color {

	/** Default value to brighten a color. */
	public static final double BRIGHTER_FACTOR = 0.6;

	/** Default value to darken a color. */
	public static final double DARKER_FACTOR = 0.6;

	/** Default color of a button container. */
	public static final PrivoviaColor SUB_MENU_BACK1 = new PrivoviaColor(215, 215,
			215);

	/** Default color of a button container. */
	public static final PrivoviaColor SUB_MENU_BACK2 = new PrivoviaColor(190, 190,
			190);

	/** Default color of a zoom panel. */
	public static final PrivoviaColor SPRINT_ZOOM_BACK_COLOR = new PrivoviaColor(
			190, 190, 190);

	/** Default color of a zoom panel. */
	public static final PrivoviaColor ZOOM_BACK_COLOR = new PrivoviaColor(190, 190,
			190);

	/** Default color of a button container. */
	public static final PrivoviaColor MENU_BACK1 = new PrivoviaColor(215, 215, 215);

	/** Default color of a button container. */
	public static final PrivoviaColor MENU_BACK2 = new PrivoviaColor(190, 190, 190);

	public static final PrivoviaColor MAIN_BACK = new PrivoviaColor(143, 143, 143);

	public static final Color BACK = new PrivoviaColor(200, 215, 215);

	public static final Color TEXT_SELECTION_COLOR = new Color(224, 239, 206);

	public static final Color HISTOBACK = Color.white;

	public static final Color DRAW = Color.black;

	public static final Color DRAW2 = new PrivoviaColor(200, 200, 255);

	public static final Color GRID = new Color(180, 180, 180, 150);

	public static final Color GRID2 = new PrivoviaColor(220, 220, 220);

	public static final Color HISTO_TEXT = new Color(20, 20, 180);

	public static final Color SELECTTEXT = new Color(255, 255, 255);

	/** Privovia type color. */
	public static final Color SELECTBACK = new Color(Integer.getInteger(
			"primary2", 815001).intValue());

	/** Privovia type color. */
	public static final Color PRIVOVIA_NORMAL = new Color(Integer.getInteger(
			"primary3", 9160415).intValue());

	public static final Color ZOOMRASTER1 = new PrivoviaColor(225, 225, 225);

	public static final Color ZOOMRASTER2 = new PrivoviaColor(240, 240, 240);

	public static final Color ZOOMBACK = new PrivoviaColor(255, 255, 255);

	public static final Color ZOOMBASELINE = new PrivoviaColor(0, 0, 0);

	public static final Color ZOOMECGTIME = new PrivoviaColor(235, 235, 235);

	public static final Color ZEIGER2 = new Color(30, 30, 255, 150);

	public static final Color ZEIGER1 = new Color(255, 30, 30, 150);

	public static final Color SPRINT_ZEIGER2 = new Color(69, 146, 201, 118);

	public static final Color SPRINT_ZEIGER1 = new Color(255, 90, 10, 118);

	public static final Color ZEIGER_TOCUT = new Color(255, 0, 0, 118);

	public static final Color SELECT = new Color(151, 1, 2);

	/** Color of compass. */
	public static final Color ZIRKEL = Color.black;

	/** Color of compass background. */
	public static final Color ZIRKEL_BACK = Color.white;

	/** Color of compass text. */
	public static final Color ZIRKEL_TEXT = Color.black;

	/** Background color of a focused text component. */
	public static final Color FOCUS_GAINED_BACK = new Color(255, 180, 100);

	/** Font color of a focused text component. */
	public static final Color FOCUS_GAINED_TEXT = Color.black;

	/** Font color of a not focused text component. */
	public static final Color FOCUS_LOST_TEXT = Color.black;

	/** Background color of a not focused text component. */
	public static final Color FOCUS_LOST_BACK = new Color(200, 200, 200);

	/**
	 * These arrays are public and mutable, so changing an element affects every user of the array.
	 */
	public static final Color[] NVA = new Color[] { new Color(107, 92, 194),
			new Color(167, 91, 196), new Color(193, 94, 136) };

	/**
	 * The EKG palettes each hold 7 entries, and the last three come from standard colours.
	 */
	public static final Color[] EKG = new Color[] { new Color(2, 2, 2),
			new Color(12, 111, 153), new Color(151, 1, 2),
			new Color(0, 210, 255), Color.blue.darker(), Color.orange,
			Color.green.darker() };

	public static final Color[] EKG2 = new Color[] { new Color(253, 253, 253),
			new Color(243, 51, 51), new Color(51, 51, 12),
			new Color(0, 210, 255), Color.blue.darker(), Color.orange,
			Color.green.darker() };

	public static final Color[] MarkedEKG = new Color[] { new Color(131, 167,
			181), new Color(138, 198, 222), new Color(224, 182, 90),
			new Color(255, 210, 0), Color.blue.darker(), Color.orange,
			Color.green.darker() };

	public static final Color[] PointedEKG = new Color[] { new Color(28, 149,
			174), new Color(33, 181, 211), new Color(77, 201, 227),
			new Color(101, 208, 231), Color.blue.darker(), Color.orange,
			Color.green.darker() };

	/**
	 * Calls Color (r,g,b)
	 * 
	 * @param r
	 *            red component
	 * @param g
	 *            green component
	 * @param b
	 *            blue component
	 */
	public PrivoviaColor(int r, int g, int b) {
		super(r, g, b);
	}

	/**
	 * Returns a brighter version of the color.
	 * 
	 * @return Brightered version of the color
	 */
	public static PrivoviaColor brighter(Color c) {
		return brighter(c, BRIGHTER_FACTOR);
	}

	/**
	 * Returns a darker version of the color.
	 * 
	 * @return Darkered version of the color
	 */
	public static PrivoviaColor darker(Color c) {
		return darker(c, DARKER_FACTOR);
	}

	/**
	 * Returns a brighter version of the specified color by the provided factor.
	 * 
	 * @param c
	 *            Color
	 * @param factor
	 *            Brighter factor
	 * @return Brightered version of c
	 */
	public static PrivoviaColor brighter(Color c, double factor) {
		// Brightens by dividing by the factor, so 100 with factor 0.6 gives (int)166.6 = 166. A
		// factor of 1 or more does not brighten.
		int red = (int) (c.getRed() * (1 / factor));

		int green = (int) (c.getGreen() * (1 / factor));

		int blue = (int) (c.getBlue() * (1 / factor));

		// Only the upper bound needs clamping here; a negative factor would give negative channels
		// and Color would throw.
		if (red > 255)
			red = 255;

		if (green > 255)
			green = 255;

		if (blue > 255)
			blue = 255;

		return new PrivoviaColor(red, green, blue);
	}

	/**
	 * Returns a darker version of the specified color by the provided factor.
	 * 
	 * @param c
	 *            Color
	 * @param factor
	 *            Darker factor
	 * @return Darkered version of c
	 */
	public static PrivoviaColor darker(Color c, double factor) {
		// Darkens by multiplying, so 200 with factor 0.6 gives 120. A factor above 1 can push a
		// channel past 255, which is not clamped.
		int red = (int) (c.getRed() * factor);

		int green = (int) (c.getGreen() * factor);

		int blue = (int) (c.getBlue() * factor);

		// The result can drop below 0 only when the factor is negative.
		if (red < 0)
			red = 0;

		if (green < 0)
			green = 0;

		if (blue < 0)
			blue = 0;

		return new PrivoviaColor(red, green, blue);
	}
}
