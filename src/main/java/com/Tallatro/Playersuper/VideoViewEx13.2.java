package com.Tallatro.Playersuper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

// This file shows one section of a larger class that manages a video player view with its
// controls, playlist handling, full-screen and system UI visibility, and overlay display.
// The members used here that are declared elsewhere in the class are:
//   private final Handler mHandler
//   int getnum(int min, int max)
//   public void hide()
//   public void SetIdVedio(String id, String reslution, int hight, String t)
//   public void SetIdVedio(String id, String reslution, int hight)
//   public class VideoViewCustom extends VideoViewSurface
public class VideoViewEx13 extends RelativeLayout implements
        View.OnTouchListener, CashingVedio.CashingListen, GestureDetector.OnGestureListener,
        View.OnClickListener, GridFragmentVedio.LoadListener, GestureDetector.OnDoubleTapListener {

    public FrameLayout holder;
    public int pos = 0;
    public ScheduledExecutorService myScheduledExecutorService;
    private List<YoutubeItem> urls;
    YoutubeItem Validurl;
    private View vi;

    private View viv;
    public ViewGroup holdertitle;
    private View holderup;

    private Context context;
    private ActionBar mActionBar;
    private Animation animation;
    private VideoViewCustom playerView;
    private CashingVedio C;
    public MediaPlayer m;
    public VideoCastManager mCastManager;
    private boolean mShowing;
    public boolean stoploading;

    public String idvedio;
    private String res;
    android.widget.SeekBar seek;

    private int hight;

    private TextView time, timer;

    public ImageButton lock;
    public ImageButton next;
    public ImageButton previos;
    public ImageButton oriant;

    private boolean isFull;
    private ActionTouch at;
    private ActionFull af;
    private VideoListener vdd;


    private boolean SetNewplayerDrag = false;
    String Mode = "Default";

    /**
     * Moves the playlist forward and updates the arrow buttons and the nextshow, previosshow and
     * fineshplaylist flags. Without a playlist, the listener is given the current id and position
     * unchanged. Nothing happens while no Playerlestiner is set.
     */
    public void NextTrack() {
        if (pl != null) {
            if (Array != null) {
                // In shuffle mode (shftel) the next index is drawn by getnum over the whole list,
                // so the same track can come up again.
                if (!shftel)
                    pos++;
                else
                    pos = getnum(0, (Array.size() - 1));
                // pos has already been incremented, so it can equal Array.size() here. In that
                // case no track is played and the playlist is marked finished.
                if (pos < Array.size()) {
                    // Moving forward by hand cancels playlist looping.
                    loopplaylist = false;
                    if (arrowenable)
                        previos.setVisibility(View.VISIBLE);
                    previosshow = true;
                    pl.OnNext(Array.get(pos).get("IdVedio"),
                            m, pos);
                    // The player loads the track itself only when loadbuitin is set. Otherwise the
                    // listener alone has to start it.
                    if (loadbuitin)
                        SetIdVedio(Array.get(pos).get("IdVedio"), res, hight);
                    nextshow = true;
                    // Reaching the last index hides the next arrow and marks the playlist
                    // finished, even though that track still plays.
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
     * Steps back only while pos is at least 1. At index 0 the listener is still told to play index
     * 0 again.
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
                    // The next arrow comes back only when there is somewhere to go forward to,
                    // which needs at least two items.
                    if (Array.size() > 1) {
                        if (arrowenable)
                            next.setVisibility(View.VISIBLE);
                        nextshow = true;
                    }
                }
                // This guards the lookup because shuffle can pick any index, and pos may lie
                // outside the list after NextTrack ran past the end.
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

    Playerlestiner pl;
    private boolean notset;

    public void Setignor(boolean ignorsurface, boolean ignorplayer) {
        playerView.Setignor(ignorsurface, ignorplayer);
    }

    /**
     * Jumps to index p. Array must already be set, or this throws. A negative p is not checked and
     * leaves the arrows untouched.
     */
    public void SeekTrack(int p) {
        pos = p;
        if (pos < Array.size()) {
            // The previous arrow is only ever made visible here and is never hidden. Hiding it at
            // index 0 is left to PerviousTrack.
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

    private boolean arrowenable = true;

    public ImageButton GetPrevHolder() {
        return previos;
    }

    public void SettypeSurface(int sface) {
        playerView.settype(sface);
    }

    private boolean loadbuitin;
    public boolean fineshplaylist;

    public void SetPlayList(ArrayList<HashMap<String, String>> myarr) {
        Array = myarr;
    }

    public android.widget.SeekBar seekex;
    private TextView timeex;
    private TextView timerex;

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
     * Converts milliseconds to "h:m:ss", with the hour part only when at least one hour. Minutes
     * are not zero-padded, so 3725000 ms gives "1:2:05" and 65000 ms gives "1:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        // Each unit is taken by integer division of the remainder left from the larger unit, so
        // any fraction of a second is dropped.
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
     * Takes whole seconds, not milliseconds; every caller in this file divides by 1000 first. 3725
     * gives "01:02:05", and 125 gives "02:05".
     */
    public String getTimeFormat(long timems) {
        String timeformat = "";
        // Math.ceil is applied after long division has already truncated, so each field is the
        // plain truncated quotient.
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

    public VideoViewSurface getPlayer() {
        return playerView;
    }

    public interface SetupAdabter {
        public void OnCreateFrame(FrameLayout frame);

    }

    private SetupAdabter sa;

    public void setFrameAdabter(SetupAdabter lt) {
        this.sa = lt;
    }

    public void setLoaderVideo(VideoListener lt) {
        this.vdd = lt;
    }

    private boolean showcashe = true;

    public void SetCasheTool(boolean show) {
        this.showcashe = show;
    }

    public void SetActionBar(ActionBar act) {
        mActionBar = act;
    }

    public boolean lockvisble;
    public boolean slidervisable;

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

    public boolean oriantvisble;

    public void SetOriantation(boolean show) {
        oriantvisble = show;
        if (oriant != null) {
            if (show)
                oriant.setVisibility(View.VISIBLE);
            else
                oriant.setVisibility(View.GONE);
        }
    }

    public boolean mutevisble = true;

    public void SetMute(boolean show) {
        mutevisble = show;
        if (mute != null) {
            if (show)
                mute.setVisibility(View.VISIBLE);
            else
                mute.setVisibility(View.GONE);
        }
    }

    private boolean VolumeTouch = true;

    public void SetVolumeTouch(boolean play) {
        VolumeTouch = play;
    }

    private boolean showholderup = true;

    public void SetHolderUp(boolean show) {
        showholderup = show;
    }

    private boolean showFullScreen = true;
    private boolean showPlayList;

    public void ShowFullScreen(boolean show) {
        showFullScreen = show;
    }

    /**
     * Showing the playlist and the full-screen control are mutually exclusive, so each call sets
     * both flags at once.
     */
    public void ShowPlayList(boolean show) {
        showFullScreen = !show;
        showPlayList = show;
    }

    private boolean playFullScreen = true;

    public void PlayFullScreen(boolean play) {
        playFullScreen = play;
    }

    private boolean playanim = true;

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

    boolean looping = false;

    public void Setlooping(boolean loop) {
        looping = loop;

    }

    private boolean loopplaylist;

    /**
     * Playlist looping and single-track looping are not used together, so enabling either clears
     * single-track looping.
     */
    public void Setloopingplaylist(boolean loop) {
        looping = false;
        loopplaylist = loop;

    }

    public void SetOnActionFull(ActionFull t) {
        af = t;
    }

    /**
     * Stops and discards the current MediaPlayer, resets both seek bars, hides the controls and
     * stops the scheduled executor. The executor is shut down with shutdownNow, so it cannot be
     * reused and must be recreated before the next playback.
     */
    public void resete() {

        if (playerView.getMediaplayer() != null) {
        }

        if (m != null) {
            try {
                if (m != null) {
                    // Caching is cancelled before the player is stopped, so no buffering callback
                    // works on a player being reset.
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

                myScheduledExecutorService.shutdownNow();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // These two run even when no player existed, so a pending load sees stoploading and m is
        // always null afterwards.
        stoploading = true;

        m = null;

    }

    /**
     * A lighter reset that stops and drops the player and clears the seek bars. It leaves the
     * executor, the caching task, the controls and stoploading as they are.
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
     * Switches window fullscreen flags and system UI for showing (v true) or hiding the controls.
     * context must be an Activity, or the casts throw.
     */
    public void SetNav(boolean v) {
        boolean nex = isnexus();
        if (v) {
            ((Activity) context).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((Activity) context).getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Low-profile mode is used only on devices with hardware keys and only when uselow is
            // set. Devices without keys take the branch below instead.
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
            // Devices without hardware keys hide the navigation bar. API 16 adds a layout that
            // ignores the bar plus fullscreen, and API 19 adds immersive mode.
            int newVis = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= 16) {
                newVis |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            if (Build.VERSION.SDK_INT >= 19) {
                newVis |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            // When hiding, all system UI flags are cleared and the bars come back.
            if (!v) {
                newVis = 0;
            }

            playerView.setSystemUiVisibility(newVis);

            // notset records that the overlay view did not exist yet, so the listener below can
            // apply setFitsSystemWindows later.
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

            // A new listener replaces the old one on every call. When the user brings the bars
            // back, the controls show for five seconds and the layout is kept extended under the
            // navigation bar.
            playerView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if (isnexus()) {
                                switch (visibility) {
                                    case View.SYSTEM_UI_FLAG_VISIBLE:
                                        show(5000);
                                        int newVis = 0;

                                        if (Build.VERSION.SDK_INT >= 16) {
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

    public ImageButton mute;
    public boolean shftel;
    private boolean enableshow = true;
    private boolean nextshow;
    private boolean previosshow;
    public boolean uselow = true;

    public ArrayList<HashMap<String, String>> Array;

    /**
     * Reports a device with neither a permanent menu key nor a back key, i.e. on-screen
     * navigation. Always false below API 14.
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

    SystemUiHider mSystemUiHider;

    /**
     * Sets up the system UI hider for the activity. Each visibility change slides the player back
     * to x = 0 over 800 ms on API 13 and above.
     */
    void load() {
        mSystemUiHider = SystemUiHider.getInstance(((Activity) context), this, 6);
        mSystemUiHider.setup();
        mSystemUiHider
                .setOnVisibilityChangeListener(new SystemUiHider.OnVisibilityChangeListener() {
                    int mControlsHeight;
                    int mShortAnimTime;

                    @Override
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
                    public void onVisibilityChange(boolean visible) {
                        if (Build.VERSION.SDK_INT >= 13) {
                            // slide the player back into place
                            playerView.animate()
                                    .translationX(0).setDuration(800);
                        }
                    }
                });
    }

    /**
     * Applies system UI flags by API level: low profile on 11 to 13, hidden navigation on 14 and
     * 15, and on 16 and later a path chosen by the string resource aa.
     */
    public void setNavVisibilitytrue(boolean visible) {

        int newVis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= 19) {
        }
        if (!visible) {
            newVis |= View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < 14) {
                if (!visible) {
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && Build.VERSION.SDK_INT < 16) {
                if (!visible) {
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            } else if (Build.VERSION.SDK_INT >= 16) {
                String num = getResources().getString(R.string.aa);
                // With aa equal to "1", the flags depend on whether the device lacks hardware
                // keys, and the combined flags computed above are discarded.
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

    public boolean starter = false;

    /**
     * Shows the controls overlay and fills the time labels and seek bars with whole seconds, taken
     * from the cast session when it is connected. The overlay is added only when it is not already
     * showing and holder exists. mShowing is set true either way.
     */
    public void show(int timeout) {
        try {
            if (enableshow)
                if (!mShowing && holder != null) {
                    try {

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
                        // The external labels and seek bar always read the local player, even
                        // while casting.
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
                    // The bottom gradient and the top holder fade in from transparent over 150 ms.
                    Drawable d = context.getResources().getDrawable(
                            R.drawable.undergredaint);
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
                    try {
                        // Adding viv throws if it already has a parent, and that exception is
                        // caught here.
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
        mShowing = true;

        // Message 2 is sent on every call. Message 1 is scheduled only for a non-zero timeout, and
        // any pending message 1 is removed first so that only the latest timeout counts. A zero
        // timeout leaves an earlier pending message 1 in place.
        mHandler.sendEmptyMessage(2);
        Message msg = mHandler.obtainMessage(1);
        if (timeout != 0) {
            mHandler.removeMessages(1);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Shows the controls with no delayed message 1. Unlike show(int), it skips the background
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

                // This replaces the slide_down animation loaded above.
                animation = AnimationUtils.loadAnimation(context,
                        R.anim.slide_down_up);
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
        mShowing = true;
        mHandler.sendEmptyMessage(2);
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Sets the layout animation from layout_anim_controller on the panel. It plays the next time
     * the panel lays out its children.
     */
    public void setLayoutAnimation(ViewGroup panel, Context Cxt) {


        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(Cxt, R.anim.layout_anim_controller);

        panel.setLayoutAnimation(controller);

    }


}
