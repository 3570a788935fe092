/*
 * Text field delegate that paints the basic background and then a dark-to-clear inner shadow from
 * the top edge, unless the no3d property is set or calculatePaintMode says to skip it. The
 * decision depends on the component passed to createUI, held in myComponent.
 */
package com.privovia.plaf;

import com.privovia.graphics.NeuLookAndFeel;
import com.privovia.graphics.NeuLookAndFeelTextField;

import java.awt.Color;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

public class PadsyTextFieldUI extends BasicTextFieldUI {

	private Color col1 = new Color(0, 0, 0, 48);
	private Color col2 = new Color(0, 0, 0, 0);
	
	/**
	 * Set with -Dcom.privovia.plaf.no3d=true; read once when the class loads and turns off the inner
	 * shadow.
	 */
	private static final boolean NO_3D_BUTTONS = Boolean.getBoolean("com.privovia.plaf.no3d");
    /**
     * Only createUI sets this; a field made with the public no-argument constructor leaves it
     * null.
     */
    protected JComponent myComponent;
    
    public PadsyTextFieldUI(){
    	
    }
    
    PadsyTextFieldUI(JComponent c){
    	myComponent = c;
    }
    
    
	public static ComponentUI createUI(JComponent c) {
		return new PadsyTextFieldUI(c);
	}

	protected void paintBackground(Graphics g){
		super.paintBackground(g);
		// calculatePaintMode returns true to skip the shadow.
		if(!NO_3D_BUTTONS && !calculatePaintMode() ){
			Rectangle editorRect = getVisibleEditorRect();
			Graphics2D g2D = (Graphics2D)g;
			// Alpha 48 black at the top fading to clear at two-thirds of the height, e.g. height
			// 24 clears at y=16; below that the fill stays clear.
			GradientPaint gradient = new GradientPaint(0.0f, 0.0f, col1, 0.0f, myComponent.getHeight()*2.0f/3.0f, col2);
			
			g2D.setPaint(gradient);
			g2D.fill(editorRect);
		}
	}

	/**
	 * Skips the shadow for a NeuLookAndFeelTextField whose isGradientPaint is false, and for a
	 * field whose parent is both a NeuLookAndFeel and a JComboBox.
	 */
	protected boolean calculatePaintMode() {
		// check the parent
		boolean dontPaint = false;
		
		if(myComponent instanceof NeuLookAndFeelTextField){
			dontPaint = !((NeuLookAndFeelTextField)myComponent).isGradientPaint();
		}else{
			Container parent = myComponent.getParent();		
			if( (parent instanceof NeuLookAndFeel) && (parent instanceof JComboBox) ){
				dontPaint  = true;
			}
		}
		
		
		return dontPaint;
	}
}
