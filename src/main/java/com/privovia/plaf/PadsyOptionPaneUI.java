/*
 * Each option pane gets its own new instance, because createUI ignores its argument.
 */
package com.privovia.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Basic option panes.
 */
public class PadsyOptionPaneUI extends BasicOptionPaneUI {

	public static ComponentUI createUI(JComponent c) {
		return new PadsyOptionPaneUI();
	}
}
