/*
 * Paints a dockable frame as a white rounded rectangle over a grey copy shifted one pixel right,
 * and installs the rounded title pane as the frame's north component. The background is drawn
 * after the superclass paint, and only when the frame shows its title bar.
 */
package com.privovia.plaf;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.basic.BasicDockableFrameUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Dockable frame UI painting a rounded background with a shadow.
 */
public class PadsyDockableFrameUI extends BasicDockableFrameUI {

	protected final static Color HEADER_SHADOW = new Color(0xaaaaaa);

	public PadsyDockableFrameUI() {
	}

	
	/* @see com.jidesoft.plaf.basic.BasicDockableFrameUI#createUI(javax.swing.JComponent) */
	public static ComponentUI createUI(JComponent c) {
	    // Each call returns a new instance rather than one shared UI.
	    return new PadsyDockableFrameUI();
	}	
	
    
	protected JComponent createNorthPane(DockableFrame dockableFrame) {
        // Kept in the inherited field as well as returned.
        _titlePane = new PadsyDockableFrameTitlePane(dockableFrame);
        return _titlePane;
    }
    
	/* (non-Javadoc)
	 * @see com.jidesoft.plaf.basic.BasicDockableFrameUI#paint(java.awt.Graphics, javax.swing.JComponent)
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		if (((DockableFrame)c).isShowTitleBar()) {
			Graphics2D graphics2D = (Graphics2D) g;
    		// Passing one less than the width makes the shadow end at the edge: for width 200, the
    		// grey spans x 1 to 200 and the white 0 to 199.
    		paintRoundRectangleBackground(graphics2D, c.getWidth() - 1, c.getHeight());
		}	
	}
	
   protected void paintRoundRectangleBackground(Graphics2D g2d, int width, int height) {
	   g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	   g2d.setColor(HEADER_SHADOW);
	   // The grey goes first so the white fill covers all but its right strip.
	   g2d.fill(new RoundRectangle2D.Double(1, 0, width, height, 11, 11));
	   g2d.setColor(Color.white);
	   g2d.fill(new RoundRectangle2D.Double(0, 0, width, height, 11, 11));
   }

}
