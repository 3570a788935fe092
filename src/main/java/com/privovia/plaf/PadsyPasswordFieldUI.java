package com.privovia.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.Element;
import javax.swing.text.PasswordView;
import javax.swing.text.View;

/**
 * Password fields get the inner shadow of PadsyTextFieldUI and show the echo char for each typed
 * character.
 */
public class PadsyPasswordFieldUI extends PadsyTextFieldUI {

	PadsyPasswordFieldUI(JComponent c) {
		super(c);
	}

	public static ComponentUI createUI(JComponent c) {
		return new PadsyPasswordFieldUI(c);
	}

	@Override
	protected String getPropertyPrefix() {
		return "PasswordField";
	}

	@Override
	public View create(Element elem) {
		return new PasswordView(elem);
	}
}
