/*
 * Wraps a byte array given at construction in a public field.
 */
package com.Tallatro.Playersuper;

public class FFTData {
	public byte[] bytes;

	public FFTData(byte[] bytes) {
		this.bytes = bytes;
	}
}
