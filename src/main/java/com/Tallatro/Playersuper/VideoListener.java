/*
 * Callback interface whose single method receives one String.
 */
package com.Tallatro.Playersuper;

public interface VideoListener {
	void OnLoaded(String text);
}
