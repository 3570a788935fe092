package com.privovia.plaf;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.basic.BasicDockableFrameTitlePane;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

/**
 * Title pane of a dockable frame with rounded top corners and a shadow.
 */
public class PadsyDockableFrameTitlePane extends BasicDockableFrameTitlePane {

	private static final long serialVersionUID = 1822064605989684423L;
	
	protected final static Color HEADER_BACKGROUND = new Color(0xdbedf5);
    
    protected final static Color HEADER_SHADOW = new Color(0xaaaaaa);

	
	/**
	 * @param dockableFrame
	 */
	public PadsyDockableFrameTitlePane(DockableFrame dockableFrame) {
		super(dockableFrame);
	    // Without a border the rounded shape reaches the pane's edges.
	    setBorder(null);
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics g) {
	    Graphics2D graphics2D = (Graphics2D) g;
	    graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    // The corner arc is half the pane height; a 24 pixel pane has 12 pixel corners.
	    int h = getHeight()/2;

	    int width = getWidth() - 1;
	    /* rounded only at the top: the round rectangle is twice as high and cut off */
	    Area topArea = new Area(new RoundRectangle2D.Double(1, 0, width, getHeight() * 2, h, h));
	    // Keeps the rounded top of the rectangle, which is twice as high, with square bottom
	    // corners.
	    topArea.intersect(new Area(new Rectangle(1, 0, width, getHeight())));
	    
	    // Shadow first. The same area is then drawn one pixel further left in the header color,
	    // which leaves a one-pixel grey edge on the right.
	    graphics2D.setColor(HEADER_SHADOW);
	    graphics2D.fill(topArea);

	    AffineTransform t = new AffineTransform();
        t.translate(-1, 0);		
        topArea.transform(t);
	    
	    graphics2D.setColor(HEADER_BACKGROUND);
	    graphics2D.fill(topArea);
	}
	
}
