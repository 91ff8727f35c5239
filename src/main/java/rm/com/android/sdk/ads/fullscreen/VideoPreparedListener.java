/*
 * Gives the prepared MediaPlayer to the VideoInterstitial and starts playback. If the video view
 * is gone, a click has happened or the end card is up, it still starts playback, then shows the
 * end card and calls close, which dismisses the ad because ended is now true.
 */
package rm.com.android.sdk.ads.fullscreen;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoInterstitial video;

    VideoPreparedListener(VideoInterstitial video) {
        this.video = video;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            video.mediaPlayer = mp;
        }
        if (video.videoView.getVideoView() != null && !video.clicked && !video.ended) {
            video.startPlayback();
        } else {
            video.startPlayback();
            video.showEndCard();
            video.close();
        }
    }
}
