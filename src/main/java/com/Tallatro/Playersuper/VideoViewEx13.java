/*
 * Plays media in a RelativeLayout that stacks a surface player, a subtitle label, a control frame,
 * a spinner and a close button. Sources are direct urls, video ids whose streams a CashingVedio
 * loader resolves, or playlist pages fetched on worker threads. Each load builds a
 * VideoMediaController whose setAnchorView inflates and wires the controls and captures the
 * prepared MediaPlayer into m, so show, hide and the play methods rely on it having run. A
 * once-a-second executor drives mediaPlayerMonitor, which refreshes labels, seek bars and
 * subtitles from the local player or a connected cast session. Touch gestures seek, set brightness
 * and volume, change the aspect or resize the popup.
 */
package com.Tallatro.Playersuper;

import android.animation.Animator.AnimatorListener;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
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
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import com.Tallatro.Playersuper.CashingVedio.CashingListen;
import com.Tallatro.Playersuper.GridFragmentVedio.LoadListener;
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
import com.lanmevia.mano.utls;
import com.vstechlab.easyfonts.EasyFonts;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.apache.http.Header;

/**
 * Acts as its own touch, gesture, double-tap and click listener, and as the callback for
 * CashingVedio stream lists and GridFragmentVedio picks. The load methods pass `this` to those
 * helpers and re-register it with setOnTouchListener(this).
 */
public class VideoViewEx13 extends RelativeLayout implements View.OnTouchListener,
        CashingVedio.CashingListen, GestureDetector.OnGestureListener, View.OnClickListener,
        GridFragmentVedio.LoadListener, GestureDetector.OnDoubleTapListener {
    public interface SetupAdabter {
        void OnCreateFrame(FrameLayout holer);
    }

    /**
     * Message code for mHandler that hides the controls. show(int) schedules it after its timeout,
     * and the handler skips it while user is true.
     */
    private static final int FADE_OUT = 1;
    /**
     * Flag set passed to SystemUiHider.getInstance in load().
     */
    private static final int HIDER_FLAGS = 6;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Playlist entries, each map read by its "IdVedio" key; entry 0 of a fetched page also carries
     * the "next" page token. pos indexes into it, and SetPlayList or populateListWithVideos
     * replaces it.
     */
    public ArrayList<HashMap<String, String>> Array;
    /**
     * The running stream-list loader. It is cancelled before a new one starts and, when a player
     * exists, in resete().
     */
    private CashingVedio C;
    private FragmentManager Fr;
    /**
     * The stream currently chosen. buildMediaInfo sends its DownloadUrl to the cast device in mode
     * 2, and the error retry in onClick(View) reloads it.
     */
    YoutubeItem Validurl;
    /**
     * Shared by two gestures: in popup mode it holds the finger's offset from the window origin
     * taken at ACTION_DOWN, and in onScroll it holds the start position minus the current
     * position.
     */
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
    /**
     * Accumulates fractions of a volume step while lowering by gesture (incvol does the same while
     * raising); once the sum reaches 1 the stream volume has moved by one and the sum returns to
     * 0.
     */
    private double decvol;
    /**
     * Position in the double-tap aspect cycle run by onDoubleTap, from 0 to 3.
     */
    private int doubl;
    public ImageButton download;
    public boolean fineshplaylist;
    private boolean first;
    private boolean frmurl;
    private boolean fromuserv;
    public ImageButton full;
    public TextView hd_144;
    public TextView hd_2080;
    /**
     * Requested video height such as 720. It is passed to CashingVedio, used to pick a stream in
     * OnPostExcetionLoop and updated by SelectReslution.
     */
    private int hight;
    public ViewGroup holdertitle;
    private View holderup;
    public String idvedio;
    public ImageView imgtool;
    private double incvol;
    /**
     * True while the view is in full screen. The toggle methods flip it, and show/hide use it to
     * show or hide the action bar and to report to pl.
     */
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
    /**
     * The prepared MediaPlayer, captured by the prepared listener that setAnchorView installs. It
     * is null before preparation and after resete/resetec, so many methods test it to know whether
     * local playback is ready.
     */
    public MediaPlayer m;
    private ActionBar mActionBar;
    private VideoCastConsumerImpl mCastConsumer;
    public VideoCastManager mCastManager;
    private boolean mIsScrolling;
    public MediaRouteButtonex mMediaRouteButton;
    float mPivotX;
    float mPivotY;
    /**
     * Whether the control layout is attached to holder. show sets it, hide clears it, and
     * ToggleShow chooses between them from it.
     */
    private boolean mShowing;
    SystemUiHider mSystemUiHider;
    /**
     * When true, the next onPrepared seeks to timemenual, reports the resolutions to pl and clears
     * it. SelectReslution sets it to keep the position across a quality change.
     */
    private boolean menual;
    // Type Screen error: 2 shows the network error screen
    private int modeerr;
    public ImageButton more;
    public ImageButton mute;
    protected boolean mutes;
    /**
     * Polls playback once a second by posting to the current controller's monitorHandler. It is
     * replaced on each preparation or quality change and shut down by resete() and setAnchorView.
     */
    public ScheduledExecutorService myScheduledExecutorService;
    /**
     * Set by every load method. The monitor's first full tick calls vdd.OnLoaded and clears it,
     * and onError in mode 1 reads it.
     */
    public boolean newload;
    public ImageButton next;
    private boolean nextshow;
    private boolean notset;
    private boolean opendownload;
    public ImageButton oriant;
    protected boolean oriants;
    public boolean oriantvisble;
    /**
     * Popup window state from SetPopup. Dragging in onTouch and pinching in OnPinchListener change
     * param.x/y and width/height and push them through wmgr.updateViewLayout.
     */
    private WindowManager.LayoutParams param;
    /**
     * Layout params saved when full screen is entered, put back when it is left.
     */
    private ViewGroup.LayoutParams params_before;
    private ImageButton pause;
    /**
     * Signed step of the vertical scroll gesture: +0.09 when the finger has moved up and -0.09
     * when it has moved down.
     */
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
    /**
     * Parsed subtitle cues. The monitor reads text at the current position while loadsubstile is
     * set, and seeking or a new controller resets the cursor.
     */
    private subtitles sitesList;
    public boolean slidervisable;
    /**
     * False until the monitor's first tick after a load or quality change; that tick picks spinner
     * or pause button and sets it. The popup minimize button waits for it.
     */
    public boolean start;
    /**
     * True once the media is prepared or the cast player reports a state. The horizontal seek
     * gesture is committed only while it is true.
     */
    public boolean starterp;
    boolean startfirrst;
    public boolean stoploading;
    public boolean stoppp;
    private Touches t;
    private float test;
    private TextView time;
    private TextView timeex;
    /**
     * Start position in milliseconds for a manual load, applied by onPrepared when menual is set.
     */
    private int timemenual;
    private TextView timer;
    private TextView timerex;
    private double timermove;
    private String tit;
    public String titles;
    private String url;
    /**
     * Every stream found for the current id. GetUrlRes searches it to fill the quality choices and
     * to act on them.
     */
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
    // Type playing on error: 261 replays the manual url
    public int whaterror;
    private WindowManager wmgr;
    /**
     * Index of the current entry in Array.
     */
    public int pos = 0;
    /**
     * When resume is true, onPrepared leaves playback paused with the controls shown and seeks to
     * dur, a position in milliseconds.
     */
    public boolean resume = false;
    public int dur = 0;
    public boolean backplay = false;
    public boolean backplayss = false;
    /**
     * True while buffering or while the seek thumb is held. It keeps the monitor from overwriting
     * the spinner state and the cast seek position.
     */
    public boolean puaseload = false;
    /**
     * Last position in milliseconds sampled by the monitor. The first tick of a load compares it
     * with the new position to detect a stall, it selects the subtitle cue, and the network retry
     * resumes from it.
     */
    private int prev = 0;
    /**
     * Set true by Pause(), which starts playback, and false by play(), which pauses it. The
     * monitor chooses the pause or play icon from it.
     */
    private boolean isPlaying = true;
    private boolean arrowenable = true;
    private boolean SetNewplayerDrag = false;
    /**
     * Layout mode: "Default" turns on gestures and the full control set, and "popup" uses the
     * floating-window layout with drag and pinch resize.
     */
    String Mode = "Default";
    /**
     * True while the seek thumb is dragged or the side panel is open. FADE_OUT is ignored while it
     * is set, so the controls stay up.
     */
    private boolean user = false;
    private boolean showcashe = true;
    private boolean showholderup = true;
    public boolean starter = false;
    private boolean playanim = true;
    private boolean showFullScreen = true;
    private boolean VolumeTouch = true;
    private boolean playFullScreen = true;
    /**
     * Messages posted here drive the overlay. FADE_OUT hides the controls, 10 and 11 dismiss the
     * toolbar, 1002 reports a single subtitle set and 5000 reports the subtitle list.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    if (!user) {
                        hide();
                    }
                    break;
                case 10:
                    // pop the toolbar up, then fade it out and hide it
                    if (reltool != null && reltool.getVisibility() == VISIBLE) {
                        // The property animator needs HONEYCOMB_MR1, so older devices hide the
                        // toolbar at once; on newer ones the break below skips that line.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                            reltool.animate().alpha(1f).scaleX(1.5f).scaleY(1.5f).setDuration(250)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            reltool.animate().alpha(0f).scaleX(1f).scaleY(1f)
                                                    .setDuration(250).setListener(new Animator.AnimatorListener() {
                                                        @Override
                                                        public void onAnimationCancel(Animator animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            reltool.setVisibility(GONE);
                                                            // Alpha returns to 1 so that the next
                                                            // setVisibility(VISIBLE) from onScroll shows the
                                                            // toolbar opaque.
                                                            reltool.setAlpha(1f);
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
                        reltool.setVisibility(GONE);
                    }
                    break;
                // Same fade as case 10. onScroll removes and re-posts both messages on each step,
                // so the fade starts 1500 ms after the last scroll step.
                case 11:
                    if (reltool != null && reltool.getVisibility() == VISIBLE) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                            reltool.animate().alpha(1f).scaleX(1.5f).scaleY(1.5f).setDuration(250)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            reltool.animate().alpha(0f).scaleX(1f).scaleY(1f)
                                                    .setDuration(250).setListener(new Animator.AnimatorListener() {
                                                        @Override
                                                        public void onAnimationCancel(Animator animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            reltool.setVisibility(GONE);
                                                            reltool.setAlpha(1f);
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
                        reltool.setVisibility(GONE);
                    }
                    break;
                // Posted by Itemsubtitle once a track is parsed. Setting loadsubstile makes the
                // monitor begin writing cue text into textviewsubs.
                case 1002:
                    loadsubstile = true;
                    if (pl != null) {
                        pl.OnGetsubtitle(sitesList);
                    }
                    break;
                // Posted by LoadListsubtitle after the track list is parsed. pl receives only the
                // track names, in list order, and LoadLang later uses the same index.
                case 5000:
                    loadlistsubstile = true;
                    if (listsubs.size() > 0 && pl != null) {
                        pl.OnGetListsubtitle(GetSubs(listsubs));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Mime type handed on when the popup is minimized.
     */
    String typemim = "";
    boolean looping = false;
    int mUiVisibility = 0;
    public boolean uselow = true;
    private boolean enableshow = true;
    private boolean anime = false;
    boolean audio = false;
    /**
     * Source kind: 1 for a direct url (SethttpVedio, and the default) and 2 for a stream resolved
     * from an id. It decides the cast url, the error handling and the popup download target.
     */
    int mode = 1;
    public boolean mutevisble = true;
    /**
     * Seek bar colours applied by setAnchorView through the thumb filter and setProgressBarColor,
     * so a change shows on the next load.
     */
    public int color_2 = 0xFF00FF30;
    public int colorseconder = Color.GRAY;
    public int colorbackground = Color.WHITE;
    public int colorthumb = Color.WHITE;
    /**
     * Orientation saved on entering full screen and requested again on leaving. It is -1 until
     * then, which ActivityInfo treats as unspecified.
     */
    private int orientation = -1;
    public boolean removemp = false;
    /**
     * Sizing mode read by VideoViewCustom.onMeasure: 1 fills the space, 3 calls onMeasureapply,
     * and any other value sets height to width divided by ratiof.
     */
    private int modef = 1;
    private double ratiof = 0.0;
    /**
     * Pinch zoom factor shared by this view's dispatchDraw and VideoViewCustom; 1.0 draws at
     * normal size.
     */
    float mScaleFactor = 1.0f;
    public String mainsubtitle = "";
    /**
     * Carries each playlist page from the GetYouTubeUserVideosTask thread to the thread that
     * created this view.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            populateListWithVideos(msg);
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
        this(context, null);
    }

    /**
     * Builds the permanent children. The addView order sets the stacking: player at the bottom,
     * then subtitle label, control frame, spinner and the close button on top.
     */
    public VideoViewEx13(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        robotmedium = EasyFonts.robotoRegular(context);
        try {
            // Software rendering is used only on API 11 to 15.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
        }
        holder = new FrameLayout(context);
        holderbac = new FrameLayout(context);
        textviewsubs = new TextView(context);
        waiting = new ProgressBar(context, null, android.R.attr.progressBarStyleInverse);
        setBackgroundColor(Color.BLACK);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The error layout is inflated once and added to this view only when a network failure is
        // found; its refresh button reports to onClick(View).
        errorholder = inflater.inflate(R.layout.refrlayout, null);
        Closerpop = (Button) inflater.inflate(R.layout.butt, null);
        refresh = (Button) errorholder.findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        playerView = new VideoViewCustom(context);
        // The player matches the width, wraps its height and is centered.
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        RelativeLayout.LayoutParams tlph = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams waitingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams ttext = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The subtitle text is pinned to the bottom edge, the left edge and the horizontal
        // center, and spans the full width.
        ttext.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        ttext.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        ttext.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        // The close button is a square sized from R.dimen.Butt, anchored top and right by the
        // rules below.
        RelativeLayout.LayoutParams tc = new RelativeLayout.LayoutParams(
                (int) context.getResources().getDimension(R.dimen.Butt),
                (int) context.getResources().getDimension(R.dimen.Butt));
        waitingParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        tc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        tc.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        waiting.setVisibility(GONE);
        Closerpop.setVisibility(GONE);
        // onClick(View) recognizes the close button by this id.
        Closerpop.setId(4009);
        Closerpop.setOnClickListener(this);
        holderbac.setBackgroundResource(R.color.black);
        setBackgroundResource(R.color.black);
        holder.setBackgroundResource(R.color.black);
        addView(playerView, tlp);
        addView(textviewsubs, ttext);
        // holder covers the whole view on a black background, hiding the video until it is made
        // transparent after preparation.
        addView(holder, tlph);
        addView(waiting, waitingParams);
        addView(Closerpop, tc);
        textviewsubs.setVisibility(GONE);
        textviewsubs.setTextColor(Color.WHITE);
        textviewsubs.setBackgroundResource(R.drawable.hdholder);
        textviewsubs.setGravity(Gravity.CENTER);
        errorholder.setVisibility(GONE);
        // The touch listener feeds only the scale detector.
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

    public VideoViewEx13(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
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

    /**
     * True lets the navigation methods and setAnchorView change the previous/next arrow
     * visibility; false leaves the arrows as they are.
     */
    public void DisableArrow(boolean t) {
        arrowenable = t;
    }


    /**
     * Passing true makes both show methods skip building the controls, though they still mark the
     * controls as showing.
     */
    public void DisableShow(boolean t) {

        enableshow = !t;
    }

    public boolean IsPlaying() {
        return isPlaying;
    }


    /**
     * Starts playback, on the cast device when a session is connected and otherwise on the local
     * player. It sets isPlaying, tells pl and swaps the button to the pause icon. Cast exceptions
     * reach the caller.
     */
    void Pause() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {

        if (mCastManager != null) {
            if (mCastManager.isConnected())
                mCastManager.play();
            else
                getPlayer().start();
        } else
            getPlayer().start();

        isPlaying = true;
        if (pl != null) {
            pl.OnPlaypause(idvedio, m, isPlaying);
        }
        // Outside popup mode on API R and above, the icon is swapped in the middle of a 230 ms
        // shrink-and-pop animation; otherwise it is swapped at once.
        if (Mode != "popup")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
                            public void onAnimationEnd(Animator animation) {

                                pause.setImageResource(R.drawable.ic_pause);
                                pause.animate()
                                        .alpha(1f)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(230).setListener(null);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationStart(Animator animation) {

                            }
                        });

            } else
                pause.setImageResource(R.drawable.ic_pause);
        else
            pause.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Pauses playback on the cast device or locally, hides the spinner and shows the play icon. pl
     * is told only outside popup mode.
     */
    public void play()
            throws CastException, TransientNetworkDisconnectionException,
            NoConnectionException {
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

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
                            public void onAnimationEnd(Animator animation) {

                                    pause.setImageResource(R.drawable.ic_play);
                                pause.animate()
                                        .alpha(1f)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(230).setListener(null);

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationStart(Animator animation) {

                            }
                        });

            } else
                pause.setImageResource(R.drawable.ic_play);
        } else
            pause.setImageResource(R.drawable.ic_play);

    }
    /**
     * Toggles play and pause for the pause button and after a seek. With a connected cast session
     * it asks the remote player; otherwise it asks playerView. Without a player or a session
     * nothing changes, and any exception is only printed.
     */
    public void Playpuaseupdatde() {
        try {
            if (showholderup) {
                holdertitle.setSelected(true);
            }
            if (m != null
                    || mCastManager != null && mCastManager.isConnected()) {
                if (mCastManager != null && mCastManager.isConnected()) {
                    // complete is set when a track ends, so pressing play then restarts the remote
                    // media from 0.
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
     * Random integer from min to max inclusive: getnum(0, 4) calls nextInt(5) and returns 0 to 4.
     * A range with max below min, such as getnum(0, -1), makes nextInt throw
     * IllegalArgumentException.
     */
    int getnum(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min + 1) + min;
    }

    /**
     * Moves to the next playlist entry, or to a random one when shftel is set, and tells pl; with
     * loadbuitin it also loads the entry. With 3 entries, pos 1 becomes 2, the last index, so the
     * next arrow hides and fineshplaylist is set; from pos 2 it becomes 3, out of range, and only
     * arrows and flags change. Without a playlist pl gets the current id; without pl nothing
     * happens.
     */
    public void NextTrack() {
        if (pl != null) {
            if (Array != null) {
                if (!shftel)
                    pos++;
                else
                    pos = getnum(0, (Array.size() - 1));
                // A random pick can repeat the current index.
                if (pos < Array.size()) {
                    if (arrowenable)
                        previos.setVisibility(View.VISIBLE);
                    previosshow = true;
                    pl.OnNext(Array.get(pos).get("IdVedio"),
                            m, pos);
                    if (loadbuitin)
                        SetIdVedio(Array.get(pos).get("IdVedio"), res, hight);
                    nextshow = true;
                    if (pos == (Array.size() - 1)) {
                        if (arrowenable)
                            next.setVisibility(View.INVISIBLE);
                        nextshow = false;
                        fineshplaylist = true;
                    }
                } else {
                    if (arrowenable)
                        next.setVisibility(View.INVISIBLE);
                    nextshow = false;
                    fineshplaylist = true;
                }
            } else {
                pl.OnNext(idvedio, m, pos);
            }
        }
    }

    /**
     * Steps back one entry, or to a random one in shuffle, only when pos is above 0, updates the
     * arrows and reports the entry. At pos 0 nothing moves, but the range check below still
     * passes, so entry 0 is reported again and, with loadbuitin, reloaded.
     */
    public void PerviousTrack() {
        if (pl != null) {

            if (Array != null) {
                if (pos - 1 > -1) {
                    if (!shftel)
                        pos--;
                    else
                        pos = getnum(0, (Array.size() - 1));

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
                    pl.OnPrevious(Array.get(pos).get("IdVedio"),
                            m, pos);
                    if (loadbuitin)
                        SetIdVedio(Array.get(pos).get("IdVedio"), res, hight);

                }
            } else {
                pl.OnPrevious(idvedio, m, pos);
            }
        }
    }

    public void Setignor(boolean ignorsurface, boolean ignorplayer) {
        playerView.Setignor(ignorsurface, ignorplayer);
    }

    /**
     * Sets the playlist index from outside and refreshes arrows and fineshplaylist without loading
     * anything; Array must be set. Index 0 leaves the previous arrow as it was.
     */
    public void SeekTrack(int p) {
        pos = p;
        if (pos < Array.size()) {
            if (pos != 0) {
                if (previos != null) {
                    if (arrowenable)
                        previos.setVisibility(View.VISIBLE);
                }

                previosshow = true;
            }
            nextshow = true;
            if (pos == (Array.size() - 1)) {
                if (next != null) {
                    if (arrowenable)
                        next.setVisibility(View.INVISIBLE);
                }
                nextshow = false;
                fineshplaylist = true;
            }
        }
    }

    public ImageButton GetPrevHolder() {
        return previos;
    }

    public void SettypeSurface(int sface) {
        playerView.settype(sface);
    }

    public void SetPlayList(ArrayList<HashMap<String, String>> myarr) {
        Array = myarr;
    }

    public void SetSeekExtrnal(android.widget.SeekBar sek) {
        seekex = sek;
    }

    public void SetTimerExtrnal(TextView time, TextView timer) {
        timeex = time;
        timerex = timer;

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
     * Formats milliseconds as h:m:ss with unpadded hours and minutes: 3,725,000 ms is 1 h, 2 min
     * and 5 s and returns "1:2:05", while 65,000 ms returns "1:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Takes seconds, not milliseconds, so callers divide by 1000 first. Example: 3725 gives
     * "01:02:05" and 125 gives "02:05"; the parts come from integer division and remainders.
     */
    public String getTimeFormat(long timems) {
        String timeformat = "";
        if (timems / 3600 > 0) {
            timeformat = String.format(
                    "%02d:%02d:%02d",
                    (long) Math.ceil(timems / 3600),
                    (long) Math.ceil((timems % 3600) / 60),
                    (timems % 3600) % 60);
        } else {
            timeformat = String.format("%02d:%02d",
                    (long) Math.ceil(timems / 60), (timems % 60));
        }
        return timeformat;
    }

    /**
     * Returns the VideoViewCustom made in the constructor.
     */
    public VideoViewSurface getPlayer() {
        return playerView;
    }

    public void setFrameAdabter(SetupAdabter lt) {
        this.sa = lt;
    }

    public void setLoaderVideo(VideoListener lt) {
        this.vdd = lt;
    }

    public void SetCasheTool(boolean show) {
        this.showcashe = show;
    }

    public void SetActionBar(ActionBar act) {
        mActionBar = act;
    }

    /**
     * Stores the flag for the next setAnchorView and applies it now if the lock button already
     * exists.
     */
    public void SetLocked(boolean show) {
        lockvisble = show;
        if (lock != null) {
            if (show)
                lock.setVisibility(View.VISIBLE);
            else
                lock.setVisibility(View.GONE);
        }
    }

    public void SetSlider(boolean show) {
        slidervisable = show;
    }

    public void SetOriantation(boolean show) {
        oriantvisble = show;
        if (oriant != null) {
            if (show)
                oriant.setVisibility(View.VISIBLE);
            else
                oriant.setVisibility(View.GONE);
        }
    }

    public void SetMute(boolean show) {
        mutevisble = show;
        if (mute != null) {
            if (show)
                mute.setVisibility(View.VISIBLE);
            else
                mute.setVisibility(View.GONE);
        }
    }

    public void SetVolumeTouch(boolean enabled) {
        VolumeTouch = enabled;
    }

    public void SetHolderUp(boolean show) {
        showholderup = show;
    }

    public void ShowFullScreen(boolean show) {
        showFullScreen = show;
    }

    /**
     * Showing the playlist button also hides the fullscreen button; setAnchorView puts the
     * playlist button in its place.
     */
    public void ShowPlayList(boolean show) {
        showFullScreen = !show;
        showPlayList = show;
    }

    public void PlayFullScreen(boolean play) {
        playFullScreen = play;
    }

    public void PlayAnimation(boolean play) {
        playanim = play;
    }

    public void SetMode(String Mode) {
        this.Mode = Mode;
    }

    public void SetMediaplayer(MediaPlayer mb, Uri loc) {
        SettypeSurface(VideoViewSurface.StillAudio);
        playerView.SetMediaplayer(mb, loc);
    }

    public void SetOnActionTouch(ActionTouch t) {
        at = t;
    }

    public void SetPlayerlestiner(Playerlestiner t) {
        pl = t;
    }

    /**
     * Read by onCompletion and by the cast idle handler to replay the same track. setAnchorView
     * clears looping outside popup mode, so a value set before a load has to be set again after
     * it.
     */
    public void Setlooping(boolean loop) {
        looping = loop;

    }

    /**
     * Playlist looping turns single-track looping off, because onCompletion checks looping first.
     */
    public void Setloopingplaylist(boolean loop) {
        looping = false;
        loopplaylist = loop;

    }

    public void SetOnActionFull(ActionFull t) {
        af = t;
    }

    /**
     * Stops the current load. When a player exists it cancels the stream loader, stops and resets
     * the player, zeroes both seek bars, hides the controls and stops the monitor. stoploading and
     * m = null are always applied, so a stream list arriving later is ignored until SetIdVedio
     * clears stoploading.
     */
    public void resete() {

        if (playerView.getMediaplayer() != null) {
        }

        if (m != null) {
            try {
                if (m != null) {
                    if (C != null) {
                        C.Cancel();
                    }
                    m.stop();
                    m.reset();
                }
                seek.setProgress(0);
                seek.setSecondaryProgress(0);
                if (seekex != null) {
                    seekex.setProgress(0);
                    seekex.setSecondaryProgress(0);
                }
                starter = false;
                hide();

                // shutdownNow ends the once-a-second monitor posts for the old player.
                myScheduledExecutorService.shutdownNow();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        stoploading = true;

        m = null;

    }

    /**
     * Lighter reset used before playback moves to a cast device: stops and releases the local
     * player and zeroes the seek bars, but keeps the controls, the monitor and the loader.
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
        SetNav(visible);
    }

    /**
     * Switches the window between full screen (v true) and normal and sets the player's system UI
     * flags. Devices with hardware keys get low profile when uselow is set. Devices with on-screen
     * navigation (isnexus) get hide-navigation, plus layout and fullscreen flags from JELLY_BEAN
     * and immersive from KITKAT.
     */
    public void SetNav(boolean v) {
        boolean nex = isnexus();
        if (v) {
            ((Activity) context).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((Activity) context).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && !nex && uselow) {
                playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            ((Activity) context).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((Activity) context).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && !nex && uselow) {

                playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && nex) {
            int newVis = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                newVis |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                newVis |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            // Leaving full screen clears every flag, so the navigation bar comes back.
            if (!v) {
                newVis = 0;
            }

            playerView.setSystemUiVisibility(newVis);

            // viv is null before the first controls are inflated; notset records that
            // fitsSystemWindows still has to be applied, which the listener below does later.
            if (viv != null) {

                if (!v) {
                    notset = false;
                    if (isnexus()) {
                        viv.setFitsSystemWindows(false);
                        viv.setPadding(0, 0, 0, 0);
                    }
                } else {
                    if (isnexus()) {
                        viv.setFitsSystemWindows(true);

                    }
                }
            } else
                notset = true;

            // Replaced on each call. When the bars come back it shows the controls for 5 s and
            // keeps the layout-hide-navigation flag so the content does not shift.
            playerView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if (isnexus()) {
                                switch (visibility) {
                                    case View.SYSTEM_UI_FLAG_VISIBLE:
                                        show(5000);
                                        int newVis = 0;

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            newVis |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                                        }
                                        playerView.setSystemUiVisibility(newVis);
                                        if (notset) {
                                            if (viv != null) {
                                                viv
                                                        .setFitsSystemWindows(true);
                                                notset = false;
                                            }
                                        }
                                        break;

                                    default:
                                }

                            }
                        }
                    });
        }
    }

    /**
     * True on API 14 and above when the device has neither a permanent menu key nor a back key,
     * the case the code treats as on-screen navigation; always false below API 14.
     */
    public boolean isnexus() {
        boolean nex = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            boolean hasMenuKey = ViewConfiguration.get(context)
                    .hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap
                    .deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!hasMenuKey && !hasBackKey) {
                // device does not have buttons
                nex = true;
            } else
                nex = false;
        }
        return nex;

    }

    /**
     * Sets up a SystemUiHider for the activity; whenever the system UI visibility changes, the
     * player slides back to translationX 0 over 800 ms.
     */
    void load() {
        mSystemUiHider = SystemUiHider.getInstance(((Activity) context), this, HIDER_FLAGS);
        mSystemUiHider.setup();
        mSystemUiHider
                .setOnVisibilityChangeListener(new SystemUiHider.OnVisibilityChangeListener() {
                    int mControlsHeight;
                    int mShortAnimTime;

                    @Override
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
                    public void onVisibilityChange(boolean visible) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                            // slide the player back into place
                            playerView.animate()
                                    .translationX(0).setDuration(800);
                        }
                    }
                });
    }

    /**
     * Sets system UI flags for the player by API band. API 11 to 13: low profile when hiding,
     * visible otherwise. API 14 to 15: hide-navigation, plus low profile when hiding. API 16 and
     * above: when R.string.aa is "1", on-screen-navigation devices get low profile to show and
     * visible to hide, other devices a layout-fullscreen mix; otherwise the combined set built
     * above. Exceptions are printed.
     */
    public void setNavVisibilitytrue(boolean visible) {

        int newVis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // Example when hiding on API 16+ with aa not "1": STABLE, LAYOUT_HIDE_NAVIGATION,
        // LAYOUT_FULLSCREEN, HIDE_NAVIGATION, FULLSCREEN and LOW_PROFILE are all set.
        if (!visible) {
            newVis |= View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (!visible) {
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (!visible) {
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                String num = getResources().getString(R.string.aa);
                if (num.equals("1")) {
                    boolean nex = false;
                    boolean hasMenuKey = ViewConfiguration.get(context)
                            .hasPermanentMenuKey();
                    boolean hasBackKey = KeyCharacterMap
                            .deviceHasKey(KeyEvent.KEYCODE_BACK);
                    if (!hasMenuKey && !hasBackKey) {
                        // device does not have buttons
                        nex = true;
                    }
                    if (nex)
                        newVis = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    else
                        newVis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE;

                    if (!visible) {
                        if (nex) {
                            newVis = View.SYSTEM_UI_FLAG_VISIBLE;

                        } else
                            newVis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    }

                    if (visible) {
                        playerView.setSystemUiVisibility(newVis);
                    } else {
                        playerView.setSystemUiVisibility(newVis);
                    }

                } else {
                    playerView.setSystemUiVisibility(newVis);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows the controls, refreshes their labels and fades the backgrounds in. When the controls
     * are already attached, only the trailing flag and handler messages run.
     */
    public void show(int timeout) {
        try {
            if (enableshow)
                if (!mShowing && holder != null) {
                    try {

                        // Cast positions are in milliseconds and the seek bar max is in seconds,
                        // so each value is divided by 1000 first.
                        if (mCastManager != null
                                && mCastManager.isConnected()) {
                            time.setText(getTimeFormat(mCastManager
                                    .getMediaDuration() / 1000));
                        } else
                            time.setText(getTimeFormat(playerView.getDuration() / 1000));
                        if (mCastManager != null
                                && mCastManager.isConnected())
                            timer.setText(getTimeFormat(mCastManager
                                    .getCurrentMediaPosition() / 1000));
                        else
                            timer.setText(getTimeFormat(playerView
                                    .getCurrentPosition() / 1000));
                        if (mCastManager != null
                                && mCastManager.isConnected())
                            seek.setProgress((int) (mCastManager
                                    .getCurrentMediaPosition() / 1000));
                        else
                            seek.setProgress(playerView.getCurrentPosition() / 1000);
                        // The external labels and seek bar, when registered, follow the local
                        // player only.
                        if (timeex != null && timerex != null) {
                            timeex.setText(getTimeFormat(playerView.getDuration() / 1000));
                            timerex.setText(getTimeFormat(playerView.getCurrentPosition() / 1000));
                        }
                        if (seekex != null)
                            seekex.setProgress(playerView.getCurrentPosition() / 1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                    animation = AnimationUtils.loadAnimation(context,
                            R.anim.slide_down);
                    // In full screen, pl is told the controls appear and the action bar is shown
                    // with them.
                    if (isFull) {
                        if (pl != null)
                            pl.OnFullShow();
                    }
                    if (isFull) {

                        if (mActionBar != null && !mActionBar.isShowing()) {

                            mActionBar.show();
                            if (isFull)
                                ;
                        }
                    }
                    Drawable d = context.getResources().getDrawable(
                            R.drawable.undergredaint);
                    // Cross-fades the control bar background from transparent to the gradient over
                    // 150 ms; setBackgroundDrawable is used below API 16.
                    TransitionDrawable td = new TransitionDrawable(
                            new Drawable[]{new ColorDrawable(Color.TRANSPARENT), d});
                    td.setCrossFadeEnabled(true);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        vi.setBackgroundDrawable(td);
                    } else {
                        vi.setBackground(td);
                    }
                    td.startTransition(150);
                    if (showholderup) {
                        Drawable ds = context.getResources().getDrawable(
                                R.drawable.hdholderds);
                        TransitionDrawable tds = new TransitionDrawable(
                                new Drawable[]{
                                        new ColorDrawable(Color.TRANSPARENT), ds});
                        if (SetNewplayerDrag)
                            holderup.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            holderup.setBackgroundDrawable(tds);
                        } else {
                            holderup.setBackground(tds);
                        }
                        tds.startTransition(150);
                    }
                    // addView throws when viv already has a parent; the exception is caught, so
                    // the controls simply stay where they are.
                    try {
                        holder.addView(viv, tlp);
                        if (showholderup)
                            holdertitle.setSelected(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // mShowing is set even when enableshow is false, so the next ToggleShow calls hide().
        mShowing = true;

        // SHOW_PROGRESS is sent on every call. FADE_OUT is scheduled only for a non-zero timeout,
        // and any pending FADE_OUT is removed first so that only the latest timeout counts. A zero
        // timeout leaves an earlier pending FADE_OUT in place.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Shows the controls with no delayed FADE_OUT. Unlike show(int), it skips the background
     * fades and the external time labels, and it sets the top holder's visibility only when
     * showholderup is off.
     */
    public void show() {

        if (enableshow)
            if (!mShowing && holder != null) {
                try {
                    if (mCastManager != null && mCastManager.isConnected())
                        time.setText(getTimeFormat(mCastManager
                                .getMediaDuration() / 1000));
                    else
                        time.setText(getTimeFormat(playerView.getDuration() / 1000));
                    if (mCastManager != null && mCastManager.isConnected())
                        timer.setText(getTimeFormat(mCastManager
                                .getCurrentMediaPosition() / 1000));
                    else
                        timer.setText(getTimeFormat(playerView
                                .getCurrentPosition() / 1000));
                    if (mCastManager != null && mCastManager.isConnected())
                        seek.setProgress((int) (mCastManager
                                .getCurrentMediaPosition() / 1000));
                    else
                        seek.setProgress(playerView.getCurrentPosition() / 1000);
                    if (seekex != null) {
                        seekex.setProgress(playerView.getCurrentPosition() / 1000);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                animation = AnimationUtils.loadAnimation(context,
                        R.anim.slide_down);
                if (isFull) {
                    if (pl != null)
                        pl.OnFullShow();
                }
                if (isFull) {
                    if (mActionBar != null && !mActionBar.isShowing()) {

                        mActionBar.show();
                        if (isFull)

                            ;
                    }
                }

                animation = AnimationUtils.loadAnimation(context,
                        R.anim.slide_down_up);
                // When the top holder is turned off, the drag layout still shows it and the other
                // layouts keep it gone.
                if (!showholderup) {
                    if (SetNewplayerDrag)
                        holderup.setVisibility(View.VISIBLE);
                    else
                        holderup.setVisibility(View.GONE);

                }
                try {
                    holder.addView(viv, tlp);
                    if (showholderup)
                        holdertitle.setSelected(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        // Unlike show(int), no FADE_OUT is scheduled, so the controls stay until hidden;
        // onCompletion and the resume path rely on this.
        mShowing = true;
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void setLayoutAnimation(ViewGroup panel, Context Cxt) {


        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(Cxt, R.anim.layout_anim_controller);

        panel.setLayoutAnimation(controller);

    }

    /**
     * The Touches callback receives every event that reaches onTouch, after gesture handling.
     */
    public void SetTouchable(Touches touchWall) {
        this.t = touchWall;
    }

    /**
     * Must be called before popup-mode dragging or pinching, which read param, wmgr and popupView.
     */
    public void SetPopup(WindowManager wmgr, View popupView, WindowManager.LayoutParams param) {
        this.wmgr = wmgr;
        this.popupView = popupView;
        this.param =param;
    }

    /**
     * Hides the player controls.
     */
    public void hide() {

                if (holder == null)
                    return;
                // The resolution popup inside the controls closes together with them.
                if(popuphd!=null)
                    popuphd.setVisibility(View.GONE);
                // With animation on, the controls are removed right away unless anime is set. In
                // full screen the action bar is hidden and, on devices with on-screen navigation,
                // the bars are hidden again.
                if (playanim) {
                    if (!anime) {
                        animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_up);

                        if (isFull) {
                            if (pl != null)
                                pl.OnFullHide();
                        }
                        if (isFull) {
                            if (mActionBar != null) {
                                if (mActionBar.isShowing()) {
                                    mActionBar.hide();
                                    if (isFull) {
                                        if (isnexus()) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                                // The last matching assignment wins: API 14 to 15
                                                // get HIDE_NAVIGATION, 16 to 18 get FULLSCREEN, and
                                                // 19 and up get IMMERSIVE with HIDE_NAVIGATION.
                                                int newVis = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                                    newVis = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                                                }
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    newVis = View.SYSTEM_UI_FLAG_FULLSCREEN;
                                                }
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                    newVis = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                                                }
                                                playerView.setSystemUiVisibility(newVis);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            animationrev = AnimationUtils.loadAnimation(context, R.anim.slide_up);


                        }
                        try {
                            mShowing = false;
                            anime = false;
                            if(SetNewplayerDrag)
                                holderup.setVisibility(View.GONE);
                            holder.removeView(viv);
                            // SHOW_PROGRESS is cancelled so that a pending handler message does
                            // not act after the controls are hidden.
                            mHandler.removeMessages(SHOW_PROGRESS);
                        } catch (IllegalArgumentException ex) {
                            Log.w("MediaController", "already removed");
                        }
                    }
                }else{

                    // Without animation the title holder plays playerout while the controls are
                    // removed at once; the listener on animationrev repeats the same removal when
                    // that animation ends.
                    try{

                        animation = AnimationUtils.loadAnimation(context, R.anim.playerout);
                        if(showholderup)
                            holderup.startAnimation(animation);
                        animationrev = AnimationUtils.loadAnimation(context, R.anim.playerout);
                        animationrev.setStartOffset(0);

                        holder.removeView(viv);
                        mHandler.removeMessages(SHOW_PROGRESS);
                        mShowing = false;
                        anime = false;
                        animationrev.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationEnd(Animation arg0) {

                                try {
                                    holder.removeView(viv);
                                    mHandler.removeMessages(SHOW_PROGRESS);
                                    mShowing = false;
                                    anime = false;
                                } catch (IllegalArgumentException ex) {
                                    Log.w("MediaController", "already removed");
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {


                            }

                            @Override
                            public void onAnimationStart(Animation arg0) {


                                anime = true;
                            }
                        });
                    }catch(IllegalArgumentException ex) {
                        Log.w("MediaController", "already removed");
                    }
                }

    }




    /**
     * Plays a direct url. frmurl makes seek-bar drags seek live without pausing. The URI is set
     * first, then a new controller inflates the controls and installs the prepared listener, the
     * controls are hidden and start() is requested; mode is left unchanged.
     */
    public void SetUrl(String url,String tit) {

        this.url = url;
        backplay=true;
        frmurl=true;
        newload=true;
        playerView.setDimensions(getWidth(), getHeight());
        playerView.setVideoURI(Uri.parse(url));

        showcashe = false;
        this.tit = tit;
        playfrm=true;

        videocontrol = new VideoMediaController(context,playerView);
        videocontrol.setAnchorView(holder, tit);


        hide();
        setOnTouchListener(this);
        playerView.requestFocus();
        playerView.start();

    }

    /**
     * Like SetUrl, but menual and timemenual make onPrepared seek to time milliseconds. The
     * network retry in onClick(View) calls it with the last monitored position.
     */
    public void SetUrlMenaul(String urlb,String tit,int time) {

        frmurl=true;
        backplay=true;
        newload=true;
        menual=true;
        frmurl=true;
        timemenual=time;
        url=urlb;



        playerView.setDimensions(getWidth(), getHeight());
        playerView.setVideoURI(Uri.parse(urlb));

        showcashe = false;
        this.tit = tit;

        videocontrol = new VideoMediaController(context,playerView);
        videocontrol.setAnchorView(holder, tit);




            hide();



        setOnTouchListener(this);
        playerView.requestFocus();
            playerView.start();


    }

    public void SetUrl(String url,String tit,String typemim) {

        frmurl=true;
        backplay=true;
        newload=true;
        this.url=url;

        // An "audio/" mime sets audio, which makes the monitor keep holder's black background
        // instead of making it transparent.
        if(typemim.contains("audio/"))
        {
            audio=true;
        }
        playfrm=true;
        playerView.setDimensions(getWidth(), getHeight());
        playerView.setVideoURI(Uri.parse(url));
        showcashe = false;
        this.tit = tit;
        videocontrol = new VideoMediaController(context,playerView);
        videocontrol.setAnchorView(holder, tit);
        hide();
        setOnTouchListener(this);
        playerView.requestFocus();
        playerView.start();

    }

    /**
     * Manual-position variant with a mime type. It sets neither frmurl nor playfrm, so frmurl
     * keeps its previous value.
     */
    public void SetUrlMenual(String url,String tit,String typemim,int time ) {

        this.url = url;
        backplay=true;
        newload=true;
        menual=true;

        timemenual=time;
        if(typemim.contains("audio/"))
        {
            audio=true;
        }
        playerView.setDimensions(getWidth(), getHeight());
        playerView.setVideoURI(Uri.parse(url));
        showcashe = false;
        this.tit = tit;

        videocontrol = new VideoMediaController(context,playerView);
        videocontrol.setAnchorView(holder, tit);


        hide();



        setOnTouchListener(this);
        playerView.requestFocus();
        playerView.start();

    }

    /**
     * Stores colours for the next setAnchorView; the seek bar already shown keeps its colours.
     */
    public void SetColorProgress(int colorthub,int color,int colorbackground,int colorseconder) {


        colorthumb=colorthub;
        color_2=color;
        this.colorseconder=colorseconder;

        this.colorbackground=colorbackground;

    }

    /**
     * Resolves the video urls for the given id through CashingVedio.
     *
     * @param id
     * @param reslution
     * @param hight
     */
    public void SetIdVedio(String id, String reslution, int hight,String t) {

        frmurl=false;
        backplay=true;
        newload=true;
        res = reslution;
        idvedio = id;
        this.hight = hight;
        loadsubstile=false;
        loadlistsubstile=false;
        mode = 2;
        if(Mode=="popup")
            Closerpop.setVisibility(View.VISIBLE);
        // The old player stops before the network check, so nothing keeps playing behind the error
        // view.
        resete();
        // With no network, the error view is added once, and `added` records this.
        if( !CheckStateNetwork()) {
            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if(!added)
                addView(errorholder, tlp);

            added=true;
            errorholder.setVisibility(VISIBLE);
        }else{
            errorholder.setVisibility(View.GONE);
            if (added) {
                removeView(errorholder);
                added = false;

            }
            try{
                errorholder.setVisibility(View.GONE);
                if(added)
                {
                    removeView(errorholder);
                    added = false;
                }
            }catch(Exception e){

            }
        }


        playerView.setDimensions(getWidth(), getHeight());
        holder.setOnTouchListener(this);
        // The spinner stays until the loader's OnPostExcetionLoop picks a stream.
        waiting.setVisibility(View.VISIBLE);
        if (C != null)
            C.Cancel();
        // resete() set stoploading; clearing it lets this loader's result through. The loader
        // starts even when the error view was just shown.
        stoploading = false;

        C = new CashingVedio(context, id, reslution, hight,
                this,t);
        C.GenreteVedioUrls();
    }

    /**
     * Same steps as the four-argument form, without the extra loader argument.
     */
    public void SetIdVedio(String id, String reslution, int hight ) {

        frmurl=false;
        backplay=true;
        newload=true;
        res = reslution;
        idvedio = id;
        this.hight = hight;
        loadsubstile=false;
        loadlistsubstile=false;
        mode = 2;
        if(Mode=="popup")
            Closerpop.setVisibility(View.VISIBLE);
        resete();
        if( !CheckStateNetwork()) {
            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if(!added)
                addView(errorholder, tlp);

            added=true;
            errorholder.setVisibility(VISIBLE);
        }else{
            errorholder.setVisibility(View.GONE);
            if (added) {
                removeView(errorholder);
                added = false;

            }
            try{
                errorholder.setVisibility(View.GONE);
                if(added)
                {
                    removeView(errorholder);
                    added = false;
                }
            }catch(Exception e){

            }
        }


        playerView.setDimensions(getWidth(), getHeight());
        holder.setOnTouchListener(this);
        waiting.setVisibility(View.VISIBLE);
        if (C != null)
            C.Cancel();
        stoploading = false;

        C = new CashingVedio(context, id, reslution, hight,
                this);
        C.GenreteVedioUrls();
    }

    /**
     * Plays media directly from the given url.
     *
     * @param id
     * @param tit
     */
    public void SethttpVedio(String id,String tit) {

        idvedio = id;
        backplay=true;
        newload=true;
        mode = 1;
        // Plain suffix test: an id ending in any of these letter groups counts as audio, which
        // keeps the holder background opaque.
        if(id.endsWith("mp3")||id.endsWith("wav")||id.endsWith("m4p")||id.endsWith("m4a")||id.endsWith("ogg")||id.endsWith("rm"))
        {
            audio=true;
        }
        if(Mode=="popup")
            Closerpop.setVisibility(View.VISIBLE);
        resete();
        // url is stored after resete(), so OnLoaded and the mode 1 error reload see this address;
        // opendownload makes the popup offer download instead of return.
        url = id;
        opendownload=true;
        if( !CheckStateNetwork()) {
            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if(!added)
                addView(errorholder, tlp);

            added=true;
            errorholder.setVisibility(VISIBLE);
        }else{
            errorholder.setVisibility(View.GONE);
            if (added) {
                removeView(errorholder);
                added = false;

            }
        }

        playerView.setDimensions(getWidth(), getHeight());
        holder.setOnTouchListener(this);
        waiting.setVisibility(View.VISIBLE);

        playerView.setVideoURI(Uri.parse(id));

        videocontrol = new VideoMediaController(context,playerView);
        videocontrol.setAnchorView(holder, id);
        hide();

        setOnTouchListener(this);
        playerView.requestFocus();
        // With a cast session the url goes to the device from position 0; the local player then
        // only holds the URI.
        if (mCastManager != null && mCastManager.isConnected() ) {
            loadRemoteMedia(0, true);

        } else {
            playerView.start();
        }
    }


    /**
     * Same as SetModef, with exceptions printed.
     */
    public void SetAspectRatio(int Mode,double ratio) {

        try {
            SetModef( Mode, ratio);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches between full screen and normal mode.
     */
    public void ToggleFull() {

        // With usenewplayer, af hears the target state before anything changes; otherwise it hears
        // the new state at the end.
        if(usenewplayer)
            if(af != null)
                af.OnFullScreen(!isFull, m,fromuserv);
        
        Activity activity = (Activity) context;
        if (isFull) {
            // When R.string.aa is "1", leaving full screen only unlocks rotation for the new
            // player; otherwise the saved orientation is requested and then replaced by USER for
            // the new player or PORTRAIT.
            if (getResources().getString(R.string.aa).equals("1")) {
                if(usenewplayer)
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

            } else {
                activity.setRequestedOrientation(orientation);
                if(usenewplayer) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
                else
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (af != null) {
                }
            }
            setNavVisibility(false);
            if (Build.VERSION.SDK_INT >= 52) {
                full.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(230).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        full.setBackgroundResource(R.drawable.selfulls);
                        full.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(230).setListener(null);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }else
                full.setBackgroundResource(R.drawable.selfulls);


            // The saved params are restored only if a path that saves them has run.
            if (params_before != null)
                setLayoutParams(params_before);
            requestLayout();
            isFull = false;
            if(mActionBar!=null)
                mActionBar.setTitle("");
        } else {

            // The configuration orientation is saved for the exit branch here and for
            // setlandscapenew.
            orientation = activity.
                    getResources().
                    getConfiguration().
                    orientation;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            setNavVisibility(true);
            if (Build.VERSION.SDK_INT >= 52) {
                full.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(230).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        full.setBackgroundResource(R.drawable.selfulloff);
                        full.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(230).setListener(null);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }else
                full.setBackgroundResource(R.drawable.selfulloff);

            if (getResources().getString(R.string.aa).equals("1")) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // The current params are saved before match-parent ones replace them, so leaving
                // full screen can put them back.
                params_before = getLayoutParams();
                setLayoutParams(params);
                requestLayout();
            } else {
                LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params_before = getLayoutParams();
                setLayoutParams(paramss);
                requestLayout();
            }



            isFull = true;
            if(mActionBar!=null)
               mActionBar.setTitle(titles);
        }




        if(!usenewplayer)
            if(af != null)
                af.OnFullScreen(isFull, m,fromuserv);
    }


    /**
     *
     *
     * @param fullScreen true for landscape full screen, false for portrait
     */
    public void setlandscape(boolean fullScreen) {
        // isFull is set to the opposite of the argument and then branched on, so true enters
        // landscape full screen and false returns to portrait; isFull ends matching the argument
        // and af is told.
        isFull=! fullScreen;
        Activity activity = (Activity) context;
        if (isFull) {

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            setNavVisibility(true);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (viv != null) {
                if (isnexus()) {
                    viv.setFitsSystemWindows(false);
                    viv.setPadding(0, 0, 0, 0);

                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }

            if (params_before != null)
                setLayoutParams(params_before);
            requestLayout();
            isFull = false;
            if(mActionBar!=null)
                mActionBar.setTitle("");
        } else {

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            setNavVisibility(false);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            if (params_before == null)
                ;
            params_before = getLayoutParams();
            setLayoutParams(params);
            requestLayout();
            isFull = true;
            if(mActionBar!=null)
                mActionBar.setTitle(titles);
        }
        if(af != null)
            af.OnFullScreen(isFull, m,fromuserv);
    }



    /**
     * Enters or leaves full screen, turning to landscape only from portrait.
     *
     * @param fullScreen
     *            true to enter full screen, false to leave it
     */
    public void setlandscapenew(boolean fullScreen) {
        isFull=! fullScreen;

        Activity activity = (Activity) context;
        if (isFull) {
            // Requests the orientation saved on entry; before any entry it is -1, unspecified.
            activity.setRequestedOrientation(orientation);
            if (full != null)
                full.setBackgroundResource(R.drawable.selfulls);
            setNavVisibility(true);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (viv != null) {
                if (isnexus()) {
                    viv.setFitsSystemWindows(false);
                    viv.setPadding(0, 0, 0, 0);

                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }

            // params_before is null until full screen has been entered once or Setparams_before
            // has been called; until then the current params stay.
            if (params_before != null)
                setLayoutParams(params_before);
            requestLayout();
            isFull = false;
            if(mActionBar!=null)
                mActionBar.setTitle("");
        } else {

            // The orientation is saved before anything changes; sensor landscape is requested only
            // when the saved value equals one of the two portrait constants.
            orientation = activity.getResources().getConfiguration().orientation;

            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (full != null)
                full.setBackgroundResource(R.drawable.selfulloff);
            setNavVisibility(true);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            if (params_before == null)
                ;
            params_before = getLayoutParams();
            setLayoutParams(params);
            requestLayout();
            isFull = true;
            if(mActionBar!=null)
                mActionBar.setTitle(titles);
        }
        if(af != null)
            af.OnFullScreen(isFull, m,fromuserv);
    }


    public void toggleHideyBar() {

        // The UI options currently enabled are represented by a bitfield.
        // getSystemUiVisibility() gives us that bitfield.
        int uiOptions = getSystemUiVisibility();
        // Example on API 18+: from 0, the three XORs set hide-navigation, fullscreen and
        // immersive-sticky, and a second call clears them again, since each XOR flips its bit.
        int newUiOptions = uiOptions;

        // Toggle the hide-navigation, fullscreen and immersive-sticky flags
        // with the bitwise XOR operator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        // Pass the final bitfield to the system.
        setSystemUiVisibility(newUiOptions);
    }

    /**
     * Variant of setlandscapenew that first toggles the hidey-bar flags on this view and uses
     * RelativeLayout params; it does not call setNavVisibility.
     */
    public void setlandscapenewr(boolean fullScreen) {
        isFull=! fullScreen;
        toggleHideyBar();

        Activity activity = (Activity) context;
        if (isFull) {
            activity.setRequestedOrientation(orientation);
            if (full != null)
                full.setBackgroundResource(R.drawable.selfulls);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (viv != null) {
                if (isnexus()) {
                    viv.setFitsSystemWindows(false);
                    viv.setPadding(0, 0, 0, 0);

                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }

            if (params_before != null)
                setLayoutParams(params_before);
            requestLayout();
            isFull = false;
            if(mActionBar!=null)
                mActionBar.setTitle("");
        } else {

            orientation = activity.getResources().getConfiguration().orientation;

            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (full != null)
                full.setBackgroundResource(R.drawable.selfulloff);

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            if (params_before == null)
                ;
            params_before = getLayoutParams();
            setLayoutParams(params);
            requestLayout();
            isFull = true;
            if(mActionBar!=null)
                mActionBar.setTitle(titles);
        }
        if(af != null)
            af.OnFullScreen(isFull, m,fromuserv);
    }

    /**
     * Sets the layout params restored when leaving full screen.
     *
     * @param parm
     */
    public void Setparams_before(LinearLayout.LayoutParams parm) {
        params_before = parm;
    }

    /**
     * Switches between full screen and normal mode.
     *
     * @param from passed on to the full screen listener
     */
    public void ToggleFull(boolean from) {

        // Stored so af learns whether the user asked for this change.
        fromuserv = from;

        Activity activity = (Activity) context;
        // Unlike ToggleFull(), this variant changes neither the fullscreen icon nor the action bar
        // title.
        if (isFull) {

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setNavVisibility(false);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setLayoutParams(params_before);
            requestLayout();
            isFull = false;
        } else {

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setNavVisibility(true);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            params_before = getLayoutParams();
            setLayoutParams(params);
            requestLayout();
            isFull = true;

        }
        if(af != null)
            af.OnFullScreen(isFull, m,fromuserv);
    }

    /**
     * Works only after setAnchorView has set starter; shows the controls with an 8 second
     * auto-hide.
     */
    public void ToggleShow() {

        if (starter) {
            if (isShowing()) {
                hide();
            } else {
                try{
                show(8000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

	/**
	 * Handles touches on this view and holder after a load registers it. In "Default" mode events
	 * go to the gesture detector, an ACTION_UP after a horizontal scroll commits the previewed
	 * seek, and the scale detector gets every event. In popup mode events also drag the floating
	 * window. The Touches callback sees every event, and returning true consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (Mode == "Default") {
			if (gestureDetector != null) {

				if (gestureDetector.onTouchEvent(event)) {
				}

				// mIsScrolling is set only by a horizontal seek scroll; timermove seconds are
				// added to the current position, so timermove 3.4 seeks 3400 ms ahead.
				if (event.getAction() == MotionEvent.ACTION_UP
						&& mIsScrolling == true) {
					Log.d("tag", "OnTouchListener --> onTouch ACTION_UP");
					mIsScrolling = false;
					reltool.setVisibility(View.INVISIBLE);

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
			} else {
				// The detector is made on demand; this branch leaves the tool overlay as it is.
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
			// Records the finger's offset from the window origin: raw x 500 with param.x 120 gives
			// 380, and a later move to raw x 560 places the window at 180.
			case MotionEvent.ACTION_DOWN:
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
				wmgr.updateViewLayout(popupView, param);
				break;
			}
		}
		if (t != null) {
			t.OnTouchWall(v, event);
		}
		return true;
	}

	public void SetFragment(FragmentManager fr) {
		Fr = fr;
	}

	/**
	 * Shows related videos for idvedio in lay through a GridFragmentVedio whose picks come back to
	 * onClick(String, String). The back stack is popped before the new transaction is added to it,
	 * so one such entry stays; failures are printed.
	 */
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
			fr.popBackStack();

			ft.replace(lay.getId(), newFragment);
			ft.addToBackStack(null);

			ft.commit();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the children scaled by mScaleFactor around the pivot; save and restore keep the scale
	 * from leaking into later drawing.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Apply the pinch zoom around the pivot point
		canvas.save();
		canvas.scale(mScaleFactor, mScaleFactor, mPivotX, mPivotY);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	/**
	 * Receives the resolved streams; ignored after resete() set stoploading. Otherwise it picks
	 * entry UrlId, builds the controller, hides missing resolutions, falls back when the requested
	 * height is absent and starts the chosen stream. Example: 1080 requested with only 720 and 360
	 * found: the 1080 button is gone, selectHightest returns 720, and SelectReslution plays the
	 * 720 mp4.
	 */
	@Override
	public void OnPostExcetionLoop(List<YoutubeItem> VURL, int UrlId) {
		urls = VURL;
		if (!stoploading) {
			loadurl = true;
			videocontrol = new VideoMediaController(context, playerView);
			Validurl = VURL.get(UrlId);
			videocontrol.setAnchorView(holder, Validurl.VedioTitle);
			videocontrol.RemoveUnnessaryRelution();
			if (hight != Validurl.hight_vedio) {

				hight = videocontrol.selectHightest(hight);

			}

			videocontrol.SelectReslution(hight, true, true);

			// menual is cleared so the new stream is not sought to an old timemenual.
			menual = false;
			// SelectReslution replaced videocontrol, so this prunes the new controller's buttons.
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

	/**
	 * Plays a given stream directly from time milliseconds, with vurls as the resolution list; no
	 * loader runs and mode becomes 2.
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

		// Highlights and labels the height without reloading, since fromuser is false.
		videocontrol.SelectReslution(Url.hight_vedio, false, true);

		hide();
		show(4000);
		setOnTouchListener(this);
		playerView.requestFocus();
		playerView.start();

	}

	/**
	 * Restarts whatever URI playerView already holds with a fresh controller and the spinner on;
	 * mode becomes 2 and audio is cleared.
	 */
	public void SetUrlsMenuals() {
		backplay = true;
		mode = 2;
		audio = false;
		menual = true;
		videocontrol = new VideoMediaController(context, playerView);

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

	/**
	 * requestLayout makes VideoViewCustom.onMeasure apply the new mode and ratio.
	 */
	public void SetModef(int Mode, double ratio) {
		modef = Mode;
		ratiof = ratio;
		if (playerView != null) {
			playerView.requestLayout();
		}
	}

	/**
	 * The player's forced size follows this view's spec size on each measure.
	 */
	@Override
	protected void onMeasure(int widthMeaure, int heightMeaure) {
		super.onMeasure(widthMeaure, heightMeaure);

		int widthSize = MeasureSpec.getSize(widthMeaure);
		int heightSize = MeasureSpec.getSize(heightMeaure);
		playerView.setDimensions(widthSize, heightSize);
	}

	@Override
	public void onFinsh(List<HashMap<String, String>> viedoList) {

	}

	/**
	 * Toggles the side panel flag; user follows it so FADE_OUT does not hide the controls while
	 * the panel is open.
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

	/**
	 * A related video was picked: the current one stops, the panel flag flips, and the pick loads
	 * with the current resolution before af is told.
	 */
	@Override
	public void onClick(String Idv, String title) {

		resete();

		Cllobase();
		SetIdVedio(Idv, res, hight);
		if (af != null) {
			af.OnChangeVedio(Idv);

		}
	}

	/**
	 * Each double tap moves one step: 0 to mode 1 (fill, ratio unused), 1 to mode 3
	 * (onMeasureapply), 2 to 16:9, 3 to 8:3 and back to 0. In ratio mode height is width over
	 * ratio, so 1080 wide at 16:9 gives 607. Taps reach here only through onTouch.
	 */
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

	/**
	 * Sets the zoom used by this view's dispatchDraw and redraws; restore() returns to 1.0 and
	 * keeps the pivot.
	 */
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

	/**
	 * Popup mode toggles on confirmed single taps, which wait until a double tap is ruled out;
	 * other modes toggle in onSingleTapUp.
	 */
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

		// Seek preview, brightness and volume by dragging, active in "Default" mode once
		// setAnchorView set starter and VolumeTouch is on. Distances are start minus current, so a
		// drag to the right gives a negative _xDelta and a drag up a positive _yDelta. Each step
		// re-posts the toolbar fade; exceptions are printed and false is returned.
		try {
			if (Mode == "Default") {

				_xDelta = (int) (e1.getX() - e2.getX());
				_yDelta = (int) (e1.getY() - e2.getY());
				Log.d("Rowxy", _xDelta + "," + _yDelta + "," + playerView.mForceWidth);
				// Horizontal drag: preview the seek offset
				if ((VolumeTouch) && starter) {
					// Horizontal when at least 50 px and larger than the vertical move. timermove
					// is in seconds: a 250 px drag to the right gives _xDelta -250, timermove +5.0
					// and a label ending in "+ 5 S".
					test = Math.abs((float) _xDelta);
					if ((Math.abs(test)) >= 50
								&& Math.abs(_yDelta) < test) {
						// The seek is committed on ACTION_UP only when the media is prepared
						// (starterp).
						mIsScrolling = starterp;
						reltool.setVisibility(View.VISIBLE);
						imgtool.setImageDrawable(null);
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
                    // Vertical moves under 100 px return here, before the fade messages are
                    // re-posted.
                    if (Math.abs(test) < 100) {
                        return false;
                    }
                    if (_yDelta < 0) {

                        percent = -0.09;

                    } else {

                        percent = 0.09;
                    }

					WindowManager.LayoutParams layout = ((Activity) context)
                        .getWindow().getAttributes();

                    Log.d("percent", percent + "," + _yDelta + "," + "");
					float curBrightnessValue;
					float screenmax = 1, screencurunet, screendeff;

					// A negative window brightness means the system level is in use, so the 0-255
					// system setting is scaled to 0-1.
					if (layout.screenBrightness < 0) {

                        curBrightnessValue = Settings.System
                                .getInt(context.getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS, -1) / 255f;
                    }

                    else {
                        curBrightnessValue = layout.screenBrightness;
                    }

                    screencurunet = Math.min(curBrightnessValue, screenmax);
                    screendeff = screenmax - screencurunet;
                    float ne = 0;
                    // Steps scale with the room to the limit, with floors: at 0.5, up gives 0.5 +
                    // max(0.5, 0.2) × 0.09 = 0.545, and down gives 0.5 − max(0.5, 0.1) × 0.09 =
                    // 0.455.
                    if (percent < 0) {
						percent = Math.max(percent, -1);

						 ne = (float) (screencurunet + (Math.max(screencurunet,
                                0.1) * percent));

					}

					else {
						percent = Math.min(percent, 1);
                        ne = (float) (screencurunet + (Math.max(screendeff,
                                0.2) * percent));
						ne = Math.min(1, ne);
                            Log.d("percent", percent + "," + _yDelta + ","
                                    + Math.max(screendeff, 0.2) * percent);

                    }

                    // Values of 0.09 or less become 0, and the write below raises them to 0.1, the
                    // lowest brightness this gesture sets.
                    if ((int) (ne * 100) <= 9) {
                        ne = 0;
                    }
					Log.d("percent1", screencurunet + "," + ne + ","
							+ (screencurunet * percent));


					// Both sides need a horizontal move of at most 160 px; the start x picks
					// brightness on the left half of the player and volume on the right.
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

						// The sign of percent chooses the direction; percent is then reset to
						// 0.09. Lowering with max 15 and current 10: decvol becomes 0.9, incre
						// 9.1, and ceil keeps 10; the next step makes decvol 1.8, incre 9, the
						// volume drops to 9 and decvol returns to 0.
						if (percent < 0) {
							percent = Math.min(0.09, 1);


							decvol += volulmecurunet * percent;
							incre = (float) (volulmecurunet - Math.min(decvol,
                                    1));

                            Log.d("percent4",
                                    volulmecurunet * percent + "," + incre + ","
                                            + decvol + "," + "");
                            volum.setText((int) ((incre / volumemax) * 100) + " %");
							// A connected cast device gets the same level as a 0-1 fraction of the
							// maximum.
							if (mCastManager != null
									&& mCastManager.isConnected()) {


                                mCastManager.setVolume(incre / volumemax);
                            }

                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (Math
                                    .ceil(incre)), 0);

                        } else {
                            percent = Math.min(0.09, 1);
                            // Raising adds 9% of the headroom: with max 15 and current 10 each
                            // step adds 0.45, so the volume stays 10 at 10.45 and 10.9 and becomes
                            // 11 on the third step, when incvol reaches 1.35 and resets.
                            incvol += volumedeff * percent;
                            incre = (float) (volulmecurunet + Math.min(incvol,
                                    1));
                            volum.setText((int) ((incre / volumemax) * 100) + " %");
							if (mCastManager != null
									&& mCastManager.isConnected()) {
								mCastManager.setVolume(incre / volumemax);
							}

							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
									(int) (incre), 0);
						}


						Log.d("percent3",
                        volulmecurunet + "," + volumedeff * percent + "," + incre
                                + "," + incvol + ","
                                + (incre / volumemax));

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

			// Both fade messages move to 1.5 s after this step.
			mHandler.removeMessages(11);

			mHandler.removeMessages(10);
			mHandler.sendEmptyMessageDelayed(11, 1500);
			mHandler.sendEmptyMessageDelayed(10, 1500);


		} catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Current position in milliseconds: from the player while local playback runs, otherwise from
	 * the seek bar's whole seconds (progress 42 returns 42000). Used to hand playback to a cast
	 * device.
	 */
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

	/**
	 * Clicks from the close button (id 4009) and the error view's refresh button. After a network
	 * error (modeerr 2), refresh retries only when connected: a stream error reloads Validurl at
	 * the last monitored position, anything else restarts m. Without a recorded network error the
	 * id is loaded again.
	 */
	@Override
	public void onClick(View arg0) {

		if (arg0.getId() == 4009) {
			if (at != null) {
				at.OnClose();
			}
			return;
		}

		if (modeerr == 2) {
			if (CheckStateNetwork() == false) {
				errorholder.setVisibility(View.VISIBLE);

			} else {
				errorholder.setVisibility(View.GONE);

				if (added == true) {
					removeView(errorholder);
					added = false;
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
	
	/**
	 * True when an active network reports connected; no active network gives false.
	 */
	public boolean CheckStateNetwork() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();

	}



	/**
	 * Converts percent to secondary progress: 40 on a bar with max 300 gives 120.
	 */
	public void SetProgressMenual(int Dpercent) {
		if(seek!=null)
		{
			seek.setSecondaryProgress((int) (((double)Dpercent / 100.0d) * seek.getMax()));
		}
		if(seekex!=null)
		{
			seekex.setSecondaryProgress((int) (((double)Dpercent / 100.0d) * seekex.getMax()));
		}


	}

	/**
	 * Pauses the local player and shows the play icon without changing isPlaying or telling pl.
	 */
	public void Puase() {
		try {
			pause.setImageResource(R.drawable.ic_play);
			getPlayer().pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the view's drawing cache bitmap, which the view owns; the cache stays enabled
	 * afterwards.
	 */
	public Bitmap takeScreenshot(View rootView) {
		rootView.setDrawingCacheEnabled(true);
		return rootView.getDrawingCache();
	}

	/**
	 * Names a file in Viral_saved_images on external storage from a random number below 100000 and
	 * a ddMMyyyy_HHmm stamp, or returns null when the folder is missing and cannot be made. Two
	 * saves in the same minute differ only by the random part.
	 */
	private File getOutputMediaFile() {
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Viral_saved_images");
		File file;
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			file = null;
		} else {
			String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
			Random r = new Random();
			String mImageName = "Viral_" + r.nextInt(100000) + "_" + timeStamp + ".jpg";
			file = new File(mediaStorageDir.getPath() + File.separator + mImageName);
		}
		return file;
	}

	/**
	 * Writes the bitmap as PNG, where the quality value has no effect, and tells pl only after the
	 * stream closes. A null file or bitmap, or an I/O error, saves and reports nothing.
	 */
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

	/**
	 * Fetches the track list for idvedio and parses it on a low-priority thread, replacing
	 * listsubs and posting 5000 when done; request failures are dropped.
	 */
	public void LoadListsubtitle() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://video.google.com/timedtext?type=list&v=" + idvedio,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, final String response) {
						System.out.println(response);

						final Thread th = new Thread(new Runnable() {

							@Override
							public void run() {

								Pattern htmtag = Pattern
										.compile("<track(.+?)/>");
								Matcher tracks = htmtag.matcher(response);
								String trackName ;
								String langCode;
								listsubs = new ArrayList<Itemsubtitle>();

								while (tracks.find()) {
									// Each track tag gives a name and a language code. The name
									// pattern needs at least one character, so an empty name
									// attribute makes it run on to the next quote and capture text
									// containing a quote; that is replaced by two quote marks,
									// which LoadSubstitle later sends as an empty name.
									htmtag = Pattern.compile("name=\"(.+?)\"");
									Matcher name = htmtag.matcher(tracks
											.group(1).toString());
									if (name.find()) {
										trackName = name.group(1).toString();
										if (trackName.contains("\""))
											trackName = "\"\"";
									} else
										trackName = "\"\"";

									htmtag = Pattern
											.compile("lang_code=\"(.+?)\"");
									Matcher lang = htmtag.matcher(tracks
											.group(1).toString());
									if (lang.find()) {
										langCode = lang.group(1).toString();
									} else
										langCode = "";

									// Every track shares mHandler, so its parsed cues arrive as
									// message 1002.
									listsubs.add(new Itemsubtitle(idvedio, trackName, langCode,
											mHandler));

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
	 * Track names in list order, so a position here is the id LoadLang expects.
	 */
	public List<String> GetSubs(List<Itemsubtitle>subs) {

		List<String> names =new ArrayList<String>();
		for (int i=0;i<subs.size();i++)
		names.add(subs.get(i).Name);

		return names;
	}

    /**
     * Loads track id in its own language; the two-argument form asks for translation code.
     * listsubs must already hold that index.
     */
    public void	LoadLang(int id) {
		listsubs.get(id).LoadSubstitle();		
	}
	
	public void	LoadLang(int id,String code) {
		listsubs.get(id).LoadSubstitle(code);
	}

	/**
	 * Fetches the first page of up to 50 items for playlist id url; first makes
	 * populateListWithVideos replace Array and start entry 0. res, hight and loadbuitin apply to
	 * entries loaded from the list.
	 */
	public void loadplaylist(String url, String res, int hight, boolean loadbuitin) {
		this.url = url;
		this.res = res;
		this.hight = hight;
		this.loadbuitin = loadbuitin;
		stoploading = false;
		first = true;
		new Thread(new GetYouTubeUserVideosTask(responseHandler,
				"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + url
				+ "&maxResults=50&key=YOUR_API_KEY")).start();
	}

	public void Setreslution(String res, int hight) {
		this.res = res;
		this.hight = hight;
	}

	/**
	 * Same as above with access_token added, which the later page requests reuse.
	 */
	public void loadplaylist(String url, String access_token, String res, int hight, boolean loadbuitin) {
		this.url = url;
		this.res = res;
		this.hight = hight;
		this.loadbuitin = loadbuitin;
		stoploading = false;
		first = true;
		this.access_token = access_token;
		new Thread(new GetYouTubeUserVideosTask(responseHandler,
				"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + url
				+ "&maxResults=50&key=YOUR_API_KEY&access_token=" + access_token)).start();
	}

	/**
	 * Collects one page of playlist items; requests the next page while a page token is present
	 * and starts the first video once the first page arrives.
	 */
	private void populateListWithVideos(Message msg) {
		String next;
		if (first) {
			// The first page replaces Array; later pages are appended.
			Array = (ArrayList) msg.getData().get("Library");
			// The token is read from entry 0 of a non-empty page.
			if (Array.size() > 0)
				next = Array.get(0).get("next");
			else
				next = null;
		} else {
			ArrayList<HashMap<String, String>> arr = (ArrayList) msg.getData().get("Library");
			if (arr.size() > 0)
				next = arr.get(0).get("next");
			else
				next = null;
			for (HashMap<String, String> e : arr)
				Array.add(e);
		}
		// Fetching the next page through the same handler repeats this method until a page has no
		// token, so Array grows while the first video plays.
		if (next != null) {
			new Thread(new GetYouTubeUserVideosTask(responseHandler,
					"https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&pageToken=" + next
					+ "&playlistId=" + url + "&maxResults=50&key=YOUR_API_KEY"
					+ (access_token == null ? "" : "&access_token=" + access_token))).start();
		}
		if (first) {
			ShowNextArrrow(true);
			SetIdVedio(Array.get(0).get("IdVedio"), res, hight);
		}
		first = false;
	}

	public void onSystemUiVisibilityChange(int visibility) {}

	public void SetHolderColor(int color) {
		holder.setBackgroundColor(color);
	}
	
	/**
	 * One subtitle track; LoadSubstitle parses its timed-text XML with MyXMLHandler on a
	 * low-priority thread and posts 1002.
	 */
	public class Itemsubtitle {

		private Handler mHandler;
		private String idvideo, Name,code;

		Itemsubtitle(String idvideo, String Name, String code,
				Handler mHandler) {
			this.mHandler = mHandler;
			this.idvideo = idvideo;
			this.Name = Name;
			this.code = code;
		}

		void LoadSubstitle(final String _code) {

			final Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						/** Handling XML */
						SAXParserFactory spf = SAXParserFactory.newInstance();
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						/** External entities are never resolved */
						xr.setEntityResolver(new EntityResolver() {
							@Override
							public InputSource resolveEntity(String publicId, String systemId) {
								return new InputSource(new StringReader(""));
							}
						});
						/** Send URL to parse XML Tags */
						URL sourceUrl = null;
						// A name containing a quote is sent empty; any other name is URL-encoded.
						String Names = Name.contains("\"") ? ""
								: URLEncoder.encode(Name);
						// The request carries the id, the name, the track code as lang and _code
						// as tlang; LoadSubstitle() passes the track's own code as tlang.
						sourceUrl = new URL(
								"http://video.google.com/timedtext?type=track&v="
										+ idvideo + "&name=" + Names + "&lang="
										+ code + "&tlang=" + _code);

						/** Creating XML Handler Object */
						MyXMLHandler myXMLHandler = new MyXMLHandler();
						xr.setContentHandler(myXMLHandler);
						/** Parsing the XML file from web url */
						xr.parse(new InputSource(sourceUrl.openStream()));

					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
					}
					// This runs after the catch, so 1002 is posted even when parsing failed, with
					// whatever MyXMLHandler's static list holds.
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
	 * Puts a state list on imageView: pressed and focused use LIGHTEN with color, every other
	 * state SRC_IN, which draws the icon's shape in color. Returns the normal drawable.
	 */
	public Drawable ApplyFillter(Context context, int iddrawable,int color,ImageView imageView) { 
		Drawable normal = context.getResources().getDrawable(iddrawable);
		Drawable pressed = context.getResources().getDrawable(iddrawable);
        
         normal.setColorFilter(color, PorterDuff.Mode.SRC_IN);
         pressed.setColorFilter(color, PorterDuff.Mode.LIGHTEN);
         
         StateListDrawable  states = new StateListDrawable();
         states.addState(new int[]{android.R.attr.state_pressed},
             pressed);
         states.addState(new int[]{android.R.attr.state_focused},
             pressed);
         
         states.addState(new int[]{}, normal);
         imageView.setImageDrawable(states);
	return normal; 
	    } 
	
	/**
	 * Pops the view to 1.5×, fades it out while it shrinks back, then sets it GONE with alpha 1
	 * restored so a later VISIBLE shows it fully. Popup mode and older APIs hide it at once.
	 */
	public void makeAnimationgone(final View v){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1&&Mode!="popup")
		v.animate().alpha(1)
	    .scaleX(1.5f)
	    .scaleY(1.5f)
	    .setDuration(250)
	    .setListener(  new Animator.AnimatorListener() {
			   		
			   		@Override
			   		public void onAnimationStart(Animator animation) {}
			   		
			   		@Override
			   		public void onAnimationRepeat(Animator animation) {}
			   		
			   		@Override
			   		public void onAnimationEnd(Animator animation) {
			   			
			   			
			   			v.animate().alpha(0)
					    .scaleX(1.0f)
					    .scaleY(1.0f)
					    .setDuration(250)
					    .setListener(  new Animator.AnimatorListener() {
							   		
							   		@Override
							   		public void onAnimationStart(Animator animation) {}
							   		
							   		@Override
							   		public void onAnimationRepeat(Animator animation) {}
							   		
							   		@Override
							   		public void onAnimationEnd(Animator animation) {
							   			v.setVisibility(View.GONE);
							   			v.setAlpha(1);
							   		}	
							   		
							   		@Override
							   		public void onAnimationCancel(Animator arg0) {
								
								}
							  

				        	   });
			   		}	
			   		
			   		@Override
			   		public void onAnimationCancel(Animator arg0) {
				
				}
			  

        	   });
		else
		v.setVisibility(View.GONE);	
	}
	
	/**
	 * Shows the view, shrinks it to 0.75× and grows it back over 500 ms; popup mode and older APIs
	 * just show it.
	 */
	public void makeAnimationVisible(final View v){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1&&Mode!="popup"){
			v.setVisibility(View.VISIBLE);
			v.animate().alpha(1)
		    .scaleX(.75f)
		    .scaleY(.75f)
		    .setDuration(250)
		    .setListener(  new Animator.AnimatorListener() {
				   		
				   		@Override
				   		public void onAnimationStart(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationRepeat(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationEnd(Animator animation) {
				   			
				   			
				   			v.animate().alpha(1)
						    .scaleX(1.0f)
						    .scaleY(1.0f)
						    .setDuration(250)
						    .setListener(  new Animator.AnimatorListener() {
								   		
								   		@Override
								   		public void onAnimationStart(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationRepeat(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationEnd(Animator animation) {
								   			v.setVisibility(View.VISIBLE);
								   			v.setAlpha(1);
								   		}	
								   		
								   		@Override
								   		public void onAnimationCancel(Animator arg0) {
									
									}
								  

					        	   });
				   		}	
				   		
				   		@Override
				   		public void onAnimationCancel(Animator arg0) {
					
					}
				  

	        	   });
		}
			else
				v.setVisibility(View.VISIBLE);
	}

	/**
	 * Adds viv at the bottom of holder from alpha 0, fading it in while it pops to 1.5× and
	 * settles back. viv must not already have a parent, or addView throws.
	 */
	public void makeAnimationVisiblecon(){
		final FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
		{    viv.setAlpha(0);
			holder.addView(viv,tlp);
			viv.animate().alpha(1)
		    .scaleX(1.5f)
		    .scaleY(1.5f)
		    .setDuration(250)
		    .setListener(  new Animator.AnimatorListener() {
				   		
				   		@Override
				   		public void onAnimationStart(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationRepeat(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationEnd(Animator animation) {
				   			
				   			
				   			viv.animate().alpha(1)
						    .scaleX(1.0f)
						    .scaleY(1.0f)
						    .setDuration(250)
						    .setListener(  new Animator.AnimatorListener() {
								   		
								   		@Override
								   		public void onAnimationStart(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationRepeat(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationEnd(Animator animation) {
								   			
								   		}	
								   		
								   		@Override
								   		public void onAnimationCancel(Animator arg0) {
									
									}
								  

					        	   });
				   		}	
				   		
				   		@Override
				   		public void onAnimationCancel(Animator arg0) {
					
					}
				  

	        	   });
		
		}
		else
			holder.addView(viv,tlp);	
	}
	
	/**
	 * Pops the controls, fades them out, and removes viv from holder when the fade ends.
	 */
	public void makeAnimationgonecon(){
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
			
			viv.animate().alpha(1)
		    .scaleX(1.5f)
		    .scaleY(1.5f)
		    .setDuration(250)
		    .setListener(  new Animator.AnimatorListener() {
				   		
				   		@Override
				   		public void onAnimationStart(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationRepeat(Animator animation) {}
				   		
				   		@Override
				   		public void onAnimationEnd(Animator animation) {
				   			
				   			viv.animate().alpha(0)
						    .scaleX(1.0f)
						    .scaleY(1.0f)
						    .setDuration(250)
						    .setListener(  new Animator.AnimatorListener() {
								   		
								   		@Override
								   		public void onAnimationStart(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationRepeat(Animator animation) {}
								   		
								   		@Override
								   		public void onAnimationEnd(Animator animation) {
								   			holder.removeView(viv);
								   			
								   		}	
								   		
								   		@Override
								   		public void onAnimationCancel(Animator arg0) {
									
									}
								  

					        	   });
				   		}	
				   		
				   		@Override
				   		public void onAnimationCancel(Animator arg0) {
					
					}
				  

	        	   });
		}
		else
			holder.removeView(viv);	
	}

	/**
	 * Attaches a cast manager and registers two consumers, one with empty callbacks and a
	 * MyCastConsumer. Call it before loading media so setAnchorView can attach the route button.
	 */
	public void ConnectCast(VideoCastManager mCastManager) {
        this.mCastManager = mCastManager;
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
            public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
            }
        };
        this.mCastManager.addVideoCastConsumer(mCastConsumer);
        setupCastListener();
    }

    
    private void setupCastListener() {
        mCastConsumer = new MyCastConsumer();
        mCastManager.addVideoCastConsumer(mCastConsumer);
    }
    
    /**
     * Mirrors remote state onto the player: shows the route button when a device is found, hands
     * the local position to a newly connected app, and repeats the completion logic when the
     * remote player finishes.
     */
    class MyCastConsumer extends VideoCastConsumerImpl {

    	
        @Override
        public void onCastDeviceDetected(final MediaRouter.RouteInfo info) {
            try {
				mMediaRouteButton
				    .setVisibility(View.VISIBLE);
			} catch (Exception e) {}
        }
        
       
        /**
         * fromuser is false, so no stream reloads; only the spinner, black background and
         * highlight are reset for the current height.
         */
        @Override
        public void onApplicationDisconnected(int errorCode) {
        	videocontrol.SelectReslution(hight, false, true);
           
        }

        @Override
        public void onRemoteMediaPlayerMetadataUpdated() {
        	}

        @Override
        public void onDisconnected() {
           
        }

        @Override
        public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId,
                boolean wasLaunched) {
            Log.d(TAG, "onApplicationLaunched() is reached");
            // Local playback moves to the device at GetDauration's position, autoplaying only if
            // it was playing; loadRemoteMedia drops the local player.
            if (playerView.getMediaplayer() != null) {
                if (isPlaying) {
                    try {
                        loadRemoteMedia((int) GetDauration(), true);
                    } catch (Exception e) {}
                } else {
                    loadRemoteMedia((int) GetDauration(), false);
                }
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onConnectivityRecovered() {
        }

		@Override
		public void onRemoteMediaPlayerStatusUpdated() {
			 int mediaStatus = mCastManager.getPlaybackStatus();

	            switch (mediaStatus) {
	            // Idle with IDLE_REASON_FINISHED means the remote track ended; other idle reasons
	            // do nothing.
	            case MediaStatus.PLAYER_STATE_IDLE:
	            	 if (mCastManager.getIdleReason()==  MediaStatus.IDLE_REASON_FINISHED) {         	
	                     complete = true; 
	                     
	 	                if (looping)// replay the same track that has just finished
	 	                {
	 	                	if (mCastManager != null && mCastManager.isConnected()) {  
	 	                		loadRemoteMedia(0, true);
	 	            			}
	 	                }
	 	                else if (loopplaylist)
	 	                {
	 	                	if (fineshplaylist) {
	 	                		SeekTrack(0);
	 	                		SetIdVedio(Array.get(0).get("IdVedio"), res, hight);
	 	                	}
	 	                }
	 	                else {
	 	                	pause.setImageResource(R.drawable.repeat_new);
		                    show();
	 	                }

	                     // Same advance rules as onCompletion; the trace there applies here too.
	                     if (loopplaylist) {

	 	      		       if (!fineshplaylist && loadbuitin)
	                           NextTrack();
	 	      		       else
	 	      		           fineshplaylist = false;
	                     }
	                     else if (loadbuitin && !looping)
	                    	 NextTrack();
	              
	 	                	if (pl != null) 
		                		pl.OnComplete(idvedio,m);
	                        
	             }	
	            	break;
	            // Paused, playing and buffering all mark the media ready for seeking; playing and
	            // buffering show the pause button, and buffering tells pl that loading started.
	            case MediaStatus.PLAYER_STATE_PAUSED:
	            	starterp = true; 
                     break;
	            case MediaStatus.PLAYER_STATE_PLAYING:
					pause.setVisibility(View.VISIBLE);    
					starterp = true;
	            	break;
	            case MediaStatus.PLAYER_STATE_BUFFERING:
	            	   pause.setVisibility(View.VISIBLE);       	    
					starterp = true;
					
					  if (pl != null)
						  pl.OnStartLoading(idvedio,m);
                     break;
	            default:
					break;
	            }   
		}
			
}

	
	/**
	 * Sends the current media to the cast device at position milliseconds. The data channel is
	 * removed and the local player reset first, so only the remote player plays; exceptions are
	 * printed.
	 */
	private void loadRemoteMedia(final int position, final boolean autoPlay) {
		
		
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
        } catch (Exception e){
        	e.printStackTrace();
        }
		
	}
	
	/**
     * Builds the {@link MediaInfo} for the specified video
     *
     * @param title         the video's title
     * @param subTitle      the subtitle
     * @param studio        the studio
     * @param url           the URL for the media
     * @param imgUrl        the URl for an image
     * @param bigImageUrl   the URL for a bigger image
     * @return the media info to load on the cast device
     */
    private MediaInfo buildMediaInfo(String title, String subTitle, String studio,
                                     String url, String imgUrl, String bigImageUrl) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        movieMetadata.putString(MediaMetadata.KEY_STUDIO, studio);
        movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
        movieMetadata.addImage(new WebImage(Uri.parse(bigImageUrl)));

        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(getMediaType())
                .setMetadata(movieMetadata)
                .build();
    }

    /**
     * In mode 2 the resolved stream url is cast; otherwise idvedio itself is the url. Both
     * thumbnails are built from the id.
     */
    MediaInfo buildMediaInfo() {
		return buildMediaInfo(titles, "", "", mode==2 ? GetDataUrlValid().DownloadUrl:idvedio, "http://i3.ytimg.com/vi/" + idvedio
				+ "/hqdefault.jpg",utls.GetImageLocation(idvedio));
	}

	/**
     * Returns the MIME type of the media sent to the cast device.
     *
     * @return the content type
     */
    private String getMediaType() {

        return mode==2 ? "video/mp4":"video/mp4";
    }
	
	/**
	 * Player surface sized from the outer view's mode fields; mForceWidth also tells onScroll
	 * where the player's middle lies.
	 */
	public class VideoViewCustom extends VideoViewSurface
	{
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
		
		/**
		 * Multiplies the stored size on every call, so two calls at 1.2 take a width of 1000 to
		 * 1200 and then 1440; the next onMeasure resets it from the spec.
		 */
		public void scale(float scaleFactor,float x, float y) {
			mScaleFactor = scaleFactor;
			mPivotX = x;
			mPivotY = y;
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
	        canvas.save();       
	        canvas.scale(mScaleFactor, mScaleFactor, mPivotX, mPivotY);       
	        super.dispatchDraw(canvas); 
	        canvas.restore();   
	    }
		/**
		 * Stores the size and asks for a new layout; onMeasure then replaces it with the spec
		 * size.
		 */
		public void setDimensions(int w, int h) 
		{
			this.mForceHeight = h;
			this.mForceWidth = w;
			requestLayout();
			invalidate();
		}
		
		/**
		 * Mode 1 uses the full spec size whether or not the view is in full screen; mode 3 calls
		 * onMeasureapply; other modes keep the width and set height to width divided by ratiof.
		 * setFixedSize gives the surface buffer the same size. With ratiof 0 the double is
		 * infinite and the cast yields Integer.MAX_VALUE.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
		{
			  Log.i("@@@@", "onMeasure");
			mForceWidth = View.MeasureSpec.getSize(widthMeasureSpec);
			mForceHeight = View.MeasureSpec.getSize(heightMeasureSpec);
			if(modef == Mode_Full)
			{
				if(isFull || Mode =="popup" ||  oriants) {
					setMeasuredDimension(mForceWidth, mForceHeight);
					getHolder().setFixedSize(mForceWidth, mForceHeight);
				}
				else{
					setMeasuredDimension(mForceWidth, mForceHeight);
					getHolder().setFixedSize(mForceWidth, mForceHeight);
				}
			}
			else if(modef == Mode_Orginal)
			{
				onMeasureapply(widthMeasureSpec,heightMeasureSpec);
			}
			else{
				int height = (int) (mForceWidth * (1/ratiof));
				setMeasuredDimension(mForceWidth, height);
				getHolder().setFixedSize(mForceWidth, height);		
			}
			Log.i("@@@@", mForceWidth+", "+(int)(mForceWidth / 1.7777777777777777));
		}
		
		
		
		/**
		 * Fits the forced aspect inside the spec size by comparing cross products. Example: forced
		 * 1920x1080 in 1000x1000 gives 1920×1000 > 1000×1080, so height becomes 1000×1080/1920 =
		 * 562.
		 */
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
			mForceHeight=width;
			mForceWidth=height;
		}
	}

/**
 * Pinch handling: popup mode resizes the floating window, other modes pass the span to pl.
 */
private class OnPinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	 float startFocusX ;
	 float startFocusY ;
	 float startingSpan;
	 float endSpan;
	 @Override
	 public boolean onScaleBegin(ScaleGestureDetector detector) {
	 	 // The starting span is kept, so each event adds (current − start) / 20 px: starting at
	 	 // 200 and now at 400, every event adds 10 px until the fingers stop.
	 	 startingSpan = detector.getCurrentSpan();
	  	if(pl!=null)
	  	{
	  		pl.onScaleBegin(detector);
	  	}
	    return true; // tells Android that we want to continue to process events
	}
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
			if(Mode == "popup")
			{
				if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				// From API 12 each axis changes only while the fingers spread over 90 px along it,
				// and sizes never go below R.dimen.pop.
				if(detector.getCurrentSpanX() > 90){
					param.width  += ((detector.getCurrentSpan() - startingSpan)/20);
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
					// On older APIs width needs 90 px of total span and height changes on every
					// event.
					if(detector.getCurrentSpan() > 90){
						param.width  +=((detector.getCurrentSpan() - startingSpan)/20);
						param.width = Math.max(context.getResources().getDimensionPixelSize(R.dimen.pop), param.width );
					}
					param.height  +=((detector.getCurrentSpan() - startingSpan)/20);
					param.height = Math.max(context.getResources().getDimensionPixelSize(R.dimen.pop), param.height );
					wmgr.updateViewLayout(popupView, param);				}
			
			}
				else if(pl!=null)
			{
				pl.OnZoomPinch(startingSpan,detector);
			}
	    return true; // tells Android that we want to continue to process events
	}
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {


	    super.onScaleEnd(detector);
	}
}
/**
 * Control bar and MediaPlayer listener for one load. Every load or quality change makes a new one,
 * and its setAnchorView replaces the previous controller's views.
 */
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
	// Executor threads post here, so mediaPlayerMonitor runs on the looper of the thread that
	// built the controller.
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
/**
 * Assigns the outer audioManager, which the volume gesture uses, so that gesture needs a
 * controller to exist.
 */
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
	/**
	 * Platform status bar height in pixels, or 0 when the resource is missing.
	 */
	public int getStatusBarHeight() { 
	      int result = 0;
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
 * Carries the delayed seek label updates from onProgressChanged, so removeCallbacks can drop one
 * that a newer drag step replaced.
 */
private final Handler mhnd = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		timer.setText(getTimeFormat(msg.what ));
	}
};
/**
 * Runs each second. It updates the controls only while local playback runs and is not buffering,
 * or while a cast session is connected; then it reports the first load, reads the duration, picks
 * spinner or pause on the first tick and draws the subtitle at the sampled position. A failing
 * getDuration stops polling until the next setAnchorView; other exceptions restart polling once
 * per controller.
 */
private void mediaPlayerMonitor() {
	// stoppp is set when the duration cannot be read and cleared by setAnchorView.
	if (stoppp) {
		return ;
	}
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

			// A video's holder turns transparent here, uncovering the surface; audio keeps the
			// background.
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
			
			// Visible labels and seek bar use seconds; while buffering or dragging (puaseload),
			// the cast seek bar is left where the user put it.
			if (isShowing() ) {
				waiting.setVisibility(View.GONE);
				pause.setVisibility(View.VISIBLE);
				if ( mCastManager != null && mCastManager.isConnected()) {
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
			// vdd hears about each load once, on the first tick that gets this far.
			if(newload){
				if(vdd != null)
					vdd.OnLoaded(url);
				newload = false; 

			}
			if(mCastManager!=null && mCastManager.isConnected())
			{
				Duration = (int) mCastManager.getMediaDuration();
			}
		else{
			try{
			Duration = playerView.getDuration();}
				catch (Exception e)
			{
				myScheduledExecutorService.shutdownNow();
				stoppp = true;
				return;
			}
		}
			// First tick after a load: when the position still equals prev the spinner stays,
			// otherwise the pause button shows.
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
			if ( mCastManager != null && mCastManager.isConnected()) {
		    prev = (int) mCastManager.getCurrentMediaPosition();
			}
			else
				prev =playerView.getCurrentPosition();

		    // Cue text for the position in milliseconds.
		    if(loadsubstile)
		    {
		    textviewsubs.setVisibility(View.VISIBLE);
		    	textviewsubs.setText(sitesList.getValueAt(prev));
		    	return;
		    }
			}
			return ;
		} catch (Exception e) {
						e.printStackTrace();
						myScheduledExecutorService.shutdownNow();
			if(!err)
			{
				// restart the monitor once after a failure
				myScheduledExecutorService = Executors.newScheduledThreadPool(1);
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

		/**
		 * Rebuilds the controls for a load: resets subtitle and error flags, stops the old
		 * monitor, inflates the layout for the mode, wires every button, installs the prepared
		 * listener and adds the controls to view. Callers follow with hide(), and often
		 * show(4000), so mShowing matches.
		 */
		public void setAnchorView(View view, String tiltl) {

			if (sitesList != null) {
				sitesList.resete();
			}

			textviewsubs.setVisibility(View.GONE);
			err = false;
			stoppp = false;
			ViewGroup v = (ViewGroup) view;
			// Drops the previous controls from holder.
			v.removeAllViews();

			starter = true;
			starterp = false;
			Closerpop.setVisibility(View.GONE);

			// Stopping the old monitor keeps two executors from polling at once.
			if (myScheduledExecutorService != null
					&& !myScheduledExecutorService.isShutdown()) {
				myScheduledExecutorService.shutdownNow();
			}
			startfirrst = true;

			// Popup mode gets the popup layout; otherwise usenewplayer and SetNewplayerDrag choose
			// among three layouts.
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

			// In mode 2 the stream's length text shows until the monitor writes the real duration.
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
					// A manual skip turns playlist looping off.
					loopplaylist = false;
					NextTrack();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {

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
			previos = (ImageButton) viv.findViewById(R.id.prev);
			previos.setOnClickListener(new OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(final View v) {
					PerviousTrack();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {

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

			// The route button is hooked up only when ConnectCast ran before this load.
			if (mMediaRouteButton != null && mCastManager != null) {

				mCastManager.addMediaRouterButton(mMediaRouteButton);
				mMediaRouteButton.SetCast(mCastManager);

			}
			playlist = (ImageButton) viv.findViewById(R.id.playlist);

			if (playlist != null) {

				if (showPlayList == true) {
					playlist.setVisibility(View.VISIBLE);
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
			// Outside popup this button toggles looping with repeat icons, and looping changes
			// only once a player exists; popup mode replaces the listener with one that mutes.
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
				// Single-track looping is reset on every non-popup load.
				looping = false;
				// Overlay that the scroll gesture fills with an icon and a readout; onScroll shows
				// it and mHandler messages 10 and 11 fade it.
				reltool = (RelativeLayout) inflater.inflate(R.layout.holdertool,
						null);
				LayoutParams tlph = new RelativeLayout.LayoutParams(
						(int) context.getResources().getDimension(
								R.dimen.reltool), LayoutParams.WRAP_CONTENT);
				// Any non-zero anchor turns the rule on, which centres the tool overlay in this view.
				tlph.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				reltool.setLayoutParams(tlph);
				addView(reltool);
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

				// Places the lock button below the status bar and the action bar.
				pp.setMargins(
						0,
						getStatusBarHeight()
								+ getResources()
										.getDimensionPixelSize(
												R.dimen.abc_action_bar_default_height_material),
						0, 0);
				lock.setLayoutParams(pp);
				oriant = (ImageButton) viv.findViewById(R.id.rotation);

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

				// Flips oriants and its icon and passes the new value to af;
				// VideoViewCustom.onMeasure also reads oriants.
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
				// The related-videos panel, opened and closed by its button.
				final FrameLayout listview = (FrameLayout) viv.findViewById(R.id.listView1);
				viv.findViewById(R.id.downloads).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The fragment is built on the first open only; later clicks just toggle
						// the panel.
						if (startfirrst && Fr != null)
							showResults(listview, Fr);
						startfirrst = false;
						Cllobase();
						listview.setVisibility(cllopes ? View.VISIBLE : View.GONE);
					}
				});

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

				// In popup the fullscreen button only notifies af and flips isFull.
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

				// Replaces the looping listener set above: mute sets the volume to 0, unmute to 1.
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

				if (backplayss) {
					more.setVisibility(View.GONE);
				}

				more.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Minimize works only after the monitor's first tick has set start.
						if (start) {

							if (at != null) {
								at.OnMinimize(m,
										GetDataUrl(), GetDataUrlValid(), url,
										tit, typemim, "");
							}

						}

					}
				});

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

			// A screenshot is taken only once a player exists.
			if (capture != null)
				capture.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (playerView != null) {
							if (m != null) {
								saveBitmap(takeScreenshot(playerView));
							}

						}

					}
				});

			seek = (android.widget.SeekBar) vi
					.findViewById(R.id.mediacontroller_progress);
			Drawable thumb = context.getResources().getDrawable(
					R.drawable.selthumb);
			// The thumb is tinted with colorthumb and the bar layers are coloured by
			// setProgressBarColor.
			thumb.setColorFilter(colorthumb, PorterDuff.Mode.SRC_IN);
			seek.setThumb(thumb);
			setProgressBarColor(seek, color_2);
			seek.setOnSeekBarChangeListener(this);
			if (seekex != null)
				seekex.setOnSeekBarChangeListener(this);

			if (menual) {

			}

			if (vedio != null)
				vedio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer pMp) {
						// First callback for the prepared player: it is kept in m and this
						// controller becomes its buffering, completion, error, seek, info and size
						// listener. The seek bar max is the duration in seconds.
						mpra = true;
						starterp = true;
						m = pMp;

						m.setScreenOnWhilePlaying(true);
						m.setOnBufferingUpdateListener(VideoMediaController.this);
						m.setOnCompletionListener(VideoMediaController.this);
						m.setOnErrorListener(VideoMediaController.this);
						m.setOnSeekCompleteListener(VideoMediaController.this);
						m.setOnPreparedListener(VideoMediaController.this);
						m.setOnInfoListener(VideoMediaController.this);
						m.setOnVideoSizeChangedListener(VideoMediaController.this);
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
							// Popup download button: a direct url (opendownload) offers download
							// tagged "live"; otherwise a return icon reports "youtube" in mode 2
							// or "internal".
							if (opendownload) {
								download = (ImageButton) viv
										.findViewById(R.id.downloads);
								changeColorSppinar(Color.WHITE, R.drawable.ddc,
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

								changeColorSppinar(Color.WHITE,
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

						// Resume position for a manual load or quality change, applied before
						// playback starts.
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

						// Normal start: local, or handed to a connected cast device from 0.
						if (!resume) {
							if (mCastManager != null
									&& mCastManager.isConnected()) {

								loadRemoteMedia(0, true);
							} else
								m.start();

							if (pl != null)
								pl.OnStart(idvedio,
										pMp);
							waiting.setVisibility(View.GONE);
						} else {
							// Resume path: the controls show paused at dur milliseconds, locally
							// or on the cast device without autoplay.
							show();
							starter = true;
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
							} else
								m.seekTo(dur);
							resume = false;

						}

						// poll the playback state once a second on the UI thread
						myScheduledExecutorService = Executors
								.newScheduledThreadPool(1);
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
			// The controls go at the bottom of holder.
			v.addView(viv, tlp);

		}

        /**
         * Tints the icon with newColor using SRC_IN, which keeps the icon's shape and replaces its
         * colours.
         */
        private void changeColorSppinar(int newColor, int iconres, ImageView img) {
            ColorDrawable colorDrawable = new ColorDrawable(newColor);
            @SuppressWarnings("deprecation")
            Drawable bottomDrawable = context.getResources().getDrawable(
                    iconres);
            bottomDrawable.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
            img.setImageDrawable(bottomDrawable);
        }

        /**
         * Handles user drags only, and none while vitamo is set. The label follows the thumb in
         * seconds; direct-url loads (frmurl) also seek at once, so progress 95 seeks to 95000 ms.
         * Other loads wait for onStopTrackingTouch.
         */
        @Override
        public void onProgressChanged(android.widget.SeekBar seekBar,
                                      final int progress, boolean fromUser) {

            if (fromUser) {

                if (vitamo) {
                    return;
                }
                if (m != null || mCastManager != null && mCastManager.isConnected()) {
                    try {
                        if (Mode == "popup" || isFull || usenewplayer) {
                            timer.setText(getTimeFormat(progress));
                        } else {
                            // delay the label update while the thumb is being dragged
                            if (runs != null)
                                mhnd.removeCallbacks(runs);

                            runs = new Runnable() {

                                @Override
                                public void run() {
                                    timer.setText(getTimeFormat(progress));
                                }
                            };
                            mhnd.postDelayed(runs, 200);
                        }
                        progr = progress;

                        if (frmurl) {
                            m.seekTo(progr * 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Refreshes the bar's max in seconds, pauses id-loaded local playback, keeps the controls
         * up (user) and freezes the monitor's spinner handling (puaseload).
         */
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            if (!vitamo && (m != null || mCastManager != null && mCastManager.isConnected())) {
                if (mCastManager != null && mCastManager.isConnected()) {
                    try {
                        arg0.setMax((int) (mCastManager.getMediaDuration() / 1000));
                    } catch (TransientNetworkDisconnectionException e) {
                        e.printStackTrace();
                    } catch (NoConnectionException e) {
                        e.printStackTrace();
                    }
                } else {
                    arg0.setMax(playerView.getDuration() / 1000);
                }
                try {
                    waiting.setVisibility(View.GONE);
                    if (!frmurl) {
                        m.pause();
                    }

                    title.setFocusable(false);
                } catch (Exception e) {

                }

                user = true;
            }
            puaseload = true;
        }

        /**
         * Seeks to the last dragged second and resets the subtitle cursor. Id-loaded streams then
         * call Playpuaseupdatde, which finds the local player paused and starts it again.
         */
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            try {

                if (sitesList != null) {
                    sitesList.resete();
                }
                if (!vitamo && (m != null || mCastManager != null && mCastManager.isConnected())) {

                    if (mCastManager != null && mCastManager.isConnected()) {
                        mCastManager.seek(progr * 1000);
                    } else {
                        m.seekTo(progr * 1000);
                    }
                    user = false;
                    pause.setVisibility(View.VISIBLE);
                    if (!frmurl) {
                        Playpuaseupdatde();
                    }
                    title.setFocusable(true);

                }
            } catch (Exception e) {
            }
            puaseload = false;

        }

        public Drawable Filter(int id, int color) {

            @SuppressWarnings("deprecation")
            Drawable d = context.getResources().getDrawable(id);
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            return d;
        }

        /**
         * Colours the three layers: progress with newColor, background with colorseconder and
         * secondary progress with colorbackground. The bar's drawable must be a LayerDrawable.
         */
        public void setProgressBarColor(android.widget.SeekBar progressBar,
                                        int newColor) {
            LayerDrawable ld = (LayerDrawable) progressBar.getProgressDrawable();
            Drawable progressLayer = ld.findDrawableByLayerId(android.R.id.progress);
            Drawable secondaryLayer = ld
                    .findDrawableByLayerId(android.R.id.secondaryProgress);
            Drawable backgroundLayer = ld.findDrawableByLayerId(android.R.id.background);
            progressLayer.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
            backgroundLayer.setColorFilter(colorseconder, PorterDuff.Mode.SRC_IN);
            secondaryLayer.setColorFilter(colorbackground, PorterDuff.Mode.SRC_IN);

        }

        /**
         * Buffered percent to seconds: 40% of a 300,000 ms Duration gives 120. Duration comes from
         * the monitor, so before its first tick this stays 0.
         */
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int arg1) {
            seek.setSecondaryProgress((int) ((float) arg1 / 100.0 * (Duration / 1000)));
            if (seekex != null) {
            }
            Log.i("progress", (int) ((float) arg1 / 100.0 * (Duration / 1000)) + "");
        }

        @Override
        public void onSeekComplete(MediaPlayer arg0) {

        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        }

        /**
         * For codes 261 and -38 outside mode 1, the player is stopped and reset, and when offline
         * the error view is shown with modeerr 2 so refresh can retry. Returning true marks the
         * error handled, so MediaPlayer does not go on to call onCompletion.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            System.out.print(what);
            System.out.print(extra);
            if (what == 261 || what == -38) {

                if (mode != 1) {
                    mp.stop();
                    mp.reset();
                }
            }
            if ((what == 261) && mode == 2 && !mpra) {
            }
            if (what == 261 || what == -38) {

                if (mode != 1) {
                    whaterror = 261;
                    if (!CheckStateNetwork()) {
                        modeerr = 2;
                        m.pause();
                        added = true;
                        LayoutParams tlp = new RelativeLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);
                        // The view may already be attached; addView's exception is printed.
                        try {
                            addView(errorholder, tlp);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        errorholder.setVisibility(View.VISIBLE);
                    }
                    mp.stop();
                    mp.reset();
                }
            }
            // In mode 1 every error drops the current player. It reloads the same url and title
            // only when this load has played (the monitor cleared newload), unless playback has
            // moved to a connected cast session; a url that never plays is not opened again.
            if (mode == 1) {
                try {
                    mp.stop();
                    mp.reset();

                } catch (Exception e) {
                }
                m = null;
                mShowing = false;
                if (mCastManager != null && mCastManager.isConnected() || newload) {
                    return true;
                }
                SetUrl(url, tit);

            }

            return true;
        }

        /**
         * Track finished; complete lets the play button restart a cast track. looping replays,
         * playlist looping wraps from the end, otherwise the repeat icon and controls show. With 3
         * entries, loopplaylist and loadbuitin: ending entry 1 calls NextTrack (pos 2,
         * fineshplaylist set); ending entry 2 loads entry 0 and the second block clears
         * fineshplaylist.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            comp = true;
            complete = true;

            if (looping) {
                if (mCastManager != null && mCastManager.isConnected()) {
                    loadRemoteMedia(0, true);
                } else {
                    mp.start();
                }

            } else if (loopplaylist) {
                if (fineshplaylist) {
                    SeekTrack(0);
                    SetIdVedio(Array.get(0).get("IdVedio"), res, hight);
                }
            } else {
                pause.setImageResource(R.drawable.repeat_new);
                show();
            }
            if (loopplaylist) {
                if (!fineshplaylist && loadbuitin) {
                    NextTrack();
                } else {
                    fineshplaylist = false;
                }
            } else {
                if (loadbuitin && !looping) {
                    NextTrack();
                }
            }
            if (pl != null)
                pl.OnComplete(idvedio, mp);
        }

        /**
         * Routes the controller's buttons: pause toggles playback, fullscreen toggles or only
         * notifies af, the quality button opens the resolution popup once urls are loaded, and
         * each resolution item reloads that height.
         */
        @Override
        public void onClick(View button) {
            if (button.getId() == R.id.pause) {
                Playpuaseupdatde();
            } else if (button.getId() == R.id.fullscreen) {
                fromuserv = true;
                if (playFullScreen) {
                    ToggleFull();
                } else if (af != null) {
                    if (isFull) {
                        full.setBackgroundResource(R.drawable.selfulls);
                    } else {
                        full.setBackgroundResource(R.drawable.selfulls);
                    }
                    af.OnFullScreen(isFull, m,
                            fromuserv);
                    isFull = isFull ? false : true;
                }
            } else if (button.getId() == R.id.hd_bt) {

                if (popuphd.getVisibility() == View.GONE) {
                    if (loadurl) {
                        // Missing resolutions are pruned once per controller (bbr).
                        if (mode == 2 && !bbr) {
                            RemoveUnnessaryRelution();
                        }
                        popuphd.setVisibility(View.VISIBLE);
                        // Highlights the recorded resolution without reloading.
                        SelectReslution(resl, false, false);
                    }

                } else {
                    popuphd.setVisibility(View.GONE);
                }
            } else if (button.getId() == R.id.hd_bt_holder) {

                if (popuphd.getVisibility() == View.GONE) {
                    if (loadurl) {
                        if (mode == 2 && !bbr) {
                            RemoveUnnessaryRelution();
                        }
                        popuphd.setVisibility(View.VISIBLE);
                        SelectReslution(resl, false, false);
                    }

                } else {
                    popuphd.setVisibility(View.GONE);
                }
            } else if (button.getId() == R.id.hd_1080) {
                SelectReslution(1080, true, true);
                button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = (TextView) button;
            } else if (button.getId() == R.id.hd_2080) {
                SelectReslution(2080, true, true);
                button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = (TextView) button;
            } else if (button.getId() == R.id.hd_720) {
                SelectReslution(720, true, true);
                button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = (TextView) button;
            } else if (button.getId() == R.id.hd_480) {
                SelectReslution(480, true, true);
                button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = (TextView) button;
            } else if (button.getId() == R.id.hd_360) {
                SelectReslution(360, true, true);
                button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = (TextView) button;
            } else if (button.getId() == R.id.hd_240) {
                SelectReslution(240, true, true);
                button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = (TextView) button;
            } else if (button.getId() == R.id.hd_144) {
                SelectReslution(144, true, true);
                button.setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = (TextView) button;
            }

        }

        /**
         * First stream with this height and extension, or null. It also records res in resl, which
         * the quality button later highlights.
         */
        private YoutubeItem GetUrlRes(int res, String extension) {
            resl = res;
            for (int h = 0; h < urls.size(); h++) {
                Log.d("res", urls.get(h).hight_vedio + "," + urls.get(h).Extention);
                if (urls.get(h).hight_vedio == res && urls.get(h).Extention.equals(extension)) {
                    return urls.get(h);
                }
            }
            return null;
        }

        /**
         * Maps height to extension: 1080, 720, 480 and 360 use mp4, 240 and 144 use 3gp, and any
         * other height uses an empty extension. Example: 240 matches only a 3gp entry of height
         * 240.
         */
        private YoutubeItem GetUrlRes(int res) {
            resl = res;
            String extension = "";
            switch (res) {
                case 1080:
                    extension = "mp4";
                    break;
                case 720:
                    extension = "mp4";
                    break;
                case 480:
                    extension = "mp4";
                    break;
                case 360:
                    extension = "mp4";
                    break;
                case 240:
                    extension = "3gp";
                    break;
                case 144:
                    extension = "3gp";
                    break;

                default:
                    break;
            }
            for (int h = 0; h < urls.size(); h++) {
                Log.d("res", urls.get(h).hight_vedio + "," + urls.get(h).Extention);
                if (urls.get(h).hight_vedio == res && urls.get(h).Extention.equals(extension)) {
                    return urls.get(h);
                }
            }
            return null;
        }

        // Falls back to the highest resolution at or below h whose button is still shown.
        int selectHightest(int h) {
            switch (h) {
                // Example: 1080 requested while the 1080 and 720 buttons are gone returns 480 if
                // that button still shows.
                case 1080:
                    if (hd_1080.getVisibility() != View.GONE) {
                    } else if (hd_720.getVisibility() != View.GONE) {
                        h = 720;
                    } else if (hd_480.getVisibility() != View.GONE) {
                        h = 480;
                    } else if (hd_360.getVisibility() != View.GONE) {
                        h = 360;
                    } else if (hd_240.getVisibility() != View.GONE) {
                        h = 240;
                    } else if (hd_144.getVisibility() != View.GONE) {
                        h = 144;
                    }
                    break;
                case 720:
                    if (hd_720.getVisibility() != View.GONE) {

                    } else if (hd_480.getVisibility() != View.GONE) {
                        h = 480;
                    } else if (hd_360.getVisibility() != View.GONE) {
                        h = 360;
                    } else if (hd_240.getVisibility() != View.GONE) {
                        h = 240;
                    } else if (hd_144.getVisibility() != View.GONE) {
                        h = 144;
                    }
                    break;
                case 480:
                    if (hd_480.getVisibility() != View.GONE) {

                    } else if (hd_360.getVisibility() != View.GONE) {
                        h = 360;
                    } else if (hd_240.getVisibility() != View.GONE) {
                        h = 240;
                    } else if (hd_144.getVisibility() != View.GONE) {
                        h = 144;
                    }
                    break;
                case 360:
                    if (hd_360.getVisibility() != View.GONE) {

                    } else if (hd_240.getVisibility() != View.GONE) {
                        h = 240;
                    } else if (hd_144.getVisibility() != View.GONE) {
                        h = 144;
                    }
                    break;
                case 240:
                    if (hd_240.getVisibility() != View.GONE) {

                    } else if (hd_144.getVisibility() != View.GONE) {
                        h = 144;
                    }
                    break;
                case 144:
                    if (hd_144.getVisibility() != View.GONE) {

                    }
                    break;

                // Heights not listed, such as 2080, come back unchanged.
                default:
                    break;
            }
            return h;

        }

        /**
         * Hides each button whose height has no stream, passes the list to pl and sets bbr. An
         * exception, such as urls being null, stops the hiding where it happened.
         */
        public void RemoveUnnessaryRelution() {
            try {
                if (GetUrlRes(144) == null) hd_144.setVisibility(View.GONE);
                if (GetUrlRes(240) == null) hd_240.setVisibility(View.GONE);
                if (GetUrlRes(360) == null) hd_360.setVisibility(View.GONE);
                if (GetUrlRes(480) == null) hd_480.setVisibility(View.GONE);
                if (GetUrlRes(720) == null) hd_720.setVisibility(View.GONE);
                if (GetUrlRes(1080) == null) {
                    hd_1080.setVisibility(View.GONE);
                }
                if (GetUrlRes(2080) == null) hd_2080.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            if (pl != null) {

                pl.OnresAvilable(urls, this);
            }
            bbr = true;
        }

        /**
         * Fills a popup menu whose item ids are heights; audio items use ten times the height
         * (1440, 2400, 3600 for 144, 240, 360) and hide when no "Mp3" stream exists. Missing
         * heights are hidden in the menu and in the button bar, and the current height is checked.
         */
        public void RemoveUnnessaryRelutionMenu(PopupMenu popup) {
            popup.getMenu().clear();
            popup.getMenu().add(1, 1080, 1, "1080p HD");
            popup.getMenu().add(1, 720, 2, "720p HD");
            popup.getMenu().add(1, 360, 3, "360p");
            popup.getMenu().add(1, 240, 4, "240p");
            popup.getMenu().add(1, 144, 5, "144p");
            if (!removemp) {
            }
            popup.getMenu().add(1, 3600, 6, "High MP3");
            popup.getMenu().add(1, 2400, 7, "Medium MP3");
            popup.getMenu().add(1, 1440, 8, "Low MP3");
            popup.getMenu().setGroupCheckable(1, true, true);
            try {
                if (GetUrlRes(144, "Mp3") == null) {

                    popup.getMenu().findItem(1440).setVisible(false);
                }
                if (GetUrlRes(240, "Mp3") == null) {

                    popup.getMenu().findItem(2400).setVisible(false);
                }
                if (GetUrlRes(360, "Mp3") == null) {

                    popup.getMenu().findItem(3600).setVisible(false);
                }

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
            } catch (Exception ex) {
            }
            try {
                if (popup.getMenu().findItem(hight) != null)
                    popup.getMenu().findItem(hight).setChecked(true);
            } catch (Exception ex) {
            }
            bbr = true;

        }

        /**
         * Selects a resolution. show puts up the spinner and black background and clears start so
         * the next monitor tick judges the stall again. The matching button is highlighted. With
         * fromuser and a stream found, playback switches to it and keeps the current position.
         * Always returns an empty string.
         */
        public String SelectReslution(int res, boolean fromuser, boolean show) {
            resl = res;
            if (show) {

                waiting.setVisibility(View.VISIBLE);
                holder
                        .setBackgroundResource(R.color.black);
                puaseload = false;

                start = false;
            }
            // The label is set for 144 in every case, and for other heights only when not
            // user-chosen and show is set.
            if (res == 144) {
                hd_144
                        .setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = hd_144;
                hd.setText("144p");
            } else if (res == 240) {
                hd_240
                        .setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

                lastview = hd_240;
                if (!fromuser&&show)
                    hd.setText("240p");
            } else if (res == 360) {

                hd_360
                        .setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = hd_360;
                if (!fromuser&&show)

                    hd.setText("360p");
            } else if (res == 480) {

                hd_480
                        .setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

                lastview = hd_480;
                if (!fromuser&&show)

                    hd.setText("480p");
            } else if (res == 720) {

                hd_720
                        .setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

                lastview = hd_720;
                if (!fromuser&&show)

                    hd.setText("720p HD");
            } else if (res == 1080) {

                hd_1080
                        .setBackgroundResource(R.drawable.abc_list_pressed_holo_light);

                lastview = hd_1080;
                if (!fromuser&&show)

                    hd.setText("1080p HD");
            } else if (res == 2080) {

                hd_2080
                        .setBackgroundResource(R.drawable.abc_list_pressed_holo_light);
                lastview = hd_2080;
                if (!fromuser&&show)
                    hd.setText("2080p HD");
            }
            // An id with no matching stream (stream == null) leaves playback untouched and only
            // changes the highlight.
            if (fromuser) {
                YoutubeItem stream = GetUrlRes(res);
                // audio-only entries use the resolution times ten as menu id
                if (res == 1440 || res == 3600 || res == 2400)
                    stream = GetUrlRes(res / 10, "Mp3");
                if (stream != null) {
                    try {
                        if (m != null) {
                            // The position is read before resete() clears m: switching at 65 s
                            // sets timemenual 65000, and onPrepared seeks there.
                            timemenual = playerView.getCurrentPosition();
                            menual = true;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    Validurl = stream;
                    playerView.settype(VideoView.DestroySurface);
                    resete();

                    if (mCastManager != null
                            && mCastManager.isConnected()) {
                        pause.setVisibility(View.VISIBLE);
                        loadRemoteMedia(0, true);
                    } else {

                        playerView.setVideoURI(Uri
                                .parse(stream.DownloadUrl));

                        playerView.requestFocus();
                        playerView.start();

                    }
                    // A new controller rebuilds the controls for the new stream.
                    videocontrol = new VideoMediaController(
                            context, playerView);
                    Log.i("@@@@", stream.Extention + " : " + stream.DownloadUrl);
                    hight = res;
                    try {
                        videocontrol.setAnchorView(holder,
                                stream.VedioTitle);
                    } catch (
                            Exception ex) {
                    }

                    if (pl != null) {
                        pl.Onselectres(
                                stream.DownloadUrl, res);
                    }
                    hide();
                    try {
                        // The new controller highlights and labels the height without another
                        // reload.
                        videocontrol.SelectReslution(res, false, true);
                    } catch (Exception ex) {
                    }
                    // Monitoring restarts because resete() stopped the executor.
                    if (myScheduledExecutorService != null)
                        myScheduledExecutorService.shutdownNow();
                    myScheduledExecutorService = Executors
                            .newScheduledThreadPool(1);
                    myScheduledExecutorService.scheduleWithFixedDelay(
                            new Runnable() {
                                @Override
                                public void run() {
                                    monitorHandler.sendMessage(monitorHandler
                                            .obtainMessage());
                                }
                            }, 1000, 1000, TimeUnit.MILLISECONDS);

                }

            }
            return "";

        }

        @Override
        public void onPrepared(MediaPlayer mp) {


        }

        /**
         * Tracks buffering: start shows the spinner and sets puaseload, end clears both, and code
         * 261 is treated like a start. When offline, modeerr 2 is set so refresh retries. Always
         * returns true.
         */
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            if (!CheckStateNetwork()) {
                modeerr = 2;
                added = true;
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:

                    waiting.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.INVISIBLE);
                    puaseload = true;
                    if (pl != null) {
                        pl.OnStartLoading(idvedio, m);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    waiting.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    puaseload = false;
                    if (pl != null) {
                        pl.OnEndLoading(idvedio, m);
                    }
                    break;
                case 261:

                    waiting.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.INVISIBLE);
                    puaseload = true;
                    if (pl != null) {
                        pl.OnStartLoading(idvedio, m);
                    }
                    break;
            }

            return true;
        }
}


/**
 * ProgressBar whose onDraw paints only a fixed wedge and skips the standard progress drawing.
 */
class customprog extends ProgressBar {

	public customprog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public customprog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {




	 // New paints on each draw: a white 20 px round-capped stroke drawn over a blurred blue 30 px
	 // one.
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

	    // Sweeps 180° clockwise from three o'clock inside a 100×100 box, the lower half, with
	    // edges to the centre because useCenter is true.
	    canvas.drawArc(new RectF(0, 0, 100, 100), 0, 180 , true, _paintBlur);
	    canvas.drawArc(new RectF(0, 0, 100, 100), 0, 180 , true, _paintSimple);
	}
	
	
}
}
