package com.privovia.plaf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

/**
 * Root pane UI that decorates a window whose decoration style is not NONE with a PadsyTitlePane
 * above its content. Dragging the title pane moves the window.
 */
public class PadsyRootPaneUI extends BasicRootPaneUI {

	private JRootPane rootPane;

	private PadsyTitlePane titlePane;

	private LayoutManager oldLayout;

	public static ComponentUI createUI(JComponent c) {
		// Each root pane gets its own instance, because each one holds its own title pane.
		return new PadsyRootPaneUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		rootPane = (JRootPane)c;
		updateDecoration();
	}

	@Override
	public void uninstallUI(JComponent c) {
		removeTitlePane();
		super.uninstallUI(c);
		rootPane = null;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		super.propertyChange(e);
		if ("windowDecorationStyle".equals(e.getPropertyName())) {
			updateDecoration();
		}
	}

	/**
	 * The title pane reads the decoration style when it is built, so a new one is made for each
	 * style.
	 */
	private void updateDecoration() {
		removeTitlePane();
		if (rootPane.getWindowDecorationStyle() != JRootPane.NONE) {
			titlePane = new PadsyTitlePane(rootPane);
			WindowMover mover = new WindowMover();
			titlePane.addMouseListener(mover);
			titlePane.addMouseMotionListener(mover);
			rootPane.getLayeredPane().add(titlePane, JLayeredPane.FRAME_CONTENT_LAYER);
			oldLayout = rootPane.getLayout();
			rootPane.setLayout(new TitlePaneLayout());
		}
		rootPane.revalidate();
		rootPane.repaint();
	}

	private void removeTitlePane() {
		if (titlePane != null) {
			rootPane.getLayeredPane().remove(titlePane);
			rootPane.setLayout(oldLayout);
			titlePane = null;
		}
	}

	/**
	 * Moves the window by the distance the mouse is dragged over the title pane.
	 */
	private class WindowMover extends MouseInputAdapter {

		private Point pressedOnScreen;

		private Point windowLocation;

		@Override
		public void mousePressed(MouseEvent e) {
			Window window = SwingUtilities.getWindowAncestor(rootPane);
			if (window != null) {
				pressedOnScreen = e.getLocationOnScreen();
				windowLocation = window.getLocation();
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			Window window = SwingUtilities.getWindowAncestor(rootPane);
			if (window != null && pressedOnScreen != null) {
				Point now = e.getLocationOnScreen();
				window.setLocation(windowLocation.x + now.x - pressedOnScreen.x,
						windowLocation.y + now.y - pressedOnScreen.y);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			pressedOnScreen = null;
		}
	}

	/**
	 * Lays out the root pane as JRootPane does, with the title pane above the menu bar and the
	 * content pane.
	 */
	private class TitlePaneLayout implements LayoutManager {

		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			Insets i = parent.getInsets();
			Dimension content = rootPane.getContentPane().getPreferredSize();
			Dimension menu = rootPane.getJMenuBar() == null ? new Dimension() : rootPane.getJMenuBar().getPreferredSize();
			// The title pane's own preferred width follows the root pane; its layout gives the
			// width that the title needs.
			int titleWidth = titlePane.getLayout().preferredLayoutSize(titlePane).width;
			return new Dimension(Math.max(Math.max(content.width, menu.width), titleWidth) + i.left + i.right,
					titlePane.getPreferredSize().height + menu.height + content.height + i.top + i.bottom);
		}

		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}

		public void layoutContainer(Container parent) {
			Insets i = parent.getInsets();
			int w = parent.getWidth() - i.left - i.right;
			int h = parent.getHeight() - i.top - i.bottom;
			rootPane.getLayeredPane().setBounds(i.left, i.top, w, h);
			rootPane.getGlassPane().setBounds(i.left, i.top, w, h);
			int y = titlePane.getPreferredSize().height;
			titlePane.setBounds(0, 0, w, y);
			if (rootPane.getJMenuBar() != null) {
				int menuHeight = rootPane.getJMenuBar().getPreferredSize().height;
				rootPane.getJMenuBar().setBounds(0, y, w, menuHeight);
				y += menuHeight;
			}
			rootPane.getContentPane().setBounds(0, y, w, Math.max(h - y, 0));
		}
	}
}
