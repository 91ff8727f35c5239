package com.Tallatro.Playersuper;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Player view that turns touch gestures into seek, brightness, volume, pinch zoom and popup-window
 * drags, and swaps in related videos from the grid fragment.
 */
public class VideoViewEx13 extends RelativeLayout implements
		View.OnTouchListener, CashingVedio.CashingListen, GestureDetector.OnGestureListener, View.OnClickListener,
		GestureDetector.OnDoubleTapListener, GridFragmentVedio.LoadListener {
	android.widget.SeekBar seek;

	private Context context;
	public FrameLayout holder;
	public RelativeLayout reltool;
	private ImageButton pause;
	public TextView volum;
	public ImageView imgtool;
	public ProgressBar waiting;
	private VideoViewCustom playerView;

	private VideoMediaController videocontrol;
	private AudioManager audioManager;

	private WindowManager wmgr;
	private WindowManager.LayoutParams param;
	private View popupView;

	private int volumedeff, volulmecurunet, volumemax;
	private double decvol, incvol;
	private float test;
	private boolean mIsScrolling;
	private double percent;
	private double timermove;

	private View errorholder;
	private boolean added;

	public boolean starter = false;
	public boolean starterp;
	public boolean start;
	private boolean loadurl;

	private boolean VolumeTouch = true;

	public MediaPlayer m;

	Playerlestiner pl;

	private String tit;

	// Type playing on error: 261 replays the manual url
	public int whaterror;
	// Type Screen error: 2 shows the network error screen
	private int modeerr;

	private boolean menual;

	public android.widget.SeekBar seekex;

	public String idvedio;

	private int timemenual;

	private ActionFull af;

	private FragmentManager Fr;

	private List<YoutubeItem> urls;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector gr;
	private Touches t;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (Mode == "Default") {
			if (gestureDetector != null) {

				if (gestureDetector.onTouchEvent(event)) {
				}

				// Commits the seek previewed in onScroll, converting timermove from seconds to
				// milliseconds and adding it to the current position.
				if (event.getAction() == MotionEvent.ACTION_UP
						&& mIsScrolling == true) {
					Log.d("tag", "OnTouchListener --> onTouch ACTION_UP");
					mIsScrolling = false;
					reltool.setVisibility(View.INVISIBLE);

					if (m != null) {
						// While casting, the seek goes to the remote device so it is measured from
						// the remote position, not the local player.
						if (mCastManager != null
								&& mCastManager.isConnected()) {
							try {
								mCastManager
										.seek((int) (mCastManager
												.getCurrentMediaPosition() + (timermove * 1000)));
							} catch (TransientNetworkDisconnectionException e) {
								e.printStackTrace();
							} catch (NoConnectionException e) {
								e.printStackTrace();
							}
						} else {

							m
									.seekTo((int) (playerView
											.getCurrentPosition() + (timermove * 1000)));
						}
					}
				}
			} else {
				// The gesture detector is created lazily on the first touch and kept afterwards.
				gestureDetector = new GestureDetector(this);
				gestureDetector.setOnDoubleTapListener(this);

				if (gestureDetector.onTouchEvent(event)) {
				}

				if (event.getAction() == MotionEvent.ACTION_UP
						&& mIsScrolling == true) {
					Log.d("tag", "OnTouchListener --> onTouch ACTION_UP");
					mIsScrolling = false;
					if (m != null) {

						if (mCastManager != null
								&& mCastManager.isConnected()) {
							try {
								mCastManager
										.seek((int) (mCastManager
												.getCurrentMediaPosition() + (timermove * 1000)));
							} catch (TransientNetworkDisconnectionException e) {
								e.printStackTrace();
							} catch (NoConnectionException e) {
								e.printStackTrace();
							}
						} else {
							m
									.seekTo((int) (playerView
											.getCurrentPosition() + (timermove * 1000)));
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

			// Drag the popup window with the finger
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Records the finger offset from the window origin on ACTION_DOWN so the popup
				// moves with the finger instead of jumping its corner under it.
				_xDelta = X - param.x;
				_yDelta = Y - param.y;
				Log.d("Rowxy", _xDelta + "," + _yDelta);

				break;
			case MotionEvent.ACTION_UP:

				break;
			case MotionEvent.ACTION_POINTER_DOWN:

				break;
			case MotionEvent.ACTION_POINTER_UP:

				break;
			case MotionEvent.ACTION_MOVE:
				param.x = X - _xDelta;
				param.y = Y - _yDelta;
				// Moving a popup means updating its WindowManager layout params; the view itself
				// does not move.
				wmgr.updateViewLayout(popupView, param);
				break;
			}
		}
		if (t != null) {
			t.OnTouchWall(v, event);
		}
		// Always consumes the event so this view keeps receiving the rest of the gesture stream.
		return true;
	}

	private int _xDelta;
	private int _yDelta;

	boolean audio = false;

	int mode = 1;
	private int doubl;

	private String res;

	public void SetFragment(FragmentManager fr) {
		Fr = fr;
	}

	private void showResults(View lay, FragmentManager fr) {
		try {

			GridFragmentVedio newFragment = GridFragmentVedio.newInstance(
					"https://gdata.youtube.com/feeds/api/videos/" + idvedio
							+ "/related?", "related", null, fr, "Home",
					lay.getId());
			newFragment.SetLoadListener(this);

			// Add the fragment to the activity, pushing this transaction
			// on to the back stack.
			FragmentTransaction ft = fr.beginTransaction();
			// Pops the previous entry before adding this one so the related list is not stacked
			// again on each video change.
			fr.popBackStack();

			ft.replace(lay.getId(), newFragment);
			ft.addToBackStack(null);

			ft.commit();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	float mPivotX;
	float mPivotY;
	float mScaleFactor = 1.0F;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Apply the pinch zoom around the pivot point
		canvas.save(1);
		canvas.scale(mScaleFactor, mScaleFactor, mPivotX, mPivotY);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public void OnPostExcetionLoop(List<YoutubeItem> VURL, int UrlId) {
		urls = VURL;
		// Ignores results that arrive after loading was stopped.
		if (!stoploading) {
			loadurl = true;
			videocontrol = new VideoMediaController(context, playerView);
			Validurl = VURL.get(UrlId);
			videocontrol.setAnchorView(holder, Validurl.VedioTitle);
			videocontrol.RemoveUnnessaryRelution();
			// When the previous height is not available for this video, the controller picks the
			// highest one it offers instead.
			if (hight != Validurl.hight_vedio) {

				hight = videocontrol.selectHightest(hight);

			}

			videocontrol.SelectReslution(hight, true, true);

			menual = false;
			videocontrol.RemoveUnnessaryRelution();

			hide();
			show(4000);
			setOnTouchListener(this);
		}
	}

	@Override
	public void OnStartExcetionLoop(AsyncTask download) {

	}

	@Override
	public void OnErrorExcetionLoop(AsyncTask download, String string) {

	}

	@Override
	public void OnSucssesGenrate(List<YoutubeItem> uRL) {

	}

	@Override
	public void OnStartGenrateLoop() {

	}

	/**
	 * On getValidExtention.
	 * 
	 * @param validUrl
	 *            the valid url
	 */
	@Override
	public void OnGetValidExtention(YoutubeItem validUrl) {
		Validurl = validUrl;
	}

	String Mode = "Default";

	YoutubeItem Validurl;

	/**
	 * Starts playback straight from an already resolved stream, skipping the url lookup, and keeps
	 * the list for later resolution changes.
	 */
	public void SetUrlsMenual(final YoutubeItem Url, List<YoutubeItem> vurls,
			int time) {
		backplay = true;
		mode = 2;
		this.idvedio = Url.Publish_Video;
		loadurl = true;
		menual = true;
		this.timemenual = time;
		this.hight = Url.hight_vedio;
		Validurl = Url;
		urls = vurls;

		waiting.setVisibility(View.GONE);
		playerView.setVideoURI(Uri.parse(Url.DownloadUrl));
		videocontrol = new VideoMediaController(context, playerView);
		videocontrol.setAnchorView(holder, Url.VedioTitle);

		videocontrol.SelectReslution(Url.hight_vedio, false, true);

		hide();
		show(4000);
		setOnTouchListener(this);
		playerView.requestFocus();
		playerView.start();

	}

	public void SetUrlsMenuals() {
		backplay = true;
		mode = 2;
		audio = false;
		menual = true;
		videocontrol = new VideoMediaController(context, playerView);

		urls = urls;

		waiting.setVisibility(View.VISIBLE);
		videocontrol.setAnchorView(holder, "");

		hide();
		show(4000);
		loadurl = true;
		holder.setBackgroundResource(R.color.trans);
		setOnTouchListener(this);
		playerView.requestFocus();
		playerView.start();

	}

	private int modef = 1;
	private double ratiof = 0;
	private boolean user = false;
	private Animation animation;
	private int prev = 0;
	public boolean stoploading;
	public boolean backplay = false;

	/**
	 * Stores the aspect mode and ratio and asks the player to lay out again so the change shows at
	 * once.
	 */
	public void SetModef(int Mode, double ratio) {
		modef = Mode;
		ratiof = ratio;
		if (playerView != null) {
			playerView.requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeaure, int heightMeaure) {
		super.onMeasure(widthMeaure, heightMeaure);

		int widthSize = MeasureSpec.getSize(widthMeaure);
		int heightSize = MeasureSpec.getSize(heightMeaure);
		// Hands the full measured size to the player so it can fit the video to the chosen aspect
		// mode.
		playerView.setDimensions(widthSize, heightSize);
	}

	public boolean cllopes;

	public VideoCastManager mCastManager;

	private ActionTouch at;

	private int hight;

	@Override
	public void onFinsh(List<HashMap<String, String>> viedoList) {

	}

	/**
	 * Toggles the collapsed state, loading the slide-left animation when collapsing and
	 * slide-right when expanding.
	 */
	public void Cllobase() {

		if (cllopes == false) {
			animation = AnimationUtils.loadAnimation(context, R.anim.slide_left);
			animation.setFillAfter(true);

			animation.setStartOffset(0);
			cllopes = true;
			user = true;
		} else {
			user = false;
			cllopes = false;
			animation = AnimationUtils
					.loadAnimation(context, R.anim.slide_right);
			animation.setFillAfter(true);

			animation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation arg0) {

				}

				public void onAnimationRepeat(Animation arg0) {

				}

				public void onAnimationEnd(Animation arg0) {

				}
			});
			animation.setStartOffset(0);

		}

	}

	@Override
	public void onClick(String Idv, String title) {

		resete();

		Cllobase();
		SetIdVedio(Idv, res, hight);
		if (af != null) {
			af.OnChangeVedio(Idv);

		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0) {

		// Cycle through the aspect ratios on each double tap
		if (doubl == 0) {
			SetAspectRatio(1, 4.0d / 3.0d);
			doubl++;
		} else if (doubl == 1) {
			SetAspectRatio(3, 16.0d / 10.0d);

			doubl++;

		} else if (doubl == 2) {
			SetAspectRatio(2, 16.0d / 9.0d);
			doubl++;

		} else if (doubl == 3) {
			SetAspectRatio(2, 8.0d / 3.0d);

			doubl = 0;
		} else if (doubl == 4) {

			SetAspectRatio(2, 4.0d / 3.0d);
			doubl = 0;
		}

		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent arg0) {
		return true;
	}

	public void scale(float scaleFactor, float pivotX, float pivotY) {
		mScaleFactor = scaleFactor;
		mPivotX = pivotX;
		mPivotY = pivotY;
		invalidate();
	}

	public void restore() {
		mScaleFactor = 1.0F;
		invalidate();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) {
		if (Mode == "popup") {
			ToggleShow();
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.
	 * MotionEvent)
	 */
	@Override
	public boolean onDown(MotionEvent e) {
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

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.
	 * view.MotionEvent)
	 */
	@Override
	public void onLongPress(MotionEvent e) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onScroll(android.view.
	 * MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		try {
			if (Mode == "Default") {

				// Reuses _xDelta and _yDelta, which popup mode uses for the drag offset, to hold
				// the total distance from the gesture start.
				_xDelta = (int) (e1.getX() - e2.getX());
				_yDelta = (int) (e1.getY() - e2.getY());
				Log.d("Rowxy", _xDelta + "," + _yDelta + "," + playerView.mForceWidth);
				// Horizontal drag: preview the seek offset
				if ((VolumeTouch) && starter) {
					test = Math.abs((float) _xDelta);
					if ((Math.abs(test)) >= 50
								&& Math.abs(_yDelta) < test) {
						// Only flags a pending seek when starterp is set; onTouch commits it on
						// ACTION_UP using timermove.
						mIsScrolling = starterp;
						reltool.setVisibility(View.VISIBLE);
						imgtool.setImageDrawable(null);
						// Fifty pixels of horizontal drag equal one second; a 250 px drag to the
						// right gives e1 - e2 = -250, so timermove = +5 seconds.
						timermove = ((float) -_xDelta / 50.0);
						String val = "+";
						if (-_xDelta < 0) {
							val = "-";
						}


						if (m != null && starterp) {
							if (mCastManager != null
									&& mCastManager.isConnected()) {

								volum.setText("("
										+ getTimeFormat((long) ((mCastManager
										.getCurrentMediaPosition() / 1000L)
										+ timermove))
										+ ") "
										+ val
										+ " "
										+ (int) Math.abs(timermove)
										+ " S");

							} else {
								volum.setText("("
										+ getTimeFormat((long) ((playerView
										.getCurrentPosition() / 1000)
										+ timermove))
										+ ") "
										+ val
										+ " "
										+ (int) Math.abs(timermove)
										+ " S");

							}
						}
					}

				}


				volum.setTextColor(Color.WHITE);
				volum.setTextSize(15);

				// Vertical drag: brightness on the left half, volume on the right half
                if ((VolumeTouch) && starter) {
                    test = Math.abs((float) _yDelta);
                    // Vertical drags under 100 px are ignored so a mostly horizontal seek drag
                    // does not also change brightness or volume.
                    if (Math.abs(test) < 100) {
                        return false;
                    }
                    if (_yDelta < 0) {

                        percent = -0.09;

                    } else {

                        percent = 0.09;
                    }

					android.view.WindowManager.LayoutParams layout = ((Activity) context)
                        .getWindow().getAttributes();

                    Log.d("percent", percent + "," + _yDelta + "," + "");
					float curBrightnessValue;
					float screenmax = 1, screencurunet, screendeff;

					// A negative window brightness means the window follows the system setting, so
					// the system value (0..255) is read and scaled to 0..1.
					if (layout.screenBrightness < 0) {

                        curBrightnessValue = android.provider.Settings.System
                                .getInt(context.getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS, -1) / 255f;
                    }

                    else {
                        curBrightnessValue = (float) layout.screenBrightness;
                    }

                    screencurunet = Math.min(curBrightnessValue, screenmax);
                    screendeff = screenmax - screencurunet;
                    float ne = 0;
                    if (percent < 0) {
						percent = Math.max(percent, -1);

						 // Dimming steps by 9% of the current level, at least 0.1; from 0.5 that
						 // gives 0.5 - 0.5 * 0.09 = 0.455.
						 ne = (float) (screencurunet + (Math.max(screencurunet,
                                0.1) * percent));

					}

					else {
						percent = Math.min(percent, 1);
                        // Brightening steps by 9% of the headroom to full, at least 0.2; from 0.5
                        // that gives 0.5 + 0.5 * 0.09 = 0.545, capped at 1.
                        ne = (float) (screencurunet + (Math.max(screendeff,
                                0.2) * percent));
						ne = Math.min(1, ne);
                            Log.d("percent", percent + "," + _yDelta + ","
                                    + Math.max(screendeff, 0.2) * percent);

                    }

                    // Anything below 10% collapses to 0 here, but the value written below is
                    // raised to at least 0.1, so the screen never goes fully dark.
                    if ((int) (ne * 100) <= 9) {
                        ne = 0;
                    }
					Log.d("percent1", screencurunet + "," + ne + ","
							+ (screencurunet * percent));


					// The left half of the player drives brightness and the right half drives
					// volume; drags with more than 160 px of sideways travel change neither.
					if ((Math.abs(_xDelta) <= 160)
							&& (e1.getX() <= (playerView.mForceWidth / 2))) {

						layout.screenBrightness = (float) Math.abs((Math.max(
								Math.abs(ne), 0.1)));

						((Activity) context).getWindow().setAttributes(layout);
						reltool.setVisibility(View.VISIBLE);
						imgtool.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.brtns));

						volum.setText((int) (Math.abs(ne) * 100) + " %");
					} else if ((Math.abs(_xDelta) <= 160)
							&& (e1.getX() >= (playerView.mForceWidth * 0.5))) {

						volumemax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						volulmecurunet = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

						volumedeff = volumemax - volulmecurunet;

						float incre = 0;

						if (percent < 0) {
							percent = Math.min(0.09, 1);


							decvol += volulmecurunet * percent;
							incre = (float) (volulmecurunet - Math.min(decvol,
                                    1));

                            Log.d("percent4",
                                    volulmecurunet * percent + "," + incre + ","
                                            + decvol + "," + "");
                            volum.setText((int) ((incre / volumemax) * 100) + " %");
							if (mCastManager != null
									&& mCastManager.isConnected()) {


                                // The cast device takes volume as a fraction 0..1, so the level is
                                // divided by the stream maximum.
                                mCastManager.setVolume((float) (incre / volumemax));
                            }

                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (Math
                                    .ceil(incre)), 0);

                        } else {
                            percent = Math.min(0.09, 1);
                            // Fractions of a step build up in incvol because stream volume is an
                            // integer; with max 15 and current 5, one scroll adds 0.9 (still level
                            // 5), the next makes 1.8, applied as at most +1, giving level 6.
                            incvol += volumedeff * percent;
                            incre = (float) (volulmecurunet + Math.min(incvol,
                                    1));
                            volum.setText((int) ((incre / volumemax) * 100) + " %");
							if (mCastManager != null
									&& mCastManager.isConnected()) {
								mCastManager.setVolume((float) (incre / volumemax));
							}

							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
									(int) (incre), 0);
						}


						Log.d("percent3",
                        volulmecurunet + "," + volumedeff * percent + "," + incre
                                + "," + incvol + ","
                                + ((float) incre / volumemax));

						// Clears the accumulators once a whole step has been applied so the next
						// step builds from zero.
						if (Math.abs(decvol) >= 1) {
							decvol = 0;
						}
						if (Math.abs(incvol) >= 1) {
							incvol = 0;
						}

						reltool.setVisibility(View.VISIBLE);
						imgtool.setImageDrawable(context.getResources().getDrawable(
								R.drawable.audio_vol));
					}
				}
			}

			// Removing and re-posting messages 10 and 11 on every scroll makes them fire only 1.5
			// s after the last scroll event.
			mHandler.removeMessages(11);

			mHandler.removeMessages(10);
			mHandler.sendEmptyMessageDelayed(11, 1500);
			mHandler.sendEmptyMessageDelayed(10, 1500);


		} catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}

	public long GetDauration() {
		try {
			if (m != null) {
				if (playerView.isPlaying()) {

					return playerView.getCurrentPosition();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Falls back to the seek bar, whose progress is in seconds, so the result is in
		// milliseconds either way: progress 42 gives 42000.
		return seek.getProgress() * 1000;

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


	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.
	 * view.MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		if (Mode != "popup") {
			ToggleShow();
		}


		return false;
	}

	@Override
	public void onClick(View arg0) {

		if (arg0.getId() == 4009) {
			if (at != null) {
				at.OnClose();
			}
		}

		// Mode 2 is the network error screen; tapping retries once connectivity returns.
		if (modeerr == 2) {
			if (CheckStateNetwork() == false) {
				errorholder.setVisibility(View.VISIBLE);

			} else {
				errorholder.setVisibility(View.GONE);

				if (added == true) {
					// The error view is expected to be the last child added to this layout.
					removeViewAt(this.getChildCount() - 1);
					added = false;
					// Type 261 replays the manual url from the saved position; otherwise playback
					// just resumes.
					if (whaterror == 261) {
						SetUrlMenaul(Validurl.DownloadUrl, tit, prev);
					} else {
						m.start();
					}

				}

			}


		} else {
			SetIdVedio(idvedio, res, hight);

		}

	}
	
	public boolean CheckStateNetwork() {
		return true;

	}



	public void SetProgressMenual(int Dpercent) {
		if(seek!=null)
		{
			// Dpercent is 0..100 and is scaled to the bar's range: 40 with a max of 300 gives a
			// secondary progress of 120.
			seek.setSecondaryProgress((int) (((double)Dpercent / 100.0d) * seek.getMax()));
		}
		if(seekex!=null)
		{
			seekex.setSecondaryProgress((int) (((double)Dpercent / 100.0d) * seekex.getMax()));
		}


	}

	public void Puase() {
		try {
			pause.setImageResource(R.drawable.ic_play);
			getPlayer().pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bitmap takeScreenshot(View rootView) {
		rootView.setDrawingCacheEnabled(true);
		return rootView.getDrawingCache();
	}

	private File getOutputMediaFile() {
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Viral_saved_images");
		File file;
		// Returns null when the folder is missing and cannot be created, and callers then skip
		// saving.
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			file = null;
		} else {
			String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
			Random r = new Random();
			// The timestamp only has minute resolution, so the random number keeps several
			// captures within one minute from sharing a name.
			String mImageName = "Viral_" + r.nextInt(100000) + "_" + timeStamp + ".jpg";
			file = new File(mediaStorageDir.getPath() + File.separator + mImageName);
		}
		return file;
	}

	public void saveBitmap(Bitmap bitmap) {
		File pictureFile = getOutputMediaFile();
		if (pictureFile != null && bitmap != null) {
			try {
				FileOutputStream fos = new FileOutputStream(pictureFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
				if (pl != null) {
					pl.onSavedimage(pictureFile);
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}
}
