/*
 * Metal-based look and feel that maps Swing UI keys to same-package classes, applies its own theme
 * on the first call to getDefaults, and makes the text highlight colour half transparent. It also
 * registers a JIDE customizer that sets the dockable frame and tabbed pane UIs, tab insets,
 * cursor, shadow colours and split pane divider size.
 */
package com.privovia.plaf;

import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Metal based look and feel for Padsy.
 */
public class PadsyLookAndFeel extends MetalLookAndFeel {
    private static final long serialVersionUID = 4373455995402713602L;

    /**
     * Set after the first getDefaults call, so each instance installs its theme once.
     */
    boolean themeInited = false;
	
    public String getID() {
        return "Padsy";
    }

    public String getName() {
        return "Padsy";
    }

    public String getDescription() {
        return "Look and Feel for Padsy. Developed by Example Software GmbH, 2001.";
    }
    
    public boolean isNativeLookAndFeel() {
        return false;
    }
    
    public boolean isSupportedLookAndFeel() {
        return true;
    }
    
    
    /**
     * Registers the Padsy UI delegates and the JIDE defaults.
     */
    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);

	// Each key maps to "com.privovia.plaf.Padsy" plus the key, so each of these classes must exist
	// in this package.
	putDefault(table, "ButtonUI");
	putDefault(table, "ToggleButtonUI");
	putDefault(table, "TabbedPaneUI");
	putDefault(table, "TextFieldUI");
	putDefault(table, "PasswordFieldUI");
	putDefault(table, "MenuBarUI");
	putDefault(table, "MenuUI");
	putDefault(table, "ScrollBarUI");
	putDefault(table, "TableUI");
	putDefault(table, "TableHeaderUI");
	putDefault(table, "CheckBoxUI");
	putDefault(table, "LabelUI");
	putDefault(table, "ProgressBarUI");
	putDefault(table, "OptionPaneUI");
	putDefault(table, "RootPaneUI");

	// A new customizer is added each time initClassDefaults runs.
	LookAndFeelFactory.addUIDefaultsCustomizer(new LookAndFeelFactory.UIDefaultsCustomizer() {
	    public void customize(UIDefaults defaults) {
			defaults.put("DockableFrameUI", "com.privovia.plaf.PadsyDockableFrameUI");
			defaults.put("JideTabbedPaneUI", "com.privovia.plaf.PadsyDockableTabbedPaneUI");
			
			// Insets order is top, left, bottom, right: 5 px above and below tab text, 15 px on
			// each side.
			defaults.put("JideTabbedPane.tabInsets", new Insets(5, 15, 5, 15));
			defaults.put("JideTabbedPane.contentBorderInsets", new Insets(-1, 0, 1, 1));

			defaults.put("DockingFramework.changeCursor", true);
			
			defaults.put("JideTabbedPane.shadow", Color.LIGHT_GRAY);
			defaults.put("JideTabbedPane.darkShadow", Color.GRAY);
	    	defaults.put("JideSplitPane.dividerSize", 12);
	    }
	});	

    }
    
    /**
     * The key is both the UIDefaults key and the class-name suffix, so a key with no matching
     * class in this package fails only when Swing looks the class up.
     */
    protected void putDefault(UIDefaults table, String uiKey) {
        // E.g. "TableUI" becomes "com.privovia.plaf.PadsyTableUI".
        String className = "com.privovia.plaf.Padsy" + uiKey;
        table.put(uiKey, className);
    }	
        
    /**
     * Installs the Padsy theme on first use.
     */
    public UIDefaults getDefaults() {
        if (!themeInited) {
            // setCurrentTheme runs before super.getDefaults, so the theme's colours are in place
            // when the defaults table is built.
            setCurrentTheme(new PadsyTheme());
            themeInited=true;
        }
        return super.getDefaults();
    }    
    
    protected void initSystemColorDefaults(UIDefaults table) {
		super.initSystemColorDefaults(table);
		
		// Keeps the theme's highlight RGB but sets alpha 128, so selected text and what lies
		// behind it show through.
		table.put("textHighlight", getTranslucentColor(getTextHighlightColor(), 128));
    }

    /**
     * Copies red, green and blue and replaces alpha, e.g. (51,153,255,255) with 128 gives
     * (51,153,255,128).
     */
    private Color getTranslucentColor(Color c,int alpha){
        return new Color(c.getRed(),c.getGreen(),c.getBlue(),alpha);
    }

	public boolean getSupportsWindowDecorations(){
    	return true;
	}
}
