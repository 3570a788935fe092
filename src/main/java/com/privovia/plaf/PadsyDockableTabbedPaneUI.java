/*
 * Paints the tabs of a JIDE tabbed pane with no border and a filled background whose corners are
 * rounded by clipping a round rectangle. Selected tabs get a grey shadow with a white copy drawn
 * one pixel up and to the left. Unselected tabs get a pale blue fill and a faint grey line.
 */
package com.privovia.plaf;

import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class PadsyDockableTabbedPaneUI extends BasicJideTabbedPaneUI {
	

	
	/**
	 * Fill colour for unselected tabs; HEADER_SHADOW is the colour of the edge left visible under
	 * a selected tab's white fill.
	 */
	protected static final Color HEADER_BACKGROUND = new Color(231, 243, 248);
	protected static final Color HEADER_SHADOW = new Color(170,170,170);
	
	public static ComponentUI createUI(JComponent c) {
		return new PadsyDockableTabbedPaneUI();
	}
	
	// tabs are drawn without a border
	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
	
	}
	
	
	/**
	 * Antialiasing is set on the passed Graphics itself, so it stays on for whatever later paints
	 * with it; halfHeight is taken before any shrinking and used as the corner arc size.
	 */
	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement,
			int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		Graphics2D graphics2D = (Graphics2D)g;
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    int halfHeight = h / 2;
	    // Each tab is inset 2 px on the left and 3 px on the right; a selected tab loses one more
	    // pixel on each side and one in height, e.g. x=0,w=80,h=20 becomes x=3,w=74,h=19.
	    x = x + 2;
	    w = w - 5;	    
		if(isSelected){
			w--;
			x++;
			h--;
		}
	
		if(isSelected){
			// create shadow
			Area topArea = new Area(new RoundRectangle2D.Double(x, -h, w, h * 2, halfHeight, halfHeight));
			topArea.intersect(new Area(new Rectangle(x, y + 1, w, h)));
		    graphics2D.setColor(HEADER_SHADOW);
		    graphics2D.fill(topArea);
		    // create selected area
			AffineTransform t = new AffineTransform();
			// Shifting the shape by (-1,-1) leaves a one-pixel band of the grey shadow showing
			// along the right and bottom edges.
			t.translate(-1, -1);
			topArea.transform(t);
			graphics2D.setColor(Color.WHITE);
		    graphics2D.fill(topArea);
		    
		    
		}else{
			// create unselected tab background
			Area topArea = new Area(new RoundRectangle2D.Double(x, -h-1, w, h * 2, halfHeight, halfHeight));
			topArea.intersect(new Area(new Rectangle(x, y - 1, w, h)));
			graphics2D.setColor(HEADER_BACKGROUND);
			graphics2D.fill(topArea);
			
			// Half-transparent grey line one pixel below the tab's top edge.
			graphics2D.setColor(new Color(128,128,128,128));
			graphics2D.drawLine(x, y + 1, x + w - 1, y + 1);			

		}

		

	}

}
