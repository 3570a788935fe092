/*
 * Draws its own non-opaque arrow button. Pointing south, it fills a black triangle 8 pixels wide
 * and 7 high, centered in the button; every other direction is drawn by BasicArrowButton.
 */
package com.privovia.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Arrow button that paints a filled black triangle when pointing south.
 * 
 */
public class SimpleArrowButton extends BasicArrowButton {

	private static final long serialVersionUID = -7894733613166161856L;
	static final int ARROW_HEIGHT = 7;
	static final int ARROW_WIDTH = 8;

	/**
	 * Holds the last south triangle built by paintTriangle, which getTriangleShape returns; it
	 * stays null until the first south paint.
	 */
	private GeneralPath triangleShape;

	public SimpleArrowButton(int direction) {
		super(direction);
		setOpaque(false);
	}

	@Override
	public void paint(Graphics g) {
		// Replaces all button painting, passing ARROW_WIDTH as size and always true for isEnabled.
		// In a 20 by 17 button the origin is (6, 5), giving corners at (6,5), (14,5) and (10,12).
		paintTriangle(g, (getWidth() - ARROW_WIDTH) / 2, (getHeight() - ARROW_HEIGHT) / 2, ARROW_WIDTH, getDirection(),
				true);
	}

	@Override
	public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
		if (direction == SwingConstants.SOUTH) {
			Graphics2D g2d = null;
			try {
				// Draws on a copy of the graphics so the hints and color never reach the caller;
				// the finally block disposes the copy even if drawing fails.
				g2d = (Graphics2D)g.create();
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
				g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				triangleShape = new GeneralPath();
				triangleShape.moveTo(x, y);
				triangleShape.lineTo(x + size, y);
				// The size sets the width, but the height is always ARROW_HEIGHT.
				triangleShape.lineTo(x + size / 2, y + ARROW_HEIGHT);
				triangleShape.lineTo(x, y);
				g2d.setColor(Color.BLACK);
				g2d.fill(triangleShape);
			} finally {
				if (g2d != null) {
					g2d.dispose();
				}
			}
		} else {
			super.paintTriangle(g, x, y, size, direction, isEnabled);
		}
	}

	public Shape getTriangleShape() {
		return triangleShape;
	}
}
