/*
 * Draws tooltips as a half-transparent rounded rectangle in PRIVOVIA_NORMAL with opaque black
 * single-line text, replacing the border and opacity that Metal would set up. getPreferredSize
 * sizes the tip to the text plus SPACE on each side, and paint draws the text SPACE pixels from
 * the left edge.
 */
package com.privovia.plaf;

import com.privovia.graphics.PrivoviaColor;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalToolTipUI;

/**
 * Implements the tooltip UI for Padsy.
 */
public class PadsyToolTipUI extends MetalToolTipUI {

	/**
	 * Padding in pixels on each side of the text.
	 */
	private static final int SPACE = 5;

	/**
	 * creates UI of the tooltip.
	 *
	 */
	@Override
	public void installUI(JComponent c) {
		JToolTip toolTip = (JToolTip)c;
		// No border and no opacity, so only the rounded shape painted in paint is visible and the
		// corners stay see-through.
		toolTip.setBorder(null);
		toolTip.setOpaque(false);
	}

	/**
	 * paint the padsy tooltip component.
	 *
	 */
	@Override
	public void paint(Graphics g, JComponent c) {

		FontMetrics metrics = c.getFontMetrics(c.getFont());

		Graphics2D g2D = (Graphics2D)g;
		Composite oldComposite = g2D.getComposite();

		Color oldColor = g2D.getColor();
		// * make sure things are nice and pretty
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// * set the transparency of the tooltip so that the background is
		// * partially transparent
		AlphaComposite instance = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		// The half alpha applies only to the background fill; the saved composite is restored
		// before the text is drawn.
		g2D.setComposite(instance);
		g2D.setColor(PrivoviaColor.PRIVOVIA_NORMAL);
		Dimension toolTipSize = c.getSize();
		g2D.fill(new RoundRectangle2D.Double(0, 0, toolTipSize.getWidth(), toolTipSize.getHeight(), 11.0f, 11.0f));

		// * set the tooltip write color to be completely opaque
		g2D.setComposite(oldComposite);
		// The text baseline sits at the component's y plus the font height plus SPACE, minus the
		// descent.
		g2D.setColor(Color.BLACK);

		// * paint the tooltip text with contrasting tooltip bg
		g2D.drawString(((JToolTip)c).getTipText(), SPACE, c.getY() + metrics.getHeight() + SPACE - metrics.getDescent());
		// * reset color of the graphics object so as not to disrupt downstream processes
		g2D.setColor(oldColor);
	}

	/**
	 * produce the needed preferred size for the tooltip text and background.
	 */
	@Override
	public Dimension getPreferredSize(JComponent c) {
		FontMetrics metrics = c.getFontMetrics(c.getFont());
		String tipText = ((JToolTip)c).getTipText();
		// A null tip text counts as empty, giving a box of 10 by (height + 10); for example, text
		// 100 pixels wide in a 16-pixel-high font gives 110 by 26.
		if (tipText == null) {
			tipText = "";
		}
		int width = SwingUtilities.computeStringWidth(metrics, tipText);
		int height = metrics.getHeight();
		return new Dimension(width + SPACE + SPACE, height + SPACE + SPACE);
	}
}
