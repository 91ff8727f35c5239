package com.Tallatro.Playersuper;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.vstechlab.easyfonts.EasyFonts;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

public class VideoViewEx13 extends RelativeLayout implements View.OnTouchListener,
        CashingVedio.CashingListen, GestureDetector.OnGestureListener, View.OnClickListener,
        GridFragmentVedio.LoadListener, GestureDetector.OnDoubleTapListener {
    public interface SetupAdabter {
        void OnCreateFrame(FrameLayout holer);
    }

    private static final int FADE_OUT = 1;
    private static final int HIDER_FLAGS = 6;
    private static final int SHOW_PROGRESS = 2;
    public ArrayList<HashMap<String, String>> Array;
    private CashingVedio C;
    private FragmentManager Fr;
    YoutubeItem Validurl;
    private int _xDelta;
    private int _yDelta;
    private String access_token;
    private BaseAdapter adb;
    private boolean added;
    private ActionFull af;
    private Animation animation;
    private Animation animationrev;
    private ActionTouch at;
    private AudioManager audioManager;
    public TextView brt;
    public ImageButton capture;
    public boolean cllopes;
    public ImageButton close;
    public boolean complete;
    private double decvol;
    private int doubl;
    public ImageButton download;
    public boolean fineshplaylist;
    private boolean first;
    private boolean frmurl;
    private boolean fromuserv;
    public ImageButton full;
    public TextView hd_144;
    public TextView hd_2080;
    private int hight;
    public ViewGroup holdertitle;
    private View holderup;
    public String idvedio;
    public ImageView imgtool;
    private double incvol;
    private boolean isFull;
    private TextView lastview;
    public List<Itemsubtitle> listsubs;
    private boolean loadbuitin;
    protected boolean loadlistsubstile;
    protected boolean loadsubstile;
    private boolean loadurl;
    public ImageButton lock;
    protected boolean locks;
    public boolean lockvisble;
    private boolean loopplaylist;
    public MediaPlayer m;
    private ActionBar mActionBar;
    private VideoCastConsumerImpl mCastConsumer;
    public VideoCastManager mCastManager;
    private boolean mIsScrolling;
    public MediaRouteButtonex mMediaRouteButton;
    float mPivotX;
    float mPivotY;
    private boolean mShowing;
    SystemUiHider mSystemUiHider;
    private boolean menual;
    private int modeerr;
    public ImageButton more;
    public ImageButton mute;
    protected boolean mutes;
    public ScheduledExecutorService myScheduledExecutorService;
    public boolean newload;
    public ImageButton next;
    private boolean nextshow;
    private boolean notset;
    private boolean opendownload;
    public ImageButton oriant;
    protected boolean oriants;
    public boolean oriantvisble;
    private WindowManager.LayoutParams param;
    private ViewGroup.LayoutParams params_before;
    private ImageButton pause;
    private double percent;
    Playerlestiner pl;
    private boolean playfrm;
    public ImageButton playlist;
    private View popupView;
    private View popuphd;
    public ImageButton previos;
    private boolean previosshow;
    public View quality;
    public RelativeLayout reltool;
    private String res;
    private SetupAdabter sa;
    android.widget.SeekBar seek;
    public android.widget.SeekBar seekex;
    public boolean shftel;
    private boolean showPlayList;
    private subtitles sitesList;
    public boolean slidervisable;
    public boolean start;
    public boolean starterp;
    boolean startfirrst;
    public boolean stoploading;
    public boolean stoppp;
    private Touches t;
    private float test;
    private TextView time;
    private TextView timeex;
    private int timemenual;
    private TextView timer;
    private TextView timerex;
    private double timermove;
    private String tit;
    public String titles;
    private String url;
    private List<YoutubeItem> urls;
    public boolean usenewplayer;
    private VideoListener vdd;
    private View vi;
    private VideoMediaController videocontrol;
    public boolean vitamo;
    private View viv;
    private int volulmecurunet;
    private double volulmecurunetd;
    protected int volulmesaved;
    public TextView volum;
    public boolean volumeclose;
    private int volumedeff;
    private int volumemax;
    public int whaterror;
    private WindowManager wmgr;
    public int pos = 0;
    public boolean resume = false;
    public int dur = 0;
    public boolean backplay = false;
    public boolean backplayss = false;
    public boolean puaseload = false;
    private int prev = 0;
    private boolean isPlaying = true;
    private boolean arrowenable = true;
    private boolean SetNewplayerDrag = false;
    String Mode = "Default";
    private boolean user = false;
    private boolean showcashe = true;
    private boolean showholderup = true;
    public boolean starter = false;
    private boolean playanim = true;
    private boolean showFullScreen = true;
    private boolean VolumeTouch = true;
    private boolean playFullScreen = true;
    /**
     * Messages posted here drive the overlay. 1 hides the controls, 10 and 11 dismiss the toolbar,
     * 1002 reports a single subtitle set and 5000 reports the subtitle list.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The hide is skipped while user is set, so a delayed fade does not close controls
                // the user is still working with.
                case 1:
                    if (!VideoViewEx13.this.user) {
                        VideoViewEx13.this.hide();
                    }
                    break;
                // Cases 10 and 11 do the same thing. The toolbar grows to 1.5x over 250 ms, then
                // fades to alpha 0 and shrinks back to 1x over another 250 ms.
                case 10:
                    // pop the toolbar up, then fade it out and hide it
                    if (VideoViewEx13.this.reltool != null && VideoViewEx13.this.reltool.getVisibility() == VISIBLE) {
                        // ViewPropertyAnimator (view.animate()) exists only from API 12, so older
                        // devices hide the toolbar at once without the animation.
                        if (Build.VERSION.SDK_INT >= 12) {
                            VideoViewEx13.this.reltool.animate().alpha(1f).scaleX(1.5f).scaleY(1.5f).setDuration(250)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            VideoViewEx13.this.reltool.animate().alpha(0f).scaleX(1f).scaleY(1f)
                                                    .setDuration(250).setListener(new Animator.AnimatorListener() {
                                                        @Override
                                                        public void onAnimationCancel(Animator animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            // After hiding, alpha is reset to 1. Without the
                                                            // reset, the next time the toolbar is made VISIBLE
                                                            // it would still be fully transparent.
                                                            VideoViewEx13.this.reltool.setVisibility(GONE);
                                                            VideoViewEx13.this.reltool.setAlpha(1f);
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animator animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationStart(Animator animation) {
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }
                                    });
                            // This break leaves the switch before the plain setVisibility(GONE)
                            // below, so on API 12+ the view is hidden only when the second
                            // animation ends.
                            break;
                        }
                        VideoViewEx13.this.reltool.setVisibility(GONE);
                    }
                    break;
                case 11:
                    if (VideoViewEx13.this.reltool != null && VideoViewEx13.this.reltool.getVisibility() == VISIBLE) {
                        if (Build.VERSION.SDK_INT >= 12) {
                            VideoViewEx13.this.reltool.animate().alpha(1f).scaleX(1.5f).scaleY(1.5f).setDuration(250)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            VideoViewEx13.this.reltool.animate().alpha(0f).scaleX(1f).scaleY(1f)
                                                    .setDuration(250).setListener(new Animator.AnimatorListener() {
                                                        @Override
                                                        public void onAnimationCancel(Animator animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            VideoViewEx13.this.reltool.setVisibility(GONE);
                                                            VideoViewEx13.this.reltool.setAlpha(1f);
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animator animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationStart(Animator animation) {
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }
                                    });
                            break;
                        }
                        VideoViewEx13.this.reltool.setVisibility(GONE);
                    }
                    break;
                // The loaded flag is set before the listener check, so the subtitles count as
                // loaded even when no listener is attached.
                case 1002:
                    VideoViewEx13.this.loadsubstile = true;
                    if (VideoViewEx13.this.pl != null) {
                        VideoViewEx13.this.pl.OnGetsubtitle(VideoViewEx13.this.sitesList);
                    }
                    break;
                case 5000:
                    // The list is passed on only when it is non-empty and a listener exists, but
                    // the flag is set in every case. listsubs must not be null here, because
                    // size() is called on it.
                    VideoViewEx13.this.loadlistsubstile = true;
                    if (VideoViewEx13.this.listsubs.size() > 0 && VideoViewEx13.this.pl != null) {
                        VideoViewEx13.this.pl.OnGetListsubtitle(VideoViewEx13.this.GetSubs(VideoViewEx13.this.listsubs));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    String typemim = "";
    boolean looping = false;
    int mUiVisibility = 0;
    public boolean uselow = true;
    private boolean enableshow = true;
    private boolean anime = false;
    boolean audio = false;
    int mode = 1;
    public boolean mutevisble = true;
    /**
     * These are ARGB ints. -16711888 is 0xFF00FF30, -7829368 is 0xFF888888 and -1 is opaque white.
     */
    public int color_2 = -16711888;
    public int colorseconder = -7829368;
    public int colorbackground = -1;
    public int colorthumb = -1;
    private int orientation = -1;
    public boolean removemp = false;
    private int modef = 1;
    private double ratiof = 0.0;
    float mScaleFactor = 1.0f;
    public String mainsubtitle = "";
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            VideoViewEx13.this.populateListWithVideos(msg);
        }
    };
    String TAG = "ViralVideo";
    private Context context;
    public FrameLayout holder;
    public ProgressBar waiting;
    private VideoViewCustom playerView;
    private GestureDetector gDetector;
    private ScaleGestureDetector gr;
    private Typeface robotmedium;
    private FrameLayout holderbac;
    private TextView textviewsubs;
    private View errorholder;
    private Button Closerpop;
    private Button refresh;
    private GestureDetector gestureDetector;

    public VideoViewEx13(Context context) {
        super(context);
        this.context = context;
        if (Build.VERSION.SDK_INT >= 11) {
            // 1 is View.LAYER_TYPE_SOFTWARE. setLayerType exists only from API 11, so the call is
            // guarded.
            setLayerType(1, null);
        }
        holder = new FrameLayout(context);
        waiting = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        playerView = new VideoViewCustom(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Rule 13 is CENTER_IN_PARENT, so the spinner
        // sits in the middle.
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout.LayoutParams t = new RelativeLayout.LayoutParams(-2, -2);
        t.addRule(13, 1);
        waiting.setVisibility(GONE);
        holder.setBackgroundResource(R.color.black);
        // Children added later draw on top. Here holder is added after playerView and covers it,
        // and the spinner is added first, underneath both.
        addView(waiting, t);
        addView(playerView, tlp);
        addView(holder, tlp);
        gDetector = new GestureDetector(this);
        gr = new ScaleGestureDetector(context, new OnPinchListener());
        // Touch events on this view reach only the pinch detector. gDetector is created but is not
        // fed from this listener.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                return gr.onTouchEvent(ev);
            }
        });
    }

    public VideoViewEx13(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        robotmedium = EasyFonts.robotoRegular(context);
        try {
            // The software layer is set only on API 11 to 15. Any exception from the call is
            // swallowed so that construction continues.
            if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 15) {
                setLayerType(1, null);
            }
        } catch (Exception e) {
        }
        holder = new FrameLayout(context);
        holderbac = new FrameLayout(context);
        textviewsubs = new TextView(context);
        waiting = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
        // -16777216 is 0xFF000000, which is opaque black.
        setBackgroundColor(-16777216);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        errorholder = inflater.inflate(R.layout.refrlayout, null);
        Closerpop = (Button) inflater.inflate(R.layout.butt, null);
        refresh = (Button) errorholder.findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        playerView = new VideoViewCustom(context);
        // The player matches the width, wraps its height and is centered (rule 13).
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-1, -2);
        tlp.addRule(13, 1);
        RelativeLayout.LayoutParams tlph = new RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout.LayoutParams t = new RelativeLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams ttext = new RelativeLayout.LayoutParams(-1, -2);
        // The subtitle text is pinned to the bottom edge (12), the left edge (9) and the
        // horizontal center (14), and spans the full width.
        ttext.addRule(14, 1);
        ttext.addRule(12, 1);
        ttext.addRule(9, 1);
        // The close button is a square sized from R.dimen.Butt, anchored top (10) and right (11)
        // by the rules below.
        RelativeLayout.LayoutParams tc = new RelativeLayout.LayoutParams(
                (int) context.getResources().getDimension(R.dimen.Butt),
                (int) context.getResources().getDimension(R.dimen.Butt));
        t.addRule(13, 1);
        tc.addRule(11, 1);
        tc.addRule(10, 1);
        waiting.setVisibility(GONE);
        Closerpop.setVisibility(GONE);
        Closerpop.setId(4009);
        Closerpop.setOnClickListener(this);
        holderbac.setBackgroundResource(R.color.black);
        setBackgroundResource(R.color.black);
        holder.setBackgroundResource(R.color.black);
        // This is the stacking order from bottom to top: player, subtitles, holder, spinner, close
        // button. Because holder is added after textviewsubs and fills the parent, it covers the
        // subtitles whenever it is visible.
        addView(playerView, tlp);
        addView(textviewsubs, ttext);
        addView(holder, tlph);
        addView(waiting, t);
        addView(Closerpop, tc);
        textviewsubs.setVisibility(GONE);
        textviewsubs.setTextColor(-1);
        textviewsubs.setBackgroundResource(R.drawable.hdholder);
        // 17 is Gravity.CENTER.
        textviewsubs.setGravity(17);
        errorholder.setVisibility(GONE);
        // As in the other constructors, the touch listener feeds only the scale detector.
        // gestureDetector gets the double-tap callbacks, but it sees only the events that are
        // passed to it somewhere else.
        gr = new ScaleGestureDetector(context, new OnPinchListener());
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                return gr.onTouchEvent(ev);
            }
        });
        gestureDetector = new GestureDetector(this);
        gestureDetector.setOnDoubleTapListener(this);
    }

    /**
     * Unlike the two-argument constructor, this one adds errorholder to the layout, and the same
     * tlp is shared by the player, holder and error views. No font, subtitle view or close button
     * is created here, so those fields stay null.
     */
    public VideoViewEx13(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(1, null);
        }
        holder = new FrameLayout(context);
        waiting = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        errorholder = inflater.inflate(R.layout.refrlayout, null);
        refresh = (Button) errorholder.findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        playerView = new VideoViewCustom(context);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-1, -2);
        RelativeLayout.LayoutParams t = new RelativeLayout.LayoutParams(-2, -2);
        t.addRule(13, 1);
        waiting.setVisibility(GONE);
        holder.setBackgroundResource(R.color.black);
        addView(playerView, tlp);
        // holder is added after playerView with the same params, so it sits on top of the player.
        addView(holder, tlp);
        addView(waiting, t);
        errorholder.setVisibility(GONE);
        addView(errorholder, tlp);
        gr = new ScaleGestureDetector(context, new OnPinchListener());
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                return gr.onTouchEvent(ev);
            }
        });
    }

    public void SetNewplayer(boolean t) {
        usenewplayer = t;
    }

    public void SetNewplayerDrag(boolean t) {
        SetNewplayerDrag = t;
    }

    public ImageButton GetNextHolder() {
        return next;
    }

    public void DisableArrow(boolean t) {
        arrowenable = t;
    }


    /**
     * The argument is inverted: passing true turns showing off.
     */
    public void DisableShow(boolean t) {

        enableshow = !t;
    }

    public boolean IsPlaying() {
        return isPlaying;
    }


    /**
     * Despite its name, this method starts playback. If a cast session is connected, the remote
     * media is played; otherwise the local player is started. It then marks isPlaying true and
     * switches the icon to the pause image.
     */
    void Pause() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {

        if (mCastManager != null) {
            if (mCastManager.isConnected())
                mCastManager.play();
            else
                getPlayer().start();
        } else
            getPlayer().start();

        // The listener is told about every state change here. play() tells it only when not in
        // popup mode.
        isPlaying = true;
        if (pl != null) {
            pl.OnPlaypause(idvedio, m, isPlaying);
        }
        // In popup mode, and below API 30, the icon is swapped directly without any animation.
        if (Mode != "popup")
            if (Build.VERSION.SDK_INT >= 30) {
                // The icon fades out while growing to 1.5x over 230 ms, the drawable is swapped
                // while it is invisible, and then it fades back in at normal size.
                pause.animate()
                        .alpha(0f)
                        .scaleX(1.5f)
                        .scaleY(1.5f)
                        .setDuration(230)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator means) {

                                pause.setImageResource(R.drawable.ic_pause);
                                // The listener is cleared so that this second animation does not
                                // fire the swap-and-reanimate callback again and loop.
                                pause.animate()
                                        .alpha(1f)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(230).setListener(null);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animtn) {

                            }

                            @Override
                            public void onAnimationStart(Animator meansr) {

                            }
                        });

            } else
                pause.setImageResource(R.drawable.ic_pause);
        else
            pause.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Despite its name, this method pauses playback, remotely when a cast session is connected and
     * locally otherwise. It also hides the loading spinner, since a paused view should show no
     * loading state.
     */
    public void play()
            throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException {
        // The state is set to not playing before the player call. If that call throws, isPlaying
        // already reads false.
        isPlaying = false;
        if (mCastManager != null) {
            if (mCastManager.isConnected())
                mCastManager.pause();
            else
                getPlayer().pause();
        } else
            getPlayer().pause();
        waiting.setVisibility(GONE);
        if (Mode != "popup") {

            if (pl != null) {
                pl.OnPlaypause(idvedio, m, isPlaying);
            }

            if (Build.VERSION.SDK_INT >= 30) {
                pause.animate()
                        .alpha(0f)
                        .scaleX(1.5f)
                        .scaleY(1.5f)
                        .setDuration(230)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator means) {

                                    // The play icon is set while the button is at alpha 0, so the
                                    // change is not visible mid-fade.
                                    pause.setImageResource(R.drawable.ic_play);
                                pause.animate()
                                        .alpha(1f)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(230).setListener(null);

                            }

                            @Override
                            public void onAnimationRepeat(Animator animtn) {

                            }

                            @Override
                            public void onAnimationStart(Animator meansr) {

                            }
                        });

            } else
                pause.setImageResource(R.drawable.ic_play);
        } else
            pause.setImageResource(R.drawable.ic_play);

    }
    /**
     * This toggles between playing and paused. A connected cast session takes precedence over the
     * local player. Exceptions from either path, including a null holdertitle, are printed and
     * swallowed.
     */
    public void Playpuaseupdatde() {
        try {
            if (showholderup) {
                holdertitle.setSelected(true);
            }
            // Nothing happens unless a local MediaPlayer exists or a cast session is connected.
            if (m != null
                    || mCastManager != null && mCastManager.isConnected()) {
                if (mCastManager != null && mCastManager.isConnected()) {
                    // After playback has completed, the remote media is loaded again at position 0
                    // instead of toggled, and complete is cleared so the next press toggles
                    // normally.
                    if (complete) {
                        loadRemoteMedia(0, true);
                        complete = false;
                    } else {
                        if (mCastManager.isRemoteMediaPlaying()) {
                            play();
                        } else {
                            Pause();
                        }
                    }
                } else {
                    // The local toggle reads the playing state from playerView, not from the
                    // isPlaying field.
                    if (playerView.isPlaying()) {
                        play();
                    } else {
                        Pause();
                    }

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


    public void LoadBuitin(boolean t) {
        loadbuitin = t;

    }

    /**
     * Returns a random int from min to max, with both ends included. For example, min=2 and max=5
     * gives nextInt(4)+2, which is 2 to 5. max must be at least min, or nextInt gets a
     * non-positive bound and throws IllegalArgumentException. A range wider than Integer.MAX_VALUE
     * overflows the same way.
     */
    int getnum(int min, int max) {
        // A new Random is created on every call.
        Random r = new Random();
        int i1 = r.nextInt(max - min + 1) + min;
        return i1;
    }
}
