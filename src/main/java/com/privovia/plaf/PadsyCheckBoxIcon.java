package com.privovia.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalCheckBoxIcon;

/**
 * 
 * PadsyCheckBoxIcon refines the default check box look'n feel. No
 * graphicfiles are needed as it uses gradient paints to draw the
 * checkbox.
 * 
 */
public class PadsyCheckBoxIcon extends MetalCheckBoxIcon {

    /** Generated */
	private static final long serialVersionUID = -2782640298203728809L;

	/** gradient color */
    private Color col1 = new Color(255, 255, 255, 0);

    /** the other gradient color */
    private Color col2 = new Color(255, 255, 255, 128);

    /** another gradient color */
    private Color col3 = new Color(0, 0, 0, 0);

    /** another gradient color */
    private Color col4 = new Color(0, 0, 0, 64);


    /**
     * Same system property as the button UI, read once at class load.
     */
    private static final boolean NO_3D_BUTTONS = Boolean.getBoolean("com.privovia.plaf.no3d");
    
    /**
     * 
     * create a new {@link PadsyCheckBoxIcon}
     */
    public PadsyCheckBoxIcon() {

        super();
    }

    /* @see javax.swing.plaf.metal.MetalCheckBoxIcon#paintIcon(java.awt.Component, java.awt.Graphics, int, int) */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {

    	// The Metal icon is painted first. The semi-transparent gradients only shade it
    	// afterwards.
    	super.paintIcon(c, g, x, y);
    	
    	if (!NO_3D_BUTTONS) {

    		Graphics2D g2D = (Graphics2D)g;
    		
    		// Upper half: transparent at the middle to half-white at the top edge. Lower half:
    		// transparent at the middle to a quarter-black at the bottom. A control size of 16
    		// gives two 8 pixel halves.
    		GradientPaint gradient1 = new GradientPaint(x, y + this.getControlSize() / 2,
    				col1, x, y, col2);
    		Rectangle rec1 = new Rectangle(x, y, this.getControlSize(), this.getControlSize() / 2);
    		
    		g2D.setPaint(gradient1);
    		g2D.fill(rec1);
    		
    		GradientPaint gradient2 = new GradientPaint(x, y + this.getControlSize() / 2,
    				col3, x, y + this.getControlSize(), col4);
    		Rectangle rec2 = new Rectangle(x, y + this.getControlSize() / 2, this.getControlSize(), this
    				.getControlSize() / 2);
    		
    		g2D.setPaint(gradient2);
    		g2D.fill(rec2);

    	}
    }

}
