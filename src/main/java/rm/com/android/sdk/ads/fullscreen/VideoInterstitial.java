/*
 * Drives a full-screen video ad. The constructor loads the ad model; loadVideo gives the resolved
 * video URL to a VideoView; player callbacks take over from there: VideoPreparedListener starts
 * playback, ProgressTimer reports elapsed time, and VideoCompletionListener shows the end card.
 * Tracking URLs from the model fire at fixed moments (impression, start, quartiles, mute, click,
 * close and so on). The flags ended, replayed, clicked and paused decide which branch close, back
 * press, prepare and replay take; ended is set only by showEndCard and cleared only by replay. Two
 * CountDownTimers run beside playback and are cancelled whenever it stops or restarts.
 */
package rm.com.android.sdk.ads.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.widget.VideoView;

import java.util.ArrayList;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;
import rm.com.android.sdk.core.net.AdUrlBuilder;
import rm.com.android.sdk.core.net.tracking.TrackingSender;
import rm.com.android.sdk.core.model.VideoAdModel;
import rm.com.android.sdk.ads.base.BaseAd;
import rm.com.android.sdk.util.DebugLog;
import rm.com.android.sdk.util.EventType;
import rm.com.android.sdk.browser.BrowserView;
import rm.com.android.sdk.core.net.browser.ClickHandler;

public class VideoInterstitial extends BaseAd implements BrowserView.BrowserCloseListener {

    /**
     * Fetched once in the constructor; loadVideo does nothing while it is null.
     */
    protected VideoAdModel videoModel;
    protected Activity activity;
    protected VideoAdView videoView;
    protected String adId;
    /**
     * True from replay until the end card shows again. While true it suppresses the opening
     * tracking events and unlocks skip at once.
     */
    protected boolean replayed;
    protected boolean ended;
    private RmListener.Show listener;
    MediaPlayer mediaPlayer;

    /**
     * Set by handleClick and cleared by replay. Its negation goes to showControls, and a prepare
     * callback arriving after a click takes the end-card branch.
     */
    boolean clicked;
    boolean playing;
    /**
     * Total length in milliseconds, read from the VideoView on each startPlayback; the quartile
     * thresholds are derived from it.
     */
    int duration;

    private int firstQuartileTime;
    private int midpointTime;
    private int thirdQuartileTime;
    /**
     * These flags let each quartile event fire at most once per instance; replay does not reset
     * them.
     */
    private boolean firstQuartileSent;
    private boolean midpointSent;
    private boolean thirdQuartileSent;
    private CountDownTimer playbackTimer;
    private CountDownTimer progressTimer;
    private boolean soundOn;
    private boolean paused;
    /**
     * Limits the click tracking event, the pause and the timer stop to the first click; later
     * clicks still open the link.
     */
    private boolean clickTracked;
    /**
     * Saved by pausePlayback; used by the next startPlayback to seek and to shorten the progress
     * timer.
     */
    private int pausedPosition;

    public final String modelErrorMessage = "Couldn't retrieve Video Model";
    public final String creativeErrorMessage = "No Video creative found";
    private final String creativeViewEvent = "creativeView";
    private final String startEvent = "start";
    private final String midpointEvent = "midpoint";
    private final String firstQuartileEvent = "firstQuartile";
    private final String thirdQuartileEvent = "thirdQuartile";
    private final String completeEvent = "complete";
    private final String muteEvent = "mute";
    private final String unmuteEvent = "unmute";
    private final String resumeEvent = "resume";
    private final String closeEvent = "close";
    private final String clickEvent = "click";
    private final String impressionEvent = "impression";
    private final String companionEvent = "companionCreativeView";
    private final String errorEvent = "error";

    public VideoInterstitial(Activity activity, VideoAdView videoView, String adId, RmListener.Show listener) {
        this.activity = activity;
        this.videoView = videoView;
        this.adId = adId;
        this.listener = listener;
        replayed = false;
        loadModel();
    }

    /**
     * Impression and click get their own EventType and every other action becomes a generic video
     * event; one event is then sent through a new TrackingSender. The string switch compiles
     * because the event fields are final and initialised with literals, which makes them
     * compile-time constants.
     */
    private void trackEvent(Rm.AdUnit unit, String trackingId, String iteration, String duration, String elapsed, String action, Context context) {
        EventType eventType;
        switch (action) {
            case impressionEvent:
                eventType = EventType.IMPRESSION;
                break;
            case clickEvent:
                eventType = EventType.CLICK;
                break;
            default:
                eventType = EventType.VIDEO_EVENT;
                break;
        }
        TrackingSender sender = new TrackingSender();
        sender.sendEvent(unit, eventType, trackingId, iteration, duration, elapsed, context);
    }

    /**
     * Each check uses >=, so a tick that jumps past a threshold still fires it, and one call can
     * fire several. Example: a duration of 20000 gives thresholds 5000, 10000 and 15000; the
     * completion call with 20000 sends whichever of the three are still unsent.
     */
    void trackProgress(int elapsed) {
        if (!firstQuartileSent && elapsed >= firstQuartileTime) {
            sendTrackingEvent(firstQuartileEvent);
            firstQuartileSent = true;
            DebugLog.log("firstQuartileSent");
        }

        if (!midpointSent && elapsed >= midpointTime) {
            sendTrackingEvent(midpointEvent);
            midpointSent = true;
            DebugLog.log("midPointSent");

        }

        if (!thirdQuartileSent && elapsed >= thirdQuartileTime) {
            sendTrackingEvent(thirdQuartileEvent);
            thirdQuartileSent = true;
            DebugLog.log("thirdQuartileSent");
        }
    }

    /**
     * Finds the model's URL list for the event name and pings each URL with its own sender. An
     * unknown name leaves the list empty, so no URL is pinged.
     */
    void sendTrackingEvent(String event) {
        ArrayList<String> urls = new ArrayList<>();
        switch (event) {
            case startEvent:
                urls = videoModel.getTrackingEvents().getStartUrls();
                break;
            case midpointEvent:
                urls = videoModel.getTrackingEvents().getMidpointUrls();
                break;
            case firstQuartileEvent:
                urls = videoModel.getTrackingEvents().getFirstQuartileUrls();
                break;
            case thirdQuartileEvent:
                urls = videoModel.getTrackingEvents().getThirdQuartileUrls();
                break;
            case completeEvent:
                urls = videoModel.getTrackingEvents().getCompleteUrls();
                break;
            case muteEvent:
                urls = videoModel.getTrackingEvents().getMuteUrls();
                break;
            case unmuteEvent:
                urls = videoModel.getTrackingEvents().getUnmuteUrls();
                break;
            case resumeEvent:
                urls = videoModel.getTrackingEvents().getResumeUrls();
                break;
            case closeEvent:
                urls = videoModel.getTrackingEvents().getCloseUrls();
                break;
            case clickEvent:
                urls = videoModel.getTrackingEvents().getClickUrls();
                break;
            case impressionEvent:
                urls = videoModel.getTrackingEvents().getImpressionUrls();
                break;
            case companionEvent:
                urls = videoModel.getTrackingEvents().getCompanionCreativeViewUrls();
                break;
            case errorEvent:
                urls = videoModel.getTrackingEvents().getErrorUrls();
                break;
            case creativeViewEvent:
                urls = videoModel.getTrackingEvents().getCreativeViewUrls();
                break;
        }
        for (String url : urls) {
            TrackingSender sender = new TrackingSender();
            sender.sendUrl(url);
        }
        // The position report is sent only once a player exists, so events fired before prepare
        // get URL pings only.
        if (mediaPlayer != null) {
            try {
                String millis = String.valueOf(mediaPlayer.getCurrentPosition());
                trackEvent(Rm.AdUnit.REWARDED_VIDEO, adId, videoModel.getCreativeId(), event, millis, event, activity);
            } catch (IllegalStateException ex) {
                // player is not in a readable state; the event report is skipped
            }
        }
    }

    /**
     * Both timers are cancelled first, so a restart never leaves two of either running. A resume
     * seeks to the saved position; a first play sends impression, creativeView and start; a replay
     * sends none of them.
     */
    void startPlayback() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }

        VideoView videoView = this.videoView.getVideoView();
        if (paused) {
            mediaPlayer.seekTo(pausedPosition);
        } else if (!replayed) {
            sendTrackingEvent(impressionEvent);
            sendTrackingEvent(creativeViewEvent);
            sendTrackingEvent(startEvent);
        }
        videoView.start();
        // Duration is read after start(). The thresholds use integer division: for example, 10001
        // ms gives 2500, 5000 and 7500.
        duration = videoView.getDuration();
        firstQuartileTime = duration / 4;
        midpointTime = duration / 2;
        thirdQuartileTime = duration * 3 / 4;
        this.videoView.setProgressMaxDuration(duration);
        this.videoView.setProgressDuration(paused ? pausedPosition : 0);
        // On resume the timer covers only the remaining time. Example: a duration of 30000 paused
        // at 12000 counts 18000 ms, and ProgressTimer's subtraction then yields elapsed values
        // starting near 12000.
        progressTimer = new ProgressTimer(this, paused ? duration - pausedPosition : duration, 1000).start();
        // With position 0, skip is enabled at once only on a replay or when the skip offset is
        // zero or less.
        this.videoView.showControls(handleProgress(0), !clicked);
        playing = true;
        // Every start restores full volume, so a muted state is not kept across resume or replay.
        mediaPlayer.setVolume(1f, 1f);
        soundOn = true;
        playbackTimer = new PlaybackTimer(this, 1500, 1000).start();
    }

    @Override
    public void onClose() {
        // A click from the end card leaves it showing; close() would dismiss the ad.
        if (!ended) {
            close();
        }
    }

    /**
     * Resolves the model's URL through AdUrlBuilder. The prepared, completion and error listeners
     * are registered before the path is set, because setting a VideoView path begins preparation.
     */
    protected void loadVideo(VideoView videoView) {
        if (videoView != null && videoModel != null) {
            String videoUrl = videoModel.getVideoUrl();
            String mediaPath = new AdUrlBuilder(activity).resolve(videoUrl);
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            videoView.setOnCompletionListener(new VideoCompletionListener(this));
            videoView.setOnErrorListener(new VideoErrorListener(this));
            videoView.setVideoPath(mediaPath);
        }
    }

    public void notifyFailed(String message) {
        if (listener != null) {
            listener.onRmAdFailed(message);
        }
    }

    /**
     * The listener is notified of dismissal before the host activity finishes.
     */
    protected void dismiss(boolean rewarded) {
        if (listener != null) {
            listener.onRmAdDismissed();
        }
        activity.finish();
    }

    /**
     * This method only enables skip and never disables it, so the return value also reflects any
     * earlier enabling. Example: with a skip offset of 5000 at position 3000, nothing changes and
     * the view's current state is returned.
     */
    protected boolean handleProgress(int position) {
        if (position >= videoModel.getSkipOffset() || replayed) {
            videoView.enableSkip();
        }
        return videoView.isSkipEnabled();
    }

    /**
     * Called from the constructor, so the view has its model before any video loads.
     */
    protected void loadModel() {
        videoModel = (VideoAdModel) getAdModel(Rm.AdUnit.INTERSTITIAL, adId);
        videoView.setVideoModel(videoModel);
    }

    /**
     * Does nothing once the end card is up, so a refresh cannot restart a finished ad; replay
     * clears ended first.
     */
    public void refreshVideo() {
        if (videoView != null && !ended) {
            loadVideo(videoView.getVideoView());
        }
    }

    /**
     * Closing happens in two steps. During playback the first call stops progress, pauses the
     * video and shows the end card. A call after the end card is up cancels both timers and
     * dismisses the ad.
     */
    public void close() {
        DebugLog.log("closeClick");
        if (ended) {
            if (playbackTimer != null) {
                playbackTimer.cancel();
            }
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            dismiss(true);
        } else {
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            videoView.getVideoView().pause();
            showEndCard();
        }
    }

    /**
     * Returns true only when the ad is dismissed. During playback, Back jumps to the end card only
     * if skip is allowed at the current position, and still returns false; otherwise it is
     * ignored. handleProgress is evaluated even when ended, so it may enable skip as a side
     * effect.
     */
    public boolean handleBackPressed() {
        boolean result = false;

        if (handleProgress(videoView.getVideoView().getCurrentPosition()) && !ended) {
            videoView.getVideoView().pause();
            showEndCard();
        } else if (ended) {
            dismiss(true);
            result = true;
        }

        return result;
    }

    public void endIfEnded() {
        if (ended) {
            showEndCard();
        }
    }

    /**
     * Cancels only the playback timer; close cancels the progress timer itself before calling
     * this.
     */
    protected void showEndCard() {
        if (playbackTimer != null) {
            playbackTimer.cancel();
        }
        videoView.hideControls();
        int orientation = videoView.getResources().getConfiguration().orientation;
        videoView.showEndCard(orientation);
        sendTrackingEvent(companionEvent);
        ended = true;
        replayed = false;
    }

    /**
     * The first click sends click tracking, pauses the video and stops progress updates. Every
     * click sets clicked, opens the click URL with this object as the browser's close listener,
     * and notifies the listener.
     */
    public void handleClick() {
        if (!clickTracked) {
            sendTrackingEvent(clickEvent);
            clickTracked = true;
            videoView.getVideoView().pause();
            if (progressTimer != null) {
                progressTimer.cancel();
            }
        }
        clicked = true;
        new ClickHandler(activity, videoModel.getClickUrl()).open(Rm.AdUnit.INTERSTITIAL, adId, videoModel.getCreativeId(), this);
        if (listener != null) {
            listener.onRmAdClicked();
        }
    }

    /**
     * The player reference and flags are cleared before reset and refreshVideo, because
     * refreshVideo does nothing while ended is true. The next prepare callback supplies a new
     * mediaPlayer.
     */
    public void replay() {
        DebugLog.log("replayClick");
        mediaPlayer = null;
        replayed = true;
        ended = false;
        clicked = false;
        paused = false;
        videoView.reset();
        refreshVideo();
    }

    public void onCompanionClick() {
        DebugLog.log("companionClick");
        handleClick();
    }

    /**
     * Acts only when a player exists; without one the click changes nothing and sends no event.
     */
    public void onSoundClick() {
        DebugLog.log("soundClick");
        if (soundOn) {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0f, 0f);
                videoView.showMuted();
                sendTrackingEvent(muteEvent);
                soundOn = false;
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1f, 1f);
                videoView.showUnmuted();
                sendTrackingEvent(unmuteEvent);
                soundOn = true;
            }
        }
    }

    /**
     * Toggles the controls' visibility, not the video itself. Showing them restarts the existing
     * playbackTimer, which a CountDownTimer allows after cancel.
     */
    public void togglePlayback() {
        if (playing) {
            if (playbackTimer != null) {
                playbackTimer.cancel();
            }
            playing = false;
            videoView.hideControls();
        } else {
            playing = true;
            videoView.showControls(handleProgress(videoView.getVideoView().getCurrentPosition()), !clicked);
            if (playbackTimer != null) {
                playbackTimer.start();
            }
        }
    }

    /**
     * Records a pause only while the player is actually playing and the end card is not up. It
     * does not pause the player; it saves the position and stops both timers for the next
     * startPlayback.
     */
    public void pausePlayback() {
        if (!ended && mediaPlayer != null && mediaPlayer.isPlaying()) {
            paused = true;
            pausedPosition = mediaPlayer.getCurrentPosition();
            if (playbackTimer != null) {
                playbackTimer.cancel();
            }
            if (progressTimer != null) {
                progressTimer.cancel();
            }
        }
    }

}
