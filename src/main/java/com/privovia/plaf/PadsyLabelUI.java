/*
 * Every label shares one instance, because createUI ignores its argument and returns labelUI.
 */
package com.privovia.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

/**
 * Metal labels.
 */
public class PadsyLabelUI extends MetalLabelUI {

	/** the shared UI */
	private static final PadsyLabelUI labelUI = new PadsyLabelUI();

	public static ComponentUI createUI(JComponent c) {
		return labelUI;
	}
}
