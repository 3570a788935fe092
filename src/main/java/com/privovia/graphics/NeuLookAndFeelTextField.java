/*
 * Text field contract with one query: whether gradient painting applies.
 */
package com.privovia.graphics;

public interface NeuLookAndFeelTextField {

	public abstract boolean isGradientPaint();
}
