/*
 * Connects once through JDBC, with the URL, user and password taken from system properties, and
 * fills a read-only two-column model with the table names before it opens the window on the event
 * dispatch thread. The Check and Repair buttons pass a statement prefix to runOnSelectedTables.
 * That method runs the statement on the shared connection for each selected row and writes the
 * joined message texts back into the model. The connection lives until the frame is disposed, and
 * then close shuts it and flushes the log handler.
 */
package com.privovia.database;

import com.privovia.PadsyStarter;
import com.privovia.padsy.PadsyClassLoader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the tables of the PADSY database and checks or repairs the selected ones. The results are
 * shown in the status column and logged into repair.log.
 */
public class DatabaseTool {

	private final static Logger logger = Logger.getLogger(DatabaseTool.class.getName());

	public static final String URL_KEY = "com.privovia.database.url";

	public static final String USER_KEY = "com.privovia.database.user";

	public static final String PASSWORD_KEY = "com.privovia.database.password";

	private static final String DEFAULT_URL = "jdbc:mariadb://localhost:3306/padsy";

	/**
	 * Column 0 of tableModel holds the table name; this column holds the result text.
	 */
	private static final int STATUS_COLUMN = 1;

	private Connection connection;

	/**
	 * Stays null when the handler can't be created, which flushLog checks for.
	 */
	private RepairToolHandler repairToolHandler;

	private DefaultTableModel tableModel;

	private JTable table;

	private JFrame frame;

	/**
	 * args may be null.
	 */
	public static void main(String[] args) {
		new DatabaseTool().start();
	}

	private void start() {
		// The handler goes on the root logger, so records from every logger reach it; if it fails,
		// only the log file is lost and the tool still runs.
		try {
			repairToolHandler = new RepairToolHandler();
			Logger.getLogger("").addHandler(repairToolHandler);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Can't write " + RepairToolHandler.LOGGING_FILE, e);
		}

		// Without the property the default URL is used; user and password are passed as null when
		// unset.
		String url = System.getProperty(URL_KEY, DEFAULT_URL);
		try {
			connection = DriverManager.getConnection(url, System.getProperty(USER_KEY),
					System.getProperty(PASSWORD_KEY));
			logger.info("Connected to " + url);

			tableModel = new DefaultTableModel(new Object[] { getText("DatabaseToolTable"),
					getText("DatabaseToolStatus") }, 0) {
				private static final long serialVersionUID = 1L;

				// setValueAt on the model doesn't consult this, so runOnSelectedTables can still
				// write the status while the user can't.
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			// Only base tables of the connection's current catalog, with any name ("%") and no
			// schema filter; each row starts with an empty status.
			ResultSet tables = connection.getMetaData().getTables(connection.getCatalog(), null, "%",
					new String[] { "TABLE" });
			while (tables.next()) {
				tableModel.addRow(new Object[] { tables.getString("TABLE_NAME"), "" });
			}
			tables.close();
		} catch (SQLException e) {
			logger.log(Level.SEVERE, "Can't connect to database " + url, e);
			// Flushed before the dialog blocks; returning here means no window is opened.
			flushLog();
			JOptionPane.showMessageDialog(null, getText("DatabaseToolConnectError") + "\n" + e.getMessage(),
					"Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		SwingUtilities.invokeLater(this::openWindow);
	}

	private void openWindow() {
		table = new JTable(tableModel);

		JButton checkButton = new JButton(getText("DatabaseToolCheck"));
		// The trailing space in each prefix separates it from the quoted table name.
		checkButton.addActionListener(e -> runOnSelectedTables("CHECK TABLE "));
		JButton repairButton = new JButton(getText("DatabaseToolRepair"));
		repairButton.addActionListener(e -> runOnSelectedTables("REPAIR TABLE "));

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(checkButton);
		buttonPanel.add(repairButton);

		frame = new JFrame(getText("DatabaseToolTitle"));
		// Disposing the frame fires windowClosed, which closes the connection.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				close();
			}
		});
		frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		frame.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		frame.setSize(600, 400);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Runs the statement on each selected table and puts the message texts of its result into the
	 * status column.
	 */
	private void runOnSelectedTables(String statement) {
		int[] rows = table.getSelectedRows();
		if (rows.length == 0) {
			JOptionPane.showMessageDialog(frame, getText("DatabaseToolSelectTable"));
			return;
		}
		// Each table is handled on its own: a failure writes its message into that row and the
		// loop goes on to the next.
		for (int row : rows) {
			String tableName = (String) tableModel.getValueAt(row, 0);
			StringBuilder status = new StringBuilder();
			try (Statement stmt = connection.createStatement();
					ResultSet result = stmt.executeQuery(statement + quoteIdentifier(tableName))) {
				while (result.next()) {
					// Result rows are joined with "; ", so two rows with texts A and B give "A;
					// B".
					if (status.length() > 0) {
						status.append("; ");
					}
					status.append(result.getString("Msg_text"));
					logger.info(statement + tableName + ": " + result.getString("Msg_type") + " "
							+ result.getString("Msg_text"));
				}
			} catch (SQLException e) {
				status.append(e.getMessage());
				logger.log(Level.SEVERE, statement + tableName + " failed", e);
			}
			tableModel.setValueAt(status.toString(), row, STATUS_COLUMN);
		}
		// Flushed once after all selected tables.
		flushLog();
	}

	private static String quoteIdentifier(String name) {
		// Doubling each inner backquote keeps the name from ending the identifier early: a`b
		// becomes `a``b`.
		return "`" + name.replace("`", "``") + "`";
	}

	private void flushLog() {
		if (repairToolHandler != null) {
			repairToolHandler.flush();
		}
	}

	/**
	 * A failing close is only logged, and the log is flushed either way.
	 */
	private void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Can't close the database connection", e);
		}
		flushLog();
	}

	private static String getText(String key) {
		// If the PADSY class loader can't be made, the key behind MISSING_TEXT is shown instead of
		// failing.
		try {
			return PadsyStarter.getPadsyText(key, PadsyClassLoader.getInstance());
		} catch (InstantiationException e) {
			return PadsyStarter.MISSING_TEXT + key;
		}
	}
}
