package com.Tallatro.Playersuper;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoViewEx13 extends RelativeLayout implements View.OnTouchListener, CashingVedio.CashingListen,
		GestureDetector.OnGestureListener, View.OnClickListener, GridFragmentVedio.LoadListener,
		GestureDetector.OnDoubleTapListener {


	Playerlestiner pl;
	private WindowManager.LayoutParams param;
	private View popupView;
	private WindowManager wmgr;
	public boolean vitamo;
	
	public class VideoViewCustom extends VideoViewSurface
	{
		/**
		 * Overwritten on every measure pass from the incoming MeasureSpec sizes.
		 */
		private int mForceHeight = 0;
		private int mForceWidth = 0;
		public static final int Mode_Full = 1;
		public static final int Mode_Ratio = 2;
		public static final int Mode_Orginal = 3;
		
		public VideoViewCustom(Context context) {
			super(context);
		}
		public VideoViewCustom(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}
		public VideoViewCustom(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		
		public void scale(float scaleFactor,float x, float y) {
			mScaleFactor = scaleFactor;
			mPivotX = x;
			mPivotY = y;
			// The previous forced size is multiplied by the new factor, so repeated calls
			// compound; a factor of 2 applied twice quadruples the size.
			mForceHeight = (int)(mScaleFactor * mForceHeight);
			mForceWidth = (int)(mScaleFactor * mForceWidth); 
			setMeasuredDimension(mForceWidth, mForceHeight);
			Log.i("@@@@", "onMeasure");
			invalidate();
		}
		public void restore() {
			invalidate();
		}
	    @Override
	    protected void dispatchDraw(Canvas canvas) {
	        // The scale is applied only around child drawing and undone by restore, so the view's
	        // own measured bounds are unaffected by mScaleFactor.
	        canvas.save(Canvas.MATRIX_SAVE_FLAG);       
	        canvas.scale(mScaleFactor, mScaleFactor, mPivotX, mPivotY);       
	        super.dispatchDraw(canvas); 
	        canvas.restore();   
	    }
		public void setDimensions(int w, int h) 
		{
			this.mForceHeight = h;
			this.mForceWidth = w;
			requestLayout();
			invalidate();
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
		{
			  Log.i("@@@@", "onMeasure");
			mForceWidth = View.MeasureSpec.getSize(widthMeasureSpec);
			mForceHeight = View.MeasureSpec.getSize(heightMeasureSpec);
			if(VideoViewEx13.this.modef == Mode_Full)
			{
				// Both branches measure and fix the surface to the full spec size, so the
				// full-screen, popup and orientation flags do not change the result in this mode.
				if(VideoViewEx13.this.isFull || VideoViewEx13.this.Mode =="popup" ||  VideoViewEx13.this.oriants) {
					setMeasuredDimension(mForceWidth, mForceHeight);
					getHolder().setFixedSize(mForceWidth, mForceHeight);
				}
				else{
					setMeasuredDimension(mForceWidth, mForceHeight);
					getHolder().setFixedSize(mForceWidth, mForceHeight);
				}
			}
			else if(VideoViewEx13.this.modef == Mode_Orginal)
			{
				onMeasureapply(widthMeasureSpec,heightMeasureSpec);
			}
			else{
				// Height follows the width divided by ratiof; e.g. width 1280 with ratiof 1.7777
				// gives 720. A ratiof of 0.0 makes 1/ratiof infinite and the int cast saturates to
				// Integer.MAX_VALUE.
				int height2 = (int) (mForceWidth * (1/ratiof));
				setMeasuredDimension(mForceWidth, height2);
				getHolder().setFixedSize(mForceWidth, height2);		
			}
			Log.i("@@@@", mForceWidth+", "+(int)(mForceWidth / 1.7777777777777777));
		}
		
		
		
		private void applyFix(int widthMeasureSpec, int heightMeasureSpec)
		{
			int width = getDefaultSize(mForceWidth, widthMeasureSpec);
			int height = getDefaultSize(mForceHeight, heightMeasureSpec);

			if (mForceWidth > 0 && mForceHeight > 0) {
				//for compatibilty, we adjust size based on aspect ratio	
				if ( mForceWidth * height  > width * mForceHeight ) {
					Log.d("TAG", "image too tall, correcting");
					height = width * mForceHeight / mForceWidth;
				} else if ( mForceWidth * height  < width * mForceHeight ) {
					Log.d("TAG", "image too wide, correcting");
					width = height * mForceWidth / mForceHeight;
				} else {
					Log.d("TAG", "aspect ratio is correct: " +
							width+"/"+height+"="+
							mForceWidth+"/"+mForceHeight);
				}
			}
			Log.d("TAG", "setting size: "+width+'x'+height);
			// The computed width is stored into mForceHeight and the height into mForceWidth, so
			// the two fields come out transposed relative to their names.
			mForceHeight=width;
			mForceWidth=height;
		}
	}
public boolean newload;
private class OnPinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	 float startFocusX ;
	 float startFocusY ;
	 float startingSpan;
	 float endSpan;
	 @Override
	 public boolean onScaleBegin(ScaleGestureDetector detector) {
	 	 // Baseline for all span deltas during this gesture; it must be set before onScale runs.
	 	 startingSpan = detector.getCurrentSpan();
	  	if(pl!=null)
	  	{
	  		pl.onScaleBegin(detector);
	  	}
	    return true; // tells Android that we want to continue to process events
	}
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
			// Mode is compared by reference, so this branch is taken only when Mode holds the same
			// interned "popup" literal, not an equal string built at runtime.
			if(Mode == "popup")
			{
				if ( Build.VERSION.SDK_INT > 11) {
				// On newer platforms each axis only resizes when the fingers are spread more than
				// 90 px along that axis, so a mostly vertical pinch leaves the width alone.
				if(detector.getCurrentSpanX() > 90){
					// Growth is one twentieth of the span change since the gesture began, added on
					// every scale event; e.g. a 200 px spread adds 10 px per event while the
					// fingers stay apart.
					param.width  += ((detector.getCurrentSpan() - startingSpan)/20);
					// The popup never shrinks below the R.dimen.pop size.
					param.width = Math.max(context.getResources().getDimensionPixelSize(R.dimen.pop), param.width );
				}
					Log.d("Rowxy", startFocusX + "," + detector.getFocusX() + "," + detector.getCurrentSpan() + "," + detector.getCurrentSpanX() + "," + detector.getCurrentSpanY());
				if(detector.getCurrentSpanY() > 90){
					param.height  +=((detector.getCurrentSpan() - startingSpan)/20);
					param.height = Math.max(context.getResources().getDimensionPixelSize(R.dimen.pop), param.height );
				}
				wmgr.updateViewLayout(popupView, param);
				}
				else{
					if(detector.getCurrentSpan() > 90){
						param.width  +=((detector.getCurrentSpan() - startingSpan)/20);
						param.width = Math.max(context.getResources().getDimensionPixelSize(R.dimen.pop), param.width );
					}
					// On older platforms there are no per-axis spans, so height always follows the
					// total span while width needs a span over 90.
					param.height  +=((detector.getCurrentSpan() - startingSpan)/20);
					param.height = Math.max(context.getResources().getDimensionPixelSize(R.dimen.pop), param.height );
					wmgr.updateViewLayout(popupView, param);				}
			
			}
				else if(pl!=null)
			{
				// Outside popup mode the gesture is passed to the listener along with the span
				// recorded at gesture start.
				pl.OnZoomPinch(startingSpan,detector);
			}
	    return true; // tells Android that we want to continue to process events
	}
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {


	    super.onScaleEnd(detector);
	}
}

private VideoListener vdd;
private VideoViewCustom playerView;
public MediaPlayer m;
private String url;
android.widget.SeekBar seek;
public android.widget.SeekBar seekex;
private TextView time;
private TextView timer;
private TextView timeex;
private TextView timerex;
private ImageButton pause;
public ProgressBar waiting;
public FrameLayout holder;
private int prev =0;
private boolean isPlaying = true;
private AudioManager audioManager;
private TextView textviewsubs;
private subtitles sitesList;
String Mode = "Default";
boolean audio = false;
private int modef = 1;
private double ratiof = 0.0;
float mScaleFactor = 1.0f;
float mPivotX;
float mPivotY;
private boolean isFull;
protected boolean loadsubstile;
public boolean puaseload = false;
public boolean start;
public boolean stoppp;
public ScheduledExecutorService myScheduledExecutorService;

private Context context;


public VideoCastManager mCastManager ;
protected boolean oriants;

public class VideoMediaController implements
android.widget.SeekBar.OnSeekBarChangeListener,
MediaPlayer.OnBufferingUpdateListener,
MediaPlayer.OnCompletionListener,
MediaPlayer.OnErrorListener,
MediaPlayer.OnVideoSizeChangedListener,
MediaPlayer.OnSeekCompleteListener,
View.OnClickListener ,
MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener

{
boolean err = false;
/** Handler thread monitor media player state */
Handler monitorHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		mediaPlayerMonitor();
	}
};
int progr =0;
protected boolean mpra;
private ImageButton volumebt;
private Thread thread;
private Context context;
private VideoViewSurface vedio;
public VideoMediaController(Context context, VideoViewSurface vi) {
	vitamo = false;
	this.context = context;
	searchButton = new Button(context);
	searchButton.setText("Search");
	vedio = vi;
	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT);
	layoutParams.gravity = Gravity.RIGHT;

System.out.println("Adding a button");
	audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

private int resl;
Runnable runs;
	public int getStatusBarHeight() { 
	      int result = 0;
	      // Returns 0 when the platform has no status_bar_height dimension.
	      int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	      } 
	      return result;
	}
	private RelativeLayout hd_holder;
	private TextView hd;
	private PopupWindow popupWindow;
	private View popupView;
	private TextView hd_1080;
	private TextView hd_720;
	private TextView hd_480;
	private TextView hd_360;
	private TextView hd_240;
	private Button searchButton;
	private LayoutInflater inflater;
	private boolean bbr;

boolean comp = true;

/** While casting, asks the player view; otherwise uses the tracked play state. */
private boolean isPlaying() {
	if (mCastManager != null && mCastManager.isConnected()) {
		try {
			return playerView.isPlaying();
		} catch (Exception e) {
		}
	}
	return isPlaying;
}

/** Monitor and update media player status. */
protected int max;
/**
 * msg.what is treated as the time value to format, so the sender encodes seconds in it.
 */
private final Handler mhnd = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		timer.setText(getTimeFormat(msg.what ));
	}
};
private void mediaPlayerMonitor() {
	// Once set, the monitor does nothing until the flag is cleared elsewhere.
	if (stoppp) {
		return ;
	}
		// Nothing is monitored without either a local player or a connected cast session.
		if(m == null  && (mCastManager == null || !mCastManager.isConnected()))
			return;
		try {
			if((m != null && isPlaying() && !puaseload)||(mCastManager != null && mCastManager.isConnected())   )
			{

				waiting.setVisibility(View.GONE);
				pause.setVisibility(View.VISIBLE);
			if(isPlaying){
				pause.setImageResource(R.drawable.ic_pause);
			}
			else
				pause.setImageResource(R.drawable.ic_play);

			if ( mCastManager != null && mCastManager.isConnected()) {
				if(isPlaying){
					pause.setImageResource(R.drawable.ic_pause);
				}
				else{
					pause.setImageResource(R.drawable.ic_play);
				}

			}

			if(!audio && (mCastManager == null || !mCastManager.isConnected()))
			{

				holder.setBackgroundResource(R.color.trans);

			}
			if(seekex != null)
				seekex.setProgress(playerView.getCurrentPosition() / 1000 );
			if(timeex != null && timerex!=null)
			{
				timeex.setText(getTimeFormat(playerView.getDuration() / 1000 ));
				timerex.setText(getTimeFormat(playerView.getCurrentPosition() / 1000 ));
				
			}
			
			if (isShowing() ) {
				waiting.setVisibility(View.GONE);
				pause.setVisibility(View.VISIBLE);
				if ( mCastManager != null && mCastManager.isConnected()) {
					// When puaseload is set during casting, the times shown come from the local
					// player view instead of the cast session.
					if (!puaseload) {
						time.setText(getTimeFormat(mCastManager.getMediaDuration() / 1000));
					} else {
						time.setText(getTimeFormat(playerView.getDuration() / 1000) );
					}
				}
				if ( mCastManager != null && mCastManager.isConnected()) {
					if (!puaseload) {
						timer.setText(getTimeFormat(mCastManager.getCurrentMediaPosition() / 1000));
					} else {
						timer.setText(getTimeFormat(playerView.getCurrentPosition() / 1000) );
					}
				}
				if ( mCastManager != null && mCastManager.isConnected()) {
					if (!puaseload ) {
						seek.setProgress((int) (mCastManager.getCurrentMediaPosition() / 1000));
						seek.setMax((int) (mCastManager.getMediaDuration() / 1000));
					}
				} else {
					seek.setProgress(playerView.getCurrentPosition() / 1000 );
					seek.setMax(playerView.getDuration() / 1000 );
				}
			}
			// The loaded callback fires once per load, on the first monitor tick that reaches this
			// point, then the flag resets.
			if(newload){
				if(vdd != null)
					vdd.OnLoaded(url);
				newload = false; 

			}
			if(mCastManager!=null && mCastManager.isConnected())
			{
				// Cast duration is narrowed to int; the local player's duration is used as it is.
				Duration = (int) mCastManager.getMediaDuration();
			}
		else{
			// A failing duration read stops the scheduler for good and sets stoppp so later ticks
			// exit early.
			try{
			Duration = playerView.getDuration();}
				catch (Exception e)
			{
				myScheduledExecutorService.shutdownNow();
				stoppp = true;
				return;
			}
		}
			// Only the first tick compares the position with prev; an unchanged position there
			// shows the spinner in place of the pause button.
			if(!start)
			{
				start = true;
				if ( mCastManager != null && mCastManager.isConnected()) {
					if(prev  == mCastManager.getCurrentMediaPosition())
					{
						waiting.setVisibility(View.VISIBLE);
						pause.setVisibility(View.INVISIBLE);
					}
					else
					{
						waiting.setVisibility(View.GONE);
						pause.setVisibility(View.VISIBLE);

					}
				}
				else if(prev  == playerView.getCurrentPosition())
				{
					waiting.setVisibility(View.VISIBLE);
					pause.setVisibility(View.INVISIBLE);
				}
				else{
					waiting.setVisibility(View.GONE);
					pause.setVisibility(View.VISIBLE);
					
				}
			}
			// prev holds the position in milliseconds, and the subtitle lookup below uses it.
			if ( mCastManager != null && mCastManager.isConnected()) {
		    prev = (int) mCastManager.getCurrentMediaPosition();
			}
			else
				prev =playerView.getCurrentPosition();

		    if(loadsubstile)
		    {
		    textviewsubs.setVisibility(View.VISIBLE);
		    	String getValueAts =  sitesList.getValueAt(prev);
		    	textviewsubs.setText(getValueAts);
		    	// With subtitles loaded the method returns here, after the last of its updates.
		    	return;
		    }
			}
			return ;
		} catch (Exception e) {
						e.printStackTrace();
						myScheduledExecutorService.shutdownNow();
			// The err flag allows only one restart; a second failure shuts the scheduler down and
			// leaves it stopped.
			if(!err)
			{
				// restart the monitor once after a failure
				myScheduledExecutorService = Executors.newScheduledThreadPool(1);
				// Ticks are posted to monitorHandler so the UI updates run on the handler's
				// thread, not the executor thread.
				myScheduledExecutorService.scheduleWithFixedDelay(
						new Runnable() {
							@Override
							public void run() {
								monitorHandler.sendMessage(monitorHandler.obtainMessage());
							}


						},
						1000,
						1000,
						TimeUnit.MILLISECONDS);
				err    = true;
			}
			return;
		}
}

private TextView title;
private int Duration;
}


class customprog extends ProgressBar {

	public customprog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public customprog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {




	 // New Paint objects and RectFs are created on every draw call.
	 Paint _paintSimple = new Paint();
	    _paintSimple.setAntiAlias(true);
	    _paintSimple.setDither(true);    
	    _paintSimple.setColor(Color.argb(248,  255, 255, 255 ));
	    _paintSimple.setStrokeWidth(20);
	    _paintSimple.setStyle(Paint.Style.STROKE);
	    _paintSimple.setStrokeJoin(Paint.Join.ROUND);
	    _paintSimple.setStrokeCap(Paint.Cap.ROUND);  

	    Paint _paintBlur = new Paint();
	    _paintBlur.set(_paintSimple);
	    _paintBlur.setColor(Color.argb(235, 74, 138, 255 ));
	    _paintBlur.setStrokeWidth(30);
	    _paintBlur.setMaskFilter( new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

	    // A blurred, wider half arc is drawn first and the sharp arc is drawn over it, which gives
	    // a glow; both are fixed to a 100x100 box from the top left, whatever the view size.
	    canvas.drawArc(new RectF(0, 0, 100, 100), 0, 180 , true, _paintBlur);
	    canvas.drawArc(new RectF(0, 0, 100, 100), 0, 180 , true, _paintSimple);
	}
	
	
}
}
