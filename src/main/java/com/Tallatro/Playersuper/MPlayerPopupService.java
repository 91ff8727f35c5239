/*
 * Plays media from an intent inside a foreground service. onStartCommand swaps in a fresh
 * MediaPlayer and sets its source: a plain path when Mode is "Path1" or "Path2", otherwise a
 * YoutubeItem's DownloadUrl. It prepares the player asynchronously so that onPrepared can seek to
 * the passed time and start. play() raises the foreground notification, and onDestroy calls
 * stop(), which forwards the same extras plus the current position to PlayerPopupServices and
 * releases the player. Gesture, touch and full-screen callbacks all edit the shared param layout
 * and push it to wmgr for popupView.
 */
package com.Tallatro.Playersuper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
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

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class MPlayerPopupService extends Service  implements android.view.GestureDetector.OnGestureListener, View.OnTouchListener ,View.OnClickListener,Touches,ActionTouch, ActionFull,MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener{
	/**
	 * Static, so it is shared by every instance; play() adds one each time a start command gets
	 * past setup.
	 */
	public static int count=0;		
private GestureDetector gDetector;
private View popupView;
/**
 * The values are the literal intent keys; EXTRA_Mode's key "EXTRA_BB" is the same key that play()
 * and stop() write Mode under.
 */
public static final String EXTRA_MIM = "EXTRA_MIme";
public static final String EXTRA_IDVedio = "EXTRA_PLAYLIST";
public static final String EXTRA_Prog = "EXTRA_prog";
public static final String EXTRA_Title = "EXTRA_SHUFFLE";
public static final String EXTRA_Mode = "EXTRA_BB";
private Context act;
public static final String EXTRA_hight = "EXTRA_higt";
public static final String EXTRA_res = "EXTRA_res";
private WindowManager wmgr;
protected VideoViewEx14 players;
private VideoViewEx14 youTubeView;
String Video_ID;
/**
 * param is the popupView layout that the gesture callbacks edit before each updateViewLayout;
 * paramprev is what OnFullScreen applies when leaving full screen.
 */
private WindowManager.LayoutParams param , paramprev;
/**
 * Set on ACTION_DOWN as raw X minus the current width, so that on ACTION_MOVE the new width is the
 * old width plus the finger's travel: down at 500 with width 300 gives 200, and a move to 550
 * gives width 350.
 */
private int _xDelta;
private int _yDelta;
private Notification notification;
private NotificationManager notificationManager;
private MediaPlayer mediaPlayer;
Class<?> notificationClass;
/**
 * Start position in milliseconds from the "time" extra (default 0); onPrepared seeks to it.
 */
private int time;
/**
 * Set by play() and cleared by stop() and onError; it guards stop(), so the handoff to
 * PlayerPopupServices runs at most once per play().
 */
private boolean isPlaying;
private Intent serviceIntent;
private String url="";
private List<YoutubeItem> urls;
private YoutubeItem videoItem;
	/**
	 * Set on the first long press and not cleared afterwards.
	 */
	boolean startscr=false;
	MediaPlayer mpManegar;
	private String mediaTitle;
	private String mimeType;
	private String Mode;
	/**
	 * Chooses what onScroll does: true moves the window, false resizes it.
	 */
	boolean moveMode=true;
	/**
	 * Toggled by OnFullScreen to choose between expanding and restoring.
	 */
	boolean isfull=false;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// The intent must carry a non-null "Mode", or the equals calls below throw.
		Mode = intent.getStringExtra("Mode");

		// Any earlier player is stopped and released, with exceptions swallowed, so a player left
		// in any state (including one already released by onError) cannot block the new start.
		if(null != mediaPlayer){
			try{
			
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
			}catch(Exception e){
			
			}
		}
		mediaPlayer = new MediaPlayer();
		// The error listener is set before the source, so failures during preparation also reach
		// onError.
		mediaPlayer.setOnErrorListener(this);
		// Path modes read the source from "path". Any other mode plays videoItem.DownloadUrl and
		// keeps the "urls" list, which play() and stop() only forward.
		if(Mode.equals("Path1") || Mode.equals("Path2")){
		
		url = intent.getStringExtra("path");
		time= intent.getIntExtra("time", 0);
		mediaTitle= intent.getStringExtra("tit");
		mimeType = intent.getStringExtra("mim");
		try {
			videoItem=(YoutubeItem) intent.getSerializableExtra("urlv");
			mediaPlayer.setDataSource(url);
			
			// Preparation finishes asynchronously; onPrepared then seeks to time and starts
			// playback.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(this);
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Each setup failure goes through onError, which releases the player and stops the
			// service, and then returns before play(), so no foreground notification is raised.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); return START_NOT_STICKY;
		} catch (SecurityException e) {
			e.printStackTrace();
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); return START_NOT_STICKY;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); return START_NOT_STICKY;
		} catch (IOException e) {
			e.printStackTrace();
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); return START_NOT_STICKY;
		}
		}else{
			 // In this branch videoItem must be non-null, because reading DownloadUrl below would
			 // otherwise throw an uncaught NullPointerException.
			 videoItem=(YoutubeItem) intent.getSerializableExtra("urlv");
			 time= intent.getIntExtra("time", 0);
			  urls = (List<YoutubeItem>) intent.getSerializableExtra("urls");
			
			try {
						mediaPlayer.setDataSource(videoItem.DownloadUrl);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); return START_NOT_STICKY;
					} catch (SecurityException e) {
						e.printStackTrace();
						onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); return START_NOT_STICKY;
					} catch (IllegalStateException e) {
						e.printStackTrace();
						onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); return START_NOT_STICKY;
					} catch (IOException e) {
						e.printStackTrace();
						onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); return START_NOT_STICKY;
					}		
				// An IllegalStateException from prepareAsync is only logged, so play() still runs.
				try {
						mediaPlayer.prepareAsync();
						mediaPlayer.setOnPreparedListener(this);
					} catch (IllegalStateException e) {
							e.printStackTrace();
						}
			 	
		}
		
		// This runs right after preparation is requested, so the position that play() puts into
		// its notification intent is read before onPrepared has seeked.
		play();
		return START_NOT_STICKY;
	}
	
	
	/**
	 * Builds a PlayerPopUp_ from the intent's id and title, starting at EXTRA_Prog (default 0). An
	 * EXTRA_Mode of "urlex" selects the overload that also takes this service and the mime type.
	 * EXTRA_Mode must be present, or equals throws.
	 */
	public void OpenUrl(Intent intent){
		 act = getApplicationContext();
		String idvedio = intent.getStringExtra(EXTRA_IDVedio);
		String mim = intent.getStringExtra(EXTRA_MIM);
		String tit = intent.getStringExtra(EXTRA_Title);
		 Video_ID=idvedio;
		 if(!intent.getStringExtra(EXTRA_Mode).equals("urlex")){
		 PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(),idvedio,tit);
		 int prog = intent.getIntExtra(EXTRA_Prog, 0);
		 pop.Setprogress(prog);}
		 else {
			 PlayerPopUp_ pop = new PlayerPopUp_(this,idvedio,tit,mim);
			 int prog = intent.getIntExtra(EXTRA_Prog, 0);
			 pop.Setprogress(prog);
		 }
		 
		 
	
	}
	
	/**
	 * A mode of "liveex" uses the (context, id, true) overload; any other mode passes the
	 * EXTRA_res string and the EXTRA_hight int, which defaults to 240.
	 */
	public void OpenLive(Intent intent){
		 act = getApplicationContext();
		String idvedio = intent.getStringExtra(EXTRA_IDVedio);
	
		 Video_ID=idvedio;
		 if(!intent.getStringExtra(EXTRA_Mode).equals("liveex")){
		 PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(),idvedio,intent.getStringExtra(EXTRA_res),intent.getIntExtra(EXTRA_hight, 240));
}
		 else {
			 PlayerPopUp_ pop = new PlayerPopUp_(getApplicationContext(),idvedio,true);
		 }
		 
		 
	
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	

	@Override
	public boolean onDown(MotionEvent start) {
		// The gesture callbacks other than onScroll, onSingleTapUp and onLongPress only log.
		Log.d("OnSroll","onDown");	return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		Log.d("OnSroll","onFling");return false;
	}

	@Override
	public void onLongPress(MotionEvent start) {
		Log.d("OnSroll","onLongPress");
		if(!startscr){
			startscr=true;
			Log.d("OnSroll","onLongPressT");
		}
		
	}

	@Override
	public boolean onScroll( MotionEvent start, MotionEvent finesh, float distanceX,float distanceY) {
		
		
		
	    Log.d("OnSroll","start= "+(int)(finesh.getX()-start.getX()) + " , finesh= "+(int)(finesh.getY()-start.getY()) + " , vx="+ (param.width - (int)(finesh.getX()-start.getX()))+ " , v2="+param.width);

		// distanceX and distanceY are ignored, so each event applies the whole offset from the
		// gesture's first down event, not the step since the last event. Min caps a move so that
		// the right or bottom edge stays on the display: with width 1080, window width 300 and x
		// 700, only 80 px of a 120 px drag is added. Negative moves have no cap.
		if(moveMode){
			param.x += Math.min((int)(finesh.getX()-start.getX()) , wmgr.getDefaultDisplay().getWidth() - param.width - param.x); 
	        param.y += Math.min((int)(finesh.getY()-start.getY()) , wmgr.getDefaultDisplay().getHeight() - param.height - param.y); 
		}else{
         
			// Dragging right or down shrinks the window. Width is clamped to 150–300 px and height
			// to 150–400 px, so a width of 250 with a 40 px drag becomes 210.
			param.width =Math.min(Math.max(param.width-(int)(finesh.getX()-start.getX()),  150),300);
          param.height = Math.min(Math.max(param.height-(int)(finesh.getY()-start.getY()) , 150),400);
		}
         wmgr.updateViewLayout(popupView, param);  

		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		Log.d("OnSroll","onShowPress");
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		 // The new 200×200 size is not pushed to wmgr here; it shows at the next updateViewLayout.
		 param.width= 200;
		 param.height=200;
		 Log.d("OnSroll","onSingleTapUp");
		return false;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only the view with id R.id.see resizes the window. Touches on any view are consumed by
		// the true return, which keeps the MOVE events coming.
		if (view.getId() == R.id.see) {
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			
				_xDelta = X -  param.width;
			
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
			
			    param.width= X - _xDelta;
			    
		
				
				Log.d("Rowxy", _xDelta + X + "," + param.width);
				param.height=Y - _yDelta;
				// Width and height each have a floor of R.dimen.pop but no ceiling. act is
				// assigned only by OpenUrl and OpenLive, so one of them must have run first.
				if(param.width< act.getResources().getDimensionPixelSize(R.dimen.pop))param.width= act.getResources().getDimensionPixelSize(R.dimen.pop);
			    if(param.height< act.getResources().getDimensionPixelSize(R.dimen.pop))param.height=act.getResources().getDimensionPixelSize(R.dimen.pop);
				wmgr.updateViewLayout(popupView, param);
				break;
			}
			
	}
	Log.d("Row", view.getId() + "");
	return true;
	}
	@Override
	public void OnTouchWall(View view, MotionEvent event) {
		
	}
	/**
	 * Interface callbacks with empty bodies are accepted and ignored.
	 */
	@Override
	public void OnMinimize(MediaPlayer m,List<YoutubeItem> urls,YoutubeItem urlv,String path,String title,String mim,String Mode) {
		
	}
	
	public void Setprogress(int prog){
    	
    	
    	// The service holds no popup player or window (each PlayerPopUp_ does), so this and
    	// OnClose/OnFullScreen act only once they are set.
    	if (youTubeView != null)
    	youTubeView.SetProgressMenual(prog);
  }
	
	@Override
	public void onDestroy() {
		// The window removal is wrapped in a try because popupView may be null or not attached.
		// stop() then hands playback off.
		try {
			wmgr.removeView(popupView);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		 stop();
	}


	/**
	 * Opens the launcher intent of this app's own package from the given context.
	 */
	private void startMainActivity(Context act) throws PackageManager.NameNotFoundException{
        PackageManager pm = act.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(act.getPackageName());
        act.startActivity(intent);
  }

	@Override
	public void onClick(View arg0) {
	
	}
	@Override
	public void OnClose() {
		
	  // This only hides the window, which stays attached to wmgr.
	  if (popupView != null)
	  popupView.setVisibility(View.INVISIBLE);
		
	}
	@Override
	public void OnCashing(List<YoutubeItem> urls, YoutubeItem urlv) {

		
	}
	@Override
	public void OnFullScreen(boolean Full,MediaPlayer mp,boolean fromuser) {
		// The first call saves param into paramprev, forces landscape and fills the display. The
		// next call sets param back to sensor orientation and the R.dimen.pop square, then applies
		// paramprev to the window.
		if (popupView == null)
			return;
		
		Log.d("err", "ss" + wmgr.getDefaultDisplay().getOrientation());

			
		
		  if(!isfull){
			  paramprev = param; 
			    param.screenOrientation =  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			 // ROTATION_90 takes the display width and height as they are; otherwise
			 // the two are swapped. Both paths leave 13 px off one side.
			 if(wmgr.getDefaultDisplay().getOrientation() == Surface.ROTATION_90){
		            	 param.width = wmgr.getDefaultDisplay().getWidth();
				      param.height = (wmgr.getDefaultDisplay().getHeight()- 13);
		           
			     }else{
			    	 param.height = (wmgr.getDefaultDisplay().getWidth()- 13);
					  param.width=wmgr.getDefaultDisplay().getHeight();
		     
		     
			     }
			 	  
					wmgr.updateViewLayout(popupView, param);
			 
				isfull=true;
		  }else {
			  param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			  param.width=act.getResources().getDimensionPixelSize(R.dimen.pop);
			  param.height=act.getResources().getDimensionPixelSize(R.dimen.pop);
				wmgr.updateViewLayout(popupView, paramprev);  
				  isfull=false;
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
	public void Ondownload(String idvedio, String type) {
		
	}
	@Override
	public void OnMute(boolean mute) {
		
	}
	@Override
	public void OnMore(View arg0,List<YoutubeItem> urls,YoutubeItem urlv) {
		
	}



	
	 /**
	  * Builds an ongoing notification with the playermusic layout into the notification field;
	  * nothing here posts it to the NotificationManager.
	  */
	 void ViewPlay(){
		 Intent notificationIntent = new Intent();
		 PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,notificationIntent, 0);
		 notification = new Notification(R.drawable.audio_vol,
				 "Uploading file", System.currentTimeMillis());
		 notification.flags |= Notification.FLAG_ONGOING_EVENT;//Set notification as ongoing
		 notification.contentView = new RemoteViews(getApplicationContext().getPackageName(),R.layout.playermusic);//Set layout
		 notification.contentIntent = contentIntent;
		     
		 notification.contentView.setTextViewText(R.id.titleplayer, "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd HD");//Set notification title
		 Log.i("FOO", "Notification started");
		 
	 }
	 /**
	  * Has the same body as ViewPlay.
	  */
	 void ViewPlay2(){
		
		 Intent notificationIntent = new Intent();
		 PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,notificationIntent, 0);
		 notification = new Notification(R.drawable.audio_vol,"Uploading file", System.currentTimeMillis());
		 notification.flags |= Notification.FLAG_ONGOING_EVENT;//Set notification as ongoing
		 notification.contentView = new RemoteViews(
		    	    getApplicationContext().getPackageName(),
		    	    R.layout.playermusic);//Set layout
	
		 notification.contentIntent = contentIntent;
		     
		 notification.contentView.setTextViewText(R.id.titleplayer, "\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd HD");//Set notification title
		 
		 Log.i("FOO", "Notification started");
		 
	 }
	 /**
	  * isPlaying is set before the notification is posted, so a later onDestroy runs the handoff
	  * in stop().
	  */
	 private void play() {
			 ViewPlay();
		 
		        Log.w(getClass().getName(), "Got to play()!");
		    	
		        	isPlaying = true;
		        
		        count++;

		        Notification note=new Notification(R.drawable.actionbar_bg,"Now you "+ " Will Leastin Sounds ?",System.currentTimeMillis());
		        // The notification opens PP, which stops this service; stop() then hands the
		        // position reached back to PlayerPopupServices.
		        Intent i=new Intent(this, PP.class);
		        i.putExtra("EXTRA_BB", Mode);
		        i.putExtra("urls", (Serializable) urls);
				i.putExtra("urlv", videoItem);
				// The position is read when play() runs, right after preparation was requested.
				i.putExtra("time", mediaPlayer.getCurrentPosition());

		        PendingIntent pi=PendingIntent.getActivity(this, 0,
		        			                                    i, 0);

		        // With auto-cancel, tapping the notification dismisses it.
		        note.flags|=Notification.FLAG_AUTO_CANCEL;
		        note.contentIntent = pi;

		        // startForeground shows the notification under id 1339 and marks the service as
		        // foreground.
		        startForeground(1339, note);

		    }

		    private void stop() {
		        // The handoff intent carries Mode under "EXTRA_BB" plus the same extras this
		        // service received, with "time" replaced by the current position, so that
		        // PlayerPopupServices can resume from there.
		        if (this.isPlaying) {
		          
		           
		            	Log.w(getClass().getName(), "Got to stop()!");
		            	
		        			this.isPlaying = false;
		            
		            if(Mode.equals("Path1") || Mode.equals("Path2")){
		            
			      serviceIntent = new Intent(this, PlayerPopupServices.class);
			
					serviceIntent.putExtra("EXTRA_BB", Mode);
				
		        serviceIntent.putExtra("path", url);
		        serviceIntent.putExtra("tit", mediaTitle);
		        serviceIntent.putExtra("mim", mimeType);
		        serviceIntent.putExtra("time", mediaPlayer.getCurrentPosition());
		            }else{
		            	 serviceIntent = new Intent(this, PlayerPopupServices.class);
		            
		            	 serviceIntent.putExtra("EXTRA_BB", Mode);
		            	 serviceIntent.putExtra("urls", (Serializable) urls);
		            	 serviceIntent.putExtra("urlv", videoItem);
				serviceIntent.putExtra("time", mediaPlayer.getCurrentPosition());
				
		            }
		        // getCurrentPosition is read above, before stop and release, because a released
		        // player cannot report it.
		        startService(serviceIntent);
		            mediaPlayer.stop();
		            mediaPlayer.release();
		          
		            // true also removes the foreground notification.
		            stopForeground(true);
		        }

		    }
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		// With no "time" extra, this seeks to 0 and plays from the beginning.
		mediaPlayer.seekTo(time);
		mediaPlayer.start();

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// A source that cannot be set, prepared or read ends the service, so it is not left
		// showing as playing; stop() then has no position to hand back.
		isPlaying = false;
		mp.release();
		stopSelf();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call a
		// completion listener.
		return true;
	}
}
