/*
 * When playback ends, sends the complete event, then reports the full duration so that any
 * quartile event still unsent fires, and finally shows the end card.
 */
package rm.com.android.sdk.ads.fullscreen;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoInterstitial video;

    VideoCompletionListener(VideoInterstitial video) {
        this.video = video;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        video.sendTrackingEvent("complete");
        video.trackProgress(video.duration);
        video.showEndCard();
    }


}
