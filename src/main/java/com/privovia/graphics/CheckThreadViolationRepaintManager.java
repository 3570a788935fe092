package com.privovia.graphics;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * RepaintManager that reports each repaint or revalidation asked for outside the event dispatch
 * thread as a warning with the calling stack, and otherwise does the normal work.
 */
public class CheckThreadViolationRepaintManager extends RepaintManager {

	private static final Logger logger = Logger.getLogger(CheckThreadViolationRepaintManager.class.getName());

	@Override
	public synchronized void addInvalidComponent(JComponent component) {
		checkThreadViolation(component);
		super.addInvalidComponent(component);
	}

	@Override
	public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
		checkThreadViolation(component);
		super.addDirtyRegion(component, x, y, w, h);
	}

	private void checkThreadViolation(JComponent component) {
		if (!SwingUtilities.isEventDispatchThread()) {
			logger.log(Level.WARNING, "Swing component " + component.getClass().getName()
					+ " repainted outside the event dispatch thread", new Exception("calling stack"));
		}
	}
}
