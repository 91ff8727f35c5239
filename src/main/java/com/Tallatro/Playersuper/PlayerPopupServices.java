/*
 * Runs the floating-video service: each start intent carries a mode string, and onStartCommand
 * dispatches on it to one of the Open methods, which build a PlayerPopUp_ popup and register this
 * service as its close listener. Popups report back through the listener callbacks: OnStack pushes
 * a hidden popup onto stack, and onnote later restores the newest one. OnLastoneClose stops the
 * service, and the OnLastoneMinimize methods hand playback over to MPlayerPopupService. Every
 * start command also calls play(), which keeps the service in the foreground with a notification
 * whose tap broadcasts the action registered in onCreate. The gesture and touch handlers move or
 * resize the window through param and wmgr.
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

public class PlayerPopupServices extends Service implements GestureDetector.OnGestureListener,View.OnTouchListener,View.OnClickListener,Touches,ActionTouch,ActionFull,PlayerPopUp_.LiestenColseService { 
	/**
	 * Intents carry these string values as keys, not the field names; EXTRA_Title, for example,
	 * reads the key "EXTRA_SHUFFLE", so senders must use the constants.
	 */
	public static final String EXTRA_IDVedio = "EXTRA_PLAYLIST";
	public static final String EXTRA_MIM = "EXTRA_MIme";
	public static final String EXTRA_Mode = "EXTRA_BB";
	public static final String EXTRA_Prog = "EXTRA_prog";
	public static final String EXTRA_Title = "EXTRA_SHUFFLE";
	public static final String EXTRA_hight = "EXTRA_higt";
	public static final String EXTRA_res = "EXTRA_res";
	private VideoViewEx14 youTubeView;
	private WindowManager wmgr; 
	private WindowManager.LayoutParams param; 
	private WindowManager.LayoutParams paramprev; 
	/**
	 * Set to 1 by onnote after it starts MainActivity and never reset in this class, so the
	 * notification path launches MainActivity at most once per service instance.
	 */
	private int mainLaunched;
	private Context act;
	private View popupView;
	String Video_ID;
	private GestureDetector gDetector;
	/**
	 * moveMode makes onScroll move the window when true and resize it when false; isfull is the
	 * fullscreen toggle state that OnFullScreen reads.
	 */
	boolean startscr = false, moveMode = true, isfull = false;
	private static final int RQS_1 = 1;
	private Notification notification;
	private NotificationManager notificationManager;
 	MediaPlayer mpManegar;
 	public static int count = 0;
 	private boolean isPlaying;
 	private String url;
 	/**
 	 * Popups pushed by OnStack and popped last-in-first-out by onnote; created in onCreate before
 	 * any start command can reach it.
 	 */
 	List<PlayerPopUp_> stack ; 

	protected VideoViewEx14 players;
	Class<?> notf;


	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		Runtime.getRuntime().gc();
	}
	
	private NotifyServiceReceiver notifyServiceReceiver; 

	/**
	 * The mode extra must be present, because equals is called on it directly. START_NOT_STICKY
	 * means the system does not restart the service with a null intent that this lookup could not
	 * handle.
	 */
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		intent.getStringExtra(EXTRA_Mode);
		 
		// "url" and "urlex" both reach OpenUrl, and "live" and "liveex" both reach OpenLive; those
		// methods read the mode again to pick a constructor. An unknown mode opens nothing, but
		// play() still runs.
		if(intent.getStringExtra(EXTRA_Mode).equals("url")){
			OpenUrl(intent); 
		}else if(intent.getStringExtra(EXTRA_Mode).equals("note")){
			onnote();
		} else if(intent.getStringExtra(EXTRA_Mode).equals("urlr")){
			OpenStreamList(intent); 
		}	else if(intent.getStringExtra(EXTRA_Mode).equals("Path1") ||intent.getStringExtra(EXTRA_Mode).equals("Path2")){
			OpenPath(intent); 
		}	else if(intent.getStringExtra(EXTRA_Mode).equals("live") ){
			OpenLive(intent);
		}  else if(intent.getStringExtra(EXTRA_Mode).equals("livePL") ){
			OpenLivePlaylist(intent);
		}  else if(intent.getStringExtra(EXTRA_Mode).equals("lives") ){
			OpenFromMainPlayer(intent); 
		}	else if(intent.getStringExtra(EXTRA_Mode).equals("urlex") ){
			OpenUrl(intent);
		}else if(intent.getStringExtra(EXTRA_Mode).equals("liveex") ){
			OpenLive(intent);
		}
		// Runs after every start command, including "note", so each start re-posts the
		// foreground notification.
		play();

	    return START_NOT_STICKY;
	  }
	 /**
	  * A non-"urlex" mode builds the popup with the application context and no MIME type, while
	  * "urlex" passes the service itself and the MIME extra. Both apply the EXTRA_Prog progress
	  * (default 0) and register this service as the close listener.
	  */
	 public void OpenUrl(Intent intent){ 
		 act = getApplicationContext();
		 String idvedio = intent.getStringExtra(EXTRA_IDVedio),mim = intent.getStringExtra(EXTRA_MIM), tit = intent.getStringExtra(EXTRA_Title);
		 Video_ID = idvedio; 
		 if(!intent.getStringExtra(EXTRA_Mode).equals("urlex") ){
			 PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(), idvedio,tit);
			 int prog = 	intent.getIntExtra(EXTRA_Prog,0);
			 pop.Setprogress(prog);
			 pop.SetOnLiestenColseService(this);
		}else{
			 PlayerPopUp_ pop = new PlayerPopUp_(this, idvedio,tit,mim);
			 int prog = 	intent.getIntExtra(EXTRA_Prog,0);
			 pop.Setprogress(prog);
			 pop.SetOnLiestenColseService(this);

		}
	 }
	 /**
	  * Reads plain keys ("path", "time", "tit", "mim") rather than the EXTRA_ constants, matching
	  * what OnLastoneMinimizePath sends. Only the non-Path2 branch records the path in url.
	  */
	 public void OpenPath(Intent intent){ 
		 act = getApplicationContext();
		 String urlb = intent.getStringExtra("path");
		 	int time = intent.getIntExtra("time",0);
	
		 String tit = intent.getStringExtra("tit"),mim = intent.getStringExtra("mim");
		 // "Path1" and "Path2" play the "path" extra; "Path2" with its MIME type.
		 if(!intent.getStringExtra(EXTRA_Mode).equals("Path2") ){
	  url = urlb;
			 PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(), urlb,tit,time,true);
			 int prog = 	intent.getIntExtra(EXTRA_Prog,0);
			 pop.Setprogress(prog);
			 pop.SetOnLiestenColseService(this);
		}else{
			 PlayerPopUp_ pop = new PlayerPopUp_(this, urlb,tit,mim,time);
			 int prog = 	intent.getIntExtra(EXTRA_Prog,0);
			 pop.Setprogress(prog);
			 pop.SetOnLiestenColseService(this);

		}
	 }
	 
		/**
		 * The non-"liveex" branch passes the EXTRA_res string and the EXTRA_hight height, which
		 * defaults to 240 when absent; "liveex" uses the constructor with a boolean flag. No
		 * progress is applied in either branch.
		 */
		public void OpenLive(Intent intent){ 
			 act = getApplicationContext();
			 String idvedio = intent.getStringExtra(EXTRA_IDVedio);
			 Video_ID = idvedio; 
			 if(!intent.getStringExtra(EXTRA_Mode).equals("liveex") ){
			 PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(),idvedio,intent.getStringExtra(EXTRA_res),intent.getIntExtra(EXTRA_hight, 240));
			 pop.SetOnLiestenColseService(this);
			}else{
				 PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(), idvedio, true);
				 pop.SetOnLiestenColseService(this);

			}
		 }
		/**
		 * The "built" flag defaults to true when absent; "acc" is passed through unchanged.
		 */
		public void OpenLivePlaylist(Intent intent){ 
			 act = getApplicationContext();
			 String idvedio = intent.getStringExtra(EXTRA_IDVedio),acc = intent.getStringExtra("acc");
			 boolean built = intent.getBooleanExtra("built",true);
			 Video_ID = idvedio; 
			 PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(),idvedio,intent.getStringExtra(EXTRA_res),intent.getIntExtra(EXTRA_hight, 240),built,acc);
			 pop.SetOnLiestenColseService(this);

		 }
		/**
		 * The popup starts at the current position of MainActivity.m, so that static VideoView
		 * must be set when a "lives" intent arrives. The position is read at the moment of
		 * dispatch.
		 */
		public void OpenFromMainPlayer(Intent intent){ 
			 act = getApplicationContext();
			List<YoutubeItem> urlList =(List<YoutubeItem>) intent.getSerializableExtra("urls");
			YoutubeItem urlItem =(YoutubeItem) intent.getSerializableExtra("urlv");
			VideoView video = MainActivity.m;
			new PlayerPopUp_(this, urlList, urlItem, video.getCurrentPosition(), null).SetOnLiestenColseService(this);
		 }
		/**
		 * The "time" extra (default 0) is the start position passed to the popup alongside the
		 * "urls" list and the "urlv" item.
		 */
		public void OpenStreamList(Intent intent){ 
			 act = getApplicationContext();
			 if(intent.getStringExtra(EXTRA_Mode).equals("urlr")){
				 YoutubeItem urlItem = (YoutubeItem) intent.getSerializableExtra("urlv");
				int time = intent.getIntExtra("time", 0); 
				List<YoutubeItem> urlList =(List<YoutubeItem>) intent.getSerializableExtra("urls");
				new PlayerPopUp_(this, urlList, urlItem, time, null).SetOnLiestenColseService(this);
		 }  
		 }
	  /**
	   * Returning null means the service can only be started, not bound.
	   */
	  @Override
	    public IBinder onBind(Intent arg0) { 
	        return null;
	}
	@Override
	public boolean onDown(MotionEvent start) {
		Log.d("OnSroll", "onDown");
		return false;
	}
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		Log.d("OnSroll", "onFling");
		return false;
	} 
	/**
	 * Sets startscr only on the first long press; later long presses leave it true.
	 */
	@Override
	public void onLongPress(MotionEvent start) {
		Log.d("OnSroll", "onLongPress");
		if(!startscr){
			startscr = true;
			Log.d("OnSroll", "onLongPressT");
		}
	}
	/**
	 * Uses the total displacement from the gesture's first event (finesh minus start), not the
	 * per-callback distanceX/distanceY. This displacement is applied again on every scroll
	 * callback.
	 */
	@Override
	public boolean onScroll(MotionEvent start, MotionEvent finesh, float distanceX,
			float distanceY) {
		Log.d("OnSroll", "start= "+ (int)  (finesh.getX()-start.getX())+" , finesh= "+(int)  (finesh.getY()-start.getY())+" , vx="+(param.width -(int)  (finesh.getX()-start.getX())) +" , v2="+param.width);
		if(moveMode ){
			// The min caps only moves toward the right or bottom edge. For example, with a display
			// width of 1080, param.width 300 and param.x 700, the cap is 80, so dx=120 moves x to
			// 780. Moves to the left pass through uncapped.
			param.x += Math.min((int)  (finesh.getX()-start.getX()),wmgr.getDefaultDisplay().getWidth()-param.width-param.x);
			param.y += Math.min((int)  (finesh.getY()-start.getY()),wmgr.getDefaultDisplay().getHeight()-param.height-param.y);
		}else{
			// Dragging right or down shrinks the window. Width is clamped to 150..300 and height
			// to 150..400; for example, width 250 with dx=-100 gives 350, which clamps to 300.
			param.width = Math.min(Math.max(param.width -(int)  (finesh.getX()-start.getX()),150),300); 
			param.height = Math.min(Math.max(param.height -(int)  (finesh.getY()-start.getY()),150),400);
		
		}
		wmgr.updateViewLayout(popupView, param);
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
		Log.d("OnSroll", "onShowPress");
	}
	/**
	 * Writes 200x200 into param without calling updateViewLayout, so the size appears only at the
	 * next layout update.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		param.width = 200;
		param.height = 200; 
		Log.d("OnSroll", "onSingleTapUp");
		return false;
	}
	/**
	 * Offset between the raw pointer position at ACTION_DOWN and the window size, so a move sets
	 * size = raw position - offset. For example, a down at X=500 with width 300 gives 200; a move
	 * to 560 gives width 360.
	 */
	private int _xDelta;
	private int _yDelta;
	/**
	 * Only events on R.id.see resize the window; ACTION_MASK strips the pointer index before the
	 * switch. Returns true for every view, so all touches are consumed here.
	 */
	@Override
	public boolean onTouch(final View view, MotionEvent event) {
		if (view.getId() == R.id.see) {
			
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					 _xDelta =X-param.width;
					 _yDelta =Y-param.height;
					Log.d("Rowxy", _xDelta + "," + _yDelta);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
				 
					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE:

					param.width = X-_xDelta;
					Log.d("Rowxy", _xDelta +X + "," + param.width);
					param.height = Y-_yDelta;
					// R.dimen.pop is the minimum width and height for a drag resize; there is no
					// upper bound on this path.
					if(param.width<act.getResources().getDimensionPixelSize(R.dimen.pop)){
						param.width = act.getResources().getDimensionPixelSize(R.dimen.pop);
					}
					if(param.height<act.getResources().getDimensionPixelSize(R.dimen.pop)){
						param.height = act.getResources().getDimensionPixelSize(R.dimen.pop);
					}
					wmgr.updateViewLayout(popupView, param);
					break;
			}
		}
		Log.d("Row", "" + view.getId());
		return true;
	}

	 /**
	  * The receiver and stack are created before super.onCreate, so they exist before any start
	  * command reaches OnStack or onnote.
	  */
	 @Override
	    public void onCreate() { 
		  notifyServiceReceiver = new NotifyServiceReceiver(); 
		  stack = new ArrayList<PlayerPopUp_>();
    	IntentFilter intentFilter = new IntentFilter();
    	// The filter action must equal the action of switchIntent in play(), or the notification
    	// broadcast never reaches notifyServiceReceiver.
    	intentFilter.addAction("Tobias");
    	         
    	this.registerReceiver(notifyServiceReceiver, intentFilter);
	        super.onCreate();
	    }

	@Override
	public void onDestroy() {
		// Catching lets stop() still run when a call throws. Because removeView shares the same
		// try block, it is skipped when the unregister throws.
		try{
			this.unregisterReceiver(notifyServiceReceiver);
		wmgr.removeView(popupView);
		}catch(Exception ex){
			ex.printStackTrace();
		} 
		stop();
	}

	
	
	/**
	 * Starts this package's launcher activity through the intent the package manager resolves for
	 * it.
	 */
	private void startMainActivity(Context context) throws PackageManager.NameNotFoundException {
	PackageManager pm = context.getPackageManager();
	Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
	context.startActivity(intent);
	}
	/**
	 * These listener callbacks are empty, so the events they report have no effect at the service
	 * level.
	 */
	@Override
	public void OnLockScreen(boolean lock) {
		
	}
	@Override
	public void OnOriantationScreen(boolean oriant) {
		
	}
	@Override
	public void OnTouchWall(View view, MotionEvent event) {
		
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
			YoutubeItem urlv, String path, String title, String mim,
			String Mode) {
		
	}
	public void Setprogress(int prog){

		// The service holds no player or window of its own (each PlayerPopUp_ does), so this and
		// OnClose/OnFullScreen act only once they are set.
		if (youTubeView != null)
		youTubeView.SetProgressMenual(prog);
	}
	/**
	 * Stopping the service leads to onDestroy, which unregisters the receiver, removes popupView
	 * and drops the foreground notification.
	 */
	@Override
	public void OnLastoneClose() {
		stopSelf();
	}
	/**
	 * Forwards the list, the current item, the position and the mode to MPlayerPopupService under
	 * "Mode", "urls", "urlv" and "time". The cast to Serializable means the list passed in must be
	 * serializable at runtime.
	 */
	@Override
	public void OnLastoneMinimize(List<YoutubeItem> urls, YoutubeItem urlv,int time,
			String Mode) {

		Intent i = new Intent(this, MPlayerPopupService.class);
		i.putExtra("Mode", Mode);
		i.putExtra("urls", (Serializable) urls);
		i.putExtra("urlv",urlv);
		i.putExtra("time",time);
		 this.startService(i);
		
	}
	/**
	 * Sends the same plain keys that OpenPath reads ("path", "tit", "mim", "time") plus "Mode",
	 * and stores the URL in url.
	 */
	@Override
	public void OnLastoneMinimizePath(String URL, String name,int time, String mim,
			String Mode) {
		Intent i = new Intent(this, MPlayerPopupService.class);
		YoutubeItem urlb = new YoutubeItem();
		urlb.DownloadUrl = URL;
		url = URL;

		i.putExtra("Mode", Mode);
		i.putExtra("path", URL);
		i.putExtra("tit", name);
		i.putExtra("mim", mim);
		i.putExtra("time", time);
		 this.startService(i);		
	}
	/**
	 * Only hides the view; the view is removed from the window manager in onDestroy.
	 */
	@Override
	public void OnClose() {
		if (popupView != null)
		 popupView.setVisibility(View.INVISIBLE);
	}
	

	@Override
	public void onClick(View view) {
		  
	}
	@Override
	public void OnCashing(List<YoutubeItem> urls, YoutubeItem urlv) {
		
	}
	 
    /**
     * Builds an ongoing notification with the playermusic layout and a PendingIntent around an
     * empty Intent, storing it in notification without posting it; play() posts a separate
     * Notification.
     */
    void ViewPlay(){
    	Intent notificationIntent = new Intent();
    	 PendingIntent contentIntent = PendingIntent.getActivity(
    	                    getApplicationContext(), 0, notificationIntent, 0);
    	 notification = new Notification(R.drawable.audio_vol, "Uploading file",
    	                    System.currentTimeMillis());
    	 notification.flags |= Notification.FLAG_ONGOING_EVENT;
    	 notification.contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.playermusic);

    	 notification.contentIntent = contentIntent;

        notification.contentView.setTextViewText(R.id.titleplayer, "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd HD");
        
    	                Log.i("FOO","Notification started");
    }
    /**
     * Repeats ViewPlay's steps and replaces the notification field in the same way.
     */
    void ViewPlay2(){
    	Intent notificationIntent = new Intent();
    	 PendingIntent contentIntent = PendingIntent.getActivity(
    	                    getApplicationContext(), 0, notificationIntent, 0);
    	 notification = new Notification(R.drawable.audio_vol, "Uploading file",
    	                    System.currentTimeMillis());
    	 notification.flags |= Notification.FLAG_ONGOING_EVENT;
    	 notification.contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.playermusic);

    	 notification.contentIntent = contentIntent;

        notification.contentView.setTextViewText(R.id.titleplayer, "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd HD");
        
    	                Log.i("FOO","Notification started");
    }
    /**
     * isPlaying is set here so that stop() knows a foreground notification is up.
     */
    private void play() {
 
    	ViewPlay();
    	        Log.w(getClass().getName(), "Got to play()!");
    	        isPlaying = true;
    	      
    	        	
    	        	// Sets an ID for the notification, so it can be updated
    	        	int notifyID = 1337;
    	        	
    	        	// Create a notification
    	        	Notification note = new Notification(R.drawable.actionbar_bg,
    	        	"Can you See the Popup Window?", System.currentTimeMillis());
    	        	Intent message = new Intent( ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	        	 
    	        	Intent switchIntent = new Intent();
    	             switchIntent.setAction("Tobias");
    	         switchIntent.putExtra("RQS", RQS_1);
       	  // FLAG_UPDATE_CURRENT refreshes the extras of any existing broadcast PendingIntent with
       	  // the same action and request code 0, so the RQS value stays current.
       	  PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(this, 0, switchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	        
    	        	note.flags |= Notification.FLAG_NO_CLEAR;
    	        	note.contentIntent = pendingSwitchIntent;
    	        	 
    	        	// The fixed ID means repeated start commands update one foreground
    	        	// notification rather than adding new ones.
    	        	startForeground(notifyID, note);
    	        }
   /**
    * The isPlaying guard makes repeated calls harmless; stopForeground(true) also removes the
    * notification.
    */
   private void stop() {
    	       
    	        if (isPlaying) {
    	            Log.w(getClass().getName(), "Got to stop()!");
    	          
    	            isPlaying = false; 
    	            stopForeground(true);
    	        }
    	    }
   /**
    * Restores and pops the most recently stacked popup. If the stack is empty and MainActivity has
    * not been launched yet, it starts MainActivity with FLAG_ACTIVITY_NEW_TASK, which a start from
    * a service context needs. If neither holds, it does nothing.
    */
   public void onnote(){ 
	   if(stack.size()>0){
		   PlayerPopUp_ pop = stack.get(stack.size()-1);
		   
		   	pop.returnShow();
		   	stack.remove(stack.size()-1);
	   }else if(mainLaunched == 0){
	   Intent in = new Intent(this,MainActivity.class );
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainLaunched = 1;
		this.startActivity(in);
	   } 
	   
   }

	/**
	 * Toggles on isfull and ignores the Full, mp and fromuser arguments.
	 */
	@Override
	public void OnFullScreen(boolean Full,MediaPlayer mp, boolean fromuser) { 
		if (popupView == null)
			return;
		Log.d("err", "ss" + wmgr.getDefaultDisplay().getOrientation());

			if (!isfull) {
				// paramprev receives the same LayoutParams object, not a copy, so the restore
				// below lays out with the pop-sized values just written to param.
				paramprev = param;
				param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				// ROTATION_90 fills the display as reported. Otherwise width and height are
				// swapped, because the window is forced to landscape while the display still
				// reports portrait sizes. In both cases the height is reduced by 13.
				if (wmgr.getDefaultDisplay().getOrientation() == Surface.ROTATION_90) {
					param.width = wmgr.getDefaultDisplay().getWidth();
					param.height = (wmgr.getDefaultDisplay().getHeight() - 13);
				} else {
					param.height = (wmgr.getDefaultDisplay().getWidth() - 13);
					param.width = wmgr.getDefaultDisplay().getHeight();
				}
				wmgr.updateViewLayout(popupView, param);
				isfull= true;
			} else {
				param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;

				param.width = act.getResources().getDimensionPixelSize(
						R.dimen.pop);
				param.height = act.getResources().getDimensionPixelSize(
						R.dimen.pop);
				wmgr.updateViewLayout(popupView, paramprev);
				isfull = false;
			
			}
		
	}

	/**
	 * Pushes a hidden popup so that a later "note" start command can bring it back through onnote.
	 */
	@Override
	public void OnStack(PlayerPopUp_ pop) {
		stack.add(pop);
	}

	@Override
	public void Ondownload(String file, String info) {
		
	}
}
