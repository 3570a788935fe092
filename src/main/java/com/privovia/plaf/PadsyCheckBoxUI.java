package com.privovia.plaf;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

/**
 * 
 * PadsyCheckBoxUI refines the default check box look'n feel. No
 * graphicfiles are needed as it uses gradient paints to draw the
 * checkbox. This is the ComponentUI for the PadsyCheckBoxIcon.
 */
public class PadsyCheckBoxUI extends MetalCheckBoxUI {

    /** the UI */
    private static final PadsyCheckBoxUI checkBoxUI = new PadsyCheckBoxUI();
    
    /** 
     * 
     * Create a new {@link PadsyCheckBoxUI}
     */
    public PadsyCheckBoxUI() {
        
        super();
        
        /* overwrite icon */
        icon = new PadsyCheckBoxIcon();
    }
    
    /**
     * 
     * @param b
     * @return ComponentUI for {@link PadsyCheckBoxIcon}
     */
    public static ComponentUI createUI(JComponent b) {

        // All check boxes share this instance and therefore share its icon.
        return checkBoxUI;
    }

    @Override
    public void installDefaults(AbstractButton b) {

        // The defaults installed by the superclass reset the icon. It has to be replaced after
        // this call, or the Metal icon would stay.
        super.installDefaults(b);

        /* overwrite the icon set by the defaults */
        icon = new PadsyCheckBoxIcon();
    }

}
