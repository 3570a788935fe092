/*
 * Installs CheckThreadViolationRepaintManager as Swing's current repaint manager. A repaint on the
 * event thread should log nothing, while one from the test thread should log one WARNING with a
 * throwable attached.
 */
package com.privovia.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.privovia.TestSupport;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.JLabel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class CheckThreadViolationRepaintManagerTest {

	@Test
	void repaintOffTheEventThreadIsReported() throws Exception {
		List<LogRecord> warnings = TestSupport.records(CheckThreadViolationRepaintManager.class);
		RepaintManager.setCurrentManager(new CheckThreadViolationRepaintManager());
		JLabel label = new JLabel("label");
		// Sizing runs on the event thread, and any records up to here are dropped, so only the
		// repaints below are counted.
		SwingUtilities.invokeAndWait(() -> label.setSize(100, 20));
		warnings.clear();

		SwingUtilities.invokeAndWait(label::repaint);
		assertEquals(0, warnings.size());

		label.repaint();
		assertEquals(1, warnings.size());
		assertEquals(Level.WARNING, warnings.get(0).getLevel());
		assertNotNull(warnings.get(0).getThrown());
	}
}
