package com.Tallatro.Playersuper;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.apache.http.Header;

/**
 * Receives its own touch, gesture, seek bar, list-click and resolver callbacks; it is not a View
 * itself, and its visible output is the holder FrameLayout, into which setAnchorView inflates the
 * control overlay.
 */
public class Mediaplayertube implements
		View.OnTouchListener, CashingVedio.CashingListen,
		GestureDetector.OnGestureListener, View.OnClickListener, GridFragmentVedio.LoadListener,
		GestureDetector.OnDoubleTapListener,
		android.widget.SeekBar.OnSeekBarChangeListener {
	/**
	 * Message codes for mHandler; Show_wait_until_geturl is sent whenever a new source begins
	 * resolving or loading.
	 */
	private static final int OnPostExcetionLoop = 0;
	private static final int Show_wait_until_geturl = 0;
	/**
	 * The what value MultiPlayer.onPrepared sends to its handler once a track has started.
	 */
	public static final int TRACK_started = 209;
	/**
	 * Playlist entries: each map holds a video id under "IdVedio", and the first entry of a
	 * fetched page may carry the next page token under "next"; pos indexes into this list.
	 */
	public ArrayList<HashMap<String, String>> Array;
	/**
	 * Resolver for the current video id; SetIdVedio cancels it before creating a replacement, so
	 * only the latest request reports back.
	 */
	private CashingVedio C;
	private Button Closerpop;
	private FragmentManager Fr;
	/**
	 * Stream currently chosen from urls; it supplies the cast URL in mode 2 and the reload URL
	 * after error 261.
	 */
	YoutubeItem Validurl;
	private int _xDelta;
	private int _yDelta;
	private String access_token;
	/**
	 * Set together with modeerr = 2 when a network check fails; onClick then retries playback once
	 * and clears it.
	 */
	private boolean added;
	private ActionFull af;
	private Animation animation;
	private ActionTouch at;
	private AudioManager audioManager;
	public TextView brt;
	public ImageButton capture;
	public boolean cllopes;
	public ImageButton close;
	public boolean complete;
	/**
	 * Step of the four-position aspect cycle advanced by onDoubleTap.
	 */
	private int doubl;
	public ImageButton download;
	private View errorholder;
	/**
	 * True once pos reaches the last playlist entry; the completion handlers use it to choose
	 * between advancing and wrapping to the start.
	 */
	public boolean fineshplaylist;
	/**
	 * Marks that the next playlist page to arrive is the first one, which replaces Array and
	 * starts playback instead of being appended.
	 */
	private boolean first;
	/**
	 * True for sources given as a direct URL; the overlay seek bar then seeks live while dragging
	 * and does not pause or toggle playback around the drag.
	 */
	private boolean frmurl;
	public ImageButton full;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector gr;
	public TextView hd_144;
	public TextView hd_2080;
	private int hight;
	public FrameLayout holder;
	public ViewGroup holdertitle;
	private View holderup;
	public String idvedio;
	public ImageView imgtool;
	private boolean isFull;
	public List<Itemsubtitle> listsubs;
	FrameLayout listview;
	private boolean loadbuitin;
	protected boolean loadlistsubstile;
	protected boolean loadsubstile;
	private boolean loadurl;
	public ImageButton lock;
	protected boolean locks;
	public boolean lockvisble;
	private boolean loopplaylist;
	/**
	 * MediaPlayer exposed to listeners and the overlay; assigned in the overlay's prepared
	 * callback and set to null by resete, resetec and the error handler, so every use must allow
	 * for null.
	 */
	MediaPlayer m;
	private VideoCastConsumerImpl mCastConsumer;
	public VideoCastManager mCastManager;
	/**
	 * When set at ACTION_UP, onTouch applies the timermove seek offset and clears it.
	 */
	private boolean mIsScrolling;
	public MediaRouteButtonex mMediaRouteButton;
	float mPivotX;
	float mPivotY;
	private boolean mShowing;
	SystemUiHider mSystemUiHider;
	private boolean menual;
	private int modeerr;
	public ImageButton more;
	public Uri muri;
	public ImageButton mute;
	/**
	 * Toggle state of the mute button; in the full layout it drives repeat (looping), in the popup
	 * layout it drives the volume.
	 */
	protected boolean mutes;
	/**
	 * Single-thread ticker posting to monitorHandler every second; each place that starts a new
	 * one shuts the old one down first, so only one ticker runs at a time.
	 */
	private ScheduledExecutorService myScheduledExecutorService;
	/**
	 * Raised whenever a new source is started; the first monitor tick that sees it calls
	 * vdd.OnLoaded(url) and clears it, so the listener hears once per load.
	 */
	public boolean newload;
	public ImageButton next;
	private boolean nextshow;
	private boolean opendownload;
	public ImageButton oriant;
	protected boolean oriants;
	public boolean oriantvisble;
	private WindowManager.LayoutParams param;
	private ImageButton pause;
	Playerlestiner pl;
	public ImageButton playlist;
	private View popupView;
	private View popuphd;
	public ImageButton previos;
	private boolean previosshow;
	/**
	 * Last position in seconds chosen by dragging the external seek bar; it is applied on release.
	 */
	private int progr;
	public RelativeLayout reltool;
	private String res;
	private Typeface robotmedium;
	private SetupAdabter sa;
	android.widget.SeekBar seek;
	public android.widget.SeekBar seekex;
	/**
	 * When true, NextTrack and PerviousTrack pick a random playlist index instead of stepping.
	 */
	public boolean shftel;
	private boolean showPlayList;
	private subtitles sitesList;
	public ImageButton slider;
	public boolean slidervisable;
	public boolean start;
	public boolean starterp;
	/**
	 * Set on each overlay rebuild; the first slider tap afterwards loads the related-videos
	 * fragment.
	 */
	boolean startfirrst;
	/**
	 * When true, resolver results arriving in OnPostExcetionLoop are dropped; resete sets it and
	 * the id and playlist loaders clear it.
	 */
	public boolean stoploading;
	private Touches t;
	private TextView textviewsubs;
	private TextView time;
	private TextView timeex;
	private int timemenual;
	private TextView timer;
	private TextView timerex;
	/**
	 * Seconds added to the current position when a scroll gesture ends in Default mode.
	 */
	private double timermove;
	private String tit;
	public String titles;
	private String url;
	private List<YoutubeItem> urls;
	private VideoListener vdd;
	private View vi;
	/**
	 * Builds and drives the control overlay; it is created once in the constructor and reused for
	 * every source.
	 */
	private VideoMediaController videocontrol;
	public boolean vitamo;
	private View viv;
	protected int volulmesaved;
	public TextView volum;
	public boolean volumeclose;
	private ProgressBar waiting;
	/**
	 * Last error code recorded by the overlay's onError; 261 makes onClick reload Validurl at prev
	 * rather than restart m.
	 */
	public int whaterror;
	private WindowManager wmgr;
	public int pos = 0;
	/**
	 * When resume is true, the next overlay prepared callback shows the paused state at dur
	 * milliseconds instead of starting playback, then clears resume.
	 */
	public boolean resume = false;
	public int dur = 0;
	/**
	 * Set by every loader; in popup mode the more button stays hidden while it is false.
	 */
	boolean backplay = false;
	/**
	 * True while the user drags the overlay seek bar or the player is buffering; the overlay
	 * monitor skips its updates while it is set, unless casting.
	 */
	public boolean puaseload = false;
	/**
	 * Playback position in milliseconds seen at the previous monitor tick; the first tick after a
	 * start compares against it to decide whether to show the spinner.
	 */
	private long prev = 0L;
	/**
	 * True after Pause() starts playback, false after play() pauses it; onApplicationConnected
	 * uses it to decide whether the receiver autoplays.
	 */
	private boolean isPlaying = true;
	private boolean arrowenable = true;

	/**
	 * Created without a looper argument, so it binds to the constructing thread's looper; the
	 * executor thread only posts messages, and both monitors run on that thread, where they can
	 * touch views.
	 */
	Handler monitorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mediaPlayerMonitor();
			videocontrol.mediaPlayerMonitor();
		}

	};

	/**
	 * Layout mode: "Default" enables seek and pinch gestures on the full layout, "popup" turns
	 * touches into window drags and resizes, and other values only reach the Touches callback.
	 */
	String Mode = "Default";
	private boolean showcashe = true;
	private boolean showholderup = true;
	private boolean showFullScreen = true;
	private boolean VolumeTouch = true;
	/**
	 * Handler given to MultiPlayer and the subtitle items; track events and subtitle codes 5000
	 * and 1002 are sent to it.
	 */
	private final Handler mHandler = new Handler() {
	};
	String typemim = "";
	/**
	 * Restarts the same track on completion, locally or on the receiver.
	 */
	boolean looping = false;
	/**
	 * Set for audio sources; the monitor then leaves the holder's background in place instead of
	 * making it transparent.
	 */
	boolean audio = false;
	/**
	 * 1 for a direct URL, 2 for streams resolved from a video id; it decides the cast URL, the
	 * popup download target and which error branch runs.
	 */
	int mode = 1;
	public boolean mutevisble = true;
	/**
	 * Colors read when setAnchorView builds the seek bar, so SetColorProgress takes effect on the
	 * next overlay rebuild.
	 */
	public int color_2 = 0xff00ff30;
	public int colorseconder = Color.GRAY;
	public int colorbackground = Color.WHITE;
	public int colorthumb = Color.WHITE;
	float mScaleFactor = 1.f;
	public String mainsubtitle = "";

	/**
	 * Receives each fetched playlist page from GetYouTubeUserVideosTask on the constructing
	 * thread's looper and passes it to populateListWithVideos.
	 */
	Handler responseHandler = new Handler() {
		public void handleMessage(Message msg) {
			populateListWithVideos(msg);
		}
	};

	String TAG = "ViralVideo";
	private Context context;
	private MultiPlayer playerView;

	/**
	 * context is assigned first because the MultiPlayer constructor reads it for the wake mode.
	 * The controller receives the MultiPlayer's first MediaPlayer, which is the player whose
	 * prepared listener setAnchorView replaces.
	 */
	public Mediaplayertube(Context context) {
		this.context = context;
		playerView = new MultiPlayer();
		playerView.setHandler(mHandler);
		holder = new FrameLayout(context);
		textviewsubs = new TextView(context);
		waiting = new ProgressBar(context);
		Closerpop = new Button(context);
		videocontrol = new VideoMediaController(context, playerView.getCurrentMediaPlayer());
	}

	/**
	 * Runs once a second from monitorHandler, before the overlay's own monitor, and does nothing
	 * until the player has been marked initialized. Positions are in milliseconds and seek bars
	 * count seconds, so both are divided by 1000: 125400 ms gives progress 125 and the label
	 * 02:05.
	 */
	private void mediaPlayerMonitor() {

		if (playerView.isInitialized()) {
			if (seekex != null) {
				seekex.setProgress((int) (playerView.getCurrentPosition() / 1000));
				seekex.setMax((int) (playerView.getDuration() / 1000));
			}
			if (timeex != null && timerex != null) {
				timeex.setText(getTimeFormat(playerView.getDuration() / 1000));
				timerex.setText(getTimeFormat(playerView.getCurrentPosition() / 1000));
			}

			if (newload) {
				if (vdd != null) {
					vdd.OnLoaded(url);
				}
				newload = false;
			}
		}
	}

	public ImageButton GetNextHolder() {
		return next;
	}

	/**
	 * The value is stored as arrowenable; while it is false, playlist navigation never shows or
	 * hides the next and previous buttons.
	 */
	public void DisableArrow(boolean disable) {

		arrowenable = disable;
	}

	public boolean IsPlaying() {
		return isPlaying;
	}

	/**
	 * Starts or resumes playback, remotely when a cast session is connected, and marks isPlaying
	 * true. The listener is told before the button changes. Outside popup mode on API 12+, the
	 * icon fades out while growing to 1.5x over 230 ms, swaps to the pause icon, then returns over
	 * another 230 ms; otherwise the icon is swapped at once. Needs pause bound by setAnchorView
	 * and, without casting, a non-null m.
	 */
	void Pause() throws CastException,
			TransientNetworkDisconnectionException, NoConnectionException {
		if (mCastManager != null && mCastManager.isConnected()) {
			mCastManager.play();

		} else {
			m.start();
		}
		isPlaying = true;

		if (pl != null)
			pl.OnPlaypause(idvedio, m, isPlaying);
		if (Mode != "popup") {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				pause.animate().alpha(0).scaleX(1.5f).scaleY(1.5f)
						.setDuration(230)
						.setListener(new Animator.AnimatorListener() {

							public void onAnimationStart(Animator animation) {
							}

							public void onAnimationEnd(Animator animation) {

								pause.setImageResource(R.drawable.ic_pause);
								pause.animate().alpha(1).scaleX(1).scaleY(1)
										.setDuration(230)
										.setListener(null);

							}

							public void onAnimationCancel(Animator arg0) {
							}

							public void onAnimationRepeat(Animator animation) {
							}
						});

			} else {

				pause.setImageResource(R.drawable.ic_pause);
			}
		} else {
			pause.setImageResource(R.drawable.ic_pause);
		}
	}

	/**
	 * Pauses playback, remotely when casting, clears isPlaying and hides the spinner. Unlike
	 * Pause(), it notifies the listener only outside popup mode; the icon animation mirrors
	 * Pause() and ends on the play icon.
	 */
	void play() throws CastException,
			TransientNetworkDisconnectionException, NoConnectionException {
		isPlaying = false;
		if (mCastManager != null && mCastManager.isConnected()) {
			mCastManager.pause();

		} else {
			m.pause();
		}
		waiting.setVisibility(View.GONE);

		if (Mode != "popup") {
			if (pl != null)
				pl.OnPlaypause(idvedio, m, isPlaying);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				pause.animate().alpha(0).scaleX(1.5f).scaleY(1.5f)
						.setDuration(230)
						.setListener(new Animator.AnimatorListener() {

							public void onAnimationStart(Animator animation) {
							}

							public void onAnimationEnd(Animator animation) {
								pause.setImageResource(R.drawable.ic_play);
								pause.animate().alpha(1).scaleX(1).scaleY(1)
										.setDuration(230)
										.setListener(null);
							}

							public void onAnimationCancel(Animator arg0) {
							}

							public void onAnimationRepeat(Animator animation) {
							}
						});
			} else {

				pause.setImageResource(R.drawable.ic_play);
			}
		} else {
			pause.setImageResource(R.drawable.ic_play);
		}
	}

	/**
	 * Toggles between playing and paused, routed to the receiver when connected. After a remote
	 * track has finished (complete set), it reloads the media from 0 with autoplay instead of
	 * toggling. Any exception, including cast connection failures, is printed here, so button
	 * handlers never see it.
	 */
	public void Playpuaseupdatde() {
		try {

			if (showholderup)
				holdertitle.setSelected(true);
			if (m != null
					|| (mCastManager != null && mCastManager.isConnected())) {
				if (mCastManager != null && mCastManager.isConnected()) {
					if (complete) {
						loadRemoteMedia(0, true);
						complete = false;
					} else {
						if (mCastManager.isRemoteMediaPlaying())
							play();
						else
							Pause();
					}
				} else {
					if (m.isPlaying())
						play();
					else
						Pause();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void ShowNextArrrow(boolean t) {
		nextshow = t;
	}

	public void ShowPreviosArrrow(boolean t) {
		previosshow = t;
	}

	public void LoadBuitin(boolean loadbuitin) {
		this.loadbuitin = loadbuitin;
	}

	/**
	 * Returns a uniform random integer in the inclusive range: getnum(0, 4) calls nextInt(5) and
	 * adds 0, giving 0 to 4.
	 */
	int getnum(int min, int max) {
		Random r = new Random();
		return r.nextInt((max - min) + 1) + min;
	}

	/**
	 * Advances the playlist and tells the listener; the new entry only starts playing here when
	 * loadbuitin is set, and nothing happens without a Playerlestiner. Trace with three entries at
	 * pos 1: pos becomes 2, the entry is announced, and since 2 is the last index the next arrow
	 * hides and fineshplaylist turns true. A further call makes pos 3, which is out of range, so
	 * only the flags change. Without a playlist, the current id is passed back.
	 */
	public void NextTrack(){
		if (pl != null) {

			if (Array != null) {
				if (!shftel)
					pos++;
				else
					pos = getnum(0, Array.size() - 1);

				if (pos < Array.size()) {
					fineshplaylist=false;
					if (arrowenable)
						previos.setVisibility(View.VISIBLE);
					previosshow = true;
					pl.OnNext(Array.get(pos).get(
							"IdVedio"), m,pos);
					if (loadbuitin)
						SetIdVedio(Array.get(pos).get("IdVedio"), res, hight);
					nextshow = true;
					if (pos == Array.size() - 1) {
						if (arrowenable)
							next.setVisibility(View.INVISIBLE);

						nextshow = false;
						fineshplaylist=true; 
					}
					
				} else {
					if (arrowenable)
						next.setVisibility(View.INVISIBLE);

					nextshow = false;
					fineshplaylist=true; 
					
				}



			} else {
				pl.OnNext(idvedio, m,pos);
			}

		}
	}

	/**
	 * Steps back only while pos is above 0; at pos 0 it leaves the index alone and re-announces
	 * entry 0. Trace with pos 1 in a three-entry list: pos becomes 0, the previous arrow hides,
	 * the next arrow shows because the list has more than one entry, and entry 0 is announced and,
	 * with loadbuitin, loaded. With shuffle, the random pick still happens only after the pos > 0
	 * check.
	 */
	public void PerviousTrack(){
		if (pl != null) {

			if (Array != null) {
				if(pos-1>-1){
					if (!shftel)
						pos--;
					else
						pos = getnum(0, Array.size() - 1);
					if (pos == 0) {
						if (arrowenable)
							previos.setVisibility(View.INVISIBLE);
						previosshow = false;
					}

					if (Array.size() > 1) {
						if (arrowenable)
							next.setVisibility(View.VISIBLE);
						nextshow = true;
					}
				}

				if (pos >= 0 && pos < Array.size()) {
					pl.OnPrevious(Array.get(pos).get(
							"IdVedio"), m,pos);
					if (loadbuitin)
						SetIdVedio(Array.get(pos).get("IdVedio"), res, hight);
				}

			} else {
				pl.OnPrevious(idvedio, m,pos);
			}

		}
	}

	public void Setignor(boolean ignorsurface, boolean ignorplayer) {
	}

	/**
	 * Moves the playlist cursor and refreshes arrows and flags without loading anything; Array
	 * must be set. With five entries, SeekTrack(4) shows the previous arrow, hides the next one
	 * and marks the playlist finished, while SeekTrack(0) leaves the previous arrow and
	 * fineshplaylist as they were.
	 */
	public void SeekTrack(int pos) {
		this.pos=pos;
		if (pos < Array.size()) {
			if (pos != 0) {
				if (previos != null)
					if (arrowenable)
						previos.setVisibility(View.VISIBLE);
				previosshow = true;

			}
			nextshow = true;

			if (pos == Array.size() - 1) {

				if (next != null)
					if (arrowenable)
						next.setVisibility(View.INVISIBLE);
				nextshow = false;
				fineshplaylist=true; 
			}
			
		}	
	}

	public ImageButton GetPrevHolder() {
		return previos;
	}

	public void SettypeSurface(int typesurfac) {

	}

	/**
	 * Keeps the caller's list object itself, so later appends in populateListWithVideos and the
	 * caller's own changes act on the same list.
	 */
	public void SetPlayList(ArrayList<HashMap<String, String>> Array) {
		this.Array = Array;
	}

	/**
	 * This object becomes the seek bar's listener, so dragging it uses the outer onProgressChanged
	 * and onStopTrackingTouch, not the overlay's handlers.
	 */
	public void SetSeekExtrnal(android.widget.SeekBar seekex) {
		this.seekex = seekex;

		this.seekex.setOnSeekBarChangeListener(this);

	}

	public void SetTimerExtrnal(TextView timeex, TextView timerex) {
		this.timeex = timeex;
		this.timerex = timerex;

	}

	public ArrayList<HashMap<String, String>> getPlayList() {

		return Array;
	}

	public List<YoutubeItem> GetDataUrl() {

		return urls;
	}

	public YoutubeItem GetDataUrlValid() {
		return Validurl;
	}

	/**
	 * Hours appear only when non-zero, and minutes are not zero-padded: 3725000 ms is 1 h, 2 min
	 * and 5 s and returns "1:2:05", while 65000 ms returns "1:05".
	 */
	public  String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";

		// Convert total duration into time
		int hours = (int)( milliseconds / (1000*60*60));
		int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
		// Add hours if there
		if(hours > 0){
			finalTimerString = hours + ":";
		}

		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		// return timer string
		return finalTimerString;
	}

	/**
	 * Takes seconds, not milliseconds. From one hour up the result is HH:MM:SS, otherwise MM:SS:
	 * 3725 gives "01:02:05" and 125 gives "02:05". All divisions are integer divisions, so each
	 * field is truncated.
	 */
	public String getTimeFormat(long tim) {
		return (tim / 3600 > 0) ? String.format("%02d:%02d:%02d",
				(long) Math.ceil(tim / 3600),

				(long) Math.ceil((tim % 3600) / 60), tim % 60)
				: String.format("%02d:%02d", (long) Math.ceil(tim / 60),
				tim % 60);
	}

	public MultiPlayer getPlayer() {
		return playerView;
	}

	public FrameLayout getFrameList() {
		return listview;
	}

	public void setFrameAdabter(SetupAdabter lt) {
		this.sa = lt;

	}

	public void setLoaderVideo(VideoListener vdd) {
		this.vdd = vdd;

	}

	public void SetCasheTool(boolean show) {
		this.showcashe = show;
	}

	public void SetActionBar(ActionBar act) {

	}

	/**
	 * Stores the flag for the next overlay rebuild and, if the lock button already exists, applies
	 * it now; the other Set... visibility methods below follow the same pattern.
	 */
	public void SetLocked(boolean show) {
		lockvisble = show;
		if (lock != null) {
			if (show) {
				lock.setVisibility(View.VISIBLE);
			} else {
				lock.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Hiding the slider also hides the list panel if it is showing.
	 */
	public void SetSlider(boolean show) {
		slidervisable = show;
		if (slider != null) {
			if (show) {
				slider.setVisibility(View.VISIBLE);
			} else {
				if (listview != null) {
					if (listview.getVisibility() == View.VISIBLE) {
						listview.setVisibility(View.GONE);
					}
				}
				slider.setVisibility(View.GONE);
			}
		}

	}

	public void SetOriantation(boolean show) {
		oriantvisble = show;
		if (oriant != null) {
			if (show) {

				oriant.setVisibility(View.VISIBLE);
			} else {
				oriant.setVisibility(View.GONE);
			}
		}
	}

	public void SetMute(boolean show) {
		this.mutevisble = show;
		if (mute != null) {
			if (show) {

				mute.setVisibility(View.VISIBLE);
			} else {
				mute.setVisibility(View.GONE);
			}
		}
	}

	public void SetVolumeTouch(boolean enabled) {
		VolumeTouch = enabled;
	}

	public void SetHolderUp(boolean show) {
		showholderup = show;
	}

	public void ShowFullScreen(boolean show) {

		this.showFullScreen = show;

	}

	/**
	 * Showing the playlist button turns the fullscreen button off, and hiding it turns fullscreen
	 * back on; both take effect on the next overlay rebuild.
	 */
	public void ShowPlayList(boolean show) {
		showFullScreen = !show;
		showPlayList = show;
	}

	public void PlayFullScreen(boolean play) {
	}

	public void PlayAnimation(boolean play) {
	}

	public void SetMode(String Mode) {

		this.Mode = Mode;
	}

	public void SetMediaplayer(MediaPlayer m, Uri ur) {
		playerView.mCurrentMediaPlayer = m;
	}

	public void SetOnActionTouch(ActionTouch t) {

		at = t;

	}

	public void SetPlayerlestiner(Playerlestiner t) {

		pl = t;

	}

	public void Setlooping(boolean loop) {
		looping = loop;
	}

	/**
	 * Whole-playlist looping is set here and single-track looping is always cleared, so the two
	 * are never both switched on by this method.
	 */
	public void Setloopingplaylist(boolean loop) {
		looping = false;
		loopplaylist = loop;
	}

	public void SetOnActionFull(ActionFull t) {
		af = t;

	}

	/**
	 * Stops and resets m, drops the reference, zeroes both seek bars and hides the overlay;
	 * exceptions, such as from a seek bar not yet bound, are printed and ignored. stoploading is
	 * set even when m was already null, so a resolver result still in flight is dropped; loaders
	 * that start a new id clear it again.
	 */
	public void resete() {
		if (m != null) {
			try {
				if (m != null) {
					m.stop();
					m.reset();
					m = null;
				}
				seek.setProgress(0);
				seek.setSecondaryProgress(0);
				if (seekex != null) {
					seekex.setProgress(0);
					seekex.setSecondaryProgress(0);
				}
				hide();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		stoploading = true;
		m = null;
	}

	/**
	 * Same player reset as resete, but stoploading and overlay visibility are left untouched;
	 * loadRemoteMedia uses it to silence the local player before the receiver takes over.
	 */
	public void resetec() {
		if (m != null) {
			try {
				if (m != null) {
					m.stop();
					m.reset();
					m = null;
				}
				seek.setProgress(0);
				seek.setSecondaryProgress(0);
				if (seekex != null) {
					seekex.setProgress(0);
					seekex.setSecondaryProgress(0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void setNavVisibility(boolean visible) {
		if (mSystemUiHider == null) {
			load();
		}
		SetNav(visible);
	}

	void load() {
	}

	public void SetNav(boolean v) {
	}

	/**
	 * Returns true on API 14 and later when the device reports neither a permanent menu key nor a
	 * hardware back key, which means on-screen navigation buttons; below API 14 it is always
	 * false.
	 */
	public boolean isnexus() {
		boolean nexus = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			boolean hasMenuKey = ViewConfiguration.get(context)
					.hasPermanentMenuKey();
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

			if (!hasMenuKey && !hasBackKey) {
				nexus = true;
			} else {
				nexus = false;
			}
		}
		return nexus;
	}

	public void setNavVisibilitytrue(boolean visible) {
	}

	public void show(int onmillis) {
	}

	public void show() {
	}

	public void setLayoutAnimation(ViewGroup panel, Context ctx) {

		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(ctx, R.anim.layout_anim_controller);
		panel.setLayoutAnimation(controller);

	}

	public boolean isShowing() {
		return mShowing;
	}

	public void hide() {
	}

	/**
	 * Plays a URL without rebuilding the overlay or changing flags. start() does nothing here,
	 * because setDataSource leaves the player uninitialized until MultiPlayer.onPrepared, which
	 * starts playback itself.
	 */
	public void SetUrl(final String url) {
		this.url = url;
		playerView.setDataSource(url);
		playerView.start();
	}

	/**
	 * Plays a URL from time milliseconds: menual and timemenual make the overlay's prepared
	 * callback seek there once. setAnchorView runs after setDataSource, so the overlay's prepared
	 * listener replaces MultiPlayer's on that player if preparation has not completed yet.
	 */
	public void SetUrlMenaul(String url, String tit, int time) {
		frmurl = true;
		backplay = true;
		newload = true;
		menual = true;
		frmurl = true;
		timemenual = time;
		this.url = url;
		playerView.setDataSource(url);
		showcashe = false;
		this.tit = tit;
		videocontrol.setAnchorView(holder, tit);
		hide();
		playerView.start();
	}

	/**
	 * A MIME type containing "audio/", such as "audio/mpeg", sets audio, which keeps the holder's
	 * background during playback; the overlay is rebuilt with tit as its title.
	 */
	public void SetUrl(String url, String tit, String typemim) {
		frmurl = true;
		backplay = true;
		newload = true;
		this.url = url;
		if (typemim.contains("audio/")) {
			audio = true;
		}
		playerView.setDataSource(url);
		showcashe = false;
		this.tit = tit;
		videocontrol.setAnchorView(holder, tit);
		hide();
		playerView.start();
	}

	/**
	 * Combines the MIME handling of the SetUrl overload above with the start offset of
	 * SetUrlMenaul; time is in milliseconds, as passed to seekTo.
	 */
	public void SetUrlMenual(String url, String tit, String typemim, int time) {
		this.url = url;
		backplay = true;
		newload = true;
		menual = true;
		timemenual = time;
		if (typemim.contains("audio/")) {
			audio = true;
		}
		playerView.setDataSource(url);
		showcashe = false;
		this.tit = tit;
		videocontrol.setAnchorView(holder, tit);
		hide();
		playerView.start();
	}

	public void SetColorProgress(int colorthub, int color, int colorbackground,
			int colorseconder) {
		this.colorthumb = colorthub;
		this.color_2 = color;
		this.colorseconder = colorseconder;
		this.colorbackground = colorbackground;
	}

	/**
	 * Starts resolving a video id into streams; nothing plays until CashingVedio reports back
	 * through OnPostExcetionLoop. Subtitle flags reset because they belonged to the previous
	 * video. The old resolver is cancelled before stoploading is cleared, so only the new
	 * request's results are accepted.
	 */
	public void SetIdVedio(String id, String res, int hight, String titem) {
		frmurl = false;
		backplay = true;
		newload = true;
		this.res = res;
		idvedio = id;
		this.hight = hight;

		loadsubstile = false;
		loadlistsubstile = false;

		mode = 2;
		mHandler.sendEmptyMessage(Show_wait_until_geturl);

		if (C != null)
			C.Cancel();
		stoploading = false;
		C = new CashingVedio(context, id, res, hight, this, titem);
		C.GenreteVedioUrls();

	}

	/**
	 * Same as the four-argument form, without a title for the resolver.
	 */
	public void SetIdVedio(String id, String res, int hight) {
		frmurl = false;
		backplay = true;
		newload = true;
		this.res = res;
		idvedio = id;
		this.hight = hight;

		loadsubstile = false;
		loadlistsubstile = false;
		mode = 2;

		mHandler.sendEmptyMessage(Show_wait_until_geturl);

		if (C != null)
			C.Cancel();
		stoploading = false;
		C = new CashingVedio(context, id, res, hight, this);
		C.GenreteVedioUrls();

	}

	/**
	 * Plays a URL given as the id, in mode 1. A suffix check marks audio: "song.mp3" or "talk.m4a"
	 * set it, as does any id ending in "rm". With a cast session, the receiver loads idvedio as
	 * the URL from position 0; otherwise the local player prepares, and playback begins in the
	 * prepared callback.
	 */
	public void SethttpVedio(String id, String tit) {
		idvedio = id;
		backplay = true;
		newload = true;
		mode = 1;
		if (id.endsWith("mp3") || id.endsWith("wav") || id.endsWith("m4p")
				|| id.endsWith("m4a") || id.endsWith("ogg") || id.endsWith("rm")) {
			audio = true;
		}
		this.url = id;
		opendownload = true;
		mHandler.sendEmptyMessage(Show_wait_until_geturl);
		playerView.setDataSource(id);
		if (mCastManager != null && mCastManager.isConnected()) {

			loadRemoteMedia(0, true);
		} else {
			playerView.start();

		}

	}

	/**
	 * Forwards to SetModef and prints any exception instead of throwing it.
	 */
	public void SetAspectRatio(int Mode, double ratio) {

		try {
			SetModef(Mode, ratio);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void SetTouchable(Touches t) {
		this.t = t;
	}

	/**
	 * Needed before touches or pinches in popup mode: onTouch and OnPinchListener move and resize
	 * popupView through wmgr using param.
	 */
	public void SetPopup(WindowManager wmgr, View popupView,
			WindowManager.LayoutParams param) {
		this.wmgr = wmgr;
		this.popupView = popupView;
		this.param = param;
	}

	/**
	 * Always returns true, so the view consumes every event. In Default mode, events feed the tap,
	 * double-tap and pinch detectors, created on first use; when a scroll ends, the position moves
	 * by timermove seconds, on the receiver when casting. In popup mode, the same detectors run
	 * and the event also drags the window. The Touches callback sees every event last, in any
	 * mode.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (Mode == "Default") {
			if (gestureDetector != null) {
				if (gestureDetector.onTouchEvent(event)) {
				}
				if (event.getAction() == MotionEvent.ACTION_UP && mIsScrolling) {
					Log.d("tag", "OnTouchListener --> onTouch ACTION_UP");
					mIsScrolling = false;
					reltool.setVisibility(View.INVISIBLE);
					if (m != null) {
						if (mCastManager != null && mCastManager.isConnected()) {
							try {
								mCastManager.seek((int) (mCastManager
										.getCurrentMediaPosition() + timermove * 1000));
							} catch (TransientNetworkDisconnectionException e) {
								e.printStackTrace();
							} catch (NoConnectionException e) {
								e.printStackTrace();
							}
						} else {
							m.seekTo((int) (playerView.getCurrentPosition() + timermove * 1000));
						}
					}
				}
			} else {
				gestureDetector = new GestureDetector(this);
				gestureDetector.setOnDoubleTapListener(this);
				if (gestureDetector.onTouchEvent(event)) {
				}
				if (event.getAction() == MotionEvent.ACTION_UP && mIsScrolling) {
					Log.d("tag", "OnTouchListener --> onTouch ACTION_UP");
					mIsScrolling = false;
					if (m != null) {
						if (mCastManager != null && mCastManager.isConnected()) {
							try {
								mCastManager.seek((int) (mCastManager
										.getCurrentMediaPosition() + timermove * 1000));
							} catch (TransientNetworkDisconnectionException e) {
								e.printStackTrace();
							} catch (NoConnectionException e) {
								e.printStackTrace();
							}
						} else {
							m.seekTo((int) (playerView.getCurrentPosition() + timermove * 1000));
						}
					}
				}
			}
			if (gr != null) {
				gr.onTouchEvent(event);
			} else {
				gr = new ScaleGestureDetector(context, new OnPinchListener());
				gr.onTouchEvent(event);
			}
		}
		if (Mode == "popup") {
			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(event);
			} else {
				gestureDetector = new GestureDetector(this);
				gestureDetector.setOnDoubleTapListener(this);
				gestureDetector.onTouchEvent(event);
			}
			if (gr != null) {
				gr.onTouchEvent(event);
			} else {
				gr = new ScaleGestureDetector(context, new OnPinchListener());
				gr.onTouchEvent(event);
			}
			int X = (int) event.getRawX();
			int Y = (int) event.getRawY();
			// The drag keeps the finger's offset from the window origin: with param.x 100 and a
			// touch at raw x 150, _xDelta is 50; moving the finger to 230 places the window at
			// 180.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				_xDelta = X - param.x;
				_yDelta = Y - param.y;
				Log.d("Rowxy", _xDelta + "," + _yDelta);
				break;
			case MotionEvent.ACTION_MOVE:
				param.x = X - _xDelta;
				param.y = Y - _yDelta;
				wmgr.updateViewLayout(popupView, param);
				break;
			default:
				break;
			}
		}
		if (t != null)
			t.OnTouchWall(view, event);
		return true;
	}

	public void SetModef(int Mode, double ratio) {

	}

	@Override
	public void OnStartGenrateLoop() {
	}

	@Override
	public void OnStartExcetionLoop(AsyncTask download) {
	}

	@Override
	public void OnErrorExcetionLoop(AsyncTask download, String msg) {
	}

	/**
	 * Resolver callback with the stream list and the index of a valid stream. urls is stored even
	 * when loading was stopped, but playback starts only while stoploading is false.
	 * selectHightestt returns its argument, so the requested height passes unchanged to
	 * SelectReslutiont, which plays the stream matching that height and container. menual is
	 * cleared, so a pending start offset is not applied to this stream.
	 */
	@Override
	public void OnPostExcetionLoop(List<YoutubeItem> urls, int validurl) {
		this.urls = urls;
		if (!stoploading) {
			loadurl = true;
			mHandler.sendEmptyMessage(Show_wait_until_geturl);
			Validurl = urls.get(validurl);
			if (hight != Validurl.hight_vedio) {
				hight = selectHightestt(hight);
			}
			SelectReslutiont(hight, true, true);
			menual = false;
		}
	}

	@Override
	public void OnSucssesGenrate(List<YoutubeItem> urls) {
	}

	@Override
	public void OnGetValidExtention(YoutubeItem url) {
		Validurl = url;
	}

	/**
	 * Plays an already-resolved stream from time milliseconds and adopts the given list as urls,
	 * so the resolution buttons can switch among them. The overlay is rebuilt, and the button for
	 * the stream's height is marked without reloading, since fromuser is false.
	 */
	public void SetUrlsMenual(YoutubeItem url, List<YoutubeItem> urls, int time) {
		backplay = true;
		mode = 2;
		idvedio = url.Publish_Video;
		playerView.setDataSource(url.DownloadUrl);
		Log.i("@@@@", url.Extention + " : " + url.DownloadUrl);
		menual = true;
		timemenual = time;
		Validurl = url;
		this.urls = urls;
		waiting.setVisibility(View.VISIBLE);
		videocontrol.setAnchorView(holder, url.VedioTitle);
		videocontrol.SelectReslution(url.hight_vedio, false, true);
		hide();
		show(4000);
		loadurl = true;
		playerView.start();
	}

	/**
	 * Restarts the current data source with menual set, so an overlay prepared callback seeks to
	 * the stored timemenual; audio is cleared.
	 */
	public void SetUrlsMenuals() {
		backplay=true;
		mode = 2;
		audio = false;
		menual = true;
		hide();
		show(4000);
		loadurl = true;
		playerView.start();

	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	/**
	 * Reports the tap as consumed only in popup mode, and there only while VolumeTouch is on.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return Mode != "popup" ? false : VolumeTouch;
	}

	/**
	 * Returns the playback position in milliseconds. While m is playing, it asks the player;
	 * otherwise it uses the seek bar, which counts seconds, so progress 42 gives 42000.
	 * onApplicationConnected passes this position to the receiver.
	 */
	public long GetDauration() {
		try {

			if (m != null && m.isPlaying()) {
				return playerView.getCurrentPosition();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return seek.getProgress() * 1000;
	}

	/**
	 * View id 4009 asks the ActionTouch to close. With modeerr 2, set when a network check failed,
	 * one click retries: after error 261 it reloads Validurl's URL at prev milliseconds, otherwise
	 * it restarts m. Any other click re-resolves the current video id.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == 4009 && at != null)
			at.OnClose();
		if (modeerr == 2) {
			if (!CheckStateNetwork()) {
				errorholder.setVisibility(View.VISIBLE);
			} else {
				errorholder.setVisibility(View.GONE);
				if (added) {
					added = false;
					if (whaterror == 261) {
						SetUrlMenaul(Validurl.DownloadUrl, tit, (int) prev);
					} else {
						m.start();
					}
				}
			}
		} else {
			SetIdVedio(idvedio, res, hight);
		}
	}

	/**
	 * Every error path treats false from this check as offline and shows errorholder.
	 */
	public boolean CheckStateNetwork() {
		return true;
	}

	/**
	 * Maps a 0–100 buffer percentage onto each seek bar's scale: 50 with a max of 300 gives
	 * secondary progress 150.
	 */
	public void SetProgressMenual(int percent) {
		if (seek != null) {
			seek.setSecondaryProgress((int) (percent / 100.0 * seek.getMax()));
		}
		if (seekex != null) {
			seekex.setSecondaryProgress((int) (percent / 100.0 * seekex.getMax()));
		}
	}

	/**
	 * Pauses through MultiPlayer and shows the play icon, but leaves isPlaying untouched and does
	 * not notify the listener.
	 */
	public void Puase() {
		try {
			pause.setImageResource(R.drawable.ic_play);
			getPlayer().pause();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void SetFragment(FragmentManager Fr) {
		this.Fr = Fr;
	}

	/**
	 * Shows related videos for idvedio in frame. The back stack is popped before the new fragment
	 * replaces the frame's content and is itself added to the back stack; exceptions are printed.
	 */
	private void showResults(View frame, FragmentManager fr) {
		try {
			String url;
			url = "https://gdata.youtube.com/feeds/api/videos/" + idvedio
					+ "/related?";

			GridFragmentVedio newFragment = GridFragmentVedio.newInstance(url,
					"related", null, fr, "Home", frame.getId());
			newFragment.SetLoadListener(this);

			FragmentTransaction ft = fr.beginTransaction();
			fr.popBackStack();

			ft.replace(frame.getId(), newFragment);
			ft.addToBackStack(null);

			// Commit the transaction
			ft.commit();
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	@Override
	public void onFinsh(List<HashMap<String, String>> data) {
	}

	/**
	 * Toggles the related-list panel with a slide. Opening makes it visible and slides slider and
	 * list left, keeping the end state through fillAfter. Closing hides the list at once, slides
	 * right, and on animation end sets it GONE and clears both animations, because a filled-after
	 * animation would otherwise keep the views at their moved position.
	 */
	public void Cllobase() {
		if (!cllopes) {
			listview.setVisibility(View.VISIBLE);
			animation = AnimationUtils.loadAnimation(context, R.anim.slide_left);
			animation.setFillAfter(true);
			animation.setStartOffset(0);
			slider.startAnimation(animation);
			listview.startAnimation(animation);
			cllopes = true;
		} else {
			cllopes = false;
			listview.setVisibility(View.INVISIBLE);
			animation = AnimationUtils.loadAnimation(context, R.anim.slide_right);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					listview.setVisibility(View.GONE);
					slider.clearAnimation();
					listview.clearAnimation();
				}
			});
			animation.setStartOffset(0);
			slider.startAnimation(animation);
			listview.startAnimation(animation);
		}
	}

	/**
	 * Called when an item in the related list is picked: stops the current player, closes the
	 * panel, resolves the new id at the current res and hight, then tells the ActionFull.
	 */
	@Override
	public void onClick(String Idv, String title) {
		resete();
		Cllobase();
		SetIdVedio(Idv, res, hight);
		if (af != null)
			af.OnChangeVedio(Idv);
	}

	/**
	 * Each double tap passes the next mode and ratio pair to SetAspectRatio: (1, 4:3), (3, 1.6),
	 * (2, 16:9), (2, 8:3), then wraps to the first. It returns false, so the tap is not reported
	 * as consumed.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		if (doubl == 0) {
			SetAspectRatio(1, 1.3333333333333333);
			doubl++;
		} else if (doubl == 1) {
			SetAspectRatio(3, 1.6);
			doubl++;
		} else if (doubl == 2) {
			SetAspectRatio(2, 1.7777777777777777);
			doubl++;
		} else if (doubl == 3) {
			SetAspectRatio(2, 2.6666666666666665);
			doubl = 0;
		} else if (doubl == 4) {
			SetAspectRatio(2, 1.3333333333333333);
			doubl = 0;
		}
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent arg0) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) {
		return false;
	}

	/**
	 * Returns the view's drawing cache after enabling it; the bitmap belongs to that cache, so
	 * later redraws or destroying the cache can change or recycle it.
	 */
	public Bitmap takeScreenshot(View rootView) {
		rootView.setDrawingCacheEnabled(true);
		return rootView.getDrawingCache();
	}

	/**
	 * Picks a file in the Viral_saved_images folder at the root of external storage, creating the
	 * folder when needed, and returns null if it cannot be created. Names combine a random number
	 * below 100000 with a minute-resolution timestamp, so captures within the same minute still
	 * differ unless the random parts collide.
	 */
	private File getOutputMediaFile() {
		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory()
						+ "/Viral_saved_images");

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {

				return null;
			}
		}

		String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm")
				.format(new Date());
		String mImageName;
		File mediaFile;
		Random r = new Random();
		mImageName = "Viral" + "_" + (r.nextInt(100000)) + "_" + timeStamp
				+ ".jpg";
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ mImageName);

		return mediaFile;
	}

	/**
	 * Writes the bitmap as PNG (the quality argument has no effect on PNG) and notifies the
	 * listener only after the stream closed normally. A missing folder or null bitmap returns
	 * early, and I/O errors end the method without notification.
	 */
	public void saveBitmap(Bitmap bitmap) {
		File pictureFile = getOutputMediaFile();
		if (pictureFile == null || bitmap == null)
			return;
		try {
			FileOutputStream fos;
			fos = new FileOutputStream(pictureFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			if (pl != null)
				pl.onSavedimage(pictureFile);
		} catch (FileNotFoundException ex) {

		} catch (IOException e) {

		}
	}

	/**
	 * Fetches the caption track list for idvedio asynchronously. On success, a minimum-priority
	 * thread scans each track element with regular expressions, taking its name and lang_code
	 * attributes; a name containing a quote, or a missing name, is stored as a pair of quotes.
	 * Each track becomes an Itemsubtitle, and 5000 is sent to mHandler when the list is complete.
	 * listsubs is replaced on that worker thread, so readers should wait for the message. Failures
	 * are ignored.
	 */
	public void LoadListsubtitle() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(
				"http://video.google.com/timedtext?type=list&v=" + idvedio,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						System.out.println(response);
						Thread th = new Thread(new Runnable() {
							public void run() {
								Matcher tracks;
								Pattern htmtag = Pattern.compile("<track(.+?)/>");
								tracks = htmtag.matcher(response);
								listsubs = new ArrayList<Itemsubtitle>();
								while (tracks.find()) {
									String trackName = "\"\"";
									// each entry looks like <track id="..." name="..." lang_code="..."/>
									htmtag = Pattern.compile("name=\"(.+?)\"");
									Matcher name = htmtag.matcher(tracks.group(1)
											.toString());
									if (name.find()) {
										trackName = name.group(1).toString();
										if (trackName.contains("\"")) {
											trackName = "\"\"";
										}
									}

									String langCode = "";
									htmtag = Pattern
											.compile("lang_code=\"(.+?)\"");
									Matcher lang = htmtag.matcher(tracks.group(1)
											.toString());
									if (lang.find()) {
										langCode = lang.group(1).toString();
									}
									listsubs.add(new Itemsubtitle(idvedio, trackName,
											langCode, mHandler));
								}
								mHandler.sendEmptyMessage(5000);
							}
						});
						th.setPriority(Thread.MIN_PRIORITY);
						th.start();

					}
				});

	}

	/**
	 * Returns names in list order, so index i here matches index i for LoadLang.
	 */
	public List<String> GetSubs(List<Itemsubtitle> subs) {
		List<String> names;
		names = new ArrayList<String>();
		for (int i = 0; i < subs.size(); i++) {
			names.add(subs.get(i).Name);
		}
		return names;
	}

	/**
	 * Loads track id of listsubs in its own language; listsubs must already be filled by
	 * LoadListsubtitle.
	 */
	public void LoadLang(int id) {
		listsubs.get(id).LoadSubstitle();
	}

	/**
	 * Loads track id translated into code, which is sent as the target-language parameter.
	 */
	public void LoadLang(int id, String code) {
		listsubs.get(id).LoadSubstitle(code);
	}

	/**
	 * Starts fetching the first page (up to 50 items) of the playlist whose id is url; the result
	 * reaches populateListWithVideos through responseHandler. first makes that page replace Array
	 * and start playback.
	 */
	public void loadplaylist(String url, String res, int hight, boolean loadbuitin) {
		this.url = url;
		this.res = res;
		this.hight = hight;
		this.loadbuitin = loadbuitin;
		stoploading = false;
		first = true;
		new Thread(new GetYouTubeUserVideosTask(responseHandler,
				"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="
						+ url + "&maxResults=50&key=YOUR_API_KEY")).start();
	}

	public void Setreslution(String res, int hight) {
		this.res = res;
		this.hight = hight;
	}

	/**
	 * Same as the overload above, but the access token is appended to the first request and,
	 * through the access_token field, to every later page request.
	 */
	public void loadplaylist(String url, String access_token, String res, int hight,
			boolean loadbuitin) {
		this.url = url;
		this.res = res;
		this.hight = hight;
		this.loadbuitin = loadbuitin;
		stoploading = false;
		first = true;
		this.access_token = access_token;
		new Thread(new GetYouTubeUserVideosTask(responseHandler,
				"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="
						+ url + "&maxResults=50&key=YOUR_API_KEY&access_token="
						+ access_token)).start();
	}

	/**
	 * Handles one page: the first replaces Array and later ones are appended. The next-page token
	 * is read from the page's first entry, and only when the page has more than one entry; each
	 * token starts another fetch, so pages chain until one arrives without a token. With 50 items
	 * per request, a 120-item playlist takes three requests if the first two carry tokens, and
	 * entry 0 starts playing as soon as the first page is in.
	 */
	private void populateListWithVideos(Message msg) {
		String nextid = null;
		if (first) {
			Array = (ArrayList<HashMap<String, String>>) msg.getData()
					.get("Library");
			if(Array.size()>1){
			nextid = Array.get(0).get("next");}
		} else {
			ArrayList<HashMap<String, String>> arr = (ArrayList<HashMap<String, String>>) msg
					.getData().get("Library");
			if(arr.size()>1){
			nextid = arr.get(0).get("next");}
			for (HashMap<String, String> e : arr)
				Array.add(e);
		}
		if (nextid != null) {
			new Thread(new GetYouTubeUserVideosTask(responseHandler,
					"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&pageToken=" + nextid + "&playlistId="
							+ url + "&maxResults=50&key=YOUR_API_KEY"
							+ (access_token == null ? "" : "&access_token=" + access_token)))
					.start();

		}
		// Only the first page shows the next arrow and starts the first video; later pages just
		// extend the list.
		if (first) {
			ShowNextArrrow(true);
			SetIdVedio(Array.get(0).get("IdVedio"), res, hight);
		}

		first = false;
	}

	public void SetHolderColor(int color) {
		holder.setBackgroundColor(color);
	}

	/**
	 * Installs a state list on imageView: pressed and focused states use a LIGHTEN tint of color,
	 * all other states an SRC_IN tint. The untouched-state drawable is returned.
	 */
	public Drawable ApplyFillter(Context context, int iddrawable, int color,
			ImageView imageView) {
		Drawable normal = context.getResources().getDrawable(iddrawable);
		normal.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		Drawable pressed = context.getResources().getDrawable(iddrawable);
		pressed.setColorFilter(color, PorterDuff.Mode.LIGHTEN);
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] { android.R.attr.state_focused }, pressed);
		states.addState(new int[] {}, normal);
		imageView.setImageDrawable(states);
		return normal;
	}

	/**
	 * Outside popup mode on API 12 and later, v grows to 1.5x over 250 ms, then shrinks back while
	 * fading out over another 250 ms, ends GONE, and gets alpha 1 back so a later VISIBLE shows
	 * it. Otherwise v becomes GONE at once.
	 */
	public void makeAnimationgone(final View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 && Mode != "popup") {

			v.animate().alpha(1).scaleX(1.5f).scaleY(1.5f).setDuration(250)
					.setListener(new Animator.AnimatorListener() {

						public void onAnimationStart(Animator animation) {

						}

						public void onAnimationRepeat(Animator animation) {

						}

						public void onAnimationEnd(Animator animation) {

							v.animate().alpha(0).scaleX(1.0f).scaleY(1.0f)
									.setDuration(250)
									.setListener(new Animator.AnimatorListener() {

										public void onAnimationStart(
												Animator animation) {

										}

										public void onAnimationRepeat(
												Animator animation) {

										}

										public void onAnimationEnd(
												Animator animation) {

											v.setVisibility(View.GONE);
											v.setAlpha(1);
										}

										public void onAnimationCancel(
												Animator arg0) {
										}
									});
						}

						public void onAnimationCancel(Animator arg0) {
						}
					});

		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes v visible, dips it to 0.75x and back over 250 ms each, with alpha held at 1; before
	 * API 12 or in popup mode it only sets visibility.
	 */
	public void makeAnimationVisible(final View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 && Mode != "popup") {
			v.setVisibility(View.VISIBLE);
			v.animate().alpha(1).scaleX(0.75f).scaleY(0.75f).setDuration(250)
					.setListener(new Animator.AnimatorListener() {

						public void onAnimationStart(Animator animation) {

						}

						public void onAnimationRepeat(Animator animation) {

						}

						public void onAnimationEnd(Animator animation) {

							v.animate().alpha(1).scaleX(1).scaleY(1)
									.setDuration(250)
									.setListener(new Animator.AnimatorListener() {

										public void onAnimationStart(
												Animator animation) {

										}

										public void onAnimationRepeat(
												Animator animation) {

										}

										public void onAnimationEnd(
												Animator animation) {

											v.setVisibility(View.VISIBLE);
											v.setAlpha(1);
										}

										public void onAnimationCancel(
												Animator arg0) {
										}
									});
						}

						public void onAnimationCancel(Animator arg0) {
						}
					});

		} else {
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Attaches viv to the bottom of holder at full width and, on API 12 and later, fades it in
	 * from alpha 0 while popping to 1.5x and back. viv must not already have a parent, since
	 * addView rejects a child attached elsewhere.
	 */
	public void makeAnimationVisiblecon() {
		FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		tlp.gravity = Gravity.BOTTOM;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			viv.setAlpha(0);

			holder.addView(viv, tlp);
			viv.animate().alpha(1).scaleX(1.5f).scaleY(1.5f).setDuration(250)
					.setListener(new Animator.AnimatorListener() {

						public void onAnimationStart(Animator animation) {

						}

						public void onAnimationRepeat(Animator animation) {

						}

						public void onAnimationEnd(Animator animation) {

							viv.animate().alpha(1).scaleX(1).scaleY(1)
									.setDuration(250)
									.setListener(new Animator.AnimatorListener() {

										public void onAnimationStart(
												Animator animation) {

										}

										public void onAnimationRepeat(
												Animator animation) {

										}

										public void onAnimationEnd(
												Animator animation) {

										}

										public void onAnimationCancel(
												Animator arg0) {
										}
									});
						}

						public void onAnimationCancel(Animator arg0) {
						}
					});
		} else {
			holder.addView(viv, tlp);

		}
	}

	/**
	 * Reverses makeAnimationVisiblecon: viv grows, then shrinks while fading out, and is removed
	 * from holder when done; before API 12 it is removed at once.
	 */
	public void makeAnimationgonecon() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {

			viv.animate().alpha(1).scaleX(1.5f).scaleY(1.5f).setDuration(250)
					.setListener(new Animator.AnimatorListener() {

						public void onAnimationStart(Animator animation) {

						}

						public void onAnimationRepeat(Animator animation) {

						}

						public void onAnimationEnd(Animator animation) {

							viv.animate().alpha(0).scaleX(1.0f).scaleY(1.0f)
									.setDuration(250)
									.setListener(new Animator.AnimatorListener() {

										public void onAnimationStart(
												Animator animation) {

										}

										public void onAnimationRepeat(
												Animator animation) {

										}

										public void onAnimationEnd(
												Animator animation) {

											holder.removeView(viv);
										}

										public void onAnimationCancel(
												Animator arg0) {
										}
									});
						}

						public void onAnimationCancel(Animator arg0) {
						}
					});
		} else {
			holder.removeView(viv);

		}
	}

	/**
	 * Adopts the cast manager and registers two consumers: an inline one whose callbacks do
	 * nothing, and a MyCastConsumer, through setupCastListener, that handles playback handoff and
	 * status.
	 */
	public void ConnectCast(VideoCastManager castManager) {
		mCastManager = castManager;
		VideoCastConsumerImpl mCastConsumer = new VideoCastConsumerImpl() {

			@Override
			public void onFailed(int resourceId, int statusCode) {
			}

			@Override
			public void onConnectionSuspended(int cause) {
			}

			@Override
			public void onConnectivityRecovered() {
			}

			@Override
			public void onCastDeviceDetected(final MediaRouter.RouteInfo info) {
			}

		};
		mCastManager.addVideoCastConsumer(mCastConsumer);
		setupCastListener();
	}

	/**
	 * Registers the same two consumers as the one-argument form.
	 */
	public void ConnectCast(VideoCastManager castManager, boolean yr) {
		mCastManager = castManager;
		VideoCastConsumerImpl mCastConsumer = new VideoCastConsumerImpl() {

			@Override
			public void onFailed(int resourceId, int statusCode) {
			}

			@Override
			public void onConnectionSuspended(int cause) {
			}

			@Override
			public void onConnectivityRecovered() {
			}

			@Override
			public void onCastDeviceDetected(final MediaRouter.RouteInfo info) {

			}

		};
		mCastManager.addVideoCastConsumer(mCastConsumer);
		setupCastListener();

	}

	private void setupCastListener() {
		mCastConsumer = new MyCastConsumer();
		mCastManager.addVideoCastConsumer(mCastConsumer);
	}

	/**
	 * Hands playback to the receiver at position milliseconds. The local player is stopped first
	 * through resetec so it does not keep playing alongside the receiver. The pause button then
	 * shows the pause icon, and buildMediaInfo describes the current source. Exceptions are
	 * printed, not thrown.
	 */
	private void loadRemoteMedia(int position, boolean autoPlay) {
		mCastManager.removeDataChannel();
		try {
			resetec();
			pause.setVisibility(View.VISIBLE);
			pause.setImageResource(R.drawable.ic_pause);
			mCastManager.loadMedia(buildMediaInfo(), autoPlay, position);
		} catch (TransientNetworkDisconnectionException e) {
			e.printStackTrace();
		} catch (NoConnectionException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In mode 2 the receiver gets the resolved stream URL from GetDataUrlValid(), which must then
	 * be non-null; otherwise idvedio itself is the URL. Both images point to the default thumbnail
	 * for idvedio, and the title comes from the overlay.
	 */
	MediaInfo buildMediaInfo() {
		return buildMediaInfo(titles, "", "",
				mode == 2 ? GetDataUrlValid().DownloadUrl : idvedio,
				"http://i3.ytimg.com/vi/" + idvedio + "/default.jpg",
				"http://i3.ytimg.com/vi/" + idvedio + "/default.jpg");
	}

	private MediaInfo buildMediaInfo(String title, String subTitle,
			String studio, String url, String imgUrl, String bigImageUrl) {
		MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
		movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);
		movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
		movieMetadata.putString(MediaMetadata.KEY_STUDIO, studio);
		movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
		movieMetadata.addImage(new WebImage(Uri.parse(bigImageUrl)));
		return new MediaInfo.Builder(url)
				.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
				.setContentType(getMediaType()).setMetadata(movieMetadata)
				.build();
	}

	/**
	 * Content type sent to the receiver; it is video/mp4 in every mode.
	 */
	private String getMediaType() {
		if (mode == 2) {
		}
		return "video/mp4";
	}

	/**
	 * Plays the stream for height res from urls, locally or on the receiver. When no stream
	 * matches, nothing is played or reported, but hight is still overwritten with res. It returns
	 * an empty string in every case.
	 */
	public String SelectReslutiont(int res, boolean fromuser, boolean show) {

		YoutubeItem stream;
		stream = GetUrlRest(res);
		if (stream != null) {

			Validurl = stream;
			if (mCastManager != null && mCastManager.isConnected()) {
				pause.setVisibility(View.VISIBLE);
				loadRemoteMedia(0, true);
			} else {
				playerView.setDataSource(stream.DownloadUrl);
				playerView.start();
			}

		}

		if (pl != null && stream != null)
			pl.Onselectres(stream.DownloadUrl, res);
		this.hight = res;
		hide();

		return "";
	}

	/**
	 * Maps a height to its container: 144 and 240 to 3gp, 360 through 1080 to mp4. Any other
	 * height, such as 2080, keeps an empty extension and can only match an item whose extension is
	 * empty. It returns the first match in list order, or null; urls must be set.
	 */
	private YoutubeItem GetUrlRest(int res) {
		int h;
		String extension = "";

		switch (res) {
		case 144:
			extension = "3gp";

			break;
		case 240:
			extension = "3gp";

			break;
		case 360:
			extension = "mp4";
			break;
		case 480:
			extension = "mp4";
			break;
		case 720:
			extension = "mp4";
			break;
		case 1080:
			extension = "mp4";
			break;
		}

		for (h = 0; h < urls.size(); h++) {
			Log.d("res", urls.get(h).hight_vedio + "," + urls.get(h).Extention);
			if (urls.get(h).hight_vedio == res
					&& urls.get(h).Extention.equals(extension))
				return urls.get(h);
		}

		return null;
	}

	int selectHightestt(int h) {
		return h;
	}

	/**
	 * User drags on the external seek bar update its time label and remember progr in seconds; the
	 * actual seek waits for onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(android.widget.SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser && (playerView.isInitialized()
				|| (mCastManager != null && mCastManager.isConnected()))) {
			if (timerex != null)
				timerex.setText(getTimeFormat(progress));
			progr = progress;
		}
	}

	/**
	 * Pauses the local player for the drag, even when a cast session is connected.
	 */
	@Override
	public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
		if (playerView.isInitialized()
				|| (mCastManager != null && mCastManager.isConnected())) {
			playerView.pause();
		}
	}

	/**
	 * Applies progr as milliseconds, so 90 becomes 90000. Casting seeks the receiver; otherwise
	 * the local player seeks and is started again if it is not playing.
	 */
	@Override
	public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
		if (playerView.isInitialized()
				|| (mCastManager != null && mCastManager.isConnected())) {
			if (mCastManager != null && mCastManager.isConnected()) {
				try {
					mCastManager.seek(progr * 1000);
				} catch (TransientNetworkDisconnectionException e) {
					e.printStackTrace();
				} catch (NoConnectionException e) {
					e.printStackTrace();
				}
			} else {
				playerView.seek(progr * 1000);
				if (!playerView.isPlaying())
					playerView.start();
			}
		}
	}

	/**
	 * Wraps the current MediaPlayer plus an optional next player for gapless playback. Preparation
	 * is asynchronous: setDataSource resets and prepares the player, and the player counts as
	 * initialized only after onPrepared, which also starts it and restarts the monitor ticker.
	 * Until then getDuration, getCurrentPosition and isPlaying return 0 or false, and start() does
	 * nothing.
	 */
	public class MultiPlayer implements MediaPlayer.OnPreparedListener {

		protected static final int RELEASE_WAKELOCK = 0;
		protected static final int SERVER_DIED = 0;
		protected static final int TRACK_ENDED = 0;
		protected static final int TRACK_WENT_TO_NEXT = 0;

		private Handler mHandler;

		/**
		 * The media player used for gapless playback
		 */
		private MediaPlayer mNextMediaPlayer;

		/**
		 * The media player
		 */
		private MediaPlayer mCurrentMediaPlayer = new MediaPlayer();

		/**
		 * Indicates whether the current track has been prepared
		 */
		private boolean mIsInitialized = false;

		/**
		 * When the current player finishes and a next player is ready, the finished one is
		 * released and the next takes its place; otherwise the end and wake-lock release messages
		 * are sent.
		 */
		MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(final MediaPlayer mp) {
				if (mp == mCurrentMediaPlayer && mNextMediaPlayer != null) {
					mCurrentMediaPlayer.release();
					mCurrentMediaPlayer = mNextMediaPlayer;
					mNextMediaPlayer = null;
					mHandler.sendEmptyMessage(TRACK_WENT_TO_NEXT);

				} else {
					mHandler.sendEmptyMessage(TRACK_ENDED);
					mHandler.sendEmptyMessage(RELEASE_WAKELOCK);
				}
			}
		};

		/**
		 * A server-died error replaces the player with a fresh one holding a partial wake lock and
		 * sends SERVER_DIED after 2 s. Returning true marks it handled, so MediaPlayer does not
		 * also call the completion listener; other errors are logged and return false, which leads
		 * to onCompletion.
		 */
		MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
			public boolean onError(final MediaPlayer mp, final int what,
					final int extra) {
				switch (what) {
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
					mIsInitialized = false;
					mCurrentMediaPlayer.release();
					mCurrentMediaPlayer = new MediaPlayer();
					mCurrentMediaPlayer.setWakeMode(context,
							PowerManager.PARTIAL_WAKE_LOCK);
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(SERVER_DIED), 2000);
					return true;
				default:
					Log.d("MultiPlayer", "Error: " + what + "," + extra);
					break;
				}
				return false;
			}
		};

		/**
		 * Keeps the CPU awake during playback; this call needs the WAKE_LOCK permission.
		 */
		public MultiPlayer() {
			mCurrentMediaPlayer.setWakeMode(context,
					PowerManager.PARTIAL_WAKE_LOCK);
		}

		/**
		 * Sets the data source
		 * 
		 * @param path
		 *            The path to the data source. Local path, http path or any
		 *            available protocol
		 */
		public void setDataSource(String path) {
			// setDataSourceImpl returns false on every path, so mIsInitialized becomes false here
			// and turns true only in onPrepared.
			mIsInitialized = setDataSourceImpl(mCurrentMediaPlayer, path);
			if (mIsInitialized) {
				setNextDataSource(null);
			}
		}

		/**
		 * Sets the data source and starts asynchronous preparation; the
		 * player counts as initialized only once it has been prepared.
		 * 
		 * @param mPlayer
		 *            The MediaPlayer object
		 * @param path
		 *            The path to the data source. Local path, http path or any
		 *            available protocol
		 */
		private boolean setDataSourceImpl(MediaPlayer mPlayer, String path) {
			try {

				mPlayer.reset();
				muri = Uri.parse(path);
				mPlayer.setOnPreparedListener(this);
				if (path.startsWith("content://")) {
					mPlayer.setDataSource(context, Uri.parse(path));
				} else {
					mPlayer.setDataSource(path);
				}
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.prepareAsync();
			} catch (IOException ex) {
				return false;
			} catch (IllegalArgumentException ex) {
				return false;
			}
			mPlayer.setOnCompletionListener(listener);
			mPlayer.setOnErrorListener(errorListener);
			return false;
		}

		/**
		 * Set the MediaPlayer to start when this MediaPlayer finishes playback.
		 * 
		 * @param path
		 *            The path of the file, or the http/rtsp URL of the stream
		 *            you want to play
		 */
		public void setNextDataSource(String path) {
			// Any previous next player is first detached and released, and a null path stops
			// there. A new next player shares the current audio session, so effects bound to it
			// carry over, and it is chained only when setDataSourceImpl reports success.
			mCurrentMediaPlayer.setNextMediaPlayer(null);
			if (mNextMediaPlayer != null) {
				mNextMediaPlayer.release();
				mNextMediaPlayer = null;
			}
			if (path == null) {
				return;
			}

			mNextMediaPlayer = new MediaPlayer();
			mNextMediaPlayer.setWakeMode(context,
					PowerManager.PARTIAL_WAKE_LOCK);
			mNextMediaPlayer.setAudioSessionId(getAudioSessionId());
			if (setDataSourceImpl(mNextMediaPlayer, path)) {
				mCurrentMediaPlayer.setNextMediaPlayer(mNextMediaPlayer);
			} else {
				// Make sure we don't auto-skip to the next track, since we
				// didn't
				// find the "next" track after all.
				mNextMediaPlayer.release();
				mNextMediaPlayer = null;
			}
		}

		/**
		 * Indicates whether the media player has been initialized or not
		 * 
		 * @return true if the media player has been initialized, false if not
		 */
		public boolean isInitialized() {
			return mIsInitialized;
		}

		/**
		 * Starts or resumes playback.
		 */
		public void start() {
			if (isInitialized()) {
				mCurrentMediaPlayer.start();
			}
		}

		/**
		 * Stops playback.
		 */
		public void stop() {
			// reset returns the player to idle, so it needs a new setDataSource before it can play
			// again.
			mCurrentMediaPlayer.reset();
			mIsInitialized = false;
		}

		/**
		 * Releases the player and stops the position monitor.
		 */
		public void release() {
			// The monitor ticker is shut down as well; the released player cannot be used again.
			stop();
			mCurrentMediaPlayer.release();
			mIsInitialized = false;
			if (myScheduledExecutorService != null)
				myScheduledExecutorService.shutdownNow();

		}

		public void pause() {
			mCurrentMediaPlayer.pause();
		}

		/**
		 * Sets the handler
		 * 
		 * @param handler
		 *            The handler to use
		 */
		public void setHandler(Handler handler) {
			mHandler = handler;
		}

		/**
		 * @return The duration in milliseconds
		 */
		public long getDuration() {
			return isInitialized() ? mCurrentMediaPlayer.getDuration() : 0;
		}

		/**
		 * @return True if the player is initialized and playing
		 */
		public boolean isPlaying() {
			return isInitialized() ? mCurrentMediaPlayer.isPlaying() : false;
		}

		/**
		 * @return The current playback position in milliseconds
		 */
		public long getCurrentPosition() {
			return isInitialized() ? mCurrentMediaPlayer.getCurrentPosition()
					: 0;
		}

		/**
		 * @param whereto
		 *            The offset in milliseconds from the start to seek to
		 * @return The offset in milliseconds from the start to seek to
		 */
		public long seek(long whereto) {
			mCurrentMediaPlayer.seekTo((int) whereto);
			return whereto;
		}

		/**
		 * Sets the volume on this player.
		 * 
		 * @param vol
		 *            Left and right volume
		 */
		public void setVolume(float vol) {
			mCurrentMediaPlayer.setVolume(vol, vol);
		}

		/**
		 * Sets the audio session ID.
		 * 
		 * @param sessionId
		 *            The audio session ID.
		 */
		public void setAudioSessionId(int sessionId) {
			mCurrentMediaPlayer.setAudioSessionId(sessionId);
		}

		/**
		 * Returns the audio session ID.
		 * 
		 * @return The current media player audio session ID.
		 */
		public int getAudioSessionId() {
			return mCurrentMediaPlayer.getAudioSessionId();
		}

		public MediaPlayer getCurrentMediaPlayer() {
			return mCurrentMediaPlayer;
		}

		public Uri getURI() {
			return muri;
		}

		/**
		 * {@inheritDoc}
		 */
		public void onPrepared(MediaPlayer mp) {

			mp.start();
			mIsInitialized = true;
			Intent intent = new Intent(
					AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
			intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION,
					getAudioSessionId());
			intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME,
					context.getPackageName());
			context.sendBroadcast(intent);
			mHandler.sendEmptyMessage(TRACK_started);
			if (pl != null) {
				pl.OnPrepared(idvedio, mp);
			}
			VisualizerUtils.initVisualizer(mp);

			if (myScheduledExecutorService != null)
				myScheduledExecutorService.shutdownNow();
			myScheduledExecutorService = Executors
					.newScheduledThreadPool(1);

			myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
				public void run() {
					monitorHandler.sendMessage(monitorHandler
							.obtainMessage());
				}

			}, 1000, 1000, TimeUnit.MILLISECONDS);

		}

	}

	/**
	 * Shows the cast button when a route appears; mMediaRouteButton must already be bound by
	 * setAnchorView.
	 */
	private class MyMediaRouterCallback extends MediaRouter.Callback {
		@Override
		public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
			Log.d(TAG, "onRouteAdded");
			mMediaRouteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reacts to the cast session: connecting moves playback to the receiver, disconnecting
	 * refreshes the local resolution picker, and status updates mirror the local completion
	 * handling.
	 */
	class MyCastConsumer extends VideoCastConsumerImpl {

		@Override
		public void onDisconnected() {
		}

		@Override
		public void onApplicationDisconnected(int errorCode) {
			// fromuser is false, so this only marks the current height in the picker and shows the
			// spinner; no stream is reloaded.
			videocontrol.SelectReslution(hight, false, true);

		}

		@Override
		public void onRemoteMediaPlayerMetadataUpdated() {
		}

		@Override
		public void onApplicationConnected(ApplicationMetadata appMetadata,
				String sessionId, boolean wasLaunched) {
			// Passes the current position in milliseconds from GetDauration to the receiver,
			// autoplaying only if isPlaying was set; in popup mode the route button is made
			// visible.
			Log.d(TAG, "onApplicationLaunched() is reached");
			if (Mode == "popup") {
				mMediaRouteButton.setVisibility(View.VISIBLE);
			}
			if (playerView.mCurrentMediaPlayer != null) {
				if(isPlaying){
					try {
						loadRemoteMedia((int) GetDauration(), true);
					} catch (Exception e) {
					}
				
				}else {
					loadRemoteMedia((int) GetDauration(), false);
				}
			}
			
		}

		@Override
		public void onRemoteMediaPlayerStatusUpdated() {
			// An idle state caused by the media finishing repeats the local onCompletion logic:
			// loop, wrap the playlist, or show the repeat icon, then decide whether to advance.
			// Playing, paused and buffering set starterp, and buffering also notifies the
			// listener.
			int mediaStatus = mCastManager.getPlaybackStatus();

			switch (mediaStatus) {
			case MediaStatus.PLAYER_STATE_IDLE:
				if(mCastManager.getIdleReason()==MediaStatus.IDLE_REASON_FINISHED){
				complete = true;
				if (looping) {
					if (mCastManager != null && mCastManager.isConnected()) {
						loadRemoteMedia(0, true);

					} 
				} else {if(loopplaylist){
					if(fineshplaylist){
						SeekTrack(0);
					SetIdVedio(Array.get(0).get("IdVedio"), res, hight);
					}
				}else{
				
				pause.setImageResource(R.drawable.repeat_new);
				show();
			}}

				if (loopplaylist){
					if (!fineshplaylist && loadbuitin)
						NextTrack();
					else
						fineshplaylist=false;
				}else{
					if (loadbuitin && !looping)
						NextTrack();}
				if (pl != null)
					pl.OnComplete(idvedio, m);
				}

				break;
			case MediaStatus.PLAYER_STATE_PLAYING:
				pause.setVisibility(View.VISIBLE);
				starterp = true;
				break;
			case MediaStatus.PLAYER_STATE_PAUSED:
				starterp = true;
				break;
			case MediaStatus.PLAYER_STATE_BUFFERING:

				pause.setVisibility(View.VISIBLE);
				starterp = true;
				if (pl != null)
					pl.OnStartLoading(idvedio, m);

				break;
			default:
				break;
			}
		}

		@Override
		public void onConnectionSuspended(int cause) {
		}

		@Override
		public void onConnectivityRecovered() {
		}

	}

	/**
	 * One caption track from LoadListsubtitle: video id, display name and language code, plus the
	 * handler told when its text is loaded.
	 */
	public class Itemsubtitle {
		private Handler mHandler;
		private String idvideo;
		private String Name;
		private String code;

		Itemsubtitle(String idvideo, String Name, String code, Handler mHandler) {
			this.mHandler = mHandler;
			this.idvideo = idvideo;
			this.Name = Name;
			this.code = code;
		}

		/**
		 * Downloads the track, translated into _code, on a minimum-priority thread and parses it
		 * with a SAX handler. MyXMLHandler's static sitesList is copied into the outer sitesList
		 * and 1002 is sent even when downloading or parsing failed, so the receiver then sees
		 * whatever that static field already held.
		 */
		void LoadSubstitle(String _code) {
			Thread th = new Thread(new Runnable() {
				public void run() {
					try {

						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();

						XMLReader xr = sp.getXMLReader();
						// keep external entities out of the downloaded track
						try {
							xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
							xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch (Exception ignored) {
						}

						String Names ;
						// URLEncoder.encode without a charset uses the platform default, so spaces
						// become "+"; a name containing a quote is sent as an empty name.
						if(!Name.contains("\"")){
						Names = URLEncoder.encode(Name);}else{
							Names ="";
						}
						URL sourceUrl = new URL(
								"http://video.google.com/timedtext?type=track&v="
										+ idvideo + "&name=" + Names + "&lang="
										+ code + "&tlang=" + _code);

						MyXMLHandler myXMLHandler = new MyXMLHandler();

						xr.setContentHandler(myXMLHandler);

						xr.parse(new InputSource(sourceUrl.openStream()));

					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
					}

					sitesList = MyXMLHandler.sitesList;
					mHandler.sendEmptyMessage(1002);
				}
			});
			th.setPriority(Thread.MIN_PRIORITY);
			th.start();
		}

		void LoadSubstitle() {

			LoadSubstitle(code);
		}
	}

	/**
	 * A progress bar that ignores progress and always draws the same lower half-disc in a
	 * 100-pixel box: first a blurred 30-pixel blue stroke as a glow, then a 20-pixel nearly opaque
	 * white stroke on top.
	 */
	class customprog extends ProgressBar {

		public customprog(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public customprog(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected synchronized void onDraw(Canvas canvas) {
			Paint _paintSimple = new Paint();
			_paintSimple.setAntiAlias(true);
			_paintSimple.setDither(true);
			_paintSimple.setColor(Color.argb(248, 255, 255, 255));
			_paintSimple.setStrokeWidth(20f);
			_paintSimple.setStyle(Paint.Style.STROKE);
			_paintSimple.setStrokeJoin(Paint.Join.ROUND);
			_paintSimple.setStrokeCap(Paint.Cap.ROUND);

			Paint _paintBlur = new Paint();
			_paintBlur.set(_paintSimple);
			_paintBlur.setColor(Color.argb(235, 74, 138, 255));
			_paintBlur.setStrokeWidth(30f);
			_paintBlur.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

			canvas.drawArc(new RectF(0, 0, 100, 100), 0, 180, true, _paintBlur);
			canvas.drawArc(new RectF(0, 0, 100, 100), 0, 180, true, _paintSimple);
		}
	}

	private class OnPinchListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {

		float startFocusX;
		float startingSpan;

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Remembers the span at the start of the gesture; onScale measures growth against it.
			startingSpan = detector.getCurrentSpan();
			if (pl != null)
				pl.onScaleBegin(detector);
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// In popup mode, each scale event adds one twentieth of the span change since the
			// gesture began to the window size, with R.dimen.pop as the lower bound. Because
			// startingSpan stays fixed, growth accumulates per event: a span held at 400 after
			// starting at 200 adds 10 pixels on every callback. From API 12, width and height grow
			// only while the horizontal or vertical span exceeds 90 pixels. Earlier, width needs a
			// total span over 90 and height always changes.
			if (Mode == "popup") {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					if (detector.getCurrentSpanX() > 90) {
						param.width += (detector.getCurrentSpan() - startingSpan) / 20;
						param.width = Math.max(context.getResources()
								.getDimensionPixelSize(R.dimen.pop), param.width);
					}
					Log.d("Rowxy", startFocusX + "," + detector.getFocusX()
							+ "," + detector.getCurrentSpan() + ","
							+ detector.getCurrentSpanX() + ","
							+ detector.getCurrentSpanY());
					if (detector.getCurrentSpanY() > 90) {
						param.height += (detector.getCurrentSpan() - startingSpan) / 20;
						param.height = Math.max(context.getResources()
								.getDimensionPixelSize(R.dimen.pop), param.height);
					}
					wmgr.updateViewLayout(popupView, param);
				} else {
					if (detector.getCurrentSpan() > 90) {
						param.width += (detector.getCurrentSpan() - startingSpan) / 20;
						param.width = Math.max(context.getResources()
								.getDimensionPixelSize(R.dimen.pop), param.width);
					}
					param.height += (detector.getCurrentSpan() - startingSpan) / 20;
					param.height = Math.max(context.getResources()
							.getDimensionPixelSize(R.dimen.pop), param.height);
					wmgr.updateViewLayout(popupView, param);
				}
			} else if (pl != null) {
				// Outside popup mode the pinch is left to the listener.
				pl.OnZoomPinch(startingSpan, detector);
			}
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			super.onScaleEnd(detector);
		}
	}

	/**
	 * Owns the overlay views and the player callbacks. setAnchorView rebuilds the overlay and
	 * installs a prepared listener, which then registers this object for buffering, completion,
	 * error, seek, info and size events; those callbacks therefore fire only for a player prepared
	 * through that listener.
	 */
	class VideoMediaController implements android.widget.SeekBar.OnSeekBarChangeListener,
			MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
			MediaPlayer.OnSeekCompleteListener, View.OnClickListener,
			MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {

		/**
		 * Track duration in milliseconds, refreshed on each monitor tick; onBufferingUpdate scales
		 * the buffer percentage by it.
		 */
		private int Duration;

		/**
		 * Set once the resolutions have been pruned and never cleared, so pruning happens once for
		 * this controller.
		 */
		private boolean bbr;

		private TextView hd;
		private TextView hd_1080;
		private TextView hd_240;
		private TextView hd_360;
		private TextView hd_480;
		private TextView hd_720;

		private RelativeLayout hd_holder;

		protected int max;

		protected boolean mpra;

		/**
		 * Last height passed to SelectReslution or probed by GetUrlRes.
		 */
		private int resl;

		Runnable runs;

		private TextView title;

		boolean err = false;

		int progr = 0;

		/**
		 * Shows a position in seconds passed as msg.what; onProgressChanged also posts its delayed
		 * label update here.
		 */
		private final Handler mhnd = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				timer.setText(getTimeFormat(msg.what));

			}

		};

		boolean comp = true;

		private Context context;

		private Button searchButton;
		private MediaPlayer vedio;

		private LayoutInflater inflater;

		/**
		 * Per-tick overlay refresh. It skips everything while vitamo is set or there is neither a
		 * local player nor a cast session, and also while puaseload is set unless casting.
		 * Positions come from the receiver when casting and from MultiPlayer otherwise, and are
		 * shown in seconds.
		 */
		private void mediaPlayerMonitor() {
			if (vitamo
					|| (m == null && (mCastManager == null || !mCastManager
							.isConnected()))) {
				return;
			}
			try {
				if (m != null && isPlaying() && !puaseload
						|| (mCastManager != null && mCastManager.isConnected())) {

					waiting.setVisibility(View.GONE);
					pause.setVisibility(View.VISIBLE);
					if (mCastManager != null && mCastManager.isConnected()) {
						if (isPlaying) {
							pause.setImageResource(R.drawable.ic_pause);
						} else {
							pause.setImageResource(R.drawable.ic_play);

						}
					}

					if (!audio)
						if (mCastManager == null
								|| !mCastManager.isConnected()) {
							holder.setBackgroundResource(R.color.trans);
						}
					if (seekex != null) {
						seekex.setProgress((int) (playerView
								.getCurrentPosition() / 1000));
					}
					if (timeex != null && timerex != null) {
						timeex.setText(getTimeFormat(playerView.getDuration() / 1000));
						timerex.setText(getTimeFormat(playerView
								.getCurrentPosition() / 1000));
					}

					if (isShowing()) {
						waiting.setVisibility(View.GONE);
						pause.setVisibility(View.VISIBLE);
						if (mCastManager != null
								&& mCastManager.isConnected()) {
							time.setText(getTimeFormat(mCastManager
									.getMediaDuration() / 1000));
						} else {
							time.setText(getTimeFormat(playerView
									.getDuration() / 1000));
						}

						if (mCastManager != null
								&& mCastManager.isConnected()) {
							timer.setText(getTimeFormat(mCastManager
									.getCurrentMediaPosition() / 1000));
						} else {
							timer.setText(getTimeFormat(playerView
									.getCurrentPosition() / 1000));
						}

						if (mCastManager != null
								&& mCastManager.isConnected()) {
							seek.setProgress((int) (mCastManager
									.getCurrentMediaPosition() / 1000));
							seek.setMax((int) (mCastManager
									.getMediaDuration() / 1000));
						} else {
							seek.setProgress((int) (playerView
									.getCurrentPosition() / 1000));
						}
					}

					if (newload) {
						if (vdd != null) {
							vdd.OnLoaded(url);
						}
						newload = false;
					}

					if (mCastManager != null && mCastManager.isConnected()) {
						Duration = (int) mCastManager.getMediaDuration();
					} else {
						Duration = (int) playerView.getDuration();
					}

					// First tick after start was cleared: if the position has not moved since the
					// previous tick, the spinner replaces the pause button. For example, prev 0
					// and a position still at 0 means the stream has not begun advancing.
					if (!start) {
						start = true;
						if (mCastManager != null
								&& mCastManager.isConnected()) {
							if (prev == mCastManager.getCurrentMediaPosition()) {
								waiting.setVisibility(View.VISIBLE);
								pause.setVisibility(View.INVISIBLE);

							} else {
								waiting.setVisibility(View.GONE);
								pause.setVisibility(View.VISIBLE);
							}
						} else {
							if (prev == playerView.getCurrentPosition()) {
								waiting.setVisibility(View.VISIBLE);
								pause.setVisibility(View.INVISIBLE);

							} else {
								waiting.setVisibility(View.GONE);
								pause.setVisibility(View.VISIBLE);
							}
						}
					}

					// prev is stored in milliseconds on every tick; the stall check and the
					// subtitle lookup read it.
					if (mCastManager != null && mCastManager.isConnected()) {
						prev = (int) mCastManager.getCurrentMediaPosition();
					} else {
						prev = playerView.getCurrentPosition();
					}

					// With subtitles loaded, the caption for the current millisecond position is
					// shown.
					if (loadsubstile) {
						textviewsubs.setVisibility(View.VISIBLE);
						textviewsubs.setText(sitesList.getValueAt(prev));

					}
				}
			} catch (Exception ex) {

				ex.printStackTrace();
				// On the first failure the ticker is rebuilt once; err blocks further rebuilds
				// until setAnchorView clears it, so a second failure leaves the ticker shut down.
				myScheduledExecutorService.shutdownNow();
				if (!err) {
					myScheduledExecutorService = Executors
							.newScheduledThreadPool(1);
					myScheduledExecutorService.scheduleWithFixedDelay(
							new Runnable() {
								public void run() {
									monitorHandler
											.sendMessage(monitorHandler
													.obtainMessage());
								}

							}, 1000, 1000, TimeUnit.MILLISECONDS);

					err = true;
				}
			}
		}

		/**
		 * While casting, this reports the local player's state, falling back to the isPlaying flag
		 * if that call throws, such as when m is null; otherwise it returns the flag set by
		 * Pause() and play().
		 */
		private boolean isPlaying() {
			if (mCastManager != null
					&& mCastManager.isConnected()) {
				try {
					return m.isPlaying();
				} catch (Exception e) {
				}
			}
			return isPlaying;

		}

		/**
		 * Caches the audio and inflater services; the views are created later by setAnchorView.
		 */
		public VideoMediaController(Context context, MediaPlayer mediaPlayer) {
			vitamo = false;
			this.context = context;
			searchButton = new Button(context);
			searchButton.setText("Search");
			vedio = mediaPlayer;

			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			frameParams.gravity = Gravity.RIGHT;

			System.out.println("Adding a button");

			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Rebuilds the whole overlay inside view for the title tiltl, and must run before play,
		 * pause, seek or resolution calls touch the controls it binds. Each call discards the old
		 * views, clears subtitle state and stops the ticker so it cannot update detached views. It
		 * then inflates the popup or full layout, rebinds every control field and listener from
		 * the saved flags, and adds the overlay at the bottom.
		 */
		public void setAnchorView(View view, String tiltl) {
			if (sitesList != null)
				sitesList.resete();
			textviewsubs.setVisibility(View.GONE);
			err = false;
			ViewGroup v = (ViewGroup) view;
			v.removeAllViews();

			starterp = false;
			Closerpop.setVisibility(View.GONE);

			if (myScheduledExecutorService != null
					&& !myScheduledExecutorService.isShutdown()) {
				myScheduledExecutorService.shutdownNow();

			}
			startfirrst = true;
			// The popup layout is a separate resource; both layouts must provide the ids looked up
			// below.
			if (Mode != "popup")
				viv = inflater.inflate(R.layout.player_hd_live, null);
			else
				viv = inflater.inflate(R.layout.player_hd_live_popup, null);

			vi = viv.findViewById(R.id.controler);

			holderup = viv.findViewById(R.id.hb);
			holderup.setVisibility(View.GONE);
			popuphd = viv.findViewById(R.id.popuphd);

			holdertitle = (ViewGroup) viv.findViewById(R.id.holdertitle);
			holderup.setOnClickListener(this);

			vi.setOnClickListener(this);
			FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			tlp.gravity = Gravity.TOP;

			timer = (TextView) viv.findViewById(R.id.timer);
			time = (TextView) viv.findViewById(R.id.time);
			time.setTypeface(robotmedium);
			timer.setTypeface(robotmedium);
			// For resolved streams, the known length is shown before the player reports a
			// duration.
			if (mode == 2 && Validurl != null) {
				time.setText(Validurl.VedioLeantgh);
			}

			title = (TextView) viv.findViewById(R.id.title);
			title.setText(tiltl);
			// titles also becomes the cast title in buildMediaInfo.
			titles=tiltl;
			title.setTypeface(robotmedium);
			pause = (ImageButton) viv.findViewById(R.id.pause);

			next = (ImageButton) viv.findViewById(R.id.next);
			next.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {
					NextTrack();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
						v.animate().alpha(0).scaleX(1.5f).scaleY(1.5f)
								.setDuration(230)
								.setListener(new Animator.AnimatorListener() {

									public void onAnimationStart(
											Animator animation) {

									}

									public void onAnimationRepeat(
											Animator animation) {

									}

									public void onAnimationEnd(Animator animation) {
										v.animate().alpha(1).scaleX(1)
												.scaleY(1).setDuration(230)
												.setListener(null);
									}

									public void onAnimationCancel(Animator arg0) {
									}
								});
					}

				}
			});
			previos = (ImageButton) viv.findViewById(R.id.prev);
			previos.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {
					PerviousTrack();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
						v.animate().alpha(0).scaleX(1.5f).scaleY(1.5f)
								.setDuration(230)
								.setListener(new Animator.AnimatorListener() {

									public void onAnimationStart(
											Animator animation) {

									}

									public void onAnimationRepeat(
											Animator animation) {

									}

									public void onAnimationEnd(Animator animation) {
										v.animate().alpha(1).scaleX(1)
												.scaleY(1).setDuration(230)
												.setListener(null);
									}

									public void onAnimationCancel(Animator arg0) {
									}
								});
					}

				}
			});
			close = (ImageButton) viv.findViewById(R.id.close);

			full = (ImageButton) viv.findViewById(R.id.fullscreen);
			mMediaRouteButton = (MediaRouteButtonex) viv
					.findViewById(R.id.audio_empty_message);
			// The route button is tied to the cast manager only when both exist.
			if (mMediaRouteButton != null && mCastManager != null) {
				mCastManager.addMediaRouterButton(mMediaRouteButton);
				mMediaRouteButton.SetCast(mCastManager);
			}
			playlist = (ImageButton) viv.findViewById(R.id.playlist);
			if (playlist != null) {
				// With the playlist button shown, the fullscreen button is made invisible in its
				// place.
				if (showPlayList) {
					playlist.setVisibility(View.VISIBLE);
					full.setVisibility(View.INVISIBLE);

				}
				playlist.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						if (pl != null)
							pl.OnPressPlayList(Array);

					}
				});

			}

			full.setOnClickListener(this);

			mute = (ImageButton) viv.findViewById(R.id.volummute);

			if (!mutevisble) {
				mute.setVisibility(View.GONE);

			} else {
				if (mutes) {

					mute.setImageResource(R.drawable.repeatw);

				} else {

					mute.setImageResource(R.drawable.repeat);

				}

			}
			// Listener installed for both layouts: it flips mutes, switches between the repeat
			// icons and sets looping to match, but only when a player exists; ActionFull hears the
			// new state. The popup branch below replaces it.
			mute.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					if (!mutes) {
						mutes = mutes ? false : true;
						mute.setImageResource(R.drawable.repeatw);
						if (m != null)
							looping = true;

					} else {
						mutes = mutes ? false : true;
						mute.setImageResource(R.drawable.repeat);
						if (m != null)
							looping = false;
					}
					if (af != null)
						af.OnMute(mutes);

				}
			});
			// Full-layout controls; looping is reset to false on every rebuild.
			if (Mode != "popup") {
				more = (ImageButton) viv.findViewById(R.id.more);
				looping = false;

				// Centered tool panel inflated on its own; onTouch hides it when a scroll ends.
				reltool = (RelativeLayout) inflater.inflate(
						R.layout.holdertool, null);
				RelativeLayout.LayoutParams tlph = new RelativeLayout.LayoutParams(
						(int) context.getResources().getDimension(
								R.dimen.reltool), RelativeLayout.LayoutParams.WRAP_CONTENT);
				tlph.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				reltool.setLayoutParams(tlph);
				imgtool = (ImageView) reltool.findViewById(R.id.imageView1);
				more.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						if (at != null)
							at.OnMore(arg0, GetDataUrl(), GetDataUrlValid());

					}
				});

				lock = (ImageButton) viv.findViewById(R.id.lock);
				lock.getLayoutParams();

				oriant = (ImageButton) viv.findViewById(R.id.rotation);
				if (!oriantvisble) {
					oriant.setVisibility(View.GONE);
				} else {
					if (oriants) {
						oriant.setImageResource(R.drawable.ic_rot_gray);

					} else {
						oriant.setImageResource(R.drawable.ic_rot_norm);
					}

				}
				if (!lockvisble) {
					lock.setVisibility(View.GONE);

				} else {
					if (locks) {
						lock.setImageResource(R.drawable.ic_locked);

					} else {

						lock.setImageResource(R.drawable.ic_unlocked);

					}

				}

				// Rotation and lock buttons toggle their flags and icons and pass the new state to
				// ActionFull.
				oriant.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						if (!oriants) {
							oriants = oriants ? false : true;
							oriant.setImageResource(R.drawable.ic_rot_gray);

						} else {
							oriants = oriants ? false : true;
							oriant.setImageResource(R.drawable.ic_rot_norm);
						}
						if (af != null)
							af.OnOriantationScreen(oriants);
					}
				});

				lock.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						if (!locks) {
							locks = locks ? false : true;
							lock.setImageResource(R.drawable.ic_locked);

						} else {
							locks = locks ? false : true;
							lock.setImageResource(R.drawable.ic_unlocked);

						}
						if (af != null)
							af.OnLockScreen(locks);

					}
				});

				slider = (ImageButton) viv.findViewById(R.id.downloads);
				if (!slidervisable) {
					slider.setVisibility(View.GONE);
				}
				// The first tap after a rebuild loads the related-videos fragment into listview,
				// which needs SetFragment. Every tap then toggles the panel like Cllobase, but
				// without fillAfter or clearing the animations.
				slider.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						if (startfirrst) {

							if (Fr != null)
								showResults(listview, Fr);

							startfirrst = false;
						}
						if (!cllopes) {

							listview.setVisibility(View.VISIBLE);
							animation = AnimationUtils.loadAnimation(context,
									R.anim.slide_left);
							animation.setStartOffset(0);

							slider.startAnimation(animation);

							listview.startAnimation(animation);

							cllopes = true;
						} else {
							cllopes = false;

							listview.setVisibility(View.INVISIBLE);

							animation = AnimationUtils.loadAnimation(context,
									R.anim.slide_right);

							animation.setAnimationListener(new Animation.AnimationListener() {

								public void onAnimationStart(
										Animation animation) {

								}

								public void onAnimationRepeat(
										Animation animation) {

								}

								public void onAnimationEnd(Animation animation) {
									listview.setVisibility(View.GONE);
								}

							});
							animation.setStartOffset(0);
							slider.startAnimation(animation);

							listview.startAnimation(animation);
						}

					}
				});
				// Handed to SetupAdabter after each rebuild so the caller can fill it.
				listview = ((FrameLayout) viv.findViewById(R.id.listView1));
				if (sa != null)
					sa.OnCreateFrame(listview);

				brt = (TextView) viv.findViewById(R.id.brt);
				volum = (TextView) reltool.findViewById(R.id.volume);
				brt.setVisibility(View.GONE);

				if (!showFullScreen)
					full.setVisibility(View.GONE);
				if (!showcashe) {

				}

				// In the full layout the close button starts caching with the stream list; in
				// popup mode the same button closes the player.
				close.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						if (at != null)
							at.OnCashing(GetDataUrl(), GetDataUrlValid());

					}
				});

			} else {

				// Popup controls: the mute button becomes a real mute that sets volume 0 or 1 on
				// m, replacing the repeat listener installed above.
				if (!mutevisble) {
					mute.setVisibility(View.GONE);

				} else {
					if (mutes) {

						mute.setImageResource(R.drawable.audio_vol_mute);

					} else {

						mute.setImageResource(R.drawable.audio_vol);

					}

				}
				mute.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						if (!mutes) {
							mutes = mutes ? false : true;
							mute.setImageResource(R.drawable.audio_vol_mute);
							if (m != null)
								m.setVolume(0, 0);

						} else {
							mutes = mutes ? false : true;
							mute.setImageResource(R.drawable.audio_vol);
							if (m != null)
								m.setVolume(1, 1);

						}
						if (af != null)
							af.OnMute(mutes);

					}
				});
				more = (ImageButton) viv.findViewById(R.id.more);
				// The more button minimizes only after a monitor tick has set start, and it stays
				// hidden until a loader has set backplay.
				if (!backplay) {

					more.setVisibility(View.GONE);
				}
				more.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						if (start && at != null)
							at.OnMinimize(m, GetDataUrl(), GetDataUrlValid(),
									url, tit, typemim, "");

					}
				});
				holderup.setVisibility(View.VISIBLE);
				close.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						if (at != null)
							at.OnClose();

					}
				});

			}

			hd = (TextView) viv.findViewById(R.id.hd_bt);
			hd_holder = (RelativeLayout) viv.findViewById(R.id.hd_bt_holder);
			hd_1080 = (TextView) viv.findViewById(R.id.hd_1080);
			hd_2080 = (TextView) viv.findViewById(R.id.hd_2080);
			hd_720 = (TextView) viv.findViewById(R.id.hd_720);
			hd_480 = (TextView) viv.findViewById(R.id.hd_480);
			hd_360 = (TextView) viv.findViewById(R.id.hd_360);
			hd_240 = (TextView) viv.findViewById(R.id.hd_240);
			hd_144 = (TextView) viv.findViewById(R.id.hd_144);

			hd_1080.setTypeface(robotmedium);
			hd_720.setTypeface(robotmedium);
			hd_480.setTypeface(robotmedium);
			hd_240.setTypeface(robotmedium);
			hd_360.setTypeface(robotmedium);
			hd_144.setTypeface(robotmedium);
			// The resolution list starts hidden; the hd button toggles it.
			popuphd.setVisibility(View.GONE);
			pause.setOnClickListener(this);

			// Arrow state survives rebuilds through previosshow and nextshow.
			if (previosshow && arrowenable)
				previos.setVisibility(View.VISIBLE);
			if (nextshow && arrowenable)
				next.setVisibility(View.VISIBLE);

			hd.setOnClickListener(this);

			if (hd_holder != null)
				hd_holder.setOnClickListener(this);

			hd_1080.setOnClickListener(this);
			hd_2080.setOnClickListener(this);
			hd_720.setOnClickListener(this);
			hd_480.setOnClickListener(this);
			hd_360.setOnClickListener(this);
			hd_240.setOnClickListener(this);
			hd_144.setOnClickListener(this);
			capture = (ImageButton) viv.findViewById(R.id.capture);
			if (capture != null)
				capture.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						if (playerView != null && m != null) {
						}

					}
				});
			// The seek bar lives inside the controller view; the thumb and its three layers are
			// tinted from the color fields.
			seek = (android.widget.SeekBar) vi.findViewById(R.id.mediacontroller_progress);
			Drawable thumb = context.getResources()
					.getDrawable(R.drawable.selthumb);
			thumb.setColorFilter(colorthumb, PorterDuff.Mode.SRC_IN);
			seek.setThumb(thumb);
			setProgressBarColor(seek, color_2);

			seek.setOnSeekBarChangeListener(this);
			if (menual) {

			}
			// Runs on the player handed to the constructor and replaces the listener
			// setDataSourceImpl installed there. It publishes the player as m, registers this
			// controller for the other player events and sizes the seek bars in seconds. In popup
			// mode it shows a download button whose icon and target depend on opendownload and
			// mode. It then applies a pending start offset, starts or resumes as requested, and
			// restarts the ticker.
			if (vedio != null) {
				vedio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					public void onPrepared(MediaPlayer pMp) {
						mpra = true;
						starterp = true;
						if (pl != null)
							pl.OnPrepared(idvedio, pMp);
						m = pMp;
						m.setScreenOnWhilePlaying(true);
						m.setOnBufferingUpdateListener(VideoMediaController.this);
						m.setOnCompletionListener(VideoMediaController.this);
						m.setOnErrorListener(VideoMediaController.this);
						m.setOnSeekCompleteListener(VideoMediaController.this);
						m.setOnPreparedListener(VideoMediaController.this);
						m.setOnInfoListener(VideoMediaController.this);
						m.setOnVideoSizeChangedListener(VideoMediaController.this);
						max = (int) (playerView.getDuration() / 1000);
						seek.setMax(max);
						if (seekex != null)
							seekex.setMax(max);
						seek.setProgress(0);
						if (Mode != "popup") {
							pause.setImageResource(R.drawable.ic_pause);

						} else {
							pause.setImageResource(R.drawable.ic_pause);
							if (opendownload) {
								download = (ImageButton) viv
										.findViewById(R.id.downloads);
								changeColorSppinar(Color.WHITE,
										R.drawable.ddc, download);
								download.setVisibility(View.VISIBLE);

								download.setOnClickListener(new View.OnClickListener() {

									public void onClick(View arg0) {

										if (at != null)
											at.Ondownload(idvedio,
													"live");

									}
								});
							} else {
								download = (ImageButton) viv
										.findViewById(R.id.downloads);
								changeColorSppinar(Color.WHITE,
										R.drawable.outreturn, download);
								download.setVisibility(View.VISIBLE);
								download.setOnClickListener(new View.OnClickListener() {

									public void onClick(View arg0) {
										if (at != null)
											if (mode == 2)
												at.Ondownload(
														idvedio,
														"youtube");
											else
												at.Ondownload(
														idvedio,
														"internal");

									}
								});
							}

						}

						// A pending offset from a manual load or a resolution switch; timemenual
						// is in milliseconds and is applied once.
						if (menual) {

							m.seekTo(timemenual);
							menual = false;

						}

						// A normal start plays from 0, on the receiver when casting. With resume,
						// the controls show paused at dur milliseconds, so dur 90500 shows 01:30,
						// and the player or receiver is positioned there without starting.
						if (!resume) {
							if (mCastManager != null
									&& mCastManager.isConnected()) {
								loadRemoteMedia(0, true);
							} else {
								m.start();
							}
							if (pl != null)
								pl.OnStart(idvedio, pMp);
							waiting.setVisibility(View.GONE);
						} else {
							show();
							pause.setImageResource(R.drawable.ic_play);
							timer.setText(getTimeFormat(dur / 1000));
							if (timeex != null && timerex != null)
								timerex.setText(getTimeFormat(dur / 1000));
							seek.setProgress(dur / 1000);

							if (seekex != null)
								seekex.setProgress(dur / 1000);
							if (mCastManager != null
									&& mCastManager.isConnected()) {
								loadRemoteMedia(dur, false);

							} else {
								m.seekTo(dur);
							}
							resume = false;
						}
						if (myScheduledExecutorService != null)
							myScheduledExecutorService.shutdownNow();
						myScheduledExecutorService = Executors
								.newScheduledThreadPool(1);
						myScheduledExecutorService.scheduleWithFixedDelay(
								new Runnable() {
									public void run() {
										monitorHandler.sendMessage(monitorHandler
												.obtainMessage());
									}

								}, 1000, 1000, TimeUnit.MILLISECONDS);

					}

				});
			}

			// The overlay is anchored at the bottom of the holder at full width.
			tlp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			tlp.gravity = Gravity.BOTTOM;
			v.addView(viv, tlp);

		}

		/**
		 * Tints icon with newColor, where SRC_IN keeps only the icon's shape, and sets it on img.
		 */
		private void changeColorSppinar(int newColor, int icon, ImageView img) {
			ColorDrawable newColorDrawable = new ColorDrawable(newColor);
			Drawable bottomDrawable = context.getResources()
					.getDrawable(icon);
			bottomDrawable.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);

			img.setImageDrawable(bottomDrawable);
		}

		/**
		 * Handles user drags only. In the full layout outside fullscreen, the time label is
		 * debounced: each change cancels the pending runnable and schedules a new one 200 ms
		 * later, so a fast drag redraws once it pauses. Direct-URL sources seek live to progress
		 * seconds; others wait for release.
		 */
		public void onProgressChanged(android.widget.SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				if (vitamo
						|| (m == null && (mCastManager == null || !mCastManager
								.isConnected()))) {
					return;
				}
				try {
					if (Mode != "popup" && !isFull) {

						if (runs != null)
							mhnd.removeCallbacks(runs);
						runs = new Runnable() {

							public void run() {

								timer.setText(getTimeFormat(progress));

							}
						};
						mhnd.postDelayed(runs, 200);
					} else {
						timer.setText(getTimeFormat(progress));

					}

					progr = progress;
					if (frmurl)
						m.seekTo(progr * 1000);

				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		}

		/**
		 * Non-URL sources are paused during the drag. puaseload is set in every case, so the
		 * monitor stops moving the bar under the finger.
		 */
		public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
			if (!vitamo
					&& (m != null || (mCastManager != null && mCastManager
							.isConnected()))) {
				try {

					waiting.setVisibility(View.GONE);

					if (!(frmurl))
						m.pause();
					title.setFocusable(false);

				} catch (Exception e) {

				}
			}
			puaseload = true;

		}

		/**
		 * Seeks to progr seconds as milliseconds (75 becomes 75000), on the receiver when casting.
		 * For resolved sources, Playpuaseupdatde then resumes the player paused in
		 * onStartTrackingTouch. Subtitle state is reset so captions follow the new position, and
		 * puaseload is cleared even if seeking failed.
		 */
		public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
			try {
				if (sitesList != null)
					sitesList.resete();
				if (!vitamo
						&& (m != null || (mCastManager != null && mCastManager
								.isConnected()))) {
					if (mCastManager != null && mCastManager.isConnected()) {
						mCastManager.seek(progr * 1000);
					} else {
						m.seekTo(progr * 1000);
					}
					pause.setVisibility(View.VISIBLE);

					if (!(frmurl))
						Playpuaseupdatde();

					title.setFocusable(true);
				}
			} catch (Exception e) {

			}
			puaseload = false;
		}

		public Drawable Filter(int id, int color) {
			Drawable d = context.getResources().getDrawable(id);
			d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
			return d;

		}

		/**
		 * The bar's progress drawable must be a LayerDrawable with progress, secondaryProgress and
		 * background layers. The played part gets newColor, the background layer colorseconder and
		 * the buffered layer colorbackground.
		 */
		@SuppressLint("NewApi")
		public void setProgressBarColor(android.widget.SeekBar progressBar, int newColor) {
			LayerDrawable ld = (LayerDrawable) progressBar
					.getProgressDrawable();
			Drawable progressLayer = ld.findDrawableByLayerId(android.R.id.progress);
			Drawable secondaryLayer = ld
					.findDrawableByLayerId(android.R.id.secondaryProgress);
			Drawable backgroundLayer = ld.findDrawableByLayerId(android.R.id.background);

			progressLayer.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
			backgroundLayer.setColorFilter(colorseconder, PorterDuff.Mode.SRC_IN);
			secondaryLayer.setColorFilter(colorbackground, PorterDuff.Mode.SRC_IN);

		}

		/**
		 * Converts the buffer percentage to seek-bar seconds: with Duration 240000 ms, 50 percent
		 * gives secondary progress 120. Duration comes from the monitor, so before its first tick
		 * it is 0 and the bar stays empty.
		 */
		public void onBufferingUpdate(MediaPlayer mp, int percent) {

			seek.setSecondaryProgress((int) ((float) percent / 100.0 * (Duration / 1000)));
			if (seekex != null) {
			}

			Log.i("progress",(int) ((float) percent / 100.0 * (Duration / 1000))+"");

		}

		public void onSeekComplete(MediaPlayer mp) {

		}

		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

		}

		/**
		 * Codes 261 and -38 outside mode 1 drop the player (m becomes null) and record whaterror
		 * 261; if the network check fails, modeerr and added are set so a later click retries, and
		 * errorholder is shown. In mode 1, any error drops the player and marks the overlay
		 * hidden. Returning true marks every error handled, so MediaPlayer does not follow up with
		 * onCompletion.
		 */
		public boolean onError(MediaPlayer mp, int what, int extra) {

			System.out.print(what);
			System.out.print(extra);
			if ((what == 261 || what == -38) && mode != 1) {
				mp.stop();

				mp.reset();
				m = null;
			}

			if (what == 261 && mode == 2) {

				if (!mpra) {

				}
			}
			if ((what == 261 || what == -38) && mode != 1) {

				whaterror = 261;
				if (!CheckStateNetwork()) {
				modeerr = 2;
					m.pause();
					added = true;

					new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.FILL_PARENT);
					errorholder.setVisibility(View.VISIBLE);
				}

				mp.stop();

				mp.reset();
				m = null;

			}

			if (mode == 1) {

				try {
					mp.stop();

					mp.reset();
					m = null;
				} catch (Exception ex) {

				}

				mShowing = false;

			}

			return true;

		}

		/**
		 * Order matters: the first block decides what happens to the finished track (loop it, wrap
		 * the playlist, or show the repeat icon), and the second decides whether to advance. Trace
		 * with three entries, playlist looping and pos 2: fineshplaylist is true, so SeekTrack(0)
		 * moves the cursor and entry 0 is loaded. SeekTrack leaves the flag set because 0 is not
		 * the last index, so the second block clears it instead of calling NextTrack.
		 */
		public void onCompletion(MediaPlayer mp) {
			comp = true;
			complete = true;
			if (looping) {
				if (mCastManager != null && mCastManager.isConnected()) {
					loadRemoteMedia(0, true);

				} else {
					mp.start();
				}
			} else {if(loopplaylist){
				if(fineshplaylist){
					SeekTrack(0);
				SetIdVedio(Array.get(0).get("IdVedio"), res, hight);
				}
			}else{
				
				pause.setImageResource(R.drawable.repeat_new);
				show();
			}}

			if (loopplaylist){
				if (!fineshplaylist && loadbuitin)
					NextTrack();
				else
					fineshplaylist=false;
			}else{
				// Without playlist looping, loadbuitin advances to the next entry unless
				// single-track looping is on.
				if (loadbuitin && !looping)
					NextTrack();}
			if (pl != null)
				pl.OnComplete(idvedio, mp);

		}

		/**
		 * pause toggles playback. hd and its holder open the resolution list, first pruning
		 * unavailable heights once for resolved streams. Each height button switches stream and
		 * highlights itself, and the fullscreen id has no action here.
		 */
		public void onClick(View button) {

			if (button.getId() == R.id.pause) {
				Playpuaseupdatde();

			} else

				if (button.getId() == R.id.fullscreen) {

				} else if (button.getId() == R.id.hd_bt) {

					// Opening requires loadurl, which is set once streams are known, and re-marks
					// the current height without reloading.
					if (popuphd.getVisibility() == View.GONE) {
						if (loadurl) {
							if (mode == 2 && !bbr)
								RemoveUnnessaryRelution();

							popuphd.setVisibility(View.VISIBLE);
							SelectReslution(resl, false, false);
						}

					} else {
						popuphd.setVisibility(View.GONE);
					}

				}

				else if (button.getId() == R.id.hd_bt_holder) {

					if (popuphd.getVisibility() == View.GONE) {
						if (loadurl) {
							if (mode == 2 && !bbr)
								RemoveUnnessaryRelution();
							popuphd.setVisibility(View.VISIBLE);
							SelectReslution(resl, false, false);
						}

					} else {
						popuphd.setVisibility(View.GONE);
					}

				}

				else if (button.getId() == R.id.hd_1080) {
					SelectReslution(1080, true, true);
					button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
				}

				else if (button.getId() == R.id.hd_2080) {
					SelectReslution(2080, true, true);
					button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

				}

				else if (button.getId() == R.id.hd_720) {
					SelectReslution(720, true, true);
					button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

				}

				else if (button.getId() == R.id.hd_480) {

					SelectReslution(480, true, true);
					button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

				}

				else if (button.getId() == R.id.hd_360) {

					SelectReslution(360, true, true);
					button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

				}

				else if (button.getId() == R.id.hd_240) {

					SelectReslution(240, true, true);
					button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

				}

				else if (button.getId() == R.id.hd_144) {

					SelectReslution(144, true, true);
					button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

				}
		}

		/**
		 * Same lookup as GetUrlRest, but it also records res in resl, so every probe, including
		 * each one made by RemoveUnnessaryRelution, changes resl.
		 */
		private YoutubeItem GetUrlRes(int res) {
			resl = res;
			int h;
			String extension = "";

			switch (res) {
			case 144:
				extension = "3gp";
				break;
			case 240:
				extension = "3gp";
				break;
			case 360:
				extension = "mp4";
				break;
			case 480:
				extension = "mp4";
				break;
			case 720:
				extension = "mp4";
				break;
			case 1080:
				extension = "mp4";
				break;
			}

			for (h = 0; h < urls.size(); h++) {
				Log.d("res", urls.get(h).hight_vedio + "," + urls.get(h).Extention);
				if (urls.get(h).hight_vedio == res
						&& urls.get(h).Extention.equals(extension))
					return urls.get(h);
			}

			return null;
		}

		/**
		 * Falls back to the highest visible button at or below h. With h 1080, the 1080 and 720
		 * buttons gone and 480 visible, it returns 480; if no button is visible, h comes back
		 * unchanged. A visible 1080 button keeps 1080, and heights not listed pass through.
		 */
		int selectHightest(int h) {
			if (h == 1080) {
				if (hd_1080.getVisibility() == View.GONE) {
					if (hd_720.getVisibility() != View.GONE)
						h = 720;
					else if (hd_480.getVisibility() != View.GONE)
						h = 480;
					else if (hd_360.getVisibility() != View.GONE)
						h = 360;
					else if (hd_240.getVisibility() != View.GONE)
						h = 240;
					else if (hd_144.getVisibility() != View.GONE)
						h = 144;
				}
			} else if (h == 720) {
				if (hd_720.getVisibility() != View.GONE)
					h = 720;
				else if (hd_480.getVisibility() != View.GONE)
					h = 480;
				else if (hd_360.getVisibility() != View.GONE)
					h = 360;
				else if (hd_240.getVisibility() != View.GONE)
					h = 240;
				else if (hd_144.getVisibility() != View.GONE)
					h = 144;
			} else if (h == 480) {
				if (hd_480.getVisibility() != View.GONE)
					h = 480;
				else if (hd_360.getVisibility() != View.GONE)
					h = 360;
				else if (hd_240.getVisibility() != View.GONE)
					h = 240;
				else if (hd_144.getVisibility() != View.GONE)
					h = 144;
			} else if (h == 360) {
				if (hd_360.getVisibility() != View.GONE)
					h = 360;
				else if (hd_240.getVisibility() != View.GONE)
					h = 240;
				else if (hd_144.getVisibility() != View.GONE)
					h = 144;
			} else if (h == 240) {
				if (hd_240.getVisibility() != View.GONE)
					h = 240;
				else if (hd_144.getVisibility() != View.GONE)
					h = 144;
			} else if (h == 144 && hd_144.getVisibility() != View.GONE) {
				h = 144;
			}
			return h;
		}

		/**
		 * Hides each height button that has no matching stream, tells the listener which streams
		 * exist and marks pruning done. A failing lookup, such as when urls is null, stops the
		 * pruning part way, and the failure is ignored.
		 */
		public void RemoveUnnessaryRelution() {
			try {
				if (GetUrlRes(144) == null)
					hd_144.setVisibility(View.GONE);
				if (GetUrlRes(240) == null)
					hd_240.setVisibility(View.GONE);
				if (GetUrlRes(360) == null)
					hd_360.setVisibility(View.GONE);
				if (GetUrlRes(480) == null)
					hd_480.setVisibility(View.GONE);
				if (GetUrlRes(720) == null)
					hd_720.setVisibility(View.GONE);
				if (GetUrlRes(1080) == null)
					hd_1080.setVisibility(View.GONE);
				if (GetUrlRes(2080) == null)
					hd_2080.setVisibility(View.GONE);
			} catch (Exception e) {
			}
			if (pl != null)
				pl.OnresAvilable(urls, this);
			bbr = true;
		}

		/**
		 * Rebuilds a popup menu whose item ids equal the heights and applies the same pruning to
		 * menu items and buttons; the item for hight is then checked, so hight must be one of the
		 * added ids.
		 */
		public void RemoveUnnessaryRelutionMenu(PopupMenu popup) {
			popup.getMenu().clear();
			popup.getMenu().add(1, 720, 2, "720p HD");
			popup.getMenu().add(1, 360, 3, "360p");
			popup.getMenu().add(1, 240, 4, "240p");
			popup.getMenu().add(1, 144, 5, "144p");
			popup.getMenu().setGroupCheckable(1, true, true);
			try {
				if (GetUrlRes(144) == null) {
					hd_144.setVisibility(View.GONE);
					popup.getMenu().findItem(144).setVisible(false);
				}
				if (GetUrlRes(240) == null) {
					popup.getMenu().findItem(240).setVisible(false);
					hd_240.setVisibility(View.GONE);
				}
				if (GetUrlRes(360) == null) {
					popup.getMenu().findItem(360).setVisible(false);
					hd_360.setVisibility(View.GONE);
				}
				if (GetUrlRes(480) == null) {
					hd_480.setVisibility(View.GONE);
				}
				if (GetUrlRes(720) == null) {
					popup.getMenu().findItem(720).setVisible(false);
					hd_720.setVisibility(View.GONE);
				}
				if (GetUrlRes(1080) == null) {
					popup.getMenu().findItem(1080).setVisible(false);
					hd_1080.setVisibility(View.GONE);
				}
				if (GetUrlRes(2080) == null) {
					hd_2080.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
			popup.getMenu().findItem(hight).setChecked(true);
			bbr = true;
		}

		/**
		 * Marks res in the picker. With show, it puts up the spinner on a black background and
		 * clears start, so the next monitor tick repeats the stall check. The label text changes
		 * for 144 every time, and for other heights only on calls that do not come from the user.
		 */
		public String SelectReslution(int res, boolean fromuser, boolean show) {
			resl = res;
			if (show) {
				waiting.setVisibility(View.VISIBLE);
				holder.setBackgroundResource(R.color.black);
				puaseload = false;
				start = false;
			}
			if (res == 144) {
				hd_144.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
				hd.setText("144p");
			} else if (res == 240) {
				hd_240.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
				if (!fromuser && show)
					hd.setText("240p");
			} else if (res == 360) {
				hd_360.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
				if (!fromuser && show)
					hd.setText("360p");
			} else if (res == 480) {
				hd_480.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
				if (!fromuser && show)
					hd.setText("480p");
			} else if (res == 720) {
				hd_720.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
				if (!fromuser && show)
					hd.setText("720p HD");
			} else if (res == 1080) {
				hd_1080.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
				if (!fromuser && show)
					hd.setText("1080p HD");
			} else if (res == 2080) {
				hd_2080.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
				if (!fromuser && show)
					hd.setText("2080p HD");
			}
			// A user switch keeps the current millisecond position in timemenual when m exists,
			// and resete drops the old player. The new stream then plays, the overlay is rebuilt,
			// this method runs again with fromuser false to mark the height, and the ticker
			// restarts. Switching to 720 at 95000 ms therefore resumes the 720 stream at 95 s.
			if (fromuser) {
				YoutubeItem stream = GetUrlRes(res);
				if (stream != null) {
					try {
						if (m != null) {
							timemenual = (int) playerView.getCurrentPosition();
							menual = true;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					Validurl = stream;
					resete();
					if (mCastManager != null && mCastManager.isConnected()) {
						pause.setVisibility(View.VISIBLE);
						loadRemoteMedia(0, true);
					} else {
						playerView.setDataSource(stream.DownloadUrl);
						playerView.start();
					}
					Log.i("@@@@", stream.Extention + " : " + stream.DownloadUrl);
					hight = res;
					videocontrol.setAnchorView(holder, stream.VedioTitle);
					if (pl != null)
						pl.Onselectres(stream.DownloadUrl, res);
					hide();
					videocontrol.SelectReslution(res, false, true);
					if (myScheduledExecutorService != null)
						myScheduledExecutorService.shutdownNow();
					myScheduledExecutorService = Executors
							.newScheduledThreadPool(1);
					myScheduledExecutorService.scheduleWithFixedDelay(
							new Runnable() {
								public void run() {
									monitorHandler.sendMessage(monitorHandler
											.obtainMessage());
								}

							}, 1000, 1000, TimeUnit.MILLISECONDS);
				}
			}
			return "";
		}

		public void onPrepared(MediaPlayer mp) {
		}

		/**
		 * Buffering start and code 261 show the spinner, hide the pause button and set puaseload,
		 * which pauses the monitor's updates; buffering end reverses this, and each case notifies
		 * the listener. Returning true marks every info event handled.
		 */
		public boolean onInfo(MediaPlayer arg0, int what, int arg2) {
			if (!CheckStateNetwork()) {
				modeerr = 2;
				added = true;
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
			}
			switch (what) {
			case 261:
				waiting.setVisibility(View.VISIBLE);
				pause.setVisibility(View.INVISIBLE);
				puaseload = true;
				if (pl != null)
					pl.OnStartLoading(idvedio, m);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				waiting.setVisibility(View.VISIBLE);
				pause.setVisibility(View.INVISIBLE);
				puaseload = true;
				if (pl != null)
					pl.OnStartLoading(idvedio, m);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				waiting.setVisibility(View.GONE);
				pause.setVisibility(View.VISIBLE);
				puaseload = false;
				if (pl != null)
					pl.OnEndLoading(idvedio, m);
				break;
			default:
				break;
			}
			return true;
		}
	}

	/**
	 * Callback given the list frame each time setAnchorView rebuilds the full layout, so the
	 * caller can fill it.
	 */
	public interface SetupAdabter {
		public void OnCreateFrame(FrameLayout frame);

	}
}
