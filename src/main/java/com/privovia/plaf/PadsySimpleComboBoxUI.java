/*
 * Combo box delegate that makes the box non-opaque, uses a south-pointing SimpleArrowButton, and
 * paints only the selected item as black text. It works only with String items: a non-String
 * selection is logged and nothing is painted.
 */
package com.privovia.plaf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class PadsySimpleComboBoxUI extends BasicComboBoxUI {
	private static final Logger logger = Logger.getLogger(PadsySimpleComboBoxUI.class.getName());

	protected JButton createArrowButton(){
		return new SimpleArrowButton(JButton.SOUTH);
	}
	
	
	protected void installDefaults() {
		super.installDefaults();
		// Without opacity the basic UI does not fill the box's background, so what lies behind it
		// shows through.
		comboBox.setOpaque(false);
	}


	public void paint(Graphics g, JComponent c) {
		Graphics2D g2D = null;
		try{
		
			// Hints are set on a copy of the Graphics, so they do not carry over to other
			// painting; the copy is disposed in the finally block, also on the early returns.
			g2D = (Graphics2D)g.create();
			g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2D.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
			g2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			FontRenderContext fontRenderContext = g2D.getFontRenderContext();
			Font font = g2D.getFont();
			// A non-String item throws ClassCastException here, which is caught below.
			String selectedItem = (String)comboBox.getSelectedItem();
			// Without a selected item there is no text to paint.
			if (selectedItem == null)
				return;

			LineMetrics lineMetrics = font.getLineMetrics(selectedItem,fontRenderContext);
			g2D.setColor(Color.BLACK);
			// The baseline sits at half the display height plus the descent, at x=0, e.g. height
			// 20 and descent 3 give y=13.
			g2D.drawString(selectedItem, 0, getDisplaySize().height/2 + lineMetrics.getDescent());
		} catch (ClassCastException e) {
			logger.log(Level.INFO, getClass().getSimpleName() +" can't handle anything than String's as elements." );
			return;
		} finally {
			if(g2D != null)
				g2D.dispose();
		}
	}
}
