/*
 * Builds a full-screen interstitial inside a RelativeLayout: either a web ad (showWebContent) or a
 * static image chosen by the current screen orientation (setBitmaps then showImage). Each form
 * gets a close button pinned top-right and a global-layout listener on its content. The image path
 * runs only while no ad URL is set, so once showWebContent has run, setBitmaps just stores the
 * bitmaps and leaves the web content in place. Click, close and layout handling live in small
 * listener classes that hold this view and read its package-level fields such as activity,
 * listener and contentView.
 */
package rm.com.android.sdk.ads.fullscreen;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.util.DimensionUtils;
import rm.com.android.sdk.ads.web.WebAdView;

public class InterstitialView extends RelativeLayout {

    Activity activity;
    /**
     * Either a WebAdView or an ImageView; close() and observeLayout read it, and it is replaced
     * each time content is shown.
     */
    View contentView;
    Bitmap portraitBitmap;
    Bitmap landscapeBitmap;
    Bitmap defaultBitmap;
    String adUrl;
    boolean ready;
    /**
     * Close-button side length in pixels, recomputed on every addCloseButton call.
     */
    public int closeSize;
    /**
     * Assigned only by showImage; centerContent builds its own local params of the same name, so
     * on the web path this stays unset.
     */
    public RelativeLayout.LayoutParams contentParams;
    public RelativeLayout.LayoutParams closeParams;
    InterstitialCallback listener;

    public InterstitialView(Activity activity, InterstitialCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    View.OnClickListener createUrlClickListener(final String url) {
        return new UrlClickListener(this, url);
    }

    /**
     * Sizes and margins are given in dp and converted to pixels for the current display. The
     * button is added after the content, so it draws above it.
     */
    private void addCloseButton(Bitmap bitmap) {
        ImageView close = new ImageView(activity);
        close.setImageBitmap(bitmap);
        close.setOnClickListener(new CloseClickListener(this));
        closeSize = DimensionUtils.dpToPx(activity, DimensionUtils.CLOSE_BUTTON_SIZE);
        closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        int margin = DimensionUtils.dpToPx(activity, DimensionUtils.CLOSE_BUTTON_MARGIN);
        closeParams.rightMargin = margin;
        closeParams.topMargin = margin;
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_TOP);
        addView(close, closeParams);

    }

    /**
     * The flag tells LayoutListener whether the content is a web ad (true) or an image (false).
     * When the observer is null, no listener is registered.
     */
    private void observeLayout(final boolean webAdViewMode) {
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(new LayoutListener(this, webAdViewMode));
        }
    }

    private void centerContent() {
        // Width and height both MATCH_PARENT, so the content fills the layout and the horizontal
        // centering rule only has an effect if the content ends up narrower.
        RelativeLayout.LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentView.setLayoutParams(contentParams);
    }

    final View.OnClickListener createDefaultClickListener() {
        return new DefaultClickListener(this);
    }

    /**
     * All three bitmaps are stored before showImage reads them; defaultBitmap becomes the
     * close-button image. It returns this so the caller can attach the layout directly.
     */
    public RelativeLayout setBitmaps(Bitmap portraitBitmap, Bitmap landscapeBitmap, Bitmap defaultBitmap) {
            this.portraitBitmap = portraitBitmap;
            this.landscapeBitmap = landscapeBitmap;
            this.defaultBitmap = defaultBitmap;
            showImage();

        return this;
    }

    public RelativeLayout showWebContent(String adUrl, String adId, Bitmap bitmap, boolean addButton) {
        this.adUrl = adUrl;
        // The InterstitialListener sends the web view's close, error and action events back to
        // this view.
        contentView = new WebAdView(activity, this, Rm.AdUnit.INTERSTITIAL, adId, addButton, new InterstitialListener(this, adId));
        ((WebAdView) contentView).loadContent(adUrl);

        // Layout params are set before addView so the web view goes in with them. The close button
        // is added last so it sits on top.
        centerContent();
        bringToFront();
        addView(contentView);
        addCloseButton(bitmap);
        observeLayout(true);
        return this;
    }

    /**
     * Does nothing if no content was ever shown. Otherwise the teardown is posted to the main
     * looper, so this may be called from any thread.
     */
    public void close() {
        if (contentView != null) {
            new Handler(Looper.getMainLooper()).post(new CloseRunnable(this));
        }
    }

    public void showImage() {
        // Acts only when there is no web ad URL; after showWebContent this method changes nothing.
        if (adUrl == null || adUrl.isEmpty()) {
            // Clears any earlier image and close button, so repeated calls do not stack views.
            removeAllViews();
            setBackgroundColor(0xdd000000);
            setGravity(Gravity.TOP);

            contentView = new ImageView(activity);
            ((ImageView) contentView).setScaleType(ImageView.ScaleType.FIT_XY);
            contentView.setOnClickListener(createDefaultClickListener());
            // Orientations other than portrait or landscape leave the image view without a bitmap.
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    ((ImageView) contentView).setImageBitmap(portraitBitmap);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    ((ImageView) contentView).setImageBitmap(landscapeBitmap);
                    break;
            }
            contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(contentView, contentParams);
            bringToFront();
            addCloseButton(defaultBitmap);
            observeLayout(false);
        }
    }
}
