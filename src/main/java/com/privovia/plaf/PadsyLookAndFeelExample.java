/*
 * Installs PadsyLookAndFeel and the JIDE extension on the main thread, then builds the window on
 * the event dispatch thread. The two combo boxes and the tooltip get their Padsy delegates set by
 * hand. The dockable frame and the JIDE tabbed pane take theirs from the look and feel, and the
 * other components get whatever it installs.
 */
package com.privovia.plaf;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Example: one window under the Padsy look and feel with the delegates that no program of PADSY
 * uses yet, beside a few standard components.
 */
public class PadsyLookAndFeelExample {

	public static void main(String[] args) throws Exception {
		// As PadsyStarter sets the look and feel
		UIManager.setLookAndFeel(new PadsyLookAndFeel());
		// Called after setLookAndFeel, so the JIDE defaults join this look and feel's defaults
		// before any JIDE component is made.
		LookAndFeelFactory.installJideExtension();
		// Frames made after this get their title bar from the look and feel's root pane UI.
		JFrame.setDefaultLookAndFeelDecorated(true);

		SwingUtilities.invokeLater(PadsyLookAndFeelExample::showWindow);
	}

	private static void showWindow() {
		JComboBox<String> comboBox = new JComboBox<String>(new String[] { "PadsyComboBoxUI", "editable" });
		// setUI replaces the delegate that the look and feel installed when the box was made.
		comboBox.setUI(new PadsyComboBoxUI());
		comboBox.setEditable(true);

		JComboBox<String> simpleComboBox = new JComboBox<String>(new String[] { "PadsySimpleComboBoxUI", "simple" });
		simpleComboBox.setUI(new PadsySimpleComboBoxUI());

		JLabel toolTipLabel = new JLabel("PadsyToolTipUI: point here") {
			private static final long serialVersionUID = 1L;

			@Override
			public JToolTip createToolTip() {
				JToolTip toolTip = new JToolTip() {
					private static final long serialVersionUID = 1L;

					@Override
					public void updateUI() {
						// Overriding updateUI keeps PadsyToolTipUI; otherwise a repeated updateUI
						// would ask UIManager for the tooltip delegate again.
						setUI(new PadsyToolTipUI());
					}
				};
				// Ties the tooltip to the label that shows it.
				toolTip.setComponent(this);
				// PadsyToolTipUI installs no defaults
				toolTip.setFont(UIManager.getFont("ToolTip.font"));
				return toolTip;
			}
		};
		toolTipLabel.setToolTipText("A Padsy tooltip");

		// These two get their delegates from the JIDE keys of PadsyLookAndFeel
		DockableFrame dockableFrame = new DockableFrame("PadsyDockableFrameUI");
		dockableFrame.getContentPane().add(new JLabel("Content of the dockable frame"));
		JideTabbedPane tabbedPane = new JideTabbedPane();
		tabbedPane.addTab("PadsyDockableTabbedPaneUI", new JLabel("First tab"));
		tabbedPane.addTab("Second", new JLabel("Second tab"));

		JProgressBar progressBar = new JProgressBar(0, 100);
		progressBar.setValue(60);

		// Two columns with 10-pixel gaps and rows added as needed, so the 11 components below fill
		// six rows, the last one half.
		JPanel panel = new JPanel(new GridLayout(0, 2, 10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(comboBox);
		panel.add(simpleComboBox);
		panel.add(toolTipLabel);
		panel.add(new JButton("Button"));
		panel.add(dockableFrame);
		panel.add(tabbedPane);
		panel.add(new JToggleButton("Toggle button"));
		panel.add(new JCheckBox("Check box"));
		panel.add(new JTextField("Text field"));
		panel.add(new JPasswordField("secret"));
		panel.add(progressBar);

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(new JMenu("Menu"));

		JFrame frame = new JFrame("Padsy look and feel");
		// Ending the JVM on close suits this standalone example.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setJMenuBar(menuBar);
		frame.getContentPane().add(panel);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
