/*
 * Runs as a bound service that keeps static references to its latest instance in pops and to a
 * MediaPlayer in mpManegar, and gets the current video view through SetPlayer. onCreate registers
 * a command receiver for the listed actions and starts CallHelper, which pauses that view when the
 * phone rings or an outgoing call starts; onDestroy undoes both and then leaves the foreground.
 * play() puts the service in the foreground with a notification whose tap sends a broadcast, and
 * stop() reverses that only if play() has run since. onStartCommand returns START_NOT_STICKY, so
 * after the system kills the service it is not restarted unless start intents are still pending.
 */
package com.lanmevia.mano;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;

import com.Tallatro.Playersuper.VideoViewEx14;

public class LocalService extends Service {
/**
 * Set in onCreate to the newest instance; being static, it can be read without binding.
 */
public static LocalService pops;
/**
 * Null until SetPlayer is called, which is why both call handlers check it before pausing.
 */
protected VideoViewEx14 player;
private Notification status;
    private Notification  status2;
private WindowManager windowManager;
private View popupView;
private WindowManager.LayoutParams params,paramprev;
private GestureDetector gDetector;
private Context cont;
/**
 * Set by play() and cleared by stop(); it keeps stopForeground from running when the service never
 * entered the foreground.
 */
private boolean isPlaying;
private String url,noteText;
private String title;
String Video_ID;
public static final String APOLLO_PACKAGE_NAME = "com.andrew.apolloMod";

    public static final int PLAYBACKSERVICE_STATUS = 1;

    public static final String MUSIC_PACKAGE_NAME = "com.android.music";
    public static final String QUEUE_CHANGED = APOLLO_PACKAGE_NAME + ".queuechanged";

	/**
	 * Every onBind returns this same binder, whose getServerInstance gives clients the service
	 * object itself.
	 */
	IBinder mBinder = new LocalBinder();

	/**
	 * Each of these broadcast names is APOLLO_PACKAGE_NAME followed by a dot-prefixed suffix.
	 */
	public static final String REFRESH_PROGRESSBAR = APOLLO_PACKAGE_NAME
			+ ".refreshprogessbar";
    public static final String PROGRESSBAR_CHANGED  = APOLLO_PACKAGE_NAME
            + ".progressbarchnaged";
    public static final String PLAYSTATE_CHANGED = APOLLO_PACKAGE_NAME
			+ ".playstatechanged";
    public static final String META_CHANGED = APOLLO_PACKAGE_NAME
            + ".metachanged";
    public static final String FAVORITE_CHANGED = APOLLO_PACKAGE_NAME
            + ".favoritechanged";
    public static final String REPEATMODE_CHANGED  = APOLLO_PACKAGE_NAME
            + ".repeatmodechanged";
    public static final String SHUFFLEMODE_CHANGED  = APOLLO_PACKAGE_NAME
            + ".shufflemodechanged";
	public static final String SERVICECMD = APOLLO_PACKAGE_NAME + ".musicservicecommand";
	public static final String CMDNAME = "command";
	public static final String CMDTOGGLEPAUSE = "togglepause";
	public static final String CMDSTOP = "stop";
	public static final String CMDPAUSE = "pause";
	public static final String CMDPLAY = "play";
	public static final String CMDPREVIOUS = "previous";
	public static final String CMDNEXT = "next";
	public static final String CMDNOTIF = "buttonId";
	public static final String CMDTOGGLEFAVORITE  = "togglefavorite"; 
	public static final String CMDCYCLEREPEAT = "cyclerepeat";
	public static final String CMDTOGGLESHUFFLE = "toggleshuffle";

    public static final String EXTRA_Mode  = "EXTRA_BB";
    public static final String EXTRA_Title  = "EXTRA_SHUFFLE";
    public static final String EXTRA_PlayList  = "Playlist";
    public static final String EXTRA_IDVedio  = "EXTRA_PLAYLIST";

    public static final   String EXTRA_MIM = "EXTRA_MIme";
    public static final String EXTRA_Prog = "EXTRA_prog";

    public static final String EXTRA_hight = "EXTRA_higt";
    public static final String EXTRA_res = "EXTRA_res";


    public static final int  NOW = 1;
    public static final int  NEXT = 2;
    public static final int  LAST = 3;
	
	private static final int FADEUP = 6;
	private static final int FADEDOWN = 5;
	private static final int FOCUSCHANGE = 4;
	private static final int MAX_HISTORY_SIZE = 100;
	/**
	 * Static, so it is shared by every instance and handed out by LocalBinder.mpManegar().
	 */
	public static MediaPlayer mpManegar=null;
	boolean isfull=false;
  
     Class<?>notificationClass;

	public   boolean mIsSupposedToBePlaying ;

	/**
	 * Each action is SERVICECMD plus "." plus a command name, e.g. TOGGLEPAUSE_ACTION equals
	 * SERVICECMD + "." + CMDTOGGLEPAUSE and PAUSE_ACTION equals SERVICECMD + "." + CMDPAUSE.
	 */
	public static final String TOGGLEPAUSE_ACTION = "com.andrew.apolloMod.musicservicecommand.togglepause";
	public static final String PAUSE_ACTION = "com.andrew.apolloMod.musicservicecommand.pause";
	public static final String PREVIOUS_ACTION = "com.andrew.apolloMod.musicservicecommand.previous";
	public static final String NEXT_ACTION = "com.andrew.apolloMod.musicservicecommand.next";
	public static final String CYCLEREPEAT_ACTION = "com.andrew.apolloMod.musicservicecommand.cyclerepeat";
	public static final String TOGGLESHUFFLE_ACTION = "com.andrew.apolloMod.musicservicecommand.toggleshuffle";
	private boolean repeet;
	private int repeatMode;
	private CallHelper callHelper;
	private static final int SERVER_DIED = 3;
	private static final int TRACK_ENDED = 1;

	public static final int REPEAT_ALL = 2;
	public static final int REPEAT_NONE = 0;
	public static final int REPEAT_CURRENT = 1;
	private boolean mPausedByTransientLossOfFocus;



	public static final int SHUFFLE_AUTO = 2;
	public static final int SHUFFLE_NONE = 0;
	public static final int SHUFFLE_NORMAL = 1;


	private boolean isplaylist = false;
	private static final int RELEASE_WAKELOCK = 2;
	private static final int TRACK_WENT_TO_NEXT = 7;
Bitmap bitmap;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {return START_NOT_STICKY;}

	/**
	 * Static, so the count is kept across instances; play() increments it only when noteText is
	 * set to something other than "note".
	 */
	public static int count = 0;

	/**
	 * Lets a bound client reach the service instance and the shared MediaPlayer directly.
	 */
	public class LocalBinder extends Binder {

		public LocalService getServerInstance() {return LocalService.this;	}
		public MediaPlayer mpManegar (){ return mpManegar;}
	}

		/**
		 * callHelper.stop() runs first; if it throws, the receiver unregistration in the same try
		 * is skipped, the exception is printed, and stop() still runs to leave the foreground.
		 */
		public void onDestroy() {
			try {
				callHelper.stop();
				unregisterReceiver(mIntentReceiver);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			stop();
		}
 
	/**
	 * Starts this app's launch activity as returned by the package manager for its own package
	 * name.
	 */
	private void startMainActivity(Context context)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
		context.startActivity(intent);
	}
 

	
	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	/**
	 * Writes the static field, so every instance and every binder client see the new player.
	 */
	public void SetMediaManegar(MediaPlayer mp){
		mpManegar=mp;}

	public void SetPlayer(VideoViewEx14 v){
		player=v;}

	/**
	 * Notification.Builder.build() needs API 16, hence the annotation.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	void play(String name, String artist) {
 		Log.w(getClass().getName(), "Got to play()!");
		isPlaying = true;
		if (null != noteText) {
			if (!noteText.equals("note")) {
				count ++;
			}
		}
    	int icon = R.mipmap.ic_launcher;
    	CharSequence tickerText = "Background Play";
    	long when = System.currentTimeMillis();
    	new Notification(icon, tickerText, when);

    	 Intent notificationIntent = new Intent();
    	 	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
             Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Tapping the notification sends this broadcast with RQS set to 1; FLAG_CANCEL_CURRENT
        // cancels any earlier pending intent with request code 0, so only the newest one is
        // delivered.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("Corvin");
       broadcastIntent.putExtra("RQS", 1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);

			Notification.Builder builder = new Notification.Builder(getApplicationContext());
			builder.setContentIntent(pendingIntent);
			builder.setSmallIcon(R.mipmap.ic_launcher);
			builder.setContentTitle(name);
			builder.setContentText(artist);
			Notification note = builder.build();
			 // FLAG_NO_CLEAR stops the user from dismissing the notification while the service is
			 // in the foreground.
			 note.flags |= Notification.FLAG_NO_CLEAR;
			// Id 3000 ties this notification to the foreground state; stopForeground(true) in
			// stop() removes it again.
			startForeground(3000, note);
	}
	
	public void playNew(String tit){

	 }

	/**
	 * Only acts after play() has set isPlaying, so repeated calls, such as the one in onDestroy,
	 * do nothing.
	 */
	private void stop() {
		if (isPlaying) {
			Log.w(getClass().getName(), "Got to stop()!");
			isPlaying = false;
            stopForeground(true);
		}
	}

    @Override
    public void onCreate() {
		// Published before the receivers are registered, so a static lookup already finds this
		// instance when the first broadcast arrives.
		pops=this;
        // Creating new IntentFilter for BroadcastReceiver
		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction(SERVICECMD);
		commandFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
		commandFilter.addAction(TOGGLEPAUSE_ACTION);
		commandFilter.addAction(PAUSE_ACTION);
		commandFilter.addAction(NEXT_ACTION);
		commandFilter.addAction(PREVIOUS_ACTION);
		commandFilter.addAction(CYCLEREPEAT_ACTION);
		commandFilter.addAction(TOGGLESHUFFLE_ACTION);
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(mIntentReceiver, commandFilter);

		IntentFilter filter = new IntentFilter();
        filter.addAction("Corvin");

        title = "";

        // Must start here, because onDestroy calls callHelper.stop(), which needs the
        // TelephonyManager that start() obtains.
        callHelper = new CallHelper(this);
        callHelper.start();

        super.onCreate();
    }

public   void onnote(){}

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the VM for a garbage collection; the runtime is free to ignore the request.
        Runtime.getRuntime().gc();
 }


	
	/**
	 * Only the title and the playlist flag are stored.
	 */
	public void loadbitmap(String idvideo,String titles,boolean isplay){

       title =titles;
		isplaylist=isplay;
	 
	}
	

    /**
     * Watches the phone for calls through a call-state listener and an outgoing-call broadcast
     * receiver, both pausing player.
     */
    public class CallHelper{
        private TelephonyManager tm;
        private OutgoingReceiver outgoingReceiver;
        private CallStateListener callStateListener;

         private Context ctx;
        public CallHelper(Context ctx) {
            this.ctx = ctx;

            callStateListener = new CallStateListener();
            outgoingReceiver = new OutgoingReceiver();
        }

        /**
         * Pauses on every outgoing-call broadcast. player may be unset, hence the null check.
         */
        public class OutgoingReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if(player!=null) {
                    player.Puase();
                }
            }
        }

        /**
         * Only RINGING pauses the player; OFFHOOK and IDLE do nothing, so playback does not resume
         * by itself when the call ends.
         */
        private class CallStateListener extends PhoneStateListener  {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        if(player!=null) {
                            player.Puase();
                        }
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * start() must come before stop(): stop() uses tm set here and unregisters the receiver
         * registered here, and calling it first leaves tm null.
         */
        public void start() {
            tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
            ctx.registerReceiver(outgoingReceiver, intentFilter);
        }

        public void stop() {
            tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            ctx.unregisterReceiver(outgoingReceiver);
        }
    }

 	/**
 	 * Registered in onCreate for every command action; it reads the intent's action and its
 	 * CMDNAME extra.
 	 */
 	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		    String action = intent.getAction();
			String command = intent.getStringExtra(CMDNAME);
		 
		}
	};

}
