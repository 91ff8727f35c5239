// Stand-in for the cast companion library's VideoCastConsumerImpl (not served): callbacks that do nothing unless overridden.
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;

public class VideoCastConsumerImpl {

	public void onFailed(int resourceId, int statusCode) {
	}

	public void onConnectionSuspended(int cause) {
	}

	public void onConnectivityRecovered() {
	}

	public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
	}

	public void onDisconnected() {
	}

	public void onApplicationDisconnected(int errorCode) {
	}

	public void onRemoteMediaPlayerMetadataUpdated() {
	}

	public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
	}

	public void onRemoteMediaPlayerStatusUpdated() {
	}
}
