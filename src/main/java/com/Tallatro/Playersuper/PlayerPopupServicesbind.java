/*
 * Turns start commands into popup video players and keeps this service in the foreground until it
 * is destroyed. onStartCommand reads the Mode extra and routes to a handler: the url, Path and
 * live handlers build a PlayerPopUp_ from the other extras and register this service as its
 * listener, and play() then registers the notification receiver and calls startForeground. Popups
 * call back to hide, resize to fullscreen, stack, hand playback to MPlayerPopupService, or stop
 * the service through OnLastoneClose. onDestroy then unregisters the receiver, removes the window
 * and leaves the foreground. Gesture and touch callbacks move or resize the overlay through the
 * shared param, wmgr and popupView fields.
 */
package com.Tallatro.Playersuper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the gesture, touch and click listener for the overlay view, and as the listener handed
 * to each PlayerPopUp_ opened here.
 */
public class PlayerPopupServicesbind extends Service implements
		GestureDetector.OnGestureListener, View.OnTouchListener, View.OnClickListener, Touches,
		ActionTouch, ActionFull, PlayerPopUp_.LiestenColseService {
	public static int count = 0;

	private WindowManager wmgr;
	private WindowManager.LayoutParams paramprev;
	private WindowManager.LayoutParams param;
	private Context act;
	private View popupView;
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * _xDelta and _yDelta hold the raw pointer position minus the window width and height, taken
	 * on ACTION_DOWN in onTouch; ACTION_MOVE subtracts them again to get the new size.
	 */
	private int _xDelta;
	private int _yDelta;
	private boolean isPlaying;
	MediaPlayer mpManegar;
	Class<?> notf;

	/**
	 * Intents store these string values, not the constant names, as keys, so senders that write
	 * literal keys must use the same strings.
	 */
	public static final String EXTRA_Prog = "EXTRA_prog";
	public static final String EXTRA_res = "EXTRA_res";
	public static final String EXTRA_hight = "EXTRA_higt";
	public static final String EXTRA_MIM = "EXTRA_MIme";

	public static final String EXTRA_IDVedio = "EXTRA_PLAYLIST";
	public static final String EXTRA_Title = "EXTRA_SHUFFLE";
	/**
	 * The Mode values onStartCommand acts on are url, urlex, note, urlr, Path1, Path2, live, lives
	 * and liveex.
	 */
	public static final String EXTRA_Mode = "EXTRA_BB";

	private GestureDetector gDetector;
	/**
	 * startscr is latched by the first long press; moveMode makes onScroll move the window when
	 * true and resize it when false; isfull records whether OnFullScreen last entered fullscreen.
	 */
	boolean startscr = false;
	boolean moveMode = true;
	boolean isfull = false;
	protected VideoViewEx14 players;

	private VideoViewEx14 youTubeView;
	private NotifyServiceReceiver notifyServiceReceiver;
	/**
	 * Stays 0 until onnote launches MainActivity, then 1 for the rest of this service instance's
	 * life.
	 */
	private int mainActivityLaunched;
	/**
	 * Popups reported through OnStack, in arrival order, with duplicates kept.
	 */
	List<PlayerPopUp_> stack;
	private String url;

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only a hint to the VM; a collection is not guaranteed to run.
		Runtime.getRuntime().gc();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The Mode extra must be present, because every branch calls equals on it and a missing
		// extra throws NullPointerException before any popup opens.
		intent.getStringExtra(EXTRA_Mode);

		// url and urlex both reach OpenUrl, and live and liveex both reach OpenLive; those methods
		// read Mode again to pick a PlayerPopUp_ constructor. A Mode that matches no branch opens
		// nothing.
		if (intent.getStringExtra(EXTRA_Mode).equals("url")) {
			OpenUrl(intent);
		} else if (intent.getStringExtra(EXTRA_Mode).equals("note")) {
			onnote();
		} else if (intent.getStringExtra(EXTRA_Mode).equals("urlr")) {
			OpenStreamList(intent);
		} else if (intent.getStringExtra(EXTRA_Mode).equals("Path1")
				|| intent.getStringExtra(EXTRA_Mode).equals("Path2")) {
			OpenPath(intent);
		} else if (intent.getStringExtra(EXTRA_Mode).equals("live")) {
			OpenLive(intent);
		} else if (intent.getStringExtra(EXTRA_Mode).equals("lives")) {
			OpenFromMainPlayer(intent);
		} else if (intent.getStringExtra(EXTRA_Mode).equals("urlex")) {
			OpenUrl(intent);
		} else if (intent.getStringExtra(EXTRA_Mode).equals("liveex")) {
			OpenLive(intent);
		}
		// Runs after every branch, including note and unmatched modes, so each start command
		// registers the receiver and posts the foreground notification again.
		play();

		// After the process is killed the service is not recreated until another start command
		// arrives.
		return START_NOT_STICKY;
	}

	String Video_ID;

	/**
	 * "url" builds the popup on the application context from the id and title; "urlex" passes the
	 * service itself and adds the MIME extra. In both cases the start position comes from
	 * EXTRA_Prog, which is 0 when absent.
	 */
	public void OpenUrl(Intent intent) {
		act = getApplicationContext();
		String idvedio = intent.getStringExtra(EXTRA_IDVedio);
		String mim = intent.getStringExtra(EXTRA_MIM);
		String tit = intent.getStringExtra(EXTRA_Title);
		Video_ID = idvedio;

		if (!intent.getStringExtra(EXTRA_Mode).equals("urlex")) {
			PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(),
					idvedio, tit);
			int prog = intent.getIntExtra(EXTRA_Prog, 0);
			pop.Setprogress(prog);
			pop.SetOnLiestenColseService(this);
		} else {

			PlayerPopUp_ pop = new PlayerPopUp_(this, idvedio, tit, mim);
			int prog = intent.getIntExtra(EXTRA_Prog, 0);
			pop.Setprogress(prog);
			pop.SetOnLiestenColseService(this);
		}
	}

	/**
	 * Handles "Path1" and "Path2"; both play the "path" extra, "Path2" with its MIME type.
	 */
	public void OpenPath(Intent intent) {
		act = getApplicationContext();
		String urlb = intent.getStringExtra("path");
		// Defaults to 0 when absent; OnLastoneMinimizePath writes the same "time", "path", "tit"
		// and "mim" keys.
		int time = intent.getIntExtra("time", 0);
		String tit = intent.getStringExtra("tit");
		String mim = intent.getStringExtra("mim");

		if (!intent.getStringExtra(EXTRA_Mode).equals("Path2")) {
			// Only Path1 records the path in the url field.
			url = urlb;

			PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(), urlb,
					tit, time, true);
			int prog = intent.getIntExtra(EXTRA_Prog, 0);
			pop.Setprogress(prog);
			pop.SetOnLiestenColseService(this);
		} else {

			PlayerPopUp_ pop = new PlayerPopUp_(this, urlb, tit, mim, time);
			int prog = intent.getIntExtra(EXTRA_Prog, 0);
			pop.Setprogress(prog);
			pop.SetOnLiestenColseService(this);
		}
	}

	/**
	 * "live" passes the EXTRA_res string and EXTRA_hight, which falls back to 240 when missing;
	 * "liveex" passes only the id and true.
	 */
	public void OpenLive(Intent intent) {
		act = getApplicationContext();
		String idvedio = intent.getStringExtra(EXTRA_IDVedio);
		Video_ID = idvedio;
		if (!intent.getStringExtra(EXTRA_Mode).equals("liveex")) {

			PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(),
					idvedio, intent.getStringExtra(EXTRA_res),
					intent.getIntExtra(EXTRA_hight, 240));
			pop.SetOnLiestenColseService(this);
		} else {

			PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(),
					idvedio, true);
			pop.SetOnLiestenColseService(this);
		}
	}

	public void OpenFromMainPlayer(Intent intent) {
		act = getApplicationContext();
		List<YoutubeItem> urls = (List<YoutubeItem>) intent
				.getSerializableExtra("urls");
		YoutubeItem urlv = (YoutubeItem) intent
				.getSerializableExtra("urlv");
		VideoView m = MainActivity.m;

	}

	public void OpenStreamList(Intent intent) {
		act = getApplicationContext();

		if (intent.getStringExtra(EXTRA_Mode).equals("urlr")) {
			YoutubeItem urlvr = (YoutubeItem) intent
					.getSerializableExtra("urlv");
			intent.getIntExtra("time", 0);
			List<YoutubeItem> urlsr = (List<YoutubeItem>) intent
					.getSerializableExtra("urls");
		}
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		Log.d("OnSroll", "onDown");
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		Log.d("OnSroll", "onFling");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		Log.d("OnSroll", "onLongPress");
		// Only the first long press changes startscr; later ones just log.
		if (!startscr) {
			startscr = true;
			Log.d("OnSroll", "onLongPressT");

		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Each bind creates a new MediaPlayer and stores it in mpManegar.
		mpManegar = new MediaPlayer();
		return mBinder;

	}

	/**
	 * A client in the same process casts the IBinder from onBind to LocalBinder and calls
	 * getServerInstance to reach this service object directly.
	 */
	public class LocalBinder extends Binder {
		public PlayerPopupServicesbind getServerInstance() {
			return PlayerPopupServicesbind.this;
		}
	}

	/**
	 * Created once per service instance, so every bind returns the same binder.
	 */
	IBinder mBinder = new LocalBinder();

	public void Setprogress(int prog) {
		// The service holds no player or window of its own (each PlayerPopUp_ does), so this and
		// OnClose/OnFullScreen act only once they are set.
		if (youTubeView != null)
			youTubeView.SetProgressMenual(prog);
  
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent finesh, float distanceX,
			float distanceY) {
		Log.d("OnSroll", "start= " + (int) (finesh.getX() - start.getX())
				+ " , finesh= " + (int) (finesh.getY() - start.getY())
				+ " , vx=" + (param.width - (int) (finesh.getX() - start.getX()))
				+ " , v2=" + param.width);

		// Adds the whole offset from the gesture's first event rather than distanceX, capped so
		// the right and bottom edges stop at the display edge. With a 1080 px display, width 300
		// and x 700, at most 80 px more can be added, so a 200 px drag leaves x at 780.
		if (moveMode) {
			param.x += Math.min(
					(int) (finesh.getX() - start.getX()),
					wmgr.getDefaultDisplay().getWidth() - param.width
							- param.x);
			param.y += Math.min(
					(int) (finesh.getY() - start.getY()),
					wmgr.getDefaultDisplay().getHeight()
							- param.height - param.y);

		} else {
			// Dragging right shrinks the window and dragging left grows it. Width stays within 150
			// to 300 and height within 150 to 400: width 250 dragged 120 px right becomes 130 and
			// is raised to 150, while a 100 px drag left gives 350, which is capped at 300.
			param.width = Math.min(
					Math.max(param.width - (int) (finesh.getX() - start.getX()),
							150), 300);
			param.height = Math
					.min(Math.max(
							param.height - (int) (finesh.getY() - start.getY()),
							150), 400);
		}

		// Pushes the changed param to the window manager; until this call the window keeps its old
		// geometry.
		wmgr.updateViewLayout(popupView, param);

		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		Log.d("OnSroll", "onShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		// The 200 by 200 size is not applied here; it takes effect at the next updateViewLayout
		// call, such as the next scroll.
		param.width = 200;
		param.height = 200;
		Log.d("OnSroll", "onSingleTapUp");
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only the view with id see resizes the window. Events on any view are still consumed,
		// because the single return is true.
		if (view.getId() == R.id.see) {
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			// Masking strips the pointer index so that multi-touch actions match their constants.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:

				// With width 400 and the pointer at raw X 900, _xDelta is 500; a move to X 950
				// then sets width to 450, so the size follows the pointer one to one.
				_xDelta = X - param.width;
				_yDelta = Y - param.height;
				Log.d("Rowxy", _xDelta + "," + _yDelta);

				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				param.width = X - _xDelta;
				Log.d("Rowxy", _xDelta + X + "," + param.width);

				param.height = Y - _yDelta;
				// Neither side may go below the pop dimension; larger sizes are not capped here.
				if (param.width < act.getResources().getDimensionPixelSize(
						R.dimen.pop)) {
					param.width = act.getResources().getDimensionPixelSize(
							R.dimen.pop);
				}
				if (param.height < act.getResources().getDimensionPixelSize(
						R.dimen.pop)) {
					param.height = act.getResources().getDimensionPixelSize(
							R.dimen.pop);
				}
				wmgr.updateViewLayout(popupView, param);

				break;
			}
		}
		Log.d("Row", view.getId() + "");
		return true;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onDestroy() {

		try {
			// unregisterReceiver throws if the receiver is not registered, and removeView is then
			// skipped as well; the catch keeps onDestroy going so stop() still runs.
			unregisterReceiver(notifyServiceReceiver);
			wmgr.removeView(popupView);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		stop();
	}

	/**
	 * Starts the launcher activity of this app's own package.
	 */
	private void startMainActivity(Context context)
			throws PackageManager.NameNotFoundException {
		String packageName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		context.startActivity(intent);
	}

	@Override
	public void OnTouchWall(View view, MotionEvent event) {

	}

	@Override
	public void OnClose() {
		// INVISIBLE stops drawing the content but leaves the view attached to the window manager
		// at its size.
		if (popupView != null)
			popupView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void OnCashing(List<YoutubeItem> urls, YoutubeItem urlv) {

	}

	@Override
	public void OnFullScreen(boolean Full, MediaPlayer mp, boolean fromuser) {
		// The state toggles on isfull alone; the Full, mp and fromuser arguments do not choose it.
		if (popupView == null)
			return;
		Log.d("err", "ss" + wmgr.getDefaultDisplay().getOrientation());
		if (!isfull) {

			paramprev = param;
			// Requests landscape while the overlay fills the display; the other branch switches
			// back to sensor orientation.
			param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			// ROTATION_90 takes width and height straight from the display;
			// otherwise the two are swapped. Either way 13 px come off one side.
			if (wmgr.getDefaultDisplay().getOrientation() == Surface.ROTATION_90) {
				param.width = wmgr.getDefaultDisplay().getWidth();
				param.height = wmgr.getDefaultDisplay().getHeight() - 13;
			} else {
				param.height = wmgr.getDefaultDisplay().getWidth() - 13;
				param.width = wmgr.getDefaultDisplay().getHeight();
			}

			wmgr.updateViewLayout(popupView, param);
			isfull = true;

		} else {
			param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;

			// Leaving fullscreen resets both sides to the pop dimension.
			param.width = act.getResources().getDimensionPixelSize(
					R.dimen.pop);
			param.height = act.getResources().getDimensionPixelSize(
					R.dimen.pop);
			wmgr.updateViewLayout(popupView, paramprev);
			isfull = false;
		}

	}

	@Override
	public void OnLockScreen(boolean lock) {

	}

	@Override
	public void OnOriantationScreen(boolean oriant) {

	}

	@Override
	public void OnChangeVedio(String idv) {

	}

	@Override
	public void OnMute(boolean mute) {

	}

	@Override
	public void OnMore(View view, List<YoutubeItem> urls, YoutubeItem urlv) {

	}

	@Override
	public void OnMinimize(MediaPlayer m, List<YoutubeItem> urls,
			YoutubeItem urlv, String path, String title, String mim, String Mode) {

	}

	@Override
	public void OnLastoneClose() {
		// stopSelf leads to onDestroy, which tears down the receiver, the window and the
		// foreground state.
		stopSelf();
	}

	@Override
	public void OnLastoneMinimize(List<YoutubeItem> urls, YoutubeItem urlv,
			int time, String mode) {
		// Hands playback to MPlayerPopupService under the "Mode" key, not EXTRA_Mode, together
		// with the playlist, the current item and the position.
		Intent i = new Intent(this, MPlayerPopupService.class);
		i.putExtra("Mode", mode);

		// urls must be a Serializable list such as ArrayList, or this cast throws
		// ClassCastException.
		i.putExtra("urls", (Serializable) urls);
		i.putExtra("urlv", urlv);
		i.putExtra("time", time);
		startService(i);
	}

	@Override
	public void OnLastoneMinimizePath(String url, String tit, int time,
			String mim, String Mode) {
		// Uses the same "path", "tit", "mim" and "time" keys that OpenPath reads, and also stores
		// the path in the url field.
		Intent i = new Intent(this, MPlayerPopupService.class);
		YoutubeItem urlb = new YoutubeItem();
		urlb.DownloadUrl = url;
		this.url = url;
		i.putExtra("Mode", Mode);
		i.putExtra("path", url);
		i.putExtra("tit", tit);
		i.putExtra("mim", mim);
		i.putExtra("time", time);
		startService(i);
	}

	@Override
	public void onCreate() {
		// The receiver and stack must exist before any start command arrives, because play()
		// registers the receiver and OnStack appends to stack.
		notifyServiceReceiver = new NotifyServiceReceiver();

		stack = new ArrayList<PlayerPopUp_>();

		super.onCreate();

	}

	public void onnote() {
		// The flag lets repeated note commands launch MainActivity at most once per service
		// instance.
		if (mainActivityLaunched == 0) {
			Intent in = new Intent(this, MainActivity.class);
			// A service context has no task of its own, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainActivityLaunched = 1;
			startActivity(in);

		}

	}

	@Override
	public void OnStack(PlayerPopUp_ pop) {
		// Appends without checking for duplicates.
		stack.add(pop);
	}

	@Override
	public void Ondownload(String idvedio, String type) {

	}

	/**
	 * Builds an ongoing notification whose content view is the playermusic layout and whose tap
	 * intent is an empty Intent, and stores it in the notification field.
	 */
	void ViewPlay() {
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent, 0);

		int icon = R.drawable.audio_vol;
		CharSequence tickerText = "Uploading file";
		long when = System.currentTimeMillis();
		notification = new Notification(icon, tickerText, when);

		// FLAG_ONGOING_EVENT stops the user from swiping the notification away while it is shown.
		notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.playermusic);

		notification.contentIntent = contentIntent;

		notification.contentView.setTextViewText(R.id.titleplayer,
				"\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd HD");
		Log.i("FOO", "Notification started");
	}

	/**
	 * Builds the same notification as ViewPlay, field for field.
	 */
	void ViewPlay2() {
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent, 0);

		int icon = R.drawable.audio_vol;
		CharSequence tickerText = "Uploading file";
		long when = System.currentTimeMillis();
		notification = new Notification(icon, tickerText, when);

		notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.playermusic);

		notification.contentIntent = contentIntent;

		notification.contentView.setTextViewText(R.id.titleplayer,
				"\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd HD");
		Log.i("FOO", "Notification started");
	}

	/**
	 * Called after every start command: it builds the ViewPlay notification, registers the
	 * receiver for the custom action, marks isPlaying, and puts the service in the foreground.
	 */
	private void play() {
		ViewPlay();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Jonas");
		registerReceiver(notifyServiceReceiver, intentFilter);
		Log.w(getClass().getName(), "Got to play()!");

		isPlaying = true;
		// This notification, not the one ViewPlay built, is the one passed to startForeground.
		Notification note = new Notification(R.drawable.actionbar_bg,
				"Can you See the Popup Window?", System.currentTimeMillis());
		new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Intent radioIntent = new Intent();
		radioIntent.setAction("Jonas");
		radioIntent.putExtra("RQS", 1);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				radioIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// FLAG_NO_CLEAR keeps clear-all from removing the foreground notification.
		note.flags |= Notification.FLAG_NO_CLEAR;
		// startForeground needs a nonzero id; later calls reuse 1337 and replace the same
		// notification instead of adding another.
		startForeground(1337, note);
	}

	private void stop() {
		// Acts only after play() has set isPlaying; stopForeground(true) also removes the
		// notification.
		if (isPlaying) {
			Log.w(getClass().getName(), "Got to stop()!");
			isPlaying = false;

			stopForeground(true);
		}
	}

}
