/*
 * Counts down the remaining playback of a VideoInterstitial. Each one-second tick turns the time
 * left into elapsed milliseconds (duration minus time left) for the progress bar and for quartile
 * tracking, and onFinish pins the bar at the full duration.
 */
package rm.com.android.sdk.ads.fullscreen;

import android.os.CountDownTimer;

class ProgressTimer extends CountDownTimer {
    final VideoInterstitial video;

    ProgressTimer(VideoInterstitial video, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.video = video;
    }

    @Override
    public void onFinish() {
        video.videoView.setProgressDuration(video.duration);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int elapsed = video.duration - (int) millisUntilFinished;
        video.videoView.setProgressDuration(elapsed);
        video.trackProgress(elapsed);
    }
}
