package com.privovia.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 *  Editor class for the combobox textfield
 */
public class PadsyComboBoxEditor 
	extends BasicComboBoxEditor 
{
	/**
	 * Creates Editor class
	 */
	public PadsyComboBoxEditor() 
	{
		super();		
	}
	
	/**
	 * Creates combobox editor component
	 */	
	@Override
	protected JTextField createEditorComponent() {
		// Focus changes restyle this field's border and colors.
		JTextField editor = new ComboBoxTextField();
		return editor;
	}  

	/**
	 * Handles with the colours of the editable textfieldbox.
	 */
	public class ComboBoxTextField extends JTextField
	{
		private static final long serialVersionUID = 0L; 
		
		/** 
		 * The empty text
		 */
		final String EMPTY_STRING = "";

		/** 
		 * Defines the selection color 
		 * the same as in table cell selection 
		 * in order to have same highlight colour
		 */
		final Color TEXT_SELECTION_COLOR = new Color(224,239,206);
		
		/** 
		 * Text that was inserted by 
		 * initText method
		 */
		protected String initTextValue = EMPTY_STRING;
		
		private ComboBoxTextFieldDecorator decorator = null;

		
		/**
		 * Creates combobox editor textfield
		 * Defines colours of borders, background and
		 * foreground etc.   
		 */
		public ComboBoxTextField() 
		{		
			super();

			// The decorator has to exist before any color call or focus event. It captures the
			// field's current colors as both its normal and its focus colors.
			decorator =  new ComboBoxTextFieldDecorator(this);

			decorator.setBackground();
			
			setSelectionColor(TEXT_SELECTION_COLOR);
		}

		/**
		 * Sets the inital text of a JTextFeld
		 * This text must be inserted using this method 
		 * @param       value the initial text
		 */
		public void initText(String value) 
		{
			// A null value is stored as "", so hasChanged compares against the empty text. The
			// baseline is saved before setText.
			updateForeground();
							
			if (value == null) value = EMPTY_STRING;

			initTextValue = value;
			setText(value);
		}

		/**
		 * Sets the inital text of a JTextFeld from an number
		 * The initial text must be inserted using this method 
		 * @param       value the initial text
		 */
		public void initText(int value) 
		{
			initText(String.valueOf(value));
		}
		
		/**
		 * 
		 * @return the Text as number (int)
		 * if the text is not convertible 0 will be returned
		 */
		public int getTextAsInt() {
			
			// Text that does not parse returns 0, for example "", "12a", "1.5", or a number beyond
			// the int range. Such text cannot be told apart from a real 0.
			int retval = 0;
			
			try {
				retval = Integer.parseInt(getText());
			}
			catch (NumberFormatException e) {
					// leave zero value
			}
			
			return retval;
		}
		
		/**
		 * Determines whether the initial text was changed
		 */
		public boolean hasChanged() 
		{
			// Exact string comparison against the last initText value, or against "" if initText
			// was never called. "5" and " 5" count as changed.
			return !initTextValue.equals(getText());
		} 
		
		/**
		 * Sets the foreground color of a JTextFeld
		 * according to the editability and focus of the box.
		 */
		protected void updateForeground() 
		{ 
			decorator.setForeground(); 
		}

		/**
		 * Changes the border, foreground and background of
		 * the textfield when it gets or loses focus.
		 */
		@Override
		protected void processFocusEvent(FocusEvent e) 
		{
			if(e.getID() == FocusEvent.FOCUS_GAINED) {
				decorator.setFocus(true);
				
				// Only an editable field moves its caret to the end of the text.
				if (this.isEditable())
					this.setCaretPosition(getText().length()); 
				
				decorator.setBackground();
				
				decorator.setForeground();
				
			} else if(e.getID() == FocusEvent.FOCUS_LOST) {
				decorator.setFocus(false);

				decorator.setBackground();
				
				updateForeground();					

				// Must follow updateForeground, which sets the caret color again.
				this.setCaretColor(null);
			}
			// Called after restyling, so focus listeners see the new border and colors.
			super.processFocusEvent(e);
		}
		
		/**
		 * 
		 * @return true if decorator does not support new Style colors
		 */
		public boolean isGradientPaint() {
			  // isNewStyle always returns true, so this always returns false.
			  return !decorator.isNewStyle();
		}
		
	}



	/**
	 * This class should decorate the TextFields of the
	 * ComboBoxes, TextField normally are unchanged;
	 */
	class ComboBoxTextFieldDecorator
	{
        /** 
         * Foreground color used when set, instead of
         * the normal foreground
         */
        private Color foregroundColor = null;
        
		/**
		 * The four colors are set once, in setBorders, and each focus pair equals its normal pair.
		 * Focus therefore changes only the border line.
		 */
		private Color normalBackground;
		
		private Color focusBackground;
		
		private Color normalForeground;
		
		private Color focusForeground;

		/* bottom line borders */
		private NewStyleBorder newStyleBorder1;
		private NewStyleBorder newStyleBorder2;
		
		private JTextField textField;
		
		/**
		 * The borders' paintBorder reads this flag too, so it decides the line style whichever
		 * border is installed.
		 */
		protected boolean focusGained = false;

		
		/**
		 * Constructor of ComboBoxTextFieldDecorator
		 */
		public ComboBoxTextFieldDecorator(javax.swing.JTextField textField)
		{
			this.textField = textField;
			setBorders();
		}
		
		/**
		 * Requires the field to have a parent, since the parent is repainted so the combo box
		 * redraws its underline.
		 */
		public void setFocus(boolean focus) {
			this.focusGained = focus;
			if ( focusGained )
				textField.setBorder(newStyleBorder2);
			else
				textField.setBorder(newStyleBorder1);
			
			textField.getParent().repaint();
		}
		
		private void setBorders() {
			
			normalBackground  = textField.getBackground();			
			focusBackground   = textField.getBackground(); 
			normalForeground  = textField.getForeground();			
			focusForeground   = textField.getForeground();
			
			/* überschreibe Rahmen */
	        newStyleBorder1 = new NewStyleBorder(new Color(199, 225, 178), new Color(204, 204, 204));
	        // Both borders use the same colors. Which line is drawn depends only on focusGained.
	        newStyleBorder2 = new NewStyleBorder(new Color(199, 225, 178), new Color(204, 204, 204));
			textField.setBorder(newStyleBorder1);
			
		}
	    /** 
	     * Sets the background color of a JTextFeld
	     * according to the editability and focus of the box.
	     */
		public void setBackground() 
		{
			if(focusGained)
				textField.setBackground(focusBackground);
			else
				textField.setBackground(normalBackground);
		}
		
	    /** 
	     * Sets the foreground color of a JTextFeld
	     * according to the editability and focus of the box.
	     */
		public void setForeground() 
		{ 
			// The caret always takes focusForeground. foregroundColor only affects unfocused text,
			// and nothing in this class ever sets it.
			if(focusGained) {
				textField.setForeground(focusForeground);
				textField.setCaretColor(focusForeground);
			} else if(foregroundColor != null) {
					textField.setForeground(foregroundColor);
					textField.setCaretColor(focusForeground);
			} else {
				textField.setForeground(normalForeground);
				textField.setCaretColor(focusForeground);
			}
		}

		
		
		
		// ---------------------------------------------------------------------------------------------------------
		
		class NewStyleBorder extends AbstractBorder {

			
		    
			/**
			 * Default serial version UID.
			 */
			private static final long serialVersionUID = -7947353886479692961L;
			
			protected Color lineColor;
			private Color focusColor;
			
			/** create a new {@link NewStyleBorder} ! */
			public NewStyleBorder(Color focusColor,  Color color) {
				
			    super();
			    
    			this.focusColor = focusColor;
				this.lineColor = color;
				
			}
			
			
		    @Override
			public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
				
		        Color oldColor = g.getColor();

		        if(focusGained) {
		        	
		            g.setColor(focusColor);		            
		            // Lines are placed by height alone; y is ignored. Focused: two rows in the
		            // focus color. Unfocused: one row in the line color.
		            g.drawLine(x, height - 2 , width, height - 2);
		            g.drawLine(x, height - 1, width, height - 1);
		            		            
		        } else {
		            
		        	g.setColor(lineColor);
		            g.drawLine(x, height - 1, width, height - 1);
		        }
		        g.setColor(oldColor);
		    }
		    
		    @Override
		    public Insets getBorderInsets(Component c)       {
		        // A bottom inset of 2 reserves room for the two-row focus line, and the other
		        // sides get none.
		        return new Insets(0,0,2,0);
		    }

		    @Override
		    public Insets getBorderInsets(Component c, Insets insets) {
		        // Fills the caller's Insets object in place and returns it.
		        insets.right = 0;
		        insets.top = 0;
		        insets.left = 0;
		        insets.bottom = 2;
		        return insets;
		    }

			/**
			 * @return the lineColor
			 */
			public Color getLineColor() {
				return lineColor;
			}	
		
		}	
		
		
		/**
		 * @return true 
		 */
		public boolean isNewStyle() {
		  return true;
		}

		/**
		 * @return the focusBackground
		 */
		protected Color getFocusBackground() {
			return focusBackground;
		}

		/**
		 * @return the focusForeground
		 */
		protected Color getFocusForeground() {
			return focusForeground;
		}

		/**
		 * @return the normalBackground
		 */
		protected Color getNormalBackground() {
			return normalBackground;
		}

		/**
		 * @return the normalForeground
		 */
		protected Color getNormalForeground() {
			return normalForeground;
		}

		/**
		 * @return the textField
		 */
		protected JTextField getTextField() {
			return textField;
		}
		
		
		/**
		 * @return the border1
		 */
		public Border getBorder1() {
			return newStyleBorder1;
		}


		/**
		 * @return the border2
		 */
		public Border getBorder2() {
			return newStyleBorder2;
		}

	
	}
	
	
	

	
}
