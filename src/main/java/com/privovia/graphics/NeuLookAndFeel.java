/*
 * Declares no members, so implementing it adds nothing to implement.
 */
package com.privovia.graphics;

public interface NeuLookAndFeel {
}
