/*
 * Plain stand-in for the UI of JIDE's commercial docking frame
 * (com.jidesoft.plaf.basic.BasicDockableFrameUI), which is not served: it puts the pane from
 * createNorthPane at the top of the frame, when the frame shows its title bar, and the frame's
 * content below it.
 */
package com.jidesoft.plaf.basic;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class BasicDockableFrameUI extends ComponentUI {

	protected BasicDockableFrameTitlePane _titlePane;

	public static ComponentUI createUI(JComponent c) {
		return new BasicDockableFrameUI();
	}

	@Override
	public void installUI(JComponent c) {
		DockableFrame frame = (DockableFrame)c;
		frame.removeAll();
		frame.setLayout(new BorderLayout());
		if (frame.isShowTitleBar()) {
			frame.add(createNorthPane(frame), BorderLayout.NORTH);
		}
		frame.add(frame.getContentPane(), BorderLayout.CENTER);
	}

	protected JComponent createNorthPane(DockableFrame dockableFrame) {
		_titlePane = new BasicDockableFrameTitlePane(dockableFrame);
		return _titlePane;
	}
}
