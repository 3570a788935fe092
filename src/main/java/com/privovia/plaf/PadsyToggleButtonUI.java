package com.privovia.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Toggle buttons are drawn like PadsyButtonUI buttons, with the "ToggleButton." defaults of the
 * theme.
 */
public class PadsyToggleButtonUI extends PadsyButtonUI {

	/** the shared UI */
	private static final PadsyToggleButtonUI toggleButtonUI = new PadsyToggleButtonUI();

	public static ComponentUI createUI(JComponent c) {
		return toggleButtonUI;
	}

	@Override
	protected String getPropertyPrefix() {
		return "ToggleButton.";
	}
}
