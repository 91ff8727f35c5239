/*
 * Shows a video player as a floating overlay window drawn over other apps and lets the user drag,
 * resize, dim, go fullscreen, minimize and close it. Each constructor inflates the same layout and
 * sets up the embedded VideoViewEx13 for one kind of source. It registers this object for the
 * view's touch, fullscreen and close callbacks, and posts the window's addition through a Handler.
 * After that, the view's callbacks change the shared LayoutParams and push them back through the
 * WindowManager. A static count in PlayerPopupServices, raised when a listener is set and lowered
 * on close, decides whether minimizing or closing hands playback to the listener as the last
 * popup.
 */
package com.Tallatro.Playersuper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.lanmevia.mano.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerPopUp_ implements GestureDetector.OnGestureListener, View.OnTouchListener,View.OnClickListener ,ActionTouch,ActionFull ,Touches,MediaPlayer.OnPreparedListener ,Playerlestiner {
	

	/**
	 * Window manager that owns the overlay; every size, position and alpha change goes through its
	 * updateViewLayout with popupView.
	 */
	private WindowManager wmgr;
	/**
	 * Root of the inflated popup layout; this is the view added to and removed from the window
	 * manager.
	 */
	private View popupView;
	/**
	 * Player view found in the layout; it gets this object as its touch, fullscreen and close
	 * handler, and receives the window manager, root view and params through SetPopup.
	 */
	private VideoViewEx13 youTubeView;
    /**
     * Id or path of the video; the playlist and item-list constructors leave it unset.
     */
    String Video_ID;
	/**
	 * Offset between the raw pointer position and the popup size, taken on ACTION_DOWN over the
	 * resize button, so later moves keep the same distance from the pointer.
	 */
	private int _xDelta;
	private int _yDelta;
	private GestureDetector gDetector;
	/**
	 * Shared layout parameters of the overlay window; handlers change them in place before each
	 * updateViewLayout. paramprev is set on entering fullscreen and is applied on leaving it.
	 */
	private LayoutParams param , paramprev;
	private Context act;
	private int height, width;
	boolean startscr = false;
	/**
	 * Chooses what onScroll does: true moves the window, false resizes it.
	 */
	boolean moveMode = true;
	private MediaPlayer mediaPlayer;
	
	/**
	 * Fullscreen toggle state read and flipped by OnFullScreen; it, and not the callback's own
	 * flag, decides which branch runs.
	 */
	boolean isfull = false;
	/**
	 * Source kind: "Path1" and "Path2" for single sources and "urlr" for lists and shared players;
	 * OnMinimize uses it to pick the listener callback and passes it on as the last argument.
	 */
	private String Mode;
	private VideoViewEx13 videoView;
	/**
	 * Receiver for stacking, last-close and last-minimize events; it must be set before OnClose or
	 * OnMinimize run, since both call it.
	 */
	private LiestenColseService listener;
	private int y;
	protected VideoViewEx13 players;

	/**
	 * Callbacks to the owner of the popups. OnStack gets a popup hidden while others remain.
	 * OnLastoneClose fires when the count reaches zero. The two minimize calls get the source, the
	 * MediaPlayer position and the mode string when the last popup is minimized.
	 */
	public interface LiestenColseService {
	
		void OnStack(PlayerPopUp_ pop);

		void OnLastoneClose();
		
		void OnLastoneMinimizePath(String idvideo,String title,int time,String type,String slang);
		void OnLastoneMinimize(List<YoutubeItem> urls, YoutubeItem urlv, int time ,String slang);

	}

	/**
	 * Each call also adds one to the shared popup count that OnClose and OnMinimize read, so a
	 * popup should get its listener exactly once for that count to match the number open.
	 */
	public void SetOnLiestenColseService(LiestenColseService listen) {
		this.listener = listen;
		PlayerPopupServices.count++;
	}
	
	@SuppressLint("InlinedApi")
	public int setNavVisibility(boolean visible) {
	    // Flags for the window's systemUiVisibility. Navigation hiding and the stable/fullscreen
	    // layout flags are always set. With visible false, low-profile and status-bar hiding are
	    // added too. The only shown caller passes false.
	    int newVis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
	    if(!visible) {
	        newVis |= View.SYSTEM_UI_FLAG_LOW_PROFILE
	                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
	    }
	    return newVis;
	}
	@SuppressLint("InflateParams")
	public PlayerPopUp_(Context act, String idvedio, String tit) {
		// Plays a single id with a title in "Path1" mode. Unlike the other constructors, it also
		// makes the whole popup view a touch target of onTouch, so outside touches can dim it.
		this.act = act;
		this.Video_ID = idvedio;
		this.Mode = "Path1";
		gDetector = new GestureDetector(this);
		LayoutInflater layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		popupView.setOnTouchListener(this);
		Button resize = (Button) popupView.findViewById(R.id.see);
		resize.setOnTouchListener(this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.SetOnActionTouch(this);
		youTubeView.SetUrl(idvedio,tit);
		youTubeView.SetOnActionFull(this);
		youTubeView.SetTouchable(this);

		int nFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags, PixelFormat.TRANSLUCENT);
		// These params are built from a window type alone, and their flags are OR-ed with a fixed
		// mask. Format is transparent, the system bars are hidden through setNavVisibility(false),
		// and the width comes from R.dimen.popw rather than R.dimen.pop.
		param = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		param.flags |= 0x1040728;
		param.format = PixelFormat.TRANSPARENT;
		param.x = 10;
		param.y = 10;
	    param.systemUiVisibility = setNavVisibility(false);
		param.width = act.getResources().getDimensionPixelSize(R.dimen.popw);
		param.height = act.getResources().getDimensionPixelSize(R.dimen.pop);
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

		// The Handler binds to the constructing thread's Looper, so this thread needs one. Posting
		// means the window is added, and SetPopup called, only after the constructor has returned
		// and the queue runs the task.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				wmgr.addView(popupView, param); // Add view by handler
				youTubeView.SetPopup(wmgr, popupView, param);
			}
		});

	}
	@SuppressLint("InflateParams")
	public PlayerPopUp_(Context act, String idvedio, String tit, int time,
			boolean sounder) {
		// Same "Path1" popup, but the view starts from a given time through SetUrlMenaul; the
		// sounder flag is not read.
		this.act = act;
		this.Video_ID = idvedio;
		this.Mode = "Path1";
		gDetector = new GestureDetector(this);
		LayoutInflater layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		Button resize = (Button) popupView.findViewById(R.id.see);
		resize.setOnTouchListener(this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.SetOnActionTouch(this);
		youTubeView.SetUrlMenaul(idvedio, tit, time);
		youTubeView.SetOnActionFull(this);
		youTubeView.SetTouchable(this);

		int nFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		 new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags, PixelFormat.TRANSLUCENT);
		// Square window of R.dimen.pop on each side at (10,10), not focusable, so key input keeps
		// going to the app underneath.
		param = new WindowManager.LayoutParams();
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.RGBA_8888;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		param.x = 10;
		param.y = 10;
		param.width = act.getResources().getDimensionPixelSize(R.dimen.pop);
		param.height = act.getResources().getDimensionPixelSize(R.dimen.pop);
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);

		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				wmgr.addView(popupView, param); // Add view by handler
				youTubeView.SetPopup(wmgr, popupView, param);
			}
		});

	}
	@SuppressLint("InflateParams")
	public PlayerPopUp_(Context act, String idvedio, String tit,
			String typemim, int time) {
		// "Path2" source with an explicit mime type, started at the given time through
		// SetUrlMenual.
		this.act = act;
		this.Video_ID = idvedio;
		this.Mode = "Path2";
		gDetector = new GestureDetector(this);
		LayoutInflater layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		Button resize = (Button) popupView.findViewById(R.id.see);
		resize.setOnTouchListener(this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.SetOnActionTouch(this);
		youTubeView.SetUrlMenual(Video_ID, tit, typemim, time);
		youTubeView.SetOnActionFull(this);
		youTubeView.SetTouchable(this);

		int nFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		 new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags, PixelFormat.TRANSLUCENT);
		param = new WindowManager.LayoutParams();
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.RGBA_8888;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		param.x = 10;
		param.y = 10;
		param.width = act.getResources().getDimensionPixelSize(R.dimen.pop);
		param.height = act.getResources().getDimensionPixelSize(R.dimen.pop);
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				wmgr.addView(popupView, param); 
				youTubeView.SetPopup(wmgr, popupView, param);
			}
		});

	}
	
	@SuppressLint("InflateParams")
	public PlayerPopUp_(Context act, String idvedio, String tit , String typemim) {
		// "Path2" source with a mime type, starting from the view's default position.
		this.act = act;
		this.Video_ID = idvedio;
		this.Mode = "Path2";
		gDetector = new GestureDetector(this);
		LayoutInflater layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		Button resize = (Button) popupView.findViewById(R.id.see);
		resize.setOnTouchListener(this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.SetOnActionTouch(this);
		youTubeView.SetUrl(Video_ID,tit,typemim);
		youTubeView.SetOnActionFull(this);
		youTubeView.SetTouchable(this);

		int nFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		 new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags, PixelFormat.TRANSLUCENT);
		param = new WindowManager.LayoutParams();
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.RGBA_8888;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		param.x = 10;
		param.y = 10;
		param.width = act.getResources().getDimensionPixelSize(R.dimen.pop);
		param.height = act.getResources().getDimensionPixelSize(R.dimen.pop);
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				wmgr.addView(popupView, param); // Add view by handler
				youTubeView.SetPopup(wmgr, popupView, param);
			}
		});

	}
	@SuppressLint("InflateParams")
	public PlayerPopUp_(Context playerPopupService, String idvedio,
			String res, int hight) {
		// "urlr" popup for a single id at a chosen resolution and height, or, when Setting already
		// holds a MediaPlayer, for that shared player and its Uri instead of loading the id.
		this.act = playerPopupService;
		this.Video_ID = idvedio;
		this.Mode = "urlr";
		gDetector = new GestureDetector(this);
		LayoutInflater layoutInflater = (LayoutInflater) playerPopupService
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		Button resize = (Button) popupView.findViewById(R.id.see);
		if (resize != null)
			resize.setOnTouchListener(this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.SetOnActionTouch(this);
		if (Setting.mMediaPlayer == null)
			youTubeView.SetIdVedio(idvedio, res, hight);
		else
		youTubeView.SetMediaplayer(Setting.mMediaPlayer, Setting.mUri);
		youTubeView.SetTouchable(this);
		youTubeView.SetOnActionFull(this);
		// Uses a transparent colour resource as the holder's background.
		youTubeView.holder.setBackgroundResource(R.color.trans);
		// This constructor starts playback at once on the player shared through Setting, before
		// the popup window is even attached; with no player shared it plays the id itself.
		if (Setting.mMediaPlayer != null)
		youTubeView.getPlayer().start();
		int nFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags, PixelFormat.TRANSLUCENT);
		param = new WindowManager.LayoutParams();
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.RGBA_8888;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		param.x = 10;
		param.y = 10;
		param.width = playerPopupService.getResources()
				.getDimensionPixelSize(R.dimen.pop);
		param.height = playerPopupService.getResources()
				.getDimensionPixelSize(R.dimen.pop);
		wmgr = (WindowManager) playerPopupService
				.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				wmgr.addView(popupView, param); // Add view by handler
				youTubeView.SetPopup(wmgr, popupView, param);
			}
		});
		
	
	}

	@SuppressLint("InflateParams")
	public PlayerPopUp_(Context playerPopupService, String idplaylist,
			String res, int hight, boolean builtin, String accesstoken) {
		// Playlist popup in "urlr" mode; the surface is set to StillAudio and the list loads
		// either anonymously or with the access token when one is given.
		this.act = playerPopupService;
		this.Mode = "urlr";
		gDetector = new GestureDetector(this);
		LayoutInflater layoutInflater = (LayoutInflater) playerPopupService
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		Button resize = (Button) popupView.findViewById(R.id.see);
		if (resize != null)
			resize.setOnTouchListener(this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.ShowPlayList(true);
		youTubeView.SetOnActionTouch(this);
		youTubeView.SetTouchable(this);
		youTubeView.SetOnActionFull(this);
		youTubeView.ShowPlayList(true);
		youTubeView.SettypeSurface(VideoView.StillAudio);
		// A null token selects the overload without a token; any other value is passed through to
		// the token overload.
		if (accesstoken == null)
			youTubeView.loadplaylist(idplaylist, res, hight, builtin);
		else
			youTubeView.loadplaylist(idplaylist, accesstoken, res, hight,
					builtin);
		// Registers this as the playlist event receiver, which routes OnPressPlayList here and
		// opens the larger layout.
		youTubeView.SetPlayerlestiner(this);
		
		int nFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags, PixelFormat.TRANSLUCENT);
		param = new WindowManager.LayoutParams();
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.RGBA_8888;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		param.x = 10;
		param.y = 10;
		param.width = playerPopupService.getResources()
				.getDimensionPixelSize(R.dimen.pop);
		param.height = playerPopupService.getResources()
				.getDimensionPixelSize(R.dimen.pop);
		wmgr = (WindowManager) playerPopupService
				.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				wmgr.addView(popupView, param); // Add view by handler
				youTubeView.SetPopup(wmgr, popupView, param);
			}
		});
	
	}

	public PlayerPopUp_(Context context, List<YoutubeItem> urls,
			YoutubeItem urlv, int time, VideoViewEx13 m) {

		// List popup in "urlr" mode that continues from a given item and time, reusing the shared
		// Setting player first when there is one so SetUrlsMenual runs against it.
		this.act = context;
		this.Mode = "urlr";
		CastApplication.getCastManager(context);
		gDetector = new GestureDetector(this);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		Button resize = (Button) popupView.findViewById(R.id.see);
		if (resize != null)
			resize.setOnTouchListener(this);
		youTubeView = (VideoViewEx13) popupView.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.SetOnActionTouch(this);
		if (Setting.mMediaPlayer != null)
			youTubeView.SetMediaplayer(Setting.mMediaPlayer, Setting.mUri);
		
		youTubeView.SetUrlsMenual(urlv, urls, time);

		youTubeView.SetTouchable(this);
		youTubeView.SetOnActionFull(this);

		int nFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		 new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags, PixelFormat.RGBA_8888);
		param = new WindowManager.LayoutParams();
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.RGBA_8888;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		param.x = 10;
		param.y = 10;
		param.width = context.getResources().getDimensionPixelSize(R.dimen.pop);
		param.height = context.getResources()
				.getDimensionPixelSize(R.dimen.pop);
		wmgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		final VideoViewEx13 youTubeViews = youTubeView;
		handler.post(new Runnable() {
			public void run() {
				wmgr.addView(popupView, param); // Add view by handler
				youTubeViews.SetPopup(wmgr, popupView, param);
			}
		});
	
	}
	/**
	 * This lays the attached popupView out again at a fixed 340x500 dp, replacing param.
	 */
	@SuppressLint("InflateParams") public void opendialog() {
		LayoutInflater layoutInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Makes the close button, if the layout has one, a touch target of onTouch.
		Button resize = (Button) popupView.findViewById(R.id.close);
		if (resize != null)
			resize.setOnTouchListener(this);

		int nFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		 new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags, PixelFormat.RGBA_8888);
		// A new params object replaces the field, so earlier in-place changes such as a resized
		// width are dropped, and SetPopup hands the view the new instance.
		param = new WindowManager.LayoutParams();
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.RGBA_8888;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		param.x = 10;
		param.y = 10;
		// The dp sizes turn into pixels by display density; at density 2.0 this gives 680 by 1000
		// pixels.
		param.width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 340, act.getResources()
						.getDisplayMetrics());
		param.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 500, act.getResources()
						.getDisplayMetrics());
		wmgr = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		// updateViewLayout, not addView, since the view is expected to be already attached by the
		// constructor's own posted task.
		handler.post(new Runnable() {
			public void run() {
				wmgr.updateViewLayout(popupView, param);
				youTubeView.SetPopup(wmgr, popupView, param);
			}
		});

	}
	@SuppressLint("InflateParams")
	public PlayerPopUp_(Context playerPopupService, String idvedio,
			boolean ex) {
		// "Path1" popup for an HTTP source, passing the id as both arguments of SethttpVedio.
		this.act = playerPopupService;
		this.Video_ID = idvedio;
		this.Mode = "Path1";
		gDetector = new GestureDetector(this);
		LayoutInflater layoutInflater = (LayoutInflater) playerPopupService
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popuplayout, null);
		Button resize = (Button) popupView.findViewById(R.id.see);
		if (resize != null)
			resize.setOnTouchListener(this);
		youTubeView = (VideoViewEx13) popupView
				.findViewById(R.id.youtube_view);
		youTubeView.SetMode("popup");
		youTubeView.SetOnActionTouch(this);
		youTubeView.SethttpVedio(this.Video_ID, this.Video_ID);
		youTubeView.SetTouchable(this);
		youTubeView.SetOnActionFull(this);
		int nFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, nFlags, PixelFormat.TRANSLUCENT);
		param = new WindowManager.LayoutParams();
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		param.format = PixelFormat.RGBA_8888;
		param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		param.x = 10;
		param.y = 10;
		param.width = playerPopupService.getResources()
				.getDimensionPixelSize(R.dimen.pop);
		param.height = playerPopupService.getResources()
				.getDimensionPixelSize(R.dimen.pop);
		// Gets the window manager from the application context rather than the given context.
		wmgr = (WindowManager) playerPopupService.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Handler handler = new Handler();
		final VideoViewEx13 youTubeView1 = youTubeView;
		handler.post(new Runnable() {
			public void run() {
				wmgr.addView(popupView, param); // Add view by handler
				youTubeView1.SetPopup(wmgr, popupView, param);
			}
		});
		
	

	}

	/*
	 * Needed for GestureDetector
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent
	 * )
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false from onDown tells a GestureDetector that this listener does not take the
		// gesture.
		Log.d("OnSroll", "onDown");

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent
	 * , android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.d("OnSroll", "onFling");

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onLongPress(android.view
	 * .MotionEvent)
	 */
	@Override
	public void onLongPress(MotionEvent e) {

		Log.d("OnSroll", "onLongPress");
		// Sets startscr once on the first long press; later long presses leave it unchanged.
		if (!startscr) {
			startscr = true;
			Log.d("OnSroll", "onLongPressT");
			

		} 

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent
	 * , android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent start, MotionEvent finesh,
			float distanceX, float distanceY) {
		// Both values read the current width and only feed the log line below.
		int vx = param.width;
		int v2 = param.width;
		Log.d("OnSroll", "start= " + (int) (finesh.getX() - start.getX())
				+ " , finesh= " + (int) (finesh.getY() - start.getY()) + " , vx="
				+ (vx - (int) (finesh.getX() - start.getX())) + " , v2="
				+ v2);
		// moveMode starts true and nothing in this class changes it, so scrolling moves the window
		// unless another class sets it.
		if (moveMode == true) {

			// The step is the pointer's offset from the gesture's start event. It is capped so the
			// right edge stays inside the display. With a 1080 px wide display, a width of 400 and
			// x at 600, only 80 px are left, so a 120 px step moves x to 680. A negative step is
			// never smaller than the cap, so it passes through unchanged.
			param.x += Math.min((int) (finesh.getX() - start.getX()),
					wmgr.getDefaultDisplay().getWidth() - param.width
							- param.x);
			// The same cap on the vertical axis keeps the bottom edge inside the display height.
			param.y += Math.min((int) (finesh.getY() - start.getY()),
					wmgr.getDefaultDisplay().getHeight() - param.height
							- param.y);
		} else {
			
			// When moveMode is false, a drag resizes the popup instead of moving it. Width is kept
			// between 150 and 300 and height between 150 and 400, all in pixels. Dragging right or
			// down shrinks the window. For example, a width of 250 dragged right by 40 becomes
			// 210, and dragged left by 80 it would be 330, which is capped at 300.
			param.width = Math.min(
					Math.max(param.width
							- (int) (finesh.getX() - start.getX()), 150), 300);
			param.height = Math.min(
					Math.max(param.height
							- (int) (finesh.getY() - start.getY()), 150), 400);

		}
		// Applies the new position or size at once; returning false leaves the event unconsumed.
		wmgr.updateViewLayout(popupView, param);
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onShowPress(android.view
	 * .MotionEvent)
	 */
	@Override
	public void onShowPress(MotionEvent e) {
		Log.d("OnSroll", "onShowPress");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view
	 * .MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		// Sets a 200 by 200 size in the shared params without updating the window, so it only
		// shows at the next updateViewLayout.
		param.width = 200;
		param.height = 200;
		Log.d("OnSroll", "onSingleTapUp");

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int X, Y;
		
		// An outside touch on any view except the resize button dims the window to 0.4 alpha. The
		// next inside event on such a view restores full opacity only if it is still dimmed.
		if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)
				&& view.getId() != R.id.see) {
			param.alpha = 0.4f;
			wmgr.updateViewLayout(popupView, param);
		} else if (event.getAction() != MotionEvent.ACTION_OUTSIDE
				&& view.getId() != R.id.see && param.alpha == 0.4f) {
			param.alpha = 1;
			wmgr.updateViewLayout(popupView, param);
		}
		Log.d("ev", MotionEvent.actionToString(event.getAction()));

		// The resize button works as a drag handle keyed on raw screen coordinates, so moving the
		// window does not change the pointer maths.
		if (view.getId() == R.id.see) {
			X = (int) event.getRawX();
			Y = (int) event.getRawY();

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// Stores pointer minus size; with width 300 and a press at raw X 500, _xDelta is
				// 200.
				_xDelta = X - param.width;
				_yDelta = Y - param.height;

				Log.d("Rowxy", _xDelta + "," + _yDelta);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				// Size becomes pointer minus stored offset, so the window grows by the pointer's
				// travel: from the press above, moving to raw X 560 gives width 360.
				param.width = (X - _xDelta);
				Log.d("Rowxy", _xDelta + X + "," + param.width);
				param.height = (Y - _yDelta);
				// Neither side may fall below R.dimen.pop, the popup's starting size in most
				// constructors.
				if (param.width < act.getResources().getDimensionPixelSize(
						R.dimen.pop))
					param.width = act.getResources().getDimensionPixelSize(
							R.dimen.pop);
				if (param.height < act.getResources().getDimensionPixelSize(
						R.dimen.pop))
					param.height = act.getResources().getDimensionPixelSize(
							R.dimen.pop);

				wmgr.updateViewLayout(popupView, param);
				break;
			}

		}

		Log.d("Row", "" + view.getId());
		// Always returns true, consuming every event given to this listener, including those on
		// the resize button.
		return true;
	}

	public void onClick(View view) {

	}

	/**
	 * Removes the window only; unlike OnClose it leaves the surface and the shared popup count
	 * alone.
	 */
	public void onDestroy() {
		wmgr.removeView(popupView);
	}

	@SuppressLint("InlinedApi")
	private void startMainActivity(Context ctx)
			throws PackageManager.NameNotFoundException {
		// Starts the app's own launcher activity through the package manager's launch intent for
		// this package name.
		PackageManager pm = ctx.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(ctx.getPackageName());
		ctx.startActivity(launchIntent);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void OnTouchWall(View view, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            youTubeView.resete();
		}
		if (param.alpha == 0.4f) {
			param.alpha = 1;
			wmgr.updateViewLayout(popupView, param);
		}
		Log.d("event", MotionEvent.actionToString(ev.getAction()));
	
	}

	/**
	 * Passes a progress value to the player view's SetProgressMenual.
	 */
	public void Setprogress(int prog) {
		youTubeView.SetProgressMenual(prog);

	}

	/**
	 * Passes the aspect mode and ratio to the player view unchanged.
	 */
	public void SetAspect(int Mode, double ratio) {
		youTubeView.SetAspectRatio(Mode, ratio);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void OnClose() {
		// The surface is set to DestroySurface before the view leaves the window manager.
		youTubeView.SettypeSurface(VideoView.DestroySurface);
		wmgr.removeView(popupView);
		// Lowers the shared count but never below zero: 1 or 0 becomes 0, and 3 becomes 2. On zero
		// the listener hears that the last popup closed.
		if (PlayerPopupServices.count - 1 < 1)
			PlayerPopupServices.count = 0;
		else
			PlayerPopupServices.count--;
		if (PlayerPopupServices.count == 0)
			listener.OnLastoneClose();
	}


	/**
	 * Counterpart to the stacking branch of OnMinimize: it shows the hidden view again and
	 * reapplies the current params.
	 */
	public void returnShow() {
    	
		popupView.setVisibility(View.VISIBLE);
		wmgr.updateViewLayout(popupView, param);
	
	}

	@Override
	public void OnMinimize(MediaPlayer video, List<YoutubeItem> urls,
			YoutubeItem urlv, String path, String title, String mim,String mode) {
		// The last popup hands its source and position to the background audio and closes;
		// another one is stacked for the notification to show again.
		if (PlayerPopupServices.count < 2) {
			// The position comes from the MediaPlayer the view passed in, and Mode travels as the
			// last argument. For "urlr" the list and current item are sent; for the other modes
			// the path, title and mime are sent.
			if (Mode.equals("urlr"))
				listener.OnLastoneMinimize(urls, urlv, video.getCurrentPosition(), Mode);
			else
				listener.OnLastoneMinimizePath(path, title, video.getCurrentPosition(), mim, Mode);
			OnClose();
			return;
		}
		// With other popups still open this one stays attached. The owner keeps it through
		// OnStack, audio continues on a StillAudio surface, and the view is hidden until
		// returnShow.
		listener.OnStack(this);
		youTubeView.SettypeSurface(VideoView.StillAudio);
		youTubeView.Setignor(true,false);
		popupView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Left empty: caching reports from the player view change nothing in the popup.
	 */
	@Override
	public void OnCashing(List<YoutubeItem> urls, YoutubeItem curr) {

		
	}
	

	@Override
	public void OnFullScreen(boolean full, MediaPlayer player,
			boolean fromuser) {
		 // Each call flips isfull. Entering asks for landscape and fills the display; leaving asks
		 // for sensor orientation and the R.dimen.pop size.
		 Log.d("err","ss"+wmgr.getDefaultDisplay().getOrientation());
	   if(!isfull){
		   // paramprev points at the same object as param, so the restore below applies the
		   // pop-sized values just written into it.
		   paramprev=param;
		   param.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		   // At ROTATION_90 the display's own width and height are used. Otherwise they are
		   // swapped: a 1080 by 1920 portrait display gives a 1920 wide by 1067 high window, 13 px
		   // less than the short side.
		   if(wmgr.getDefaultDisplay().getOrientation()==Surface.ROTATION_90){
		   param.width=wmgr.getDefaultDisplay().getWidth();
		   param.height=wmgr.getDefaultDisplay().getHeight()-13;
		   }else{
			   param.height=wmgr.getDefaultDisplay().getWidth()-13;
			   param.width=wmgr.getDefaultDisplay().getHeight();   
				   }
		   wmgr.updateViewLayout(popupView, param);
		   isfull=true;

	   }else{
		   param.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		   param.width=act.getResources().getDimensionPixelSize(
					R.dimen.pop);
			param.height=act.getResources().getDimensionPixelSize(
					R.dimen.pop);
			 wmgr.updateViewLayout(popupView, paramprev);
		   isfull=false;
		   
	   }
	}

	@Override
	public void OnChangeVedio(String idv) {
	
	}
	@Override
	public void onPrepared(MediaPlayer arg0) {
		// Starts the mediaPlayer field when a player reports ready through the standard
		// MediaPlayer callback.
		mediaPlayer.start();
	}
	/**
	 * The play/pause, save-image and download callbacks need no action from the popup.
	 */
	@Override
	public void OnPlaypause(String urlvedio, MediaPlayer video, boolean palyed) {
	
		
	}

	@Override
	public void onSavedimage(File fileimage) {
		
		
	}
	@Override
	public void Ondownload(String idvedio,String typemine) {
		
		
	}


	/**
	 * Pinch and zoom callbacks are received but leave the window size alone; resizing goes through
	 * the resize button or onScroll.
	 */
	@Override
	public void onScaleBegin(ScaleGestureDetector detector) {
		
	}
	@Override
	public void OnZoomPinch(float startingSpan,
			ScaleGestureDetector detector) {
		
	}

	@Override
	public void OnMute(boolean mute) {
		
	}

	@Override
	public void OnMore(View v, List<YoutubeItem> urls, YoutubeItem curr) {
		
	}

	/**
	 * Orientation and lock requests from the view are ignored here; only OnFullScreen changes the
	 * window's orientation.
	 */
	@Override
	public void OnOriantationScreen(boolean landscape) {
		
		
	}

	@Override
	public void OnLockScreen(boolean Lock) {
		
		
	}

	@Override
	public void Onselectres(String urlvedio, int resolotion) {
		
	}

	/**
	 * Playback life-cycle events from the playlist listener need no window change.
	 */
	@Override
	public void OnStart(String urlvedio, MediaPlayer video) {
		
		
	}

	@Override
	public void OnPuase(String urlvedio, MediaPlayer video) {
		
		
	}

	@Override
	public void OnStartLoading(String urlvedio, MediaPlayer video) {
		
	}

	@Override
	public void OnEndLoading(String urlvedio, MediaPlayer video) {
		
	}

	@Override
	public void OnComplete(String urlvedio, MediaPlayer video) {
		
	}

	@Override
	public void OnPrepared(String urlvedio, MediaPlayer video) {
		
	}

	@Override
	public void OnNext(String urlvedio, MediaPlayer video, int num) {
		
	}

	@Override
	public void OnPrevious(String urlvedio, MediaPlayer video, int num) {
		
	}

	@Override
	public void OnUpdatetime(String urlvedio, MediaPlayer video) {
		
	}

	/**
	 * The received list is not read; a press on the playlist only enlarges the window through
	 * opendialog.
	 */
	@Override
	public void OnPressPlayList(ArrayList<HashMap<String, String>> oblist) {
		this.opendialog();
		
	}

	/**
	 * Subtitle lists and cues are handled inside the player view, not by the window.
	 */
	@Override
	public void OnGetListsubtitle(List<String> listlang) {
		
	}

	@Override
	public void OnGetsubtitle(subtitles subs) {
		
	}

	/**
	 * Control show/hide events and resolution lists do not change the window.
	 */
	@Override
	public void OnFullShow() {
		
	}

	@Override
	public void OnFullHide() {
		
	}
	@Override
	public void OnresAvilable(List<YoutubeItem> resurls, Object SURFEX) {
		
	}
}
