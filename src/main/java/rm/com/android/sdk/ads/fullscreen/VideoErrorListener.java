package rm.com.android.sdk.ads.fullscreen;

import android.media.MediaPlayer;

/**
 * A video that cannot play: tracks the error, reports the failure and dismisses the ad. Returns
 * true, so VideoView does not go on to onCompletion.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoInterstitial video;

    VideoErrorListener(VideoInterstitial video) {
        this.video = video;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The error is tracked first, then the failure reported, then the ad dismissed.
        video.sendTrackingEvent("error");
        // creativeErrorMessage is the description given with the failure.
        video.notifyFailed(video.creativeErrorMessage);
        video.dismiss(false);
        return true;
    }
}
