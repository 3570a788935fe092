package com.privovia.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Metal tabs, drawn with the TabbedPane entries of PadsyTheme.
 */
public class PadsyTabbedPaneUI extends MetalTabbedPaneUI {

	public static ComponentUI createUI(JComponent c) {
		return new PadsyTabbedPaneUI();
	}
}
