/*
 * Drives DatabaseTool's Swing window against a MariaDB server on localhost port 3306, database
 * test, user root with an empty password. Connection settings reach the tool only through system
 * properties set before main is called. One test creates a MyISAM table, uses Check and Repair on
 * it, and reads repair.log at RepairToolHandler.LOGGING_FILE. The other points the URL at a port
 * with no server and expects an error dialog and a SEVERE log line.
 */
package com.privovia.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privovia.TestSupport;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Runs the repair tool against this machine's MariaDB, database test.
 */
class DatabaseToolTest {

	private static final String URL = "jdbc:mariadb://localhost:3306/test";

	@Test
	void listsChecksAndRepairsTheSelectedTable() throws Exception {
		try (Connection connection = DriverManager.getConnection(URL, "root", "");
				Statement statement = connection.createStatement()) {
			// IF NOT EXISTS lets the test run again against a database that already holds the
			// table.
			statement.execute("CREATE TABLE IF NOT EXISTS repair_tool_test (id INT PRIMARY KEY) ENGINE=MyISAM");
		}
		System.setProperty(DatabaseTool.URL_KEY, URL);
		System.setProperty(DatabaseTool.USER_KEY, "root");
		System.setProperty(DatabaseTool.PASSWORD_KEY, "");

		// main runs on the test thread here, so with a working connection it must return before
		// the frame is waited for.
		DatabaseTool.main(null);

		JFrame frame = TestSupport.waitFor(() -> TestSupport.showingWindow(JFrame.class, f -> true));
		JTable table = TestSupport.find(frame, JTable.class, t -> true);
		JButton repair = TestSupport.find(frame, JButton.class, b -> b.getText().equals("Repair"));

		// Nothing selected: a message asks for a table
		SwingUtilities.invokeLater(repair::doClick);
		assertEquals("Please select at least one table.", closeDialog());

		// row stays -1 if the table is not listed, and selecting that row below then fails the
		// test.
		int row = -1;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 0).equals("repair_tool_test")) {
				row = i;
			}
		}
		// The lambda needs an effectively final copy of row.
		int selected = row;
		// All steps run as one event-thread task, so column 1 is read right after each click.
		// Clearing it to "" shows that Repair writes its own OK rather than leaving Check's
		// result.
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(selected, selected);
			TestSupport.find(frame, JButton.class, b -> b.getText().equals("Check")).doClick();
			assertEquals("OK", table.getValueAt(selected, 1));
			table.setValueAt("", selected, 1);
			repair.doClick();
			assertEquals("OK", table.getValueAt(selected, 1));
		});

		// Records of com.privovia.padsy are left out of repair.log
		Logger.getLogger("com.privovia.padsy").logp(Level.INFO, "com.privovia.padsy.PadsyText", "getText", "left out");
		SwingUtilities.invokeAndWait(frame::dispose);
		String log = Files.readString(Path.of(RepairToolHandler.LOGGING_FILE));
		// Each record takes two lines: the first ends with source class and method, the second
		// holds a tab, the level and the message.
		assertTrue(log.contains(" DatabaseTool runOnSelectedTables\n\tINFO: CHECK TABLE repair_tool_test: status OK"), log);
		assertTrue(log.contains("\tINFO: REPAIR TABLE repair_tool_test: status OK"), log);
		assertFalse(log.contains("a.database"), log);
		assertFalse(log.contains("left out"), log);
	}

	@Test
	void failedConnectionShowsTheReasonAndIsLogged() throws Exception {
		// The port was just free, so nothing should be listening on it and the connection fails.
		int freePort;
		try (ServerSocket socket = new ServerSocket(0)) {
			freePort = socket.getLocalPort();
		}
		System.setProperty(DatabaseTool.URL_KEY, "jdbc:mariadb://localhost:" + freePort + "/test");

		// main runs on its own thread because on failure it shows the dialog first, and the test
		// thread must close that dialog.
		Thread tool = new Thread(() -> DatabaseTool.main(null));
		tool.start();

		String message = closeDialog();
		assertTrue(message.startsWith("Can't connect to the PADSY database:\n"), message);
		// The text after the header must not be empty, so the dialog carries a reason.
		assertTrue(message.length() > "Can't connect to the PADSY database:\n".length(), message);
		// join waits for main to log and return before the log file is read.
		tool.join();
		assertTrue(Files.readString(Path.of(RepairToolHandler.LOGGING_FILE)).contains("SEVERE: Can't connect to database"));
	}

	/**
	 * Waits for the message dialog, closes it and returns its message.
	 */
	private static String closeDialog() throws Exception {
		JDialog dialog = TestSupport.waitFor(() -> TestSupport.showingWindow(JDialog.class, d -> true));
		String message = (String)TestSupport.find(dialog, JOptionPane.class, p -> true).getMessage();
		SwingUtilities.invokeAndWait(dialog::dispose);
		return message;
	}
}
