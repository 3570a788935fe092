package com.privovia;

import java.awt.Window;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts PadsyStarter.main with the arguments, as a user would, and answers its windows: prints the
 * message of each dialog on the console and closes it, and presses the quit button of the PADSY
 * main window once it shows, after printing java.io.tmpdir to System.out.
 */
public class WindowDriver {

	public static void main(String[] args) throws Exception {
		PrintStream console = System.out;
		Thread driver = new Thread(() -> {
			try {
				while (true) {
					Window window = TestSupport.showingWindow(Window.class, w -> true);
					if (window instanceof JDialog) {
						JOptionPane optionPane = TestSupport.find(window, JOptionPane.class, p -> true);
						console.println("DIALOG " + optionPane.getMessage());
						SwingUtilities.invokeAndWait(window::dispose);
					} else if (window instanceof JFrame && "PADSY".equals(((JFrame)window).getTitle())) {
						System.out.println("tmpdir=" + System.getProperty("java.io.tmpdir"));
						console.println("MAIN WINDOW");
						JButton quit = TestSupport.find(((JFrame)window).getContentPane(), JButton.class, b -> true);
						SwingUtilities.invokeAndWait(quit::doClick);
					}
					Thread.sleep(200);
				}
			} catch (Exception e) {
				e.printStackTrace(console);
			}
		});
		driver.setDaemon(true);
		driver.start();
		PadsyStarter.main(args);
	}
}
