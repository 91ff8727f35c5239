/*
 * Builds the ad screen in code, with no layout file. A centred video sits under a bottom progress
 * bar, a sound and learn-more row just above that bar, a skip button at top right, and a full-size
 * end card. Every button, and the video itself, sends its clicks to onClick. onClick passes them
 * to the attached VideoInterstitial and does nothing until one is set. The interstitial drives the
 * screen back through the setters: progress range and position, control visibility, the mute
 * label, the end card and reset.
 */
package rm.com.android.sdk.ads.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.Tallatro.Playersuper.R;

import rm.com.android.sdk.core.model.VideoAdModel;

/**
 * The screen of a video ad: the video, its progress, skip, sound and learn-more controls, and an
 * end card with replay, learn more and close. Skip unlocks when the progress reaches the model's
 * skip offset. The controls drive the VideoInterstitial given with setVideoInterstitial.
 */
public class VideoAdView extends RelativeLayout implements View.OnClickListener {
    final VideoView videoView;
    final ProgressBar progressBar;
    final LinearLayout controls;
    final TextView soundButton;
    final TextView clickButton;
    final TextView skipButton;
    final LinearLayout endCard;
    final TextView replayButton;
    final TextView companionButton;
    final TextView closeButton;
    /**
     * Null until setVideoInterstitial; while null, every click is dropped.
     */
    VideoInterstitial video;
    /**
     * Gives the skip offset; while null, setProgressDuration never unlocks skip.
     */
    VideoAdModel model;
    /**
     * Set only by enableSkip and cleared only by reset.
     */
    boolean skipEnabled;

    public VideoAdView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // VideoView sizes itself to the video's aspect ratio, so centring keeps the letterbox
        // even.
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);
        videoView.setOnClickListener(this);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The id lets the controls row be placed ABOVE the bar; View.generateViewId needs API 17.
        progressBar.setId(generateViewId());
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, progressParams);

        controls = new LinearLayout(context);
        soundButton = button(controls, R.string.ad_mute);
        clickButton = button(controls, R.string.ad_learn_more);
        LayoutParams controlParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        controlParams.addRule(ABOVE, progressBar.getId());
        addView(controls, controlParams);

        // Skip is left out of the controls row, so hideControls does not touch it; its visibility
        // is set on its own.
        skipButton = button(null, R.string.ad_skip);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        skipParams.addRule(ALIGN_PARENT_TOP);
        skipParams.addRule(ALIGN_PARENT_RIGHT);
        addView(skipButton, skipParams);

        endCard = new LinearLayout(context);
        endCard.setGravity(Gravity.CENTER);
        endCard.setBackgroundColor(getResources().getColor(R.color.ad_end_card));
        replayButton = button(endCard, R.string.ad_replay);
        companionButton = button(endCard, R.string.ad_learn_more);
        closeButton = button(endCard, R.string.ad_close);
        // Added last, so the end card draws over the video and controls while visible.
        addView(endCard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with end card, controls and skip hidden and progress at 0.
        reset();
    }

    /**
     * With a null parent the caller places the button itself. Padding is 12 dp: at density 2.0
     * that is 24 px, truncated by the cast.
     */
    private TextView button(ViewGroup parent, int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(getResources().getColor(R.color.ad_control_text));
        button.setBackgroundColor(getResources().getColor(R.color.ad_control));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        if (parent != null)
            parent.addView(button);
        return button;
    }

    public void setVideoInterstitial(VideoInterstitial video) {
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if (video == null)
            return;
        // Skip and close both end the ad through close(). The end card's learn-more goes to
        // onCompanionClick, the row's to handleClick.
        if (v == videoView)
            video.togglePlayback();
        else if (v == skipButton || v == closeButton)
            video.close();
        else if (v == soundButton)
            video.onSoundClick();
        else if (v == clickButton)
            video.handleClick();
        else if (v == replayButton)
            video.replay();
        else if (v == companionButton)
            video.onCompanionClick();
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoModel(VideoAdModel model) {
        this.model = model;
    }

    public void setProgressMaxDuration(int millis) {
        progressBar.setMax(millis);
    }

    public void setProgressDuration(int millis) {
        progressBar.setProgress(millis);
        // The offset is compared straight against the millisecond progress. With an offset of
        // 5000, a call with 4900 leaves skip hidden and one with 5100 shows it. Later, lower
        // values never hide it again.
        if (model != null && millis >= model.getSkipOffset())
            enableSkip();
    }

    public void enableSkip() {
        skipEnabled = true;
        skipButton.setVisibility(VISIBLE);
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public void showControls(boolean skipEnabled, boolean clickable) {
        // Passing false hides skip even after enableSkip, but skipEnabled stays true.
        skipButton.setVisibility(skipEnabled ? VISIBLE : GONE);
        clickButton.setVisibility(clickable ? VISIBLE : GONE);
        controls.setVisibility(VISIBLE);
    }

    public void hideControls() {
        controls.setVisibility(GONE);
    }

    public void showMuted() {
        soundButton.setText(R.string.ad_unmute);
    }

    public void showUnmuted() {
        soundButton.setText(R.string.ad_mute);
    }

    public void showEndCard(int orientation) {
        // Landscape lays the three end-card buttons out in a row, any other orientation in a
        // column. Skip is hidden, leaving close on the card.
        endCard.setOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        skipButton.setVisibility(GONE);
        endCard.setVisibility(VISIBLE);
    }

    /**
     * Leaves the mute label and the video itself as they are.
     */
    public void reset() {
        endCard.setVisibility(GONE);
        controls.setVisibility(GONE);
        skipEnabled = false;
        skipButton.setVisibility(GONE);
        progressBar.setProgress(0);
    }
}
