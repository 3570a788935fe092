/*
 * Progress bar delegate with two paths chosen by the component's type. A bar that is also a
 * NeuLookAndFeel is clipped to a pill shape and filled with a white-to-pale-blue gradient before
 * the determinate fill, or painted indeterminate without that background. Any other bar is painted
 * by the basic UI and then overlaid with the same translucent top gloss and bottom shade as the
 * menu bar.
 */
package com.privovia.plaf;

import com.privovia.graphics.NeuLookAndFeel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class PadsyProgressBarUI extends BasicProgressBarUI {

	private Color col1 = new Color(255, 255, 255, 0);
	private Color col2 = new Color(255, 255, 255, 128);
	private Color col3 = new Color(0, 0, 0, 0);
	private Color col4 = new Color(0, 0, 0, 64);
	
	public static final Color TITLE_BACKGROUND = new Color(	219, 237, 245 );
	


	public static ComponentUI createUI(JComponent x) {
		return new PadsyProgressBarUI();
	}

	public void paint(Graphics g, JComponent c) {
		Graphics2D g2D = (Graphics2D)g;
		// The check is on the component itself, so only a progress bar that also implements
		// NeuLookAndFeel takes this path.
		if( c instanceof NeuLookAndFeel){
			if ( progressBar.isIndeterminate() ) {
				paintIndeterminate(g, c);
			} else {
				// The clip is replaced by a round rectangle whose arc equals the height, giving
				// fully rounded ends, and the old clip is put back after painting.
				Shape oldClip = g2D.getClip();
				g2D.setClip(new RoundRectangle2D.Float(0, 0, c.getWidth(), c.getHeight(), c.getHeight(), c.getHeight()));
				// White at the bottom edge fading to TITLE_BACKGROUND at the top.
				GradientPaint gradient1 = new GradientPaint(0.0f, c.getHeight(), Color.WHITE, 0.0f, 0.0f, TITLE_BACKGROUND);
				Rectangle rec1 = new Rectangle(0,0,c.getWidth(), c.getHeight());
				
				g2D.setPaint(gradient1);
				g2D.fill(rec1);
				// The determinate bar is drawn after the background gradient, so it paints over it
				// inside the same clip.
				paintDeterminate(g2D, c);
				g.setClip(oldClip);
			}
			
		} else {
			super.paint(g, c);
			
			// Gloss fades from alpha 128 white at the top to clear at mid-height; the second
			// gradient darkens from mid-height to alpha 64 black at the bottom.
			GradientPaint gradient1 = new GradientPaint(0.0f, c.getHeight()/2.0f, col1, 0.0f, 0.0f, col2);
			Rectangle rec1 = new Rectangle(0,0,c.getWidth(), c.getHeight()/2);
			
			g2D.setPaint(gradient1);
			g2D.fill(rec1);
			
			GradientPaint gradient2 = new GradientPaint(0.0f, c.getHeight()/2.0f, col3, 0.0f, c.getHeight(), col4);
			Rectangle rec2 = new Rectangle(0, c.getHeight()/2, c.getWidth(), c.getHeight());
			
			g2D.setPaint(gradient2);
			g2D.fill(rec2);

		}
	}

}
