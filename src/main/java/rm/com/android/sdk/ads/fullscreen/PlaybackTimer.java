/*
 * Waits out a fixed time, then hides the video ad's controls and clears its playing flag; the
 * ticks in between do nothing.
 */
package rm.com.android.sdk.ads.fullscreen;

import android.os.CountDownTimer;

/**
 * Hides the video controls when it runs out.
 */
class PlaybackTimer extends CountDownTimer {
    final VideoInterstitial video;

    PlaybackTimer(VideoInterstitial video, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.video = video;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        video.videoView.hideControls();
        video.playing = false;
    }
}
