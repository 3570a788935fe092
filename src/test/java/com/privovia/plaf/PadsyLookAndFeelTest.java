/*
 * Installs PadsyLookAndFeel once, then checks its delegates and check box icon, right-click row
 * selection in tables, and painting of combo boxes and password fields. It also checks the
 * PadsyTitlePane of decorated windows, which shows the title, drags the window and closes it.
 * Window tests run on the event dispatch thread.
 */
package com.privovia.plaf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privovia.TestSupport;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PadsyLookAndFeelTest {

	/**
	 * Runs once; the look and feel is global UIManager state shared by every test.
	 */
	@BeforeAll
	static void setLookAndFeel() throws Exception {
		UIManager.setLookAndFeel(new PadsyLookAndFeel());
	}

	@Test
	void registeredKindsGetTheirPadsyDelegates() {
		List<JComponent> components = List.of(new JButton(), new JToggleButton(), new JTabbedPane(), new JTextField(),
				new JPasswordField(), new JMenuBar(), new JMenu(), new JScrollBar(), new JTable(), new JTableHeader(),
				new JCheckBox(), new JLabel(), new JProgressBar(), new JOptionPane(), new JRootPane());
		for (JComponent component : components) {
			String kind = component.getUIClassID();
			// UIManager.getUI picks the delegate by UI class ID, so a JButton, whose ID is
			// ButtonUI, must get PadsyButtonUI.
			assertEquals("Padsy" + kind, UIManager.getUI(component).getClass().getSimpleName());
		}
		assertInstanceOf(PadsyCheckBoxIcon.class, UIManager.getIcon("CheckBox.icon"));
	}

	@Test
	void rightClickSelectsAnUnselectedRowAndEndsTheAdjusting() {
		JTable table = new JTable(3, 2);
		// Gives the table bounds that hold all three rows, so the click point in row 1 is inside
		// the component.
		table.setSize(200, 3 * table.getRowHeight());
		Point cell = table.getCellRect(1, 0, true).getLocation();
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			// Right-button press then release, 5 pixels inside the cell at row 1, column 0.
			table.dispatchEvent(new MouseEvent(table, id, 0, MouseEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true,
					MouseEvent.BUTTON3));
		}
		assertEquals(1, table.getSelectedRow());
		// Both the row and the column selection models must be left not adjusting after the
		// release.
		assertFalse(table.getSelectionModel().getValueIsAdjusting());
		assertFalse(table.getColumnModel().getSelectionModel().getValueIsAdjusting());
	}

	@Test
	void simpleComboBoxPaintsWithoutASelectedItem() {
		JComboBox<String> comboBox = new JComboBox<>();
		comboBox.setUI(new PadsySimpleComboBoxUI());
		comboBox.setSize(100, 20);
		// Passes if painting with an empty model, and so no selected item, throws nothing.
		comboBox.paint(new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	@Test
	void passwordFieldPaintsEchoCharsNotItsText() {
		// Equal counts of wide and narrow letters paint the same pixels, so echo characters are
		// drawn; an empty field paints differently.
		assertArrayEquals(paintPassword("WWWW"), paintPassword("iiii"));
		assertFalse(Arrays.equals(paintPassword(""), paintPassword("iiii")));
	}

	private static int[] paintPassword(String text) {
		JPasswordField field = new JPasswordField(text);
		field.setSize(200, 30);
		BufferedImage image = new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB);
		field.paint(image.getGraphics());
		return image.getRGB(0, 0, 200, 30, null, 0, 200);
	}

	@Test
	void decoratedWindowsCarryATitlePaneWithTheirTitle() throws Exception {
		// Windows are built and shown on the event dispatch thread; the decoration flags are
		// static and stay set.
		SwingUtilities.invokeAndWait(() -> {
			JFrame.setDefaultLookAndFeelDecorated(true);
			JDialog.setDefaultLookAndFeelDecorated(true);
			JFrame frame = new JFrame("Frame title");
			assertEquals("Frame title", shownTitle(frame.getRootPane()));

			JDialog dialog = new JOptionPane("Failure", JOptionPane.ERROR_MESSAGE).createDialog("Error title");
			// A modal dialog's setVisible in shownTitle would block the event dispatch thread
			// until the dialog closes.
			dialog.setModal(false);
			assertEquals(JRootPane.ERROR_DIALOG, dialog.getRootPane().getWindowDecorationStyle());
			assertEquals("Error title", shownTitle(dialog.getRootPane()));

			frame.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
			assertNull(titlePane(frame.getRootPane()));
			frame.dispose();
			dialog.dispose();
		});
	}

	private static PadsyTitlePane titlePane(JRootPane rootPane) {
		return TestSupport.find(rootPane, PadsyTitlePane.class, p -> true);
	}

	/**
	 * Shows the window and returns the title in the title pane at its top.
	 */
	private static String shownTitle(JRootPane rootPane) {
		SwingUtilities.getWindowAncestor(rootPane).pack();
		SwingUtilities.getWindowAncestor(rootPane).setVisible(true);
		PadsyTitlePane titlePane = titlePane(rootPane);
		assertEquals(0, titlePane.getY());
		// The content pane's origin, in root pane coordinates, must sit right at the title pane's
		// bottom edge.
		assertEquals(titlePane.getHeight(), SwingUtilities.convertPoint(rootPane.getContentPane(), 0, 0, rootPane).y);
		titlePane.paint(new BufferedImage(titlePane.getWidth(), titlePane.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
		return TestSupport.find(titlePane, JLabel.class, l -> true).getText();
	}

	@Test
	void titlePaneDragsAndClosesItsWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JFrame.setDefaultLookAndFeelDecorated(true);
			JFrame frame = new JFrame("Drag me");
			frame.setBounds(100, 100, 300, 200);
			frame.setVisible(true);
			PadsyTitlePane titlePane = titlePane(frame.getRootPane());
			assertNotNull(titlePane);

			// Press at screen point (110, 110) and drag to (160, 140): the offset (50, 30) must
			// move the frame from (100, 100) to (150, 130).
			drag(titlePane, MouseEvent.MOUSE_PRESSED, 110, 110);
			drag(titlePane, MouseEvent.MOUSE_DRAGGED, 160, 140);
			drag(titlePane, MouseEvent.MOUSE_RELEASED, 160, 140);
			assertEquals(new Point(150, 130), frame.getLocation());

			// The radio button in the title pane acts as the close control: clicking it must hide
			// the frame.
			TestSupport.find(titlePane, JRadioButton.class, b -> true).doClick();
			assertFalse(frame.isVisible());
			frame.dispose();
		});
	}

	private static void drag(JComponent titlePane, int id, int xOnScreen, int yOnScreen) {
		// The component point stays at (10, 10) for every event, so any movement has to come from
		// the screen coordinates.
		titlePane.dispatchEvent(new MouseEvent(titlePane, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
				10, 10, xOnScreen, yOnScreen, 1, false, MouseEvent.BUTTON1));
	}
}
