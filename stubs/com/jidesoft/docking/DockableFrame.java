/*
 * Plain stand-in for JIDE's commercial docking frame (com.jidesoft.docking.DockableFrame), which is
 * not served: a component with a title and a content pane, drawn by the "DockableFrameUI" of the
 * look and feel. It does not dock, float or hide.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DockableFrame extends JComponent {

	private static final long serialVersionUID = 1L;

	private final String title;

	private final Container contentPane = new JPanel(new BorderLayout());

	public DockableFrame(String title) {
		this.title = title;
		updateUI();
	}

	@Override
	public void updateUI() {
		setUI(UIManager.getUI(this));
	}

	@Override
	public String getUIClassID() {
		return "DockableFrameUI";
	}

	public String getTitle() {
		return title;
	}

	public Container getContentPane() {
		return contentPane;
	}

	/**
	 * The stand-in always shows its title bar.
	 */
	public boolean isShowTitleBar() {
		return true;
	}
}
