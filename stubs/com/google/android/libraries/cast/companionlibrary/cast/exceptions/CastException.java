// Stand-in for the cast companion library's CastException (not served).
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

public class CastException extends Exception {

	public CastException() {
	}
}
