package com.Tallatro.Playersuper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoViewEx13 extends RelativeLayout implements View.OnTouchListener,
        CashingVedio.CashingListen, GestureDetector.OnGestureListener, View.OnClickListener,
        GridFragmentVedio.LoadListener, GestureDetector.OnDoubleTapListener {

    Playerlestiner pl;
    public int colorseconder = Color.GRAY;
    public int colorbackground = Color.WHITE;
    public boolean complete;
    boolean looping = false;
    int mode = 1;
    public boolean usenewplayer;
    public MediaPlayer m;
    private int hight;
    public boolean fineshplaylist;
    private boolean loopplaylist, loadbuitin;
    private boolean loadurl;
    private boolean user = false;
    private TextView lastview;
    private boolean fromuserv;

    public int whaterror;

    private int modeerr;
    public String idvedio;
    private View popuphd;
    public ArrayList<HashMap<String, String>> Array;
    private boolean isFull;
    private boolean frmurl;
    private boolean mShowing;
    private Context context;

    private ActionFull af;
    private boolean playFullScreen = true;
    public boolean start;
    public VideoCastManager mCastManager;
    private boolean added;
    public boolean puaseload = false;
    android.widget.SeekBar seek;
    public android.widget.SeekBar seekex;

    private subtitles sitesList;

    private String tit;

    public boolean vitamo;

    private TextView timer;

    private List<YoutubeItem> urls;

    String Mode = "Default";

    private View errorholder;
    private ImageButton pause;

    public ProgressBar waiting;
    private String url;
    private String res;
    public TextView hd_144;
    private VideoViewCustom playerView;
    public TextView hd_2080;
    public ImageButton full;

    public class VideoMediaController implements
            android.widget.SeekBar.OnSeekBarChangeListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnSeekCompleteListener, View.OnClickListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {
        private int Duration;
        protected boolean mpra;
        int progr = 0;
        private TextView title;
        private TextView hd_480;
        private TextView hd_720;
        private TextView hd_240;
        private TextView hd_360;
        private TextView hd_1080;
        private boolean bbr;
        private int resl;
        private Context context;

        private final Handler mhnd = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                timer.setText(getTimeFormat(msg.what));
            }
        };
        Runnable runs;
        boolean comp = true;

        private void changeColorSppinar(int newColor, int iconres, ImageView img) {
            ColorDrawable colorDrawable = new ColorDrawable(newColor);
            @SuppressWarnings("deprecation")
            Drawable bottomDrawable = context.getResources().getDrawable(
                    iconres);
            bottomDrawable.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
            img.setImageDrawable(bottomDrawable);
        }

        @Override
        public void onProgressChanged(android.widget.SeekBar seekBar,
                                      final int progress, boolean fromUser) {

            if (fromUser) {

                if (vitamo) {
                    return;
                }
                if (m != null || mCastManager != null && mCastManager.isConnected()) {
                    try {
                        // Mode is compared by reference with ==, so this branch is taken only when
                        // Mode holds the same "popup" string instance, not merely an equal one.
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
                            // Each new drag event cancels the pending label update before posting
                            // a fresh one, so the timer text changes only once the thumb has
                            // rested for 200 ms.
                            mhnd.postDelayed(runs, 200);
                        }
                        progr = progress;

                        // For URL playback the player seeks on every drag step, while other
                        // sources wait for onStopTrackingTouch; progr is in seconds, hence the
                        // factor 1000 to reach milliseconds.
                        if (frmurl) {
                            m.seekTo(progr * 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            if (!vitamo && (m != null || mCastManager != null && mCastManager.isConnected())) {
                if (mCastManager != null && mCastManager.isConnected()) {
                    try {
                        // The cast duration is in milliseconds while the seek bar works in
                        // seconds; a 125000 ms remote item gives a max of 125.
                        arg0.setMax((int) (mCastManager.getMediaDuration() / 1000));
                    } catch (TransientNetworkDisconnectionException e) {
                        e.printStackTrace();
                    } catch (NoConnectionException e) {
                        e.printStackTrace();
                    }
                } else {
                    // When no cast session is connected, the maximum comes from the local view's
                    // duration, in milliseconds converted to seconds.
                    arg0.setMax(playerView.getDuration() / 1000);
                }
                try {
                    waiting.setVisibility(View.GONE);
                    // Non-URL sources are paused while the user drags and resumed in
                    // onStopTrackingTouch through Playpuaseupdatde, so both handlers must keep the
                    // same frmurl test.
                    if (!frmurl) {
                        m.pause();
                    }

                    title.setFocusable(false);
                } catch (Exception e) {

                }

                user = true;
            }
            // puaseload is set on every touch start, even when no player is active, and cleared in
            // onStopTrackingTouch.
            puaseload = true;
        }

        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            try {

                // Subtitle state is reset before seeking so cues line up with the new position.
                if (sitesList != null) {
                    sitesList.resete();
                }
                if (!vitamo && (m != null || mCastManager != null && mCastManager.isConnected())) {

                    if (mCastManager != null && mCastManager.isConnected()) {
                        // A connected cast session takes priority over the local MediaPlayer; both
                        // receive milliseconds derived from progr seconds.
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

        public void setProgressBarColor(android.widget.SeekBar progressBar,
                                        int newColor) {
            LayerDrawable ld = (LayerDrawable) progressBar.getProgressDrawable();
            Drawable d1 = ld.findDrawableByLayerId(android.R.id.progress);
            Drawable d2 = ld
                    .findDrawableByLayerId(android.R.id.secondaryProgress);
            Drawable d3 = ld.findDrawableByLayerId(android.R.id.background);
            d1.setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
            d3.setColorFilter(colorseconder, PorterDuff.Mode.SRC_IN);
            d2.setColorFilter(colorbackground, PorterDuff.Mode.SRC_IN);

        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int arg1) {
            // arg1 is a buffered percentage (0 to 100) while the seek bar counts whole seconds, so
            // it is scaled by Duration in seconds; with Duration 90000 ms and 50 percent buffered
            // this gives 45. Duration / 1000 is integer division, so sub-second remainders are
            // dropped.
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

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            System.out.print(what);
            System.out.print(extra);
            // Codes 261 and -38 are handled together; in any mode other than 1 the player is
            // stopped and reset here, and the block below may first show the error overlay.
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
                    // The error overlay is added only when the network check fails; added records
                    // that errorholder now sits in this layout.
                    if (!CheckStateNetwork()) {
                        modeerr = 2;
                        m.pause();
                        added = true;
                        LayoutParams tlp = new RelativeLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT);
                        try {
                            // addView throws if errorholder already has a parent, so a repeated
                            // error is caught here and the view is still made visible.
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
            // In mode 1 every error drops the current player and reloads the same url and title,
            // unless playback has moved to a connected cast session.
            if (mode == 1) {
                try {
                    mp.stop();
                    mp.reset();

                } catch (Exception e) {
                }
                // m is cleared before SetUrl so the reload does not reuse the released player.
                m = null;
                mShowing = false;
                if (mCastManager != null && mCastManager.isConnected()) {
                    return true;
                }
                SetUrl(url, tit);

            }

            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            comp = true;
            complete = true;

            // Looping restarts from zero, on the cast device when connected or on the local player
            // otherwise.
            if (looping) {
                if (mCastManager != null && mCastManager.isConnected()) {
                    loadRemoteMedia(0, true);
                } else {
                    mp.start();
                }

            } else if (loopplaylist) {
                // With playlist looping, reaching the end of the list seeks to the first track and
                // loads the first entry's IdVedio again.
                if (fineshplaylist) {
                    SeekTrack(0);
                    SetIdVedio(Array.get(0).get("IdVedio"), res, hight);
                    fineshplaylist = false;
                }
            } else {
                pause.setImageResource(R.drawable.repeat_new);
                show();
            }
            // Built-in loading moves on to the next track unless a finished looping playlist was
            // just restarted above or single-item looping is active.
            if (loopplaylist) {
                if (!fineshplaylist && loadbuitin) {
                    NextTrack();
                }
            } else {
                if (loadbuitin && !looping) {
                    NextTrack();
                }
            }
            // The listener is notified after any restart or next-track step has begun.
            if (pl != null)
                pl.OnComplete(idvedio, mp);
        }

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
                    // When full screen is delegated to af, the listener gets the state before the
                    // toggle and isFull flips afterwards.
                    isFull = isFull ? false : true;
                }
            } else if (button.getId() == R.id.hd_bt) {

                if (popuphd.getVisibility() == View.GONE) {
                    if (loadurl) {
                        // In mode 2 the resolution buttons are pruned once; bbr is set by
                        // RemoveUnnessaryRelution so later openings skip the scan.
                        if (mode == 2 && !bbr) {
                            RemoveUnnessaryRelution();
                        }
                        popuphd.setVisibility(View.VISIBLE);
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
         * Returns the first entry matching both height and extension, or null when none matches;
         * it also records res in resl as the current choice.
         */
        private YoutubeItem GetUrlRes(int res, String r) {
            resl = res;
            for (int h = 0; h < urls.size(); h++) {
                Log.d("res", urls.get(h).hight_vedio + "," + urls.get(h).Extention);
                if (urls.get(h).hight_vedio == res && urls.get(h).Extention.equals(r)) {
                    return urls.get(h);
                }
            }
            return null;
        }

        private YoutubeItem GetUrlRes(int res) {
            resl = res;
            String r = "";
            // Heights of 480 and above map to mp4, 240 and 144 map to 3gp; any other height, such
            // as 2080, keeps an empty extension and only matches entries with that extension.
            switch (res) {
                case 1080:
                    r = "mp4";
                    break;
                case 720:
                    r = "mp4";
                    break;
                case 480:
                    r = "mp4";
                    break;
                case 360:
                    r = "mp4";
                    break;
                case 240:
                    r = "3gp";
                    break;
                case 144:
                    r = "3gp";
                    break;

                default:
                    break;
            }
            for (int h = 0; h < urls.size(); h++) {
                Log.d("res", urls.get(h).hight_vedio + "," + urls.get(h).Extention);
                if (urls.get(h).hight_vedio == res && urls.get(h).Extention.equals(r)) {
                    return urls.get(h);
                }
            }
            return null;
        }

        // Falls back to the highest resolution at or below h whose button is still shown.
        int selectHightest(int h) {
            switch (h) {
                case 1080:
                    // An empty branch keeps h when its own button is visible; if every lower
                    // button is hidden, h is returned unchanged.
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

                // Heights outside the listed cases, including 2080, are returned as given.
                default:
                    break;
            }
            return h;

        }

        public void RemoveUnnessaryRelution() {
            // A button is hidden for each height with no matching entry; an exception part way
            // through leaves the later buttons untouched.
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

                // The listener receives the full url list and this controller after pruning, even
                // if pruning stopped early.
                pl.OnresAvilable(urls, VideoMediaController.this);
            }
            bbr = true;
        }


    }

}
