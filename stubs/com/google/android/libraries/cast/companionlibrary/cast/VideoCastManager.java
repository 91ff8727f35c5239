// Stand-in for the cast companion library's VideoCastManager (not served): a network with no cast device, so no
// route is ever found, isConnected() is false and every call that needs a device throws NoConnectionException.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import java.util.ArrayList;
import java.util.List;

public class VideoCastManager {
	private static VideoCastManager instance;
	public boolean newsasion;
	final CastConfiguration configuration;
	final List<VideoCastConsumerImpl> consumers = new ArrayList<VideoCastConsumerImpl>();

	VideoCastManager(CastConfiguration configuration) {
		this.configuration = configuration;
	}

	public static VideoCastManager initialize(Context context, CastConfiguration configuration) {
		if (instance == null)
			instance = new VideoCastManager(configuration);
		return instance;
	}

	public boolean isConnected() {
		return false;
	}

	public void disconnect() {
	}

	public void reconnectSessionIfPossible(Context context, boolean showDialog) {
	}

	public void addVideoCastConsumer(VideoCastConsumerImpl consumer) {
		consumers.add(consumer);
	}

	public void addMediaRouterButton(MediaRouteButton button) {
	}

	public void removeDataChannel() {
	}

	public int getPlaybackStatus() {
		return MediaStatus.PLAYER_STATE_IDLE;
	}

	public int getIdleReason() {
		return 0;
	}

	public void play() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public void pause() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public void seek(int position) throws TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public void setVolume(double volume) throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public long getCurrentMediaPosition() throws TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public long getMediaDuration() throws TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public boolean isRemoteMediaPlaying() throws TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}

	public void loadMedia(MediaInfo media, boolean autoPlay, int position) throws TransientNetworkDisconnectionException, NoConnectionException {
		throw new NoConnectionException();
	}
}
