/*
 * Declares the callbacks a player reports through. Playback events (next, previous, pause,
 * play/pause, start, completion, preparation, loading start and end, time updates) each carry a
 * Mode string and the MediaPlayer. The other callbacks cover fullscreen show and hide, saved image
 * files, subtitles, playlist presses, pinch zoom, and available or selected resolutions.
 */
package com.Tallatro.Playersuper;

import android.media.MediaPlayer;
import android.view.ScaleGestureDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface Playerlestiner {
	void OnNext(String Mode, MediaPlayer m, int con);
	void OnPuase(String Mode,MediaPlayer m);
	void OnPlaypause(String Mode,MediaPlayer m,boolean Error);
	void OnStart(String Mode,MediaPlayer m);
	void OnComplete(String Mode,MediaPlayer m);
	void OnPrevious(String Mode,MediaPlayer m,int con);
	void OnUpdatetime(String Mode,MediaPlayer m);
	void OnStartLoading(String Mode,MediaPlayer m);
	void OnEndLoading(String Mode,MediaPlayer m);
	void OnPrepared(String Mode,MediaPlayer m);
	void OnFullHide();
	void onSavedimage(File file);
	void OnFullShow();
	public void OnGetsubtitle(subtitles s);
	public void OnGetListsubtitle(List<String> subs);
	void OnPressPlayList(ArrayList<HashMap<String, String>> sons);
	void OnZoomPinch(float currentFactor,ScaleGestureDetector detector) ;
	void onScaleBegin(ScaleGestureDetector scaleDetector) ;
	void OnresAvilable(List<YoutubeItem> urls, Object o);
	void Onselectres(String res, int h);
}
