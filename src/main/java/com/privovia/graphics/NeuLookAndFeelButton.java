/*
 * Shared button size constants: minimum width 80, minimum height 30.
 */
package com.privovia.graphics;

public interface NeuLookAndFeelButton {

	public final static int MIN_WIDTH = 80;

	public final static int MIN_HEIGHT = 30;
}
