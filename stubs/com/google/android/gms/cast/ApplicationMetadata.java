// Stand-in for Play services cast's ApplicationMetadata (not served): the receiver app's description.
package com.google.android.gms.cast;

public class ApplicationMetadata {
}
