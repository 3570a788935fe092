/*
 * Customizes the Metal look by supplying fonts and three primary colors through the
 * DefaultMetalTheme getters, and by overwriting UIDefaults entries for trees, buttons, toolbars,
 * tabs, menus, lists, progress bars and scroll bars. Metal asks the theme for its fonts and
 * colors, then calls addCustomEntriesToTable, which writes the superclass entries first so the
 * Padsy values replace them. Buttons and toolbar buttons get a compound border. The outer
 * ButtonBorder draws a rounded outline for components that are NeuLookAndFeel instances and hands
 * every other component to a wrapped Metal border; the inner MarginBorder adds the button margin.
 * PrivoviaButtonBorder is a separate bezel border that switches to its sel_ colors while a button is
 * pressed.
 */
package com.privovia.plaf;

import com.privovia.graphics.PrivoviaColor;
import com.privovia.graphics.NeuLookAndFeel;
import com.privovia.graphics.PadsyFont;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.UIDefaults;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalBorders;

/**
 * The PrivoVia Metal Theme
 */
public class PadsyTheme extends DefaultMetalTheme {
	@Override
	public String getName() { return "Padsy Theme"; }

	/**
	 * Field initializers run in declaration order, so baseFont must stay above the fonts derived
	 * from it; moved below them, it would still be null when deriveFont is called.
	 */
	Font baseFont = PadsyFont.getPlainFont(1.0f);
	/**
	 * One 15-point plain font serves as the control, system, user, menu and window-title font; the
	 * two fields below hold this same instance.
	 */
	private final FontUIResource controlFont =new FontUIResource(baseFont.deriveFont(Font.PLAIN, 15.0f));
	private final FontUIResource systemFont = controlFont;
	private final FontUIResource userFont = controlFont;
	/**
	 * Only the sub-text font is smaller, at 12 points.
	 */
	private final FontUIResource smallFont = new FontUIResource(baseFont.deriveFont(Font.PLAIN, 12.f));

	@Override
	public FontUIResource getControlTextFont() { return controlFont; }
	@Override
	public FontUIResource getSystemTextFont() { return systemFont; }
	@Override
	public FontUIResource getUserTextFont() { return userFont; }
	@Override
	public FontUIResource getMenuTextFont() { return controlFont; }
	@Override
	public FontUIResource getWindowTitleFont() { return controlFont; }
	@Override
	public FontUIResource getSubTextFont() { return smallFont; }

	// Replacing primary colors
	private final ColorUIResource primary1 = new ColorUIResource(0, 0, 0);
	/**
	 * primary2 is also reused as the selection color by the button, toggle button, tab, list,
	 * progress bar and scroll-bar-highlight entries in addCustomEntriesToTable.
	 */
	private final ColorUIResource primary2 = new ColorUIResource(PrivoviaColor.SELECTBACK); // Used for selection
	private final ColorUIResource primary3 = new ColorUIResource(PrivoviaColor.PRIVOVIA_NORMAL);


	/**
	 * Metal reads its primary palette through these getters, so their return values replace the
	 * default theme's primary colors wherever Metal derives colors from them.
	 */
	@Override
	protected ColorUIResource getPrimary1() { return primary1; }
	@Override
	protected ColorUIResource getPrimary2() { return primary2; }
	@Override
	protected ColorUIResource getPrimary3() { return primary3; }

	/**
	 * A bezel button border with separate colors for the pressed state.
	 */
	static class PrivoviaButtonBorder extends AbstractBorder implements javax.swing.plaf.UIResource {
		private static final long serialVersionUID = 231647997503838754L;
		protected Color shadow;
		protected Color darkShadow;
		protected Color highlight;
		protected Color lightHighlight;
		protected Color sel_shadow;
		protected Color sel_darkShadow;
		protected Color sel_highlight;
		protected Color sel_lightHighlight;

		/**
		 * The first four colors draw the normal bezel; the four sel_ colors draw it while the
		 * button is pressed.
		 */
		public PrivoviaButtonBorder(Color shadow, Color darkShadow, Color highlight, Color lightHighlight, Color sel_shadow, Color sel_darkShadow, Color sel_highlight, Color sel_lightHighlight
		) {
			this.shadow = shadow;
			this.darkShadow = darkShadow;
			this.highlight = highlight;
			this.lightHighlight = lightHighlight;
			this.sel_shadow = sel_shadow;
			this.sel_darkShadow = sel_darkShadow;
			this.sel_highlight = sel_highlight;
			this.sel_lightHighlight = sel_lightHighlight;
		}

		/**
		 * Paints a Padsy button border.
		 */
		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			boolean isPressed = false;
			boolean isDefault = false;

			if ((c instanceof AbstractButton)) {
				AbstractButton b = (AbstractButton)c;
				ButtonModel model = b.getModel();
				// A press counts only while the model is also armed, so dragging the pointer off a
				// held button brings back the normal colors.
				isPressed = (model.isPressed()) && (model.isArmed());
				if ((c instanceof JButton)) {
					isDefault = ((JButton)c).isDefaultButton();
				}
			}

			if (isPressed) {
				// The pressed argument to drawBezel stays false in both branches; the pressed look
				// comes entirely from the sel_ color set.
				BasicGraphicsUtils.drawBezel(g, x, y, width, height, false, isDefault, sel_shadow, sel_darkShadow, sel_highlight, sel_lightHighlight);
			} else {
				BasicGraphicsUtils.drawBezel(g, x, y, width, height, false, isDefault, shadow, darkShadow, highlight, lightHighlight);
			}
		}

		@Override
		public Insets getBorderInsets(Component c) {
			// A fixed 3-pixel inset on each side, as a new object on every call.
			return new Insets(3, 3, 3, 3);
		}
	}

	/**
	 * Adds the Padsy entries to the defaults table.
	 */
	@Override
	public void addCustomEntriesToTable(UIDefaults table) {
		// Called first so that each put below replaces the matching Metal entry instead of being
		// overwritten by it.
		super.addCustomEntriesToTable(table);
		// ... JTree
		table.put("Tree.leftChildIndent", new Integer(4));
		table.put("Tree.rightChildIndent", new Integer(10));

		// ... JButton
		table.put("Button.background", new ColorUIResource(new Color(255, 255, 255,0)));
		table.put("Button.select", primary2);
		// The outer ButtonBorder draws the outline or delegates to a Metal button border, and the
		// inner MarginBorder supplies the button margin; each key gets its own border instances.
		table.put("Button.border", new BorderUIResource.CompoundBorderUIResource(
				new ButtonBorder(new MetalBorders.ButtonBorder()),
				new MarginBorder()));
		table.put("Button.textShiftOffset", new Integer(2));
		table.put("Button.rollover", Boolean.TRUE);

		table.put("ToolBar.isRollover", new Boolean(true));
		// The rollover and non-rollover toolbar borders are built the same way as the button
		// border.
		table.put("ToolBar.rolloverBorder",
				new BorderUIResource.CompoundBorderUIResource(
						new ButtonBorder(new MetalBorders.ButtonBorder()),
						new MarginBorder()
				));
		table.put("ToolBar.nonrolloverBorder",
				new BorderUIResource.CompoundBorderUIResource(
						new ButtonBorder(new MetalBorders.ButtonBorder()),
						new MarginBorder()
				));

		// ... JToggleButton
		table.put("ToggleButton.background", primary3);
		table.put("ToggleButton.select", primary2);

		table.put("TabbedPane.foreground", new ColorUIResource(0xffffff));
		// Tabs use a 19-point version of the base font with white text.
		table.put("TabbedPane.font", new FontUIResource(baseFont.deriveFont(19.f)));
		table.put("TabbedPane.selected",primary2);


		// ... JMenuItem/JMenu
		table.put("MenuItem.selectionForeground", new ColorUIResource(0xFFFFFF));
		table.put("RadioButtonMenuItem.selectionForeground", new ColorUIResource(0xFFFFFF));
		table.put("CheckBoxMenuItem.selectionForeground", new ColorUIResource(0xFFFFFF));
		table.put("Menu.selectionForeground", new ColorUIResource(0xFFFFFF));
		table.put("ComboBox.selectionForeground", new ColorUIResource(0xFFFFFF));

		// ... JList
		table.put("List.selectionBackground", primary2);
		table.put("List.selectionForeground", new ColorUIResource(0xFFFFFF));

		//*****JProgressBar *****
		table.put("ProgressBar.foreground", primary2);

	// colour changes of scroll bar
	table.put("ScrollBar.thumb",primary3);
	table.put("ScrollBar.thumbHighlight",primary2);
	// The icon is created from its class name on first use.
	table.put("CheckBox.icon", new UIDefaults.ProxyLazyValue("com.privovia.plaf.PadsyCheckBoxIcon"));

	}
	/**
	 * Margin border that uses the button's margin when the button has text,
	 * and zero insets otherwise.
	 */
	public static class MarginBorder extends AbstractBorder implements UIResource {
		private static final long serialVersionUID = 6415923174847558155L;

		@Override
		public Insets getBorderInsets(Component c) {
			// Allocates fresh zero insets and fills them through the two-argument form.
			return getBorderInsets(c, new Insets(0, 0, 0, 0));
		}

		@Override
		public Insets getBorderInsets(Component c, Insets insets) {
			Insets margin = null;

			if (c instanceof AbstractButton) {
				AbstractButton b = (AbstractButton)c;
				// Only buttons with non-empty text take their margin; icon-only buttons, a null
				// margin and non-button components all give zero insets. For example, a button
				// with text and margin (2,14,2,14) gives insets (2,14,2,14), and the same button
				// with empty text gives (0,0,0,0).
				if (b.getText() != null && b.getText().length() > 0)
					margin = b.getMargin();
			}

			// Writes into the caller's Insets object and returns it, so this form allocates
			// nothing.
			insets.top = (margin != null ? margin.top : 0);
			insets.left = (margin != null ? margin.left : 0);
			insets.bottom = (margin != null ? margin.bottom : 0);
			insets.right = (margin != null ? margin.right : 0);

			return insets;
		}
	}

	public static class ButtonBorder extends AbstractBorder implements UIResource {

		/**
		 * A single static Insets object is shared by every ButtonBorder and is returned as-is from
		 * the one-argument getBorderInsets, so any change to it applies to all of them.
		 */
		protected static Insets borderInsets = new Insets(3, 3, 3, 3);


		private static final long serialVersionUID = 4059959428892115585L;
		/**
		 * The border that paints every component which is not a NeuLookAndFeel instance.
		 */
		private Border oldBorder;

		public ButtonBorder(Border oldBorder) {
			this.oldBorder = oldBorder;
		}

		@Override
		public void paintBorder(Component c,
								Graphics g,
								int x,
								int y,
								int w,
								int h) {
			// Components that are not NeuLookAndFeel instances get the wrapped border's painting
			// unchanged.
			if (!(c instanceof NeuLookAndFeel)) {
				oldBorder.paintBorder(c, g, x, y, w, h);
				return;
			}
			AbstractButton button = (AbstractButton)c;
			ButtonModel model = button.getModel();

			Graphics2D g2d = (Graphics2D)g;
			int offset = 0;
			if (model.isEnabled()) {
				// Enabled default buttons get a green outline and other enabled buttons the
				// selection color; disabled buttons are gray, with no rollover handling.
				boolean isDefault = (button instanceof JButton) && ((JButton)button).isDefaultButton();
				if (isDefault) {
					g.setColor(new Color(27, 120, 18));
				} else {
					g.setColor(PrivoviaColor.SELECTBACK);
				}
				// On rollover the stroke widens to 2 pixels, and offset shrinks the shape by one
				// more pixel in width and in height.
				if (model.isRollover()) {
					g2d.setStroke(new BasicStroke(2.0f));
					offset = 1;
				}
			} else {
				g.setColor(Color.GRAY);
			}
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Arc width h+2 and arc height h-1 round the ends almost fully. For h = 30 without
			// rollover this draws a 29-pixel-high shape with arcs of 32 by 29; with rollover,
			// width and height each lose one more pixel, giving a height of 28.
			g2d.draw(new RoundRectangle2D.Double(x, y, w - 1 - offset, h - 1 - offset, h + 2, h - 1));
			return;
		}

		@Override
		public Insets getBorderInsets(Component c) {
			return borderInsets;
		}

		/**
		 * Copies the border insets into the given insets.
		 */
		@Override
		public Insets getBorderInsets(Component c, Insets newInsets) {
			// Copies the values rather than returning the shared static object, so the caller's
			// Insets can be changed freely.
			newInsets.top = borderInsets.top;
			newInsets.left = borderInsets.left;
			newInsets.bottom = borderInsets.bottom;
			newInsets.right = borderInsets.right;
			return newInsets;
		}

	}
}
