/*
 * Menu bar delegate that paints the basic menu bar and then, unless the no3d system property is
 * true, lays two translucent gradients over it. The top half fades from half-white at the top edge
 * to clear at the middle; the bottom half fades from clear at the middle to a light black at the
 * bottom edge.
 */
package com.privovia.plaf;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * Menu bar UI that paints a light gloss gradient over the menu bar.
 *
 * @see javax.swing.plaf.basic.BasicMenuBarUI
 */
public class PadsyMenuBarUI extends BasicMenuBarUI
{
	/**
	 * col1/col2 are the top gloss (clear to alpha 128 white), col3/col4 the bottom shade (clear to
	 * alpha 64 black).
	 */
	private Color col1 = new Color(255, 255, 255, 0);
	private Color col2 = new Color(255, 255, 255, 128);
	private Color col3 = new Color(0, 0, 0, 0);
	private Color col4 = new Color(0, 0, 0, 64);
	/**
	 * Set with -Dcom.privovia.plaf.no3d=true; read once when the class loads and turns off the
	 * gloss.
	 */
	private static final boolean NO_3D_BUTTONS = Boolean.getBoolean("com.privovia.plaf.no3d");
    public PadsyMenuBarUI() {
    }

    public static ComponentUI createUI(JComponent x) {
        return new PadsyMenuBarUI();
    }

    public void paint(Graphics g, JComponent c) {
		// The component is marked opaque on every paint, before the basic painting runs.
		c.setOpaque(true);
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paint(g, c);	
		if (!NO_3D_BUTTONS) {
			Graphics2D g2D = (Graphics2D)g;
			// The gradient goes up from the middle, e.g. height 24: alpha 0 at y=12 rising to 128
			// at y=0.
			GradientPaint gradient1 = new GradientPaint(0.0f, c.getHeight()/2.0f, col1, 0.0f, 0.0f, col2);
			Rectangle rec1 = new Rectangle(0,0,c.getWidth(), c.getHeight()/2);
			
			g2D.setPaint(gradient1);
			g2D.fill(rec1);
			
			GradientPaint gradient2 = new GradientPaint(0.0f, c.getHeight()/2.0f, col3, 0.0f, c.getHeight(), col4);
			// This rectangle starts at the middle and is a full component height tall, so it
			// reaches past the bottom edge.
			Rectangle rec2 = new Rectangle(0, c.getHeight()/2, c.getWidth(), c.getHeight());
			
			g2D.setPaint(gradient2);
			g2D.fill(rec2);
		}
	}
}
