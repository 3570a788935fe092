package com.privovia.plaf;

import com.privovia.graphics.PrivoviaColor;
import com.privovia.graphics.NeuLookAndFeel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * 
 * PadsyButtonUI refines the default button look and feel. No
 * graphicfiles are needed as it uses gradient paints to draw the
 * button. A gradient paint is added to the background while the background is
 * filled with a round rectangle 2D.
 * 
 * @see javax.swing.JButton
 */
public class PadsyButtonUI extends MetalButtonUI {

    /** possible key to the action values of a button */
    public static final String NO_GRADIENT_PAINT = "NoGradientPaint";

    /** gradient color */
    private Color col1 = new Color(255, 255, 255, 0);

    /** the other gradient color */
    private Color col2 = new Color(255, 255, 255, 128);

    /** another gradient color */
    private Color col3 = new Color(0, 0, 0, 0);

    /** another gradient color */
    private Color col4 = new Color(0, 0, 0, 64);

    /** gradient colors of the new style buttons */
    private static final Color VERLAUF_HELL = new Color(255, 255, 255);

    /**
     * Dark end of the gradient for new-style buttons that are not the default button.
     */
    private static final Color VERLAUF_DUNKEL = new Color(109, 169, 194);

    /**
     * Dark end of the gradient for the default button, so it stands out from the others.
     */
    private static final Color VERLAUF_DEFAULT_DUNKEL = new Color(167, 210, 129);

    /** disable color of the round button */
    private static Color DISABLE_COLOR = new Color(204,204,204);
    
    /** the shared UI */
    private static final PadsyButtonUI buttonUI = new PadsyButtonUI();

    /**
     * Read once at class load. Only the value "true" (any case) turns the 3D shading off, and
     * changing the property later has no effect.
     */
    private static final boolean NO_3D_BUTTONS = Boolean.getBoolean("com.privovia.plaf.no3d");
    
    /** create a new instance of {@link PadsyButtonUI} */
    public PadsyButtonUI() {

    }

    /**
     * Every button gets this one instance, so the UI must keep no per-button state. The gradient
     * color fields are never changed.
     */
    public static ComponentUI createUI(JComponent c) {

        return buttonUI;
    }

    @Override
    public void installDefaults(AbstractButton b) {

        super.installDefaults(b);
        // Only unselected buttons are made non-opaque, so the parent shows through the cut corners
        // of the rounded fill. A selected button keeps the opacity set by the defaults.
        if (!b.isSelected())
            b.setOpaque(false);

    }

    @Override
    public boolean contains(JComponent c, int x, int y) {

        // The hit area matches the painted round rectangle. The arc is height + 2 wide and height
        // - 1 high, so a 20 pixel high button has a 22 x 19 arc and nearly semicircular ends.
        // Clicks in the cut corners miss the button.
        return new RoundRectangle2D.Double(0, 0, c.getWidth() - 1, c
                .getHeight() - 1, c.getHeight() + 2, c.getHeight() - 1)
                .contains(x, y);
    }
    
    
    @Override
    protected void paintText(Graphics g, JComponent c, Rectangle textRect,
            String text) {

        AbstractButton b = (AbstractButton)c;
        ButtonModel model = b.getModel();
        FontMetrics fm = g.getFontMetrics();
        int mnemIndex = b.getDisplayedMnemonicIndex();

        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        
        /* Draw the Text */
        if (model.isEnabled()) {
            /* selected or pressed: paint the text shifted by one pixel */
            if (model.isSelected() || (model.isPressed() && model.isArmed())) {

                // The pushed look comes only from the SELECTBACK color and a shift of one pixel
                // right and down.
                g.setColor(PrivoviaColor.SELECTBACK);
                BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
                        textRect.x + 1, textRect.y + fm.getAscent() + 1);

            } else {

                // Components implementing NeuLookAndFeel keep their foreground on rollover; all
                // others switch to SELECTBACK.
                if (c instanceof NeuLookAndFeel)
                    g.setColor(b.getForeground());
                else
                    g.setColor(model.isRollover() ? PrivoviaColor.SELECTBACK : b
                            .getForeground());

                BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
                        textRect.x, textRect.y + fm.getAscent());

            }

        } else {

            g.setColor(getDisabledTextColor());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
                    textRect.x, textRect.y + fm.getAscent());

        }

    }

    @Override
    public void paint(Graphics g, JComponent c) {
    	
        Graphics2D g2D  = (Graphics2D)g;

        AbstractButton b = (AbstractButton)c;

        // set rendering
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Action action = b.getAction();
        /*
         * fill button only if the action does not suppress the gradient paint
         */
        boolean gradientPaint = (action == null || action.getValue(NO_GRADIENT_PAINT) == null);

        // This fill comes before the Metal paint, so the text and icon are drawn on top of the
        // grey.
        if ( !b.getModel().isEnabled() && gradientPaint && !NO_3D_BUTTONS) {
            /* disable color for disabled buttons */
        	g2D.setColor(DISABLE_COLOR);
            RoundRectangle2D rec1 = new RoundRectangle2D.Double(0, 0, c
                    .getWidth() - 1, c.getHeight() - 1, c.getHeight() + 2, c
                    .getHeight() - 1);
            g2D.fill(rec1);
        }

        // Paint order depends on the type. For other components the Metal paint runs first and the
        // gradients are laid over it. For NeuLookAndFeel components it runs last, at the end of
        // this method.
        if( !(c instanceof NeuLookAndFeel)) {
        	super.paint(g, c);
        }
        
        // Buttons with neither text nor icon get no gradient.
        if ( gradientPaint && (b.getText() != null && b.getText().length() > 0 || b.getIcon() != null)) {
        	
        	if ( c instanceof NeuLookAndFeel) {
				 // The pressed gradient is horizontal and cyclic. For a width of 100 it is dark at
				 // x 0, white at x 50 and dark again at x 100.
				 if ( b.getModel().isPressed() && b.getModel().isArmed() ) {
            		/* new style button is pressed */
            		GradientPaint gradient1;
            		if ( b instanceof JButton && ((JButton) b).isDefaultButton() ) {
            			/* for default Buttons use other colors */
            			gradient1 = new GradientPaint(0,0,VERLAUF_DEFAULT_DUNKEL, c.getWidth() / 2, 0, VERLAUF_HELL, true);
            		}
            		else {
            			/* other Buttons */
            			gradient1 = new GradientPaint(0,0,VERLAUF_DUNKEL, c.getWidth() / 2, 0, VERLAUF_HELL, true);
            		}
                    RoundRectangle2D rec1 = new RoundRectangle2D.Double(0, 0, c
                            .getWidth() - 1, c.getHeight() - 1, c.getHeight() + 2, c
                            .getHeight() - 1);
                    g2D.setPaint(gradient1);
                    g2D.fill(rec1);
            	}
            	else if ( b.getModel().isEnabled()) {
            		/* new style button is enabled */
            		GradientPaint gradient1;
            		// The enabled gradient runs vertically, from white at the top to the dark
            		// color at the bottom.
            		if ( b instanceof JButton && ((JButton) b).isDefaultButton() ) {
            			/* for default Buttons use other colors */
            			gradient1 = new GradientPaint(0,0,VERLAUF_HELL, 0, c.getHeight(), VERLAUF_DEFAULT_DUNKEL);
            		}
            		else {
            			/* other Buttons */
            			gradient1 = new GradientPaint(0,0,VERLAUF_HELL, 0, c.getHeight(), VERLAUF_DUNKEL);
            		}
                    RoundRectangle2D rec1 = new RoundRectangle2D.Double(0, 0, c
                            .getWidth() - 1, c.getHeight() - 1, c.getHeight() + 2, c
                            .getHeight() - 1);
                    g2D.setPaint(gradient1);
                    g2D.fill(rec1);
            	}
        	}
        	else if ( !NO_3D_BUTTONS) {
        		/* old style button ! */
        		/** 3D Effekt hinzufügen */
        		if (b.getModel().isPressed()) {

        			// Pressed shading is the enabled shading reversed. The upper half darkens
        			// toward the top edge and the lower half lightens toward the bottom edge.
        			GradientPaint gradient1 = new GradientPaint(0, c.getHeight() / 2f,
        					col3, 0, 0, col4);
        			// Integer halving: for a height of 21 the upper rectangle covers 10 rows and
        			// the lower one starts at row 10.
        			Rectangle rec1 = new Rectangle(0, 0, c.getWidth(), c.getHeight() / 2);
    
        			g2D.setPaint(gradient1);
        			g2D.fill(rec1);
    
        			GradientPaint gradient2 = new GradientPaint(0, c.getHeight() / 2f,
        					col1, 0, c.getHeight(), col2);
        			Rectangle rec2 = new Rectangle(0, c.getHeight() / 2, c.getWidth(), c
        					.getHeight());					
    
        			g2D.setPaint(gradient2);
        			g2D.fill(rec2);
    
        		} else if (b.getModel().isEnabled()){
    
        			GradientPaint gradient1 = new GradientPaint(0, c.getHeight() / 2f,
        					col1, 0, 0, col2);
        			Rectangle rec1 = new Rectangle(0, 0, c.getWidth(), c.getHeight() / 2);
    
        			g2D.setPaint(gradient1);
        			g2D.fill(rec1);
    
        			GradientPaint gradient2 = new GradientPaint(0, c.getHeight() / 2f,
        					col3, 0, c.getHeight(), col4);
        			Rectangle rec2 = new Rectangle(0, c.getHeight() / 2, c.getWidth(), c
        					.getHeight());					
    
        			g2D.setPaint(gradient2);
        			g2D.fill(rec2);
    
        		}
        	}
        }

		// Painted last, so the text and icon of NeuLookAndFeel components lie over the gradient.
		if ( c instanceof NeuLookAndFeel) {
			  super.paint(g, c);
			}
        
        
    }

    /**
     * The button is not redrawn here. The pressed state is painted in
     * {@link #paint(Graphics, JComponent)}.
     */
    @Override
    protected void paintButtonPressed(Graphics g, AbstractButton b) {

    }
}
