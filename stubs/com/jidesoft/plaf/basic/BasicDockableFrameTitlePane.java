/*
 * Plain stand-in for the title pane of JIDE's commercial docking frame
 * (com.jidesoft.plaf.basic.BasicDockableFrameTitlePane), which is not served: it shows the frame's
 * title and has no buttons.
 */
package com.jidesoft.plaf.basic;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class BasicDockableFrameTitlePane extends JComponent {

	private static final long serialVersionUID = 1L;

	public BasicDockableFrameTitlePane(DockableFrame dockableFrame) {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		add(new JLabel(dockableFrame.getTitle()), BorderLayout.CENTER);
	}
}
