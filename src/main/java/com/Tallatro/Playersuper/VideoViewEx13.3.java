package com.Tallatro.Playersuper;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

public class VideoViewEx13 extends RelativeLayout implements View.OnTouchListener, CashingVedio.CashingListen, GestureDetector.OnGestureListener, View.OnClickListener, GridFragmentVedio.LoadListener, GestureDetector.OnDoubleTapListener {

    private CashingVedio C;
    private boolean added;
    private ActionFull af;
    private Animation animation;
    private Animation animationrev;
    private boolean frmurl;
    private int hight;
    private View holderup;
    public String idvedio;
    public MediaPlayer m;
    private ActionBar mActionBar;
    public VideoCastManager mCastManager;
    private boolean mShowing;
    private boolean opendownload;
    private WindowManager.LayoutParams param;
    Playerlestiner pl;
    private boolean playfrm;
    private View popupView;
    private View popuphd;
    private String res;
    public boolean start;
    private Touches t;
    private String tit;
    public String titles;
    private String url;
    public boolean usenewplayer;
    private VideoMediaController videocontrol;
    private View viv;
    private WindowManager wmgr;
    public boolean backplay = false;
    private boolean SetNewplayerDrag = false;
    String Mode = "Default";
    private boolean showcashe = true;
    private boolean showholderup = true;
    public boolean starter = false;
    private boolean playanim = true;
    private boolean anime = false;
    boolean audio = false;
    int mode = 1;
    public int color_2 = -16711888;
    public int colorseconder = -7829368;
    public int colorbackground = -1;
    public int colorthumb = -1;
    private int orientation = -1;
    private Context context;
    public FrameLayout holder;
    public ProgressBar waiting;
    private VideoViewCustom playerView;
    private View errorholder;
    private Button Closerpop;

    protected boolean loadsubstile;
    protected boolean loadlistsubstile;

    /**
     * The stored Touches object is replaced on every call; the previous one is simply dropped.
     */
    public void SetTouchable(Touches touchWall) {
        this.t = touchWall;
    }

    public void SetPopup(WindowManager wmgr, View popupView, WindowManager.LayoutParams param) {
        this.wmgr = wmgr;
        this.popupView = popupView;
        this.param =param;
    }

    /**
     * Hides the player controls.
     */
    public void hide() {

                // The method returns early when the holder is not laid out yet, because every path
                // below uses it.
                if (holder == null)
                    return;
                if(popuphd!=null)
                    popuphd.setVisibility(View.GONE);
                // With playanim true, the controller is removed at once with no exit animation.
                // The slide animations are only loaded here.
                if (playanim) {
                    if (!anime) {
                        animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_up);

                        // In full screen the listener is told before the action bar and system
                        // bars are hidden.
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
                                            if (Build.VERSION.SDK_INT >= 14) {
                                                // Each later check overwrites newVis rather than
                                                // adding to it, so only the flags for the highest
                                                // matching API level reach the view. On API 19 and
                                                // up the result is immersive plus hidden navigation,
                                                // without the fullscreen flag.
                                                int newVis = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                                                if (Build.VERSION.SDK_INT >= 14) {
                                                    newVis = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                                                }
                                                if (Build.VERSION.SDK_INT >= 16) {
                                                    newVis = View.SYSTEM_UI_FLAG_FULLSCREEN;
                                                }
                                                if (Build.VERSION.SDK_INT >= 19) {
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
                        // removeView can throw IllegalArgumentException when the controller view
                        // was already detached, so a repeated hide is only logged.
                        try {
                            mShowing = false;
                            anime = false;
                            if(SetNewplayerDrag)
                                holderup.setVisibility(View.GONE);
                            holder.removeView(viv);
                            // Message 2 is cancelled so that a pending handler message does not
                            // act after the controls are hidden.
                            mHandler.removeMessages(2);
                        } catch (IllegalArgumentException ex) {
                            Log.w("MediaController", "already removed");
                        }
                    }
                }else{

                    try{

                        animation = AnimationUtils.loadAnimation(context, R.anim.playerout);
                        if(showholderup)
                            holderup.startAnimation(animation);
                        animationrev = AnimationUtils.loadAnimation(context, R.anim.playerout);
                        animationrev.setStartOffset(0);

                        // The view is removed and the state reset right away, before the listener
                        // is even attached. The onAnimationEnd callback repeats the same cleanup
                        // and tolerates a view that is already gone.
                        holder.removeView(viv);
                        mHandler.removeMessages(2);
                        mShowing = false;
                        anime = false;
                        animationrev.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationEnd(Animation arg0) {

                                try {
                                    holder.removeView(viv);
                                    mHandler.removeMessages(2);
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


                                // anime marks an exit animation in progress. The animated branch
                                // above is skipped while it is true.
                                anime = true;
                            }
                        });
                    }catch(IllegalArgumentException ex) {
                        Log.w("MediaController", "already removed");
                    }
                }

    }




    public void SetUrl(String url,String tit) {

        this.url = url;
        // All the URL loaders set backplay and newload before preparing the view. Setting frmurl
        // marks the source as a direct URL rather than an id resolved through CashingVedio.
        backplay=true;
        frmurl=true;
        newload=true;
        // The player is sized to the current size of this layout. Before the first layout pass
        // that size is 0 by 0.
        playerView.setDimensions(getWidth(), getHeight());
        playerView.setVideoURI(Uri.parse(url));

        showcashe = false;
        this.tit = tit;
        playfrm=true;

        // A new controller is made for every load and anchored to the holder with the title.
        // hide() then keeps it off screen until it is shown.
        videocontrol = new VideoMediaController(context,playerView);
        videocontrol.setAnchorView(holder, tit);


        hide();
        setOnTouchListener(VideoViewEx13.this);
        playerView.requestFocus();
        playerView.start();

    }

    public void SetUrlMenaul(String urlb,String tit,int time) {

        frmurl=true;
        backplay=true;
        newload=true;
        // menual and timemenual are set together. timemenual holds the time value passed with this
        // manual load.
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



        setOnTouchListener(VideoViewEx13.this);
        playerView.requestFocus();
            playerView.start();


    }

    public void SetUrl(String url,String tit,String typemim) {

        frmurl=true;
        backplay=true;
        newload=true;
        this.url=url;

        // Audio is detected by a "audio/" substring in the MIME type. A null type throws here
        // before anything is loaded.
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
        setOnTouchListener(VideoViewEx13.this);
        playerView.requestFocus();
        playerView.start();

    }

    public void SetUrlMenual(String url,String tit,String typemim,int time ) {

        this.url = url;
        backplay=true;
        newload=true;
        menual=true;

        timemenual=time;
        // A null typemim throws here, after url, backplay and newload have already been changed.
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



        setOnTouchListener(VideoViewEx13.this);
        playerView.requestFocus();
        playerView.start();

    }

    /**
     * Only stores the colours. The method does not repaint anything, so they apply to controls
     * built later.
     */
    public void SetColorProgress(int colorthub,int color,int colorbackground,int colorseconder) {


        colorthumb=colorthub;
        color_2=color;
        this.colorseconder=colorseconder;

        this.colorbackground=colorbackground;

    }

    private boolean menual;
    private int timemenual;


    public boolean newload;
    public boolean stoploading;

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
        // `==` compares string references. The check holds only when Mode refers to the same
        // "popup" instance, such as a literal assigned to it.
        if(Mode=="popup")
            Closerpop.setVisibility(View.VISIBLE);
        resete();
        // With no network, the error view is added once as the last child, and `added` records
        // this. Removal relies on it still being the last child.
        if( !CheckStateNetwork()) {
            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if(!added)
                addView(errorholder, tlp);

            added=true;
            errorholder.setVisibility(VISIBLE);
        }else{
            errorholder.setVisibility(View.GONE);
            if (added) {
                // This takes off the last child on the assumption that it is errorholder, which
                // was added last.
                removeViewAt(getChildCount() - 1);
                added = false;

            }
            try{
                errorholder.setVisibility(View.GONE);
                if(added)
                {
                    removeViewAt(getChildCount()-1);
                    added = false;
                }
            }catch(Exception e){

            }
        }


        playerView.setDimensions(getWidth(), getHeight());
        holder.setOnTouchListener(this);
        waiting.setVisibility(View.VISIBLE);
        // Any resolution still running is cancelled before a new one starts. This keeps a slow
        // earlier result from reaching the listener after a newer request.
        if (C != null)
            C.Cancel();
        stoploading = false;

        // Results come back to this view through the CashingListen callbacks. The waiting spinner
        // shown above stays visible until then.
        C = new CashingVedio(context, id, reslution, hight,
                VideoViewEx13.this,t);
        C.GenreteVedioUrls();
    }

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
                removeViewAt(getChildCount() - 1);
                added = false;

            }
            try{
                errorholder.setVisibility(View.GONE);
                if(added)
                {
                    removeViewAt(getChildCount()-1);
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
                VideoViewEx13.this);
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
        // Audio is detected only by the file ending of the URL. A URL with a query string after
        // the name is treated as video.
        if(id.endsWith("mp3")||id.endsWith("wav")||id.endsWith("m4p")||id.endsWith("m4a")||id.endsWith("ogg")||id.endsWith("rm"))
        {
            audio=true;
        }
        if(Mode=="popup")
            Closerpop.setVisibility(View.VISIBLE);
        resete();
        url = id;
        opendownload=true;
        String s=id;
        // When offline, the error view is shown but the load below still goes ahead.
        if( !CheckStateNetwork()) {
            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if(!added)
                addView(errorholder, tlp);

            added=true;
            errorholder.setVisibility(VISIBLE);
        }else{
            errorholder.setVisibility(View.GONE);
            if (added) {
                removeViewAt(getChildCount() - 1);
                added = false;

            }
        }

        playerView.setDimensions(getWidth(), getHeight());
        holder.setOnTouchListener(this);
        waiting.setVisibility(View.VISIBLE);

        playerView.setVideoURI(Uri.parse(id));

        videocontrol = new VideoMediaController(context,playerView);
        videocontrol.setAnchorView(holder, s);
        hide();

        setOnTouchListener(VideoViewEx13.this);
        playerView.requestFocus();
        // With a connected cast session, playback is handed to the remote device starting at 0.
        // The local player is prepared but not started.
        if (mCastManager != null && mCastManager.isConnected() ) {
            loadRemoteMedia(0, true);

        } else {
            playerView.start();
        }
    }


    public void SetAspectRatio(int Mode,double ratio) {

        try {
            // Any exception from SetModef is printed and swallowed, so a failed ratio change
            // leaves the previous mode in place.
            SetModef( Mode, ratio);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public ImageButton full;
    private boolean isFull;
    private ViewGroup.LayoutParams params_before;

    /**
     * Switches between full screen and normal mode.
     */
    public void ToggleFull() {

        // For the new player the listener hears the target state before anything changes. For the
        // old player it is told afterwards, at the bottom, with the resulting isFull.
        if(usenewplayer)
            if(af != null)
                af.OnFullScreen(!isFull, m,fromuserv);
        
        Activity activity = (Activity) context;
        if (isFull) {
            // The string resource aa acts as a switch. When it is "1", leaving full screen changes
            // the requested orientation only for the new player.
            if (getResources().getString(R.string.aa).equals("1")) {
                if(usenewplayer)
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

            } else {
                // This request is overridden right away by one of the two calls below, so the last
                // call decides the orientation.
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
            // The alpha-and-scale swap of the button icon runs only when the SDK check passes.
            // Otherwise the drawable is swapped at once.
            if (Build.VERSION.SDK_INT >= 52) {
                full.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(230).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        full.setBackgroundResource(R.drawable.selfulls);
                        // Once the first half finishes, the icon is swapped and scaled back to
                        // full size. The listener is cleared so this end callback does not run
                        // again.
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


            // Layout params are restored only if they were captured earlier. This avoids passing
            // null to setLayoutParams.
            if (params_before != null)
                setLayoutParams(params_before);
            requestLayout();
            isFull = false;
            if(mActionBar!=null)
                mActionBar.setTitle("");
        } else {

            // The configuration orientation is saved before landscape is forced. Leaving full
            // screen through a path that restores `orientation` hands this value back.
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

            // Both branches apply the same MATCH_PARENT params and save the previous ones, so the
            // aa switch has no effect on entering full screen.
            if (getResources().getString(R.string.aa).equals("1")) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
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
     * @param tru true for landscape full screen, false for portrait
     */
    public void setlandscape(boolean tru) {
        // Passing true makes isFull false here, so the else branch forces landscape and records
        // the current params. Passing false restores portrait and params_before.
        isFull=! tru;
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

                    int Vi = 0;
                    playerView.setSystemUiVisibility(Vi);
                }
            }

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
            // The current params are always captured before the full-screen params replace them. A
            // second enter without a leave in between would store the full-screen params and lose
            // the originals.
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
     * @param tru
     *            true to enter full screen, false to leave it
     */
    public void setlandscapenew(boolean tru) {
        // This is the same inversion as in the other setlandscape variants. The branch that runs
        // is the one that reaches the requested state.
        isFull=! tru;

        Activity activity = (Activity) context;
        if (isFull) {
            // The value saved when entering full screen is passed back as the requested
            // orientation. It only reflects the state before full screen after the else branch has
            // run at least once.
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

                    int Vi = 0;
                    playerView.setSystemUiVisibility(Vi);
                }
            }

            // params_before is null until full screen has been entered once or Setparams_before
            // has been called. Leaving full screen first would then pass null to setLayoutParams.
            setLayoutParams(params_before);
            requestLayout();
            isFull = false;
            if(mActionBar!=null)
                mActionBar.setTitle("");
        } else {

            // Configuration.orientation is compared here with the ActivityInfo constants.
            // Landscape is requested only when this value equals the portrait or reverse-portrait
            // constant. Otherwise the orientation request stays as it is.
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
        int newUiOptions = uiOptions;

        // Toggle the hide-navigation, fullscreen and immersive-sticky flags
        // with the bitwise XOR operator.
        if (Build.VERSION.SDK_INT >= 14) {
            // XOR flips each flag, so calling this twice brings the visibility back to where it
            // started. It reads the current bits from this layout, so the result depends on flags
            // set elsewhere on this view.
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        // Pass the final bitfield to the system.
        setSystemUiVisibility(newUiOptions);
    }

    public void setlandscapenewr(boolean tru) {
        // isFull is set to the opposite of the request so that the branch below performs the
        // switch. Passing true runs the "enter full screen" branch, which ends with isFull true.
        isFull=! tru;
        // This runs before the branch and toggles the bars whichever way the switch goes. The bars
        // stay in step only if this method alternates true and false.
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

                    int Vi = 0;
                    playerView.setSystemUiVisibility(Vi);
                }
            }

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
        // This gives a value to restore before full screen is ever entered. Entering full screen
        // replaces it with the live params.
        params_before = parm;
    }

    private boolean fromuserv;
    /**
     * Switches between full screen and normal mode.
     *
     * @param from passed on to the full screen listener
     */
    public void ToggleFull(boolean from) {

        // This value is kept in a field because the other full-screen methods also pass it to the
        // listener.
        fromuserv = from;

        Activity activity = (Activity) context;
        if (isFull) {

            // This always returns to portrait, whatever orientation was active before full screen.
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
    public void ToggleShow() {

        // Toggling does nothing until starter is set. Controls shown here hide themselves after
        // 8000 ms.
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





}
