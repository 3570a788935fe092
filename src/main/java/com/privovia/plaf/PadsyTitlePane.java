/*
 * Draws a custom title bar for a decorated JRootPane. It has a gradient background whose colors
 * follow the root pane's window decoration style, a bold white title label with a system icon, and
 * a close button. The window stays unknown until addNotify looks up the window ancestor and
 * installs a window listener and a property listener; removeNotify removes both and drops the
 * window. Property and activation changes only trigger repaints or relayouts, and paintComponent
 * copies the current title into the label on every paint. The close button turns a click into a
 * WINDOW_CLOSING event on that window.
 */
package com.privovia.plaf;

import com.privovia.graphics.PadsyFont;
import info.clearthought.layout.TableLayout;
import com.privovia.padsy.PadsyImages;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * implementation of the window decorations.
 *
 */
class PadsyTitlePane extends JComponent {

	private static final long serialVersionUID = 4937022807388622207L;

	/**
	 * window decoration listener.
	 */
	private PropertyChangeListener propertyChangeListener;

	/**
	 * window activation listener.
	 */
	private WindowListener windowListener;

	/**
	 * the window of this decoration
	 */
	private Window window;

	/**
	 * the root pane for which this decoration applies
	 */
	private JRootPane rootPane;

	/**
	 * cached extended state of the frame
	 */
	private int state;

	private JLabel titleLabel;

	private Icon systemIcon;

	/**
	 * Error dialogs use a vertical gradient from this start color at the top to the end color at
	 * the bottom; the BLUE and WARNING pairs work the same way.
	 */
	private static final Color ERROR_COLOR_START = new Color(157, 59, 67);

	private static final Color ERROR_COLOR_END = new Color(199, 27, 27);

	private static final Color BLUE_COLOR_START = new Color(33, 120, 157);

	private static final Color BLUE_COLOR_END = new Color(130, 191, 217);

	private static final Color WARNING_COLOR_START = new Color(212, 125, 35);

	private static final Color WARNING_COLOR_END = new Color(234, 184, 12);

	/**
	 * The *_LINE colors draw the separator under the gradient; WHITE_COLOR_LINE is drawn two rows
	 * below it.
	 */
	private static final Color ERROR_COLOR_LINE = new Color(158, 0, 8);
	private static final Color WHITE_COLOR_LINE = Color.WHITE;

	private static final Color WARNING_COLOR_LINE = new Color(224, 110, 0);

	private static final Color BLUE_COLOR_LINE = new Color(36, 128, 166);

	/**
	 * The close-button icons are scaled to 12 by 12 pixels.
	 */
	private static final int CLOSE_ICON_SIZE = 12;



	private static final int SYSTEM_ICON_HEIGHT = 16;

	private static final int SYSTEM_ICON_WIDTH = 16;
	private static final Border handyEmptyBorder = new EmptyBorder(0, 0, 0, 0);

	/**
	 * sets up the title pane.
	 *
	 * @param root the root pane to decorate
	 */
	public PadsyTitlePane(JRootPane root) {
		systemIcon = PadsyImages.getImageIcon("PADSY32.PNG");
		this.rootPane = root;
		// The value -1 matches no extended state, so the first setState call always records its
		// value.
		state = -1;

		// The left and right margin columns both use leftBorder, and the top and bottom rows use
		// topBottomBorder; they surround one row that holds the title label and the close button.
		int topBottomBorder = 7;
		int leftBorder = 14;

		setLayout(new TableLayout(
				new double[]{leftBorder,TableLayout.FILL, TableLayout.PREFERRED, leftBorder },
				new double[]{topBottomBorder,TableLayout.PREFERRED,topBottomBorder } ));

		// The window is not known yet because it is only set in addNotify, so getTitle returns
		// null here; paintComponent fills in the text later.
		titleLabel = new JLabel(getTitle(), SwingConstants.LEFT);
		titleLabel.setFont(PadsyFont.getBoldFont(17.0f));
		titleLabel.setForeground(Color.WHITE);
		add(titleLabel, "1,1"); // large stretching

		// this facility is only present when the frame isn't an option pane
		if (!isOptionPane()) {
			// The decoration style is read at construction, so it must already be set on the root
			// pane when this pane is created; changing it later neither adds nor removes the icon
			// and the close button.
			titleLabel.setIcon(systemIcon);
			titleLabel.setIconTextGap(6);

			// The close button is a JRadioButton whose three icons replace the radio indicator in
			// the normal, pressed and rollover states.
			JRadioButton closeButton = new JRadioButton(new CloseAction());
			closeButton.setIcon(CLOSE_BUTTON_NORMAL);
			closeButton.setPressedIcon(CLOSE_BUTTON_PRESSED);
			closeButton.setRolloverIcon(CLOSE_BUTTON_ROLLOVER);
			closeButton.setOpaque(false);
			add(closeButton, "2,1"); // a tight fit
		}

	}

	/**
	 * whether the decoration is that of an option pane dialog
	 *
	 * @return as above
	 */
	private boolean isOptionPane() {
		// The four option-pane styles get no system icon and no close button; all other styles get
		// both.
		int style = getWindowDecorationStyle();
		if (style == JRootPane.ERROR_DIALOG || style == JRootPane.WARNING_DIALOG
				|| style == JRootPane.INFORMATION_DIALOG || style == JRootPane.QUESTION_DIALOG) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * fixed height of the title pane
	 */
	@Override
	public Dimension getPreferredSize() {
		// The height is fixed at 34 pixels, and the width follows the root pane's current width.
		int height = 34;
		return new Dimension(rootPane.getWidth(), height);
	}

	/**
	 * add the listeners to the window decoration.
	 */
	private void installListeners() {
		// Without a window nothing is installed, and the listener fields keep their previous
		// values.
		if (window != null) {
			windowListener = createWindowListener();
			window.addWindowListener(windowListener);
			propertyChangeListener = createWindowPropertyChangeListener();
			window.addPropertyChangeListener(propertyChangeListener);
		}
	}

	/**
	 * remove the listeners from the window decoration.
	 */
	private void uninstallListeners() {
		// Before any install the listener fields are null, and the AWT remove methods ignore a
		// null listener.
		if (window != null) {
			window.removeWindowListener(windowListener);
			window.removePropertyChangeListener(propertyChangeListener);
		}
	}

	/**
	 * window listener producer.
	 *
	 * @return window listener.
	 */
	private WindowListener createWindowListener() {
		return new WindowHandler();
	}

	/**
	 * property change listener producer.
	 *
	 * @return property change listener.
	 */
	private PropertyChangeListener createWindowPropertyChangeListener() {
		return new PropertyChangeHandler();
	}

	/**
	 * class to handle changes in the window.
	 */
	private class PropertyChangeHandler implements PropertyChangeListener {
		/**
		 * define how the decoration changes when the window undergoes changes.
		 *
		 * @param pce as above
		 */
		public void propertyChange(PropertyChangeEvent pce) {
			String name = pce.getPropertyName();

			// Resizable and state changes both force the stored extended state to update even if
			// it is unchanged; a resizable change also repaints the whole root pane.
			if ("resizable".equals(name) || "state".equals(name)) {
				Frame frame = getFrame();
				if (frame != null) {
					setState(frame.getExtendedState(), true);
				}
				if ("resizable".equals(name)) {
					getRootPane().repaint();
				}
			} else if ("title".equals(name)) {
				// A repaint is enough for a title change because paintComponent copies the current
				// title into the label.
				repaint();
			} else if ("componentOrientation" == name) {
				revalidate();
				repaint();
			} else if ("iconImage" == name) {
				revalidate();
				repaint();
			}

		}
	}

	/**
	 * get the java root pane of the decoration
	 */
	@Override
	public JRootPane getRootPane() {
		return rootPane;
	}

	/**
	 * determine the kind of decoration needed for the window.
	 *
	 * @return the window decoration style of the root pane
	 */
	private int getWindowDecorationStyle() {
		// getRootPane is overridden to return the constructor's root pane, so this works even
		// before the pane has been added to it.
		return getRootPane().getWindowDecorationStyle();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Listeners are removed before the ancestor lookup so that a repeated addNotify does not
		// leave duplicate listeners on the old window.
		uninstallListeners();
		window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			if (window instanceof Frame) {
				// Frames record their extended state, and dialogs and other windows record 0;
				// setState keeps the value only for the FRAME decoration style.
				setState(((Frame)window).getExtendedState());
			} else {
				setState(0);
			}

			// An already active window is repainted here because the window listener is installed
			// only below.
			if (window.isActive()) {
				getRootPane().repaint();
			}

			installListeners();
		}
	}

	@Override
	public void removeNotify() {
		super.removeNotify();
		uninstallListeners();
		// With window cleared, getTitle returns null and the close action does nothing until the
		// pane is added again.
		window = null;
	}

	private Paint getTitleColor() {
		Paint retval = null;

		// The blue gradient runs from top to bottom over the current height and is built on every
		// call, even when another gradient is chosen.
		GradientPaint blueGradient = new GradientPaint(0, 0, BLUE_COLOR_START, 0, getHeight(), BLUE_COLOR_END);

		// Only ERROR_DIALOG and WARNING_DIALOG get their own gradients; every other style, FRAME
		// included, falls back to blue.
		switch (this.getWindowDecorationStyle()) {
		case JRootPane.PLAIN_DIALOG:
			retval = blueGradient;
			break;

		case JRootPane.INFORMATION_DIALOG:
			retval = blueGradient;
			break;

		case JRootPane.ERROR_DIALOG:
			retval = new GradientPaint(0, 0, ERROR_COLOR_START, 0, getHeight(), ERROR_COLOR_END);
			break;

		case JRootPane.QUESTION_DIALOG:
			retval = blueGradient;
			break;

		case JRootPane.WARNING_DIALOG:
			retval = new GradientPaint(0, 0, WARNING_COLOR_START, 0, getHeight(), WARNING_COLOR_END);
			break;

		default:
			retval = blueGradient;
		}
		return retval;
	}

	protected Color getSeparatorColor() {
		Color retval = null;
		// Picks the separator color with the same style mapping that getTitleColor uses.
		switch (this.getWindowDecorationStyle()) {
		case JRootPane.PLAIN_DIALOG:
			retval = BLUE_COLOR_LINE;
			break;

		case JRootPane.INFORMATION_DIALOG:
			retval = BLUE_COLOR_LINE;
			break;

		case JRootPane.ERROR_DIALOG:
			retval = ERROR_COLOR_LINE;
			break;

		case JRootPane.QUESTION_DIALOG:
			retval = BLUE_COLOR_LINE;
			break;

		case JRootPane.WARNING_DIALOG:
			retval = WARNING_COLOR_LINE;
			break;

		default:
			retval = BLUE_COLOR_LINE;
		}

		return retval;

	}

	private void setState(int state) {
		setState(state, false);
	}

	/**
	 * The state is stored only when a window exists and the decoration style is FRAME; an equal
	 * value is skipped unless updateRegardless is set.
	 */
	private void setState(int state, boolean updateRegardless) {
		Window w = getWindow();

		if (w != null && this.getWindowDecorationStyle() == JRootPane.FRAME) {
			if (this.state == state && !updateRegardless) {
				return;
			}
			this.state = state;


		}
	}

	private Frame getFrame() {
		Window window = getWindow();

		if (window instanceof Frame) {
			return (Frame)window;
		}
		return null;
	}

	private Window getWindow() {
		return window;
	}

	private String getTitle() {
		Window w = getWindow();

		// Only Frame and Dialog windows have titles; any other window, or no window at all, gives
		// null, which leaves the label empty.
		if (w instanceof Frame) {
			return ((Frame)w).getTitle();
		} else if (w instanceof Dialog) {
			return ((Dialog)w).getTitle();
		} else {
			return null;
		}
	}

	/**
	 * closes the window of the title pane.
	 *
	 */
	private class CloseAction extends AbstractAction {

		public CloseAction() {
		}

		public void actionPerformed(ActionEvent e) {
			Window window = getWindow();

			if (window != null) {
				// Sending WINDOW_CLOSING instead of disposing lets the window's default close
				// operation and its listeners decide what happens.
				window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
			}
		}
	}

	/**
	 * paint the window decoration.
	 */
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2D = (Graphics2D)g;
		// The label text is refreshed on every paint, which is how title changes reach it.
		titleLabel.setText(getTitle());

		g2D.setPaint(getTitleColor());
		// The gradient fills all but the bottom two rows, and the separator is drawn on row height
		// - 2; for a 34-pixel pane the fill covers rows 0 to 31 and the separator lies on row 32.
		g2D.fillRect(0, 0, getWidth(), getHeight() - 2);
		g2D.setColor(getSeparatorColor());
		g2D.drawLine(0, getHeight() - 2, getWidth(), getHeight() - 2);
		g2D.setColor(WHITE_COLOR_LINE);
		g2D.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
	}

	/**
	 * Repaints the root pane whenever the window gains or loses activation.
	 */
	private class WindowHandler extends WindowAdapter {

		/**
		 * repaint the root pane
		 */
		@Override
		public void windowActivated(WindowEvent ev) {
			getRootPane().repaint();
		}

		/**
		 * repaint the root pane
		 */
		@Override
		public void windowDeactivated(WindowEvent ev) {
			getRootPane().repaint();
		}
	}

	private static final Icon CLOSE_BUTTON_NORMAL;
	private static final Icon CLOSE_BUTTON_ROLLOVER;
	private static final Icon CLOSE_BUTTON_PRESSED;
	static {
		// The icons are loaded once when the class initializes and are shared by every title pane.
		CLOSE_BUTTON_NORMAL =  PadsyImages.getScaledImageIcon("svg/Close_Normal.svg", CLOSE_ICON_SIZE,CLOSE_ICON_SIZE);
		CLOSE_BUTTON_ROLLOVER = PadsyImages.getScaledImageIcon("svg/Close_Rollover.svg", CLOSE_ICON_SIZE,CLOSE_ICON_SIZE);
		CLOSE_BUTTON_PRESSED = PadsyImages.getScaledImageIcon("svg/Close_Pressed.svg", CLOSE_ICON_SIZE,CLOSE_ICON_SIZE);
	}
}
