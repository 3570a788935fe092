package com.privovia.graphics;

/**
 * Alignment and size codes. Horizontal and vertical constants share values, for example LEFT and
 * TOP are both 0.
 */
public interface TableLayoutConstants
{
	
    /** Horizontal alignment: left. */
    public static final int LEFT = 0;

    /** Vertical alignment: top. */
    public static final int TOP = 0;

    /** Centering between left and right or top and bottom. */
    public static final int CENTER = 1;

    /** Fill left and right or top and bottom. */
    public static final int FULL = 2;

    /** Vertical alignment: bottom. */
    public static final int BOTTOM = 3;

    /** Horizontal alignment: right. */
    public static final int RIGHT = 3;

    /** Alignment: leading. */
    public static final int LEADING = 4;

    /** Alignment: trailing. */
    public static final int TRAILING = 5;

    /** Size value: fill. */
    public static final double FILL = -1.0f;
	
    /** Size value: the element's preferred size is used. */
    public static final double PREFERRED = -2.0f;
	
    /** Size value: the element's minimum size is used. */
    public static final double MINIMUM = -3.0f;
	
    /** Lowest possible align setting. Used for parameter check. */
    public static final int MIN_ALIGN = LEFT;
	
    /** Highest possible align setting. Used for parameter check. */
    public static final int MAX_ALIGN = TRAILING;

}
