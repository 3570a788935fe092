/*
 * createUI makes a new instance for each table header and ignores the component passed in.
 */
package com.privovia.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Basic table headers.
 */
public class PadsyTableHeaderUI extends BasicTableHeaderUI {

	public static ComponentUI createUI(JComponent c) {
		return new PadsyTableHeaderUI();
	}
}
