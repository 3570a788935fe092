package com.privovia.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

/**
 * Metal scroll bars, drawn with the ScrollBar entries of PadsyTheme.
 */
public class PadsyScrollBarUI extends MetalScrollBarUI {

	public static ComponentUI createUI(JComponent c) {
		return new PadsyScrollBarUI();
	}
}
