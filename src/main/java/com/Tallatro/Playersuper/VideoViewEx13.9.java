package com.Tallatro.Playersuper;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoViewEx13
        extends RelativeLayout implements View.OnTouchListener, CashingVedio.CashingListen, GestureDetector.OnGestureListener,
        View.OnClickListener, GridFragmentVedio.LoadListener, GestureDetector.OnDoubleTapListener{
    YoutubeItem Validurl;
    public VideoCastManager mCastManager;
    private VideoMediaController videocontrol;
    private int modeerr;
    private boolean added;
    private ImageButton pause;
    private int hight;
    public FrameLayout holder;
    public ProgressBar waiting;
    public boolean puaseload = false;
    public boolean removemp = false;
    Playerlestiner pl;
    public MediaPlayer m;
    public TextView hd_144;
    public TextView hd_2080;
    public String idvedio;
    private TextView lastview;
    private boolean menual;
    public ScheduledExecutorService myScheduledExecutorService;
    public boolean start;
    private int timemenual;
    private Context context;
    private VideoViewCustom playerView;


    /**
     * Controller for the embedded player. It handles the resolution menu, switches the stream
     * source and receives MediaPlayer callbacks, and it reads and writes the enclosing view's
     * fields.
     */
    public class VideoMediaController
            implements android.widget.SeekBar.OnSeekBarChangeListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener,
            View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {
        private boolean bbr;
        private Context context;
        private TextView hd;
        private TextView hd_240;
        private TextView hd_360;
        private TextView hd_480;
        private TextView hd_720;
        private TextView hd_1080;
        private int resl;

        /**
         * This Handler is bound to the thread that constructs the controller, so
         * mediaPlayerMonitor runs there even though the ticks come from an executor thread.
         */
        Handler monitorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mediaPlayerMonitor();
            }
        };

        /**
         * Rebuilds the resolution popup and hides every entry and row whose stream GetUrlRes
         * cannot supply. At the end, bbr is set to true.
         */
        public void RemoveUnnessaryRelutionMenu(PopupMenu popup) {
            // The menu is cleared first so that calling this repeatedly does not add duplicate
            // entries.
            popup.getMenu().clear();
            popup.getMenu().add(1, 720, 2, "720p HD");
            popup.getMenu().add(1, 360, 3, "360p");
            popup.getMenu().add(1, 240, 4, "240p");
            popup.getMenu().add(1, 144, 5, "144p");
            if (!removemp) {
            }
            popup.getMenu().add(1, 1440, 8, "Low MP3");
            // Group 1 is made exclusive-checkable, so at most one resolution shows as checked.
            popup.getMenu().setGroupCheckable(1, true, true);
            // Any exception here is swallowed and skips the remaining availability checks in this
            // block.
            try {
                if (GetUrlRes(144, "MP3") == null) {

                    hd_144.setVisibility(View.GONE);
                    popup.getMenu().findItem(1440).setVisible(false);
                }
                if (GetUrlRes(240, "MP3") == null) {

                    hd_144.setVisibility(View.GONE);
                    popup.getMenu().findItem(2400).setVisible(false);
                }
                if (GetUrlRes(360, "MP3") == null) {

                    hd_144.setVisibility(View.GONE);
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
                // Menu item ids equal the resolution numbers, so hight, the last resolution the
                // user selected, checks the matching entry when it exists.
                if (popup.getMenu().findItem(hight) != null)
                    popup.getMenu().findItem(hight).setChecked(true);
            } catch (Exception ex) {
            }
            bbr = true;

        }
        /**
         * res is a resolution number, or one of the audio ids listed below. The row for res is
         * always highlighted and becomes lastview. Only when fromuser is true is the stream
         * actually switched. The method always returns an empty string.
         */
        public String SelectReslution(int res, boolean fromuser, boolean show) {
            resl = res;
            // When show is true, the spinner appears over a black holder and puaseload and start
            // are reset to false.
            if (show) {

                waiting.setVisibility(View.VISIBLE);
                holder
                        .setBackgroundResource(R.color.black);
                puaseload = false;

                start = false;
            }
            // Unlike the other resolutions, the 144 label is set whatever fromuser and show are.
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
            // An id with no matching stream (yy == null) leaves playback untouched and only
            // changes the highlight.
            if (fromuser) {
                YoutubeItem yy = GetUrlRes(res);
                // audio-only entries use the resolution times ten as menu id
                if (res == 1440 || res == 3600 || res == 2400)
                    yy = GetUrlRes(res / 10, "MP3");
                if (yy != null) {
                    try {
                        // The current position is saved with the menual flag so the new stream can
                        // resume where the old one stopped. This only happens while a MediaPlayer
                        // exists.
                        if (m != null) {
                            timemenual = playerView.getCurrentPosition();
                            menual = true;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    Validurl = yy;
                    // The surface is destroyed and the player reset before the new URI is set, so
                    // the old stream does not keep rendering.
                    playerView.settype(VideoView.DestroySurface);
                    resete();

                    // With a connected cast session, the media is loaded remotely from position 0
                    // and the local view is not started.
                    if (mCastManager != null
                            && mCastManager.isConnected()) {
                        pause.setVisibility(View.VISIBLE);
                        loadRemoteMedia(0, true);
                    } else {

                        playerView.setVideoURI(Uri
                                .parse(yy.DownloadUrl));

                        playerView.requestFocus();
                        playerView.start();

                    }
                    // A fresh controller is created for each switch, and the later calls
                    // (setAnchorView, the label update) go through it.
                    videocontrol = new VideoMediaController(
                            context, playerView);
                    Log.i("@@@@", yy.Extention + " : " + yy.DownloadUrl);
                    // Records the chosen resolution so the next menu rebuild checks it.
                    hight = res;
                    try {
                        videocontrol.setAnchorView(holder,
                                yy.VedioTitle);
                    } catch (
                            Exception ex) {
                    }

                    if (pl != null) {
                        pl.Onselectres(
                                yy.DownloadUrl, res);
                    }
                    hide();
                    try {
                        // This calls the new controller with fromuser false and show true. That
                        // updates the label and spinner without triggering another stream switch.
                        videocontrol.SelectReslution(res, false, true);
                    } catch (Exception ex) {
                    }
                    // Any previous monitor is stopped first so that only one periodic monitor runs
                    // at a time.
                    if (myScheduledExecutorService != null)
                        myScheduledExecutorService.shutdownNow();
                    myScheduledExecutorService = Executors
                            .newScheduledThreadPool(1);
                    // The first tick comes after 1000 ms, then one tick 1000 ms after each
                    // previous one finishes. Each tick only posts a message, and the work runs on
                    // the Handler's thread.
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
         * Returning true marks every info event as handled. The network check runs before the
         * switch on every event.
         */
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {

            if (!CheckStateNetwork()) {
                modeerr = 2;
                added = true;
                android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            switch (what) {
                // While buffering, the spinner replaces the pause button and puaseload is set, and
                // the listener is told loading started.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:

                    waiting.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.INVISIBLE);
                    puaseload = true;
                    if (pl != null) {
                        pl.OnStartLoading(idvedio, m);
                    }
                    break;
                // This reverses the buffering-start state and notifies the listener that loading
                // ended.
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
     * Callback that receives the FrameLayout created for the player.
     */
    public interface SetupAdabter {

        public void OnCreateFrame(FrameLayout frame);
    }

}
