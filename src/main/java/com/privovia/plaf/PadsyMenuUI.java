/*
 * Menu delegate that replaces the background of top-level menus sitting directly in a menu bar
 * with a three-colour vertical gradient, reversed when the menu is selected. Every other menu item
 * keeps the basic background painting. Painting goes through paintBackground into paintGradient,
 * which draws the top half and the bottom half as separate gradients meeting at the middle colour.
 */
package com.privovia.plaf;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * Menu UI that paints top level menus of a menu bar with a gradient.
 *
 * @see BasicMenuUI
 */
public class PadsyMenuUI extends BasicMenuUI {
	/**
	 * Light, middle and dark blue; normal menus run light at the top to dark at the bottom.
	 */
	public static final Color col1 = new Color( 197, 227, 239 );
	public static final Color col2 = new Color( 139, 198, 223 );
	public static final Color col3 = new Color( 104, 149, 167 );
	
	private static final boolean NO_3D_BUTTONS = Boolean.getBoolean("com.privovia.plaf.no3d");

    public PadsyMenuUI() {
	super();
    }


public static ComponentUI createUI(JComponent x) {
	    return new PadsyMenuUI();
	}

	protected void paintBackground( Graphics g, JMenuItem menuItem,
		Color bgColor ) {

		// Only a JMenu whose parent is a JMenuBar gets the gradient; submenus and plain items fall
		// through to the basic background.
		if (menuItem instanceof JMenu && (menuItem.getParent() instanceof JMenuBar) ) {
		      ButtonModel model = menuItem.getModel();
		      if (model.isSelected()) {
		    	  // Passing the colours reversed makes a selected menu dark at the top and light
		    	  // at the bottom.
		    	  paintGradient(g, menuItem, col3, col2, col1);
		    	  // Both branches leave the Graphics colour black after the background is painted.
		    	  g.setColor(Color.BLACK);
		      } else {
		    	  paintGradient(g, menuItem, col1, col2, col3);
		    	  g.setColor(Color.BLACK);
		      }
		    } else {
		      super.paintBackground(g, menuItem, bgColor);
		    }
	}
	/**
	 * The parameters hide the static fields of the same names; when the no3d property is set this
	 * draws nothing, and the basic background is not painted either.
	 */
	private void paintGradient(Graphics g, JMenuItem menuItem, Color col1, Color col2, Color col3){
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (!NO_3D_BUTTONS) {
			Graphics2D g2D = (Graphics2D)g;
			// Top half runs from col2 at mid-height up to col1 at y=0; the second gradient runs
			// from col2 at mid-height down to col3 at the bottom, so the halves meet on the middle
			// colour.
			GradientPaint gradient1 = new GradientPaint(0.0f, menuItem.getHeight()/2.0f, col2, 0.0f, 0.0f, col1);
			Rectangle rec1 = new Rectangle(0,0,menuItem.getWidth(), menuItem.getHeight()/2);
			
			g2D.setPaint(gradient1);
			g2D.fill(rec1);
			
			GradientPaint gradient2 = new GradientPaint(0.0f, menuItem.getHeight()/2.0f, col2, 0.0f, menuItem.getHeight(), col3);
			Rectangle rec2 = new Rectangle(0, menuItem.getHeight()/2, menuItem.getWidth(), menuItem.getHeight());
			
			g2D.setPaint(gradient2);
			g2D.fill(rec2);
		}
}
}
