package com.Tallatro.Playersuper;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import com.Tallatro.Playersuper.CashingVedio.CashingListen;
import com.Tallatro.Playersuper.GridFragmentVedio.LoadListener;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoViewEx13 extends RelativeLayout implements OnTouchListener,

		CashingListen, OnGestureListener, OnClickListener, LoadListener,

		OnDoubleTapListener {

	public ImageButton next, previos;

	private ImageButton pause;

	public ImageButton full;

	public boolean resume = false;

	public int dur = 0;

	public boolean backplayss = false;

	private int prev = 0;

	private View holderup;

	private boolean arrowenable = true, SetNewplayerDrag = false;

	String Mode = "Default";

	public ImageButton download, capture;

	private boolean showcashe = true, nextshow, previosshow;

	public ImageButton oriant, lock;

	public boolean starter = false;

	private Typeface robotmedium;

	public ImageButton close;

	private boolean showPlayList;

	public ImageButton more;

	public VideoCastManager mCastManager;

	public MediaRouteButtonex mMediaRouteButton;

	private boolean showFullScreen = true;

	private boolean playFullScreen = true;

	android.widget.SeekBar seek;

	private Context context;

	public ImageButton playlist;

	public ScheduledExecutorService myScheduledExecutorService;

	public TextView volum, brt;

	private boolean opendownload;

	public ViewGroup holdertitle;

	String typemim = "";

	public String titles;

	boolean looping = false;

	int mode = 1;

	public boolean starterp;

	boolean startfirrst;

	public boolean mutevisble = true;

	private subtitles sitesList;

	private int timemenual;

	private boolean menual;

	public boolean lockvisble;

	public boolean oriantvisble;

	public int color_2 = 0xFF00FF30, colorthumb = 0xFFFFFFFF;

	protected boolean locks;

	protected boolean mutes;

	protected boolean oriants;

	private View viv;

	private View vi;

	public FrameLayout holder;

	private TextView time;

	private TextView timer;

	private String url;

	public TextView hd_2080;

	private TextView timerex;

	private TextView timeex;

	private Button Closerpop;

	private String tit;

	public TextView hd_144;

	private TextView textviewsubs;

	public ImageButton mute;

	Playerlestiner pl;

	private VideoMediaController videocontrol;

	private VideoViewCustom playerView;

	public MediaPlayer m;

	private ActionFull af;

	private View popuphd;

	public ImageView imgtool;

	public ProgressBar waiting;

	public RelativeLayout reltool;

	private ActionTouch at;

	public View quality;

	public ArrayList<HashMap<String, String>> Array;

	private int hight;

	public boolean usenewplayer;

	YoutubeItem Validurl;

	public String idvedio;

	private List<YoutubeItem> urls;

	public android.widget.SeekBar seekex;

	public boolean start;

	public class VideoMediaController implements OnSeekBarChangeListener,

			OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,

			OnVideoSizeChangedListener, OnSeekCompleteListener, OnClickListener,

			MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {

		private LayoutInflater inflater;

		private TextView title;

		protected int max;

		protected boolean mpra;

		private TextView hd_1080, hd_720, hd_480, hd_360, hd_240, hd;
		private RelativeLayout hd_holder;

		private Context context;

		private VideoViewSurface vedio;

		/**
		 * Runs mediaPlayerMonitor for every message it receives, which is how the executor's ticks
		 * reach the monitor.
		 */
		Handler monitorHandler = new Handler() {

			public void handleMessage(Message msg) {

				mediaPlayerMonitor();

			}

		};

		boolean err = false;

		/**
		 * Rebuilds the controller overlay inside the given container for a new item and wires
		 * every control. It must run before the video is prepared, because the prepared callback
		 * set here is what starts playback. Calling it again drops the previous controls and uses
		 * the current values of Mode, usenewplayer and SetNewplayerDrag.
		 */
		public void setAnchorView(View view, String tiltl) {

			if (sitesList != null) {
				sitesList.resete();
			}

			textviewsubs.setVisibility(View.GONE);
			err = false;
			ViewGroup v = (ViewGroup) view;
			// Clears the container so the old controller layout is removed before the new one is
			// added at the end of this method.
			v.removeAllViews();

			starter = true;
			starterp = false;
			Closerpop.setVisibility(View.GONE);

			// Stops the one-second poller left over from the previous item. The prepared callback
			// below starts a new executor, so skipping this would leave two pollers driving
			// mediaPlayerMonitor at the same time.
			if (myScheduledExecutorService != null
					&& !myScheduledExecutorService.isShutdown()) {
				myScheduledExecutorService.shutdownNow();
			}
			startfirrst = true;

			if (Mode != "popup") {

				if (!usenewplayer) {
					viv = inflater.inflate(R.layout.player_hd_live,
							null);
				} else if (SetNewplayerDrag) {
					viv = inflater.inflate(
							R.layout.player_hd_live_newest, null);
				} else {
					viv = inflater.inflate(R.layout.player_hd_live_new,
							null);
				}

			} else {
				viv = inflater.inflate(R.layout.player_hd_live_popup,
						null);
			}
			vi = viv.findViewById(R.id.controler);
			holderup = viv.findViewById(R.id.hb);
			// The title strip starts hidden and is only shown again for the drag layout.
			holderup.setVisibility(View.GONE);
			if (SetNewplayerDrag) {
				holderup.setVisibility(View.VISIBLE);

				quality = viv.findViewById(R.id.quality);
				quality.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (at != null)
							at.Ondownload(idvedio, "live");

					}
				});
			}
			popuphd = viv.findViewById(R.id.popuphd);
			holdertitle = (ViewGroup) viv
					.findViewById(R.id.holdertitle);
			holderup.setOnClickListener(this);
			vi.setOnClickListener(this);
			FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			lps.gravity = Gravity.TOP;
			timer = (TextView) viv.findViewById(R.id.timer);
			time = (TextView) viv.findViewById(R.id.time);
			time.setTypeface(robotmedium);
			timer.setTypeface(robotmedium);

			// For mode 2, the length label is filled from the item before the player reports a
			// duration.
			if (mode == 2 && Validurl != null) {

				time.setText(Validurl.VedioLeantgh);

			}

			title = (TextView) viv.findViewById(R.id.title);
			title.setText(tiltl);
			titles = tiltl;
			title.setTypeface(robotmedium);

			pause = (ImageButton) viv.findViewById(R.id.pause);
			next = (ImageButton) viv.findViewById(R.id.next);
			next.setOnClickListener(new OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(final View v) {
					NextTrack();
					// The ViewPropertyAnimator used for the click pulse requires API 12. Older
					// devices still change track, just without the animation.
					if (Build.VERSION.SDK_INT >= 12) {

						v.animate().alpha(0).scaleX(1.5f).scaleY(1.5f)
								.setDuration(230)
								.setListener(new AnimatorListener() {

									@Override
									public void onAnimationCancel(Animator arg0) {

									}

									@Override
									public void onAnimationEnd(Animator arg0) {

										// Restores the button to full size and opacity. Clearing
										// the listener prevents this end callback from firing
										// again and animating in a loop.
										v.animate().alpha(1).scaleX(1)
												.scaleY(1).setDuration(230)
												.setListener(null);

									}

									@Override
									public void onAnimationRepeat(
											Animator animation) {

									}

									@Override
									public void onAnimationStart(
											Animator animation) {

									}
								});
					}
				}
			});
			previos = (ImageButton) viv.findViewById(R.id.prev);
			previos.setOnClickListener(new OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(final View v) {
					PerviousTrack();
					if (Build.VERSION.SDK_INT >= 12) {

						v.animate().alpha(0).scaleX(1.5f).scaleY(1.5f)
								.setDuration(230)
								.setListener(new AnimatorListener() {

									@Override
									public void onAnimationCancel(Animator arg0) {

									}

									@Override
									public void onAnimationEnd(Animator arg0) {

										v.animate().alpha(1).scaleX(1)
												.scaleY(1).setDuration(230)
												.setListener(null);

									}

									@Override
									public void onAnimationRepeat(
											Animator animation) {

									}

									@Override
									public void onAnimationStart(
											Animator animation) {

									}
								});
					}

				}
			});
			close = (ImageButton) viv.findViewById(R.id.close);
			full = (ImageButton) viv.findViewById(R.id.fullscreen);
			mMediaRouteButton = (MediaRouteButtonex) viv
					.findViewById(R.id.audio_empty_message);

			if (mMediaRouteButton != null && mCastManager != null) {

				mCastManager.addMediaRouterButton(mMediaRouteButton);
				mMediaRouteButton.SetCast(mCastManager);

			}
			playlist = (ImageButton) viv.findViewById(R.id.playlist);

			if (playlist != null) {

				if (showPlayList == true) {
					playlist.setVisibility(View.VISIBLE);
					// When the playlist button is shown, it takes the place of the fullscreen
					// button. INVISIBLE keeps that button's space in the layout.
					full.setVisibility(View.INVISIBLE);
				}

				playlist.setOnClickListener(new OnClickListener() {

					@Override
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
				if (mutes)
					mute.setImageResource(R.drawable.repeatw);
				else {
					mute.setImageResource(R.drawable.repeat);
				}
			}

			mute.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (!mutes) {
						// The ternary simply flips the flag. Each branch sets the icon to match
						// the new state before the state is reported through OnMute.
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

			if (Mode != "popup") {

				more = (ImageButton) viv.findViewById(R.id.more);
				looping = false;
				reltool = (RelativeLayout) inflater.inflate(R.layout.holdertool,
						null);
				LayoutParams tlph = new RelativeLayout.LayoutParams(
						(int) context.getResources().getDimension(
								R.dimen.reltool), LayoutParams.WRAP_CONTENT);
				// The value 1 is RelativeLayout.TRUE, which centres the tool overlay in this view.
				tlph.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				reltool.setLayoutParams(tlph);
				VideoViewEx13.this.addView(reltool);
				imgtool = (ImageView) reltool.findViewById(R.id.imageView1);

				more.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (at != null)

							at.OnMore(arg0, GetDataUrl(),
									GetDataUrlValid());

					}
				});

				lock = (ImageButton) viv.findViewById(R.id.lock);
				RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) lock
						.getLayoutParams();

				// Pushes the lock button below the status bar plus the default action bar height
				// so it is not covered by either.
				pp.setMargins(
						0,
						getStatusBarHeight()
								+ getResources()
										.getDimensionPixelSize(
												R.dimen.abc_action_bar_default_height_material),
						0, 0);
				lock.setLayoutParams(pp);
				oriant = (ImageButton) viv.findViewById(R.id.rotation);

				// The rotation and lock buttons show their saved states from the flags, so the
				// icons stay correct after the overlay is rebuilt.
				if (!oriantvisble)
					oriant.setVisibility(View.GONE);
				else {
					if (oriants)
						oriant.setImageResource(R.drawable.ic_rot_gray);
					else {
						oriant.setImageResource(R.drawable.ic_rot_norm);
					}
				}

				if (!lockvisble)
					lock.setVisibility(View.GONE);
				else {
					if (locks)
						lock.setImageResource(R.drawable.ic_locked);
					else {
						lock.setImageResource(R.drawable.ic_unlocked);
					}
				}

				oriant.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (!oriants) {
							oriants = oriants ? false : true;
							oriant.setImageResource(R.drawable.ic_rot_gray);
						} else {
							oriants = oriants ? false : true;
							oriant.setImageResource(R.drawable.ic_rot_norm);
						}

						if (af != null) {
							af.OnOriantationScreen(oriants);
						}

					}
				});

				lock.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (!locks) {
							locks = locks ? false : true;
							lock.setImageResource(R.drawable.ic_locked);
						} else {
							locks = locks ? false : true;
							lock.setImageResource(R.drawable.ic_unlocked);
						}

						if (af != null) {
							af.OnLockScreen(locks);
						}

					}
				});

				brt = (TextView) viv.findViewById(R.id.brt);
				volum = (TextView) reltool.findViewById(R.id.volume);
				brt.setVisibility(View.GONE);

				if (!showFullScreen)
					full.setVisibility(View.GONE);

				if (!showcashe) {

				}

				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (at != null)
							at.OnCashing(GetDataUrl(),
									GetDataUrlValid());
					}
				});
			} else {

				// The popup layout never plays fullscreen. In popup mode, mute changes the player
				// volume instead.
				playFullScreen = false;

				if (!mutevisble) {
					mute.setVisibility(View.GONE);
				} else {
					if (mutes)
						mute.setImageResource(R.drawable.audio_vol_mute);
					else {
						mute.setImageResource(R.drawable.audio_vol);
					}
				}

				mute.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (!mutes) {
							mutes = mutes ? false : true;
							mute.setImageResource(R.drawable.audio_vol_mute);
							if (m != null) {
								m.setVolume(0, 0);

							}
						} else {
							mutes = mutes ? false : true;
							mute.setImageResource(R.drawable.audio_vol);
							if (m != null) {
								m.setVolume(1, 1);

							}
						}

						if (af != null)
							af.OnMute(mutes);

					}
				});

				more = (ImageButton) viv.findViewById(R.id.more);

				// When backplayss is set, the minimise button is hidden in popup mode.
				if (backplayss) {
					more.setVisibility(View.GONE);
				}

				more.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Minimising is ignored until start is set, and it hands the live player
						// and its current data to the listener.
						if (start) {

							if (at != null) {
								at.OnMinimize(m,
										GetDataUrl(), GetDataUrlValid(), url,
										tit, typemim, "");
							}

						}

					}
				});

				// The hb bar is hidden by default and shown only for the drag layout or the popup
				// layout.
				holderup.setVisibility(View.VISIBLE);
				close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (at != null)
							at.OnClose();
					}
				});

			}

			playerView.setOnErrorListener(this);
			hd = (TextView) viv.findViewById(R.id.hd_bt);
			hd_holder = (RelativeLayout) viv
					.findViewById(R.id.hd_bt_holder);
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
			popuphd.setVisibility(View.GONE);
			pause.setOnClickListener(this);
			if (previosshow) {
				if (arrowenable)
					previos.setVisibility(View.VISIBLE);
			}
			if (nextshow) {
				if (arrowenable)
					next.setVisibility(View.VISIBLE);
			}
			hd.setOnClickListener(this);
			if (hd_holder != null) {
				hd_holder.setOnClickListener(this);
			}
			hd_1080.setOnClickListener(this);
			hd_2080.setOnClickListener(this);
			hd_720.setOnClickListener(this);
			hd_480.setOnClickListener(this);
			hd_360.setOnClickListener(this);
			hd_240.setOnClickListener(this);
			hd_144.setOnClickListener(this);
			capture = (ImageButton) viv.findViewById(R.id.capture);

			if (capture != null)
				capture.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (playerView != null) {
							if (m != null) {

							}

						}

					}
				});

			seek = (android.widget.SeekBar) vi
					.findViewById(R.id.mediacontroller_progress);
			Drawable thumb = ((Drawable) (context.getResources().getDrawable(
					R.drawable.selthumb)));
			// SRC_IN tints the thumb with colorthumb while keeping the drawable's own alpha shape.
			thumb.setColorFilter(colorthumb, PorterDuff.Mode.SRC_IN);
			seek.setThumb(thumb);
			setProgressBarColor(seek, color_2);
			seek.setOnSeekBarChangeListener(this);
			// The secondary seek bar is optional and shares the same listener as the main one.
			if (seekex != null)
				seekex.setOnSeekBarChangeListener(this);

			if (menual) {

			}

			if (vedio != null)
				vedio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer pMp) {
						// These flags mark the player as ready. m is only non-null from here on,
						// and the other click handlers check for that before using it.
						mpra = true;
						starterp = true;
						m = pMp;

						// Keeps the display awake for as long as this player is playing.
						m.setScreenOnWhilePlaying(true);
						// The controller takes over every MediaPlayer callback from this point,
						// including later prepared events.
						m.setOnBufferingUpdateListener(VideoMediaController.this);
						m.setOnCompletionListener(VideoMediaController.this);
						m.setOnErrorListener(VideoMediaController.this);
						m.setOnSeekCompleteListener(VideoMediaController.this);
						m.setOnPreparedListener(VideoMediaController.this);
						m.setOnInfoListener(VideoMediaController.this);
						m.setOnVideoSizeChangedListener(VideoMediaController.this);
						// getDuration is in milliseconds, and both seek bars work in whole
						// seconds. For example, 125400 ms gives a max of 125.
						max = playerView.getDuration() / 1000;
						holder.setBackgroundResource(R.color.trans);

						seek.setMax(max);
						if (seekex != null)
							seekex.setMax(max);
						if (pl != null) {
							pl.OnPrepared(idvedio, pMp);
						}
						seek.setProgress(0);

						if (Mode != "popup") {
							pause.setImageResource(R.drawable.ic_pause);
						} else {

							pause.setImageResource(R.drawable.ic_pause);
							// In popup mode, opendownload decides whether the button starts a live
							// download or, through outreturn, a download labelled by mode.
							if (opendownload) {
								download = (ImageButton) viv
										.findViewById(R.id.downloads);
								changeColorSppinar(0XFFFFFFFF, R.drawable.ddc,
										download);
								download.setVisibility(View.VISIBLE);

								download.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										if (at != null)
											at.Ondownload(idvedio,
													"live");

									}
								});
							} else {

								download = (ImageButton) viv
										.findViewById(R.id.downloads);

								changeColorSppinar(0XFFFFFFFF,
										R.drawable.outreturn, download);
								download.setVisibility(View.VISIBLE);

								download.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										if (at != null)
											if (mode == 2) {
												at
														.Ondownload(idvedio,
																"youtube");
											} else
												at.Ondownload(idvedio,
														"internal");

									}
								});
							}
						}

						// A pending quality switch seeks to timemenual in milliseconds and reports
						// the available and selected resolutions. The flag is then cleared so a
						// later prepare does not seek again.
						if (menual) {
							m.seekTo(timemenual);
							if (pl != null)
								pl.OnresAvilable(urls,
										videocontrol);
							if (pl != null)
								pl.Onselectres(
										GetDataUrlValid().DownloadUrl, hight);

							menual = false;
						}

						// With resume unset, playback begins immediately, either on the cast
						// device from position 0 or locally. With resume set, the controls are
						// shown paused at dur and playback is not started.
						if (!resume) {
							if (mCastManager != null
									&& mCastManager.isConnected()) {

								// While a cast session is connected, the media is loaded remotely
								// and the local player is not started.
								loadRemoteMedia(0, true);
							} else
								m.start();

							if (pl != null)
								pl.OnStart(idvedio,
										pMp);
							waiting.setVisibility(View.GONE);
						} else {
							show();
							starter = true;
							pause.setImageResource(R.drawable.ic_play);
							// dur is a position in milliseconds, so it is divided by 1000 to match
							// the seconds-based labels and seek bars. For example, dur 90500 shows
							// 90 seconds and sets progress to 90.
							timer.setText(getTimeFormat(dur / 1000));
							if (timeex != null && timerex != null)
								timerex.setText(getTimeFormat(dur / 1000));
							seek.setProgress(dur / 1000);
							if (seekex != null)
								seekex.setProgress(dur / 1000);

							if (mCastManager != null
									&& mCastManager.isConnected()) {
								loadRemoteMedia(dur, false);
							} else
								m.seekTo(dur);
							// Cleared so the next prepare starts playing at once instead of
							// restoring a paused position again.
							resume = false;

						}

						// poll the playback state once a second on the UI thread
						myScheduledExecutorService = Executors
								.newScheduledThreadPool(1);
						// Fixed delay means each tick is sent 1000 ms after the previous one was
						// posted, starting 1000 ms after prepare. The handler then runs
						// mediaPlayerMonitor on the thread the handler belongs to.
						myScheduledExecutorService.scheduleWithFixedDelay(
								new Runnable() {

									@Override

									public void run() {

										monitorHandler.sendMessage(monitorHandler
												.obtainMessage());

									}

								}, 1000, 1000, TimeUnit.MILLISECONDS);

					}
				});
			LayoutParams lp5 = new RelativeLayout.LayoutParams(

			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);
			// The controls are added at the bottom of the container, filling its width.
			v.addView(viv, tlp);

		}

	}

}
