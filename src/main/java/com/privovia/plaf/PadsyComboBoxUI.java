package com.privovia.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * 
 * New looks of the drop down list of a JComboBox
 */
public class PadsyComboBoxUI extends BasicComboBoxUI {

	/* define edgeColor when component has focus */
	private static final Color FOCUS_COLOR = new Color(199,225,178);

	/* define edgeColor when component loses focus */
	private static final Color NORMAL_COLOR = new Color(204, 204, 204);
	
	@Override
	protected JButton createArrowButton() {

		// With no border and no opacity, the combo box's own underline and background show through
		// the arrow button.
		JButton button = new SimpleArrowButton(SimpleArrowButton.SOUTH);
		button.setBorder(null);
		button.setOpaque(false);
		return button;
	}

	@Override	
	public void paint(Graphics g, JComponent c) {

		Graphics2D g2d = (Graphics2D)g;

		if ( comboBox.isEnabled() ) {
			
			// An editable combo box passes focus to its editor field, so focus on either counts.
			if( c.hasFocus() || comboBox.getEditor().getEditorComponent().hasFocus()) {
				/* ComboBox hat Focus */
				
				/* edge Color of ComboBox (focus) */
				g2d.setColor(FOCUS_COLOR); 

   				// A rectangle one pixel high draws two rows, height-2 and height-1. This matches
   				// the editor's two-row focus line.
   				g2d.drawRect(0, c.getHeight() - 2, c.getWidth(), 1);
				
			} else {
				/* ComboBox hat keinen Fokus */
				
				/* edge Color of ComboBox (normal) */
				g2d.setColor(NORMAL_COLOR);
			
				g2d.drawLine(0, c.getHeight() - 1, c.getWidth(), c.getHeight() - 1);
				
			}
			
			/* Edititem color of combobox */
			g2d.setColor(Color.BLACK);
			
		} else
			g2d.setColor(Color.LIGHT_GRAY); /* color for disabled comboboxes */
		

		// The superclass paint is never called. Only the underline and the text of the selected
		// item are drawn, and with nothing selected only the underline remains.
		String value = null;
		if ( comboBox.getSelectedItem() != null ) {
			
			value = comboBox.getSelectedItem().toString();
		
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

			g2d.setFont(comboBox.getFont());

			if(comboBox.isEditable()) {
				/* Set Clip area in order to have editable
				 * Combos which text can be dragged.
				 */
				g2d.setClip(this.getInsets().left, c.getHeight() 
						- this.getInsets().bottom - 6, c.getWidth()
						- this.getInsets().left - this.getInsets().right, c.getHeight()
						);
			}
			
			// The baseline is 6 pixels above the bottom inset. A height of 24 with an inset of 2
			// gives y = 16.
			g2d.drawString(value, this.getInsets().left, c.getHeight() 
							- this.getInsets().bottom - 6);
			
			
		}		
	}
	
	/**
	 * Changes the default look of the ComboBox 
	 * in the BasicComboBoxUI
	 */
	@Override
	protected void installDefaults() {
		
		super.installDefaults();
		// Non-opaque, so the parent shows around the underline.
		comboBox.setOpaque(false);
	}


	
	@Override
	protected ComboBoxEditor createEditor() { 
		return new PadsyComboBoxEditor();
	}
}
