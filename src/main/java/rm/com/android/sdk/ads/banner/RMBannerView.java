/*
 * A RelativeLayout that hosts one banner ad, either a bitmap in an ImageView or a WebAdView
 * loading a URL, centred at a size kept to the base banner ratio. initialize should run before
 * showImage or loadAd: it resets the flags, computes adWidth and adHeight, and then calls
 * listener.onLoadRequested. showImage and loadAd build adView at that size, add it, and register a
 * global layout listener that marks the banner loaded and re-sizes it after a rotation. hide and
 * release remove the children and post the removal of adView to the main looper.
 */
package rm.com.android.sdk.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.ads.web.WebAdView;

public class RMBannerView extends RelativeLayout {
    /**
     * Receives load requests; BannerWebListener also forwards web errors to it.
     */
    BannerListener listener;
    /**
     * Set false by initialize and true by AdLayoutListener once adView has been laid out.
     */
    boolean loaded;
    /**
     * The current ad content, an ImageView from showImage or a WebAdView from loadAd; null until
     * one of them runs.
     */
    View adView;
    private Activity activity;
    private int adWidth;
    private int adHeight;
    /**
     * Static, so every banner shares them; applySizeForDevice overwrites them with 728x90 on
     * tablets or 320x50 otherwise before each size computation.
     */
    private static float baseWidth = 320;
    private static float baseHeight = 50;
    /**
     * Display size in pixels, refreshed by measureScreen each time isTablet runs.
     */
    private float screenWidth;
    private float screenHeight;
    /**
     * Configuration orientation recorded by initialize; AdLayoutListener compares against it to
     * detect a rotation.
     */
    private int orientation;
    private boolean ready;
    RMBannerView owner;
    /**
     * Set by loadAd and passed to BannerWebListener as its tracking id.
     */
    String adId;

    public RMBannerView(Activity activity, BannerListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Looks up the platform dimension resource for the navigation bar; an id of 0 means it was not
     * found, and the height stays 0.
     */
    private float getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        float height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    View.OnClickListener createUrlClickListener(final String url) {
        return new UrlClickListener(this, url);
    }

    /**
     * Replaces adView's layout params with adWidth x adHeight, centred; adView must already exist.
     */
    private void centerAdView() {
        LayoutParams lp = new LayoutParams(adWidth, adHeight);
        lp.addRule(CENTER_IN_PARENT);
        lp.setMargins(0,0,0,0);
        adView.setLayoutParams(lp);
    }

    /**
     * Computes the ad size so that it fits the layout params, the parent or the screen
     */
    private void updateSize() {
        // Also measures the screen, through isTablet, so screenWidth and screenHeight are current
        // for the fallbacks below.
        applySizeForDevice();
        // First choice is an explicit positive size from the layout params. With base 320x50 and
        // params 640x80, the height from the width is 100, which exceeds 80, so the height becomes
        // 80 and the width 320*80/50 = 512.
        if (getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            float preferredWidth = getLayoutParams().width;
            float preferredHeight = (baseHeight * preferredWidth) / (baseWidth);
            if (preferredHeight > getLayoutParams().height) {
                preferredHeight = getLayoutParams().height;
                preferredWidth = (baseWidth * preferredHeight) / (baseHeight);
            }
            adWidth = (int) preferredWidth;
            adHeight = (int) preferredHeight;
        } else if (getParent() != null) {
            View parent = (View) getParent();
            // Both parent sides are known: fit to the width, then shrink to the height as above.
            if (parent.getHeight() > 0 && parent.getWidth() > 0) {
                float preferredWidth = parent.getWidth();
                float preferredHeight = (baseHeight * preferredWidth) / (baseWidth);
                if (preferredHeight > parent.getHeight()) {
                    preferredHeight = parent.getHeight();
                    preferredWidth = (baseWidth * preferredHeight) / (baseHeight);
                }
                adWidth = (int) preferredWidth;
                adHeight = (int) preferredHeight;
            } else if (parent.getWidth() > 0) {
                float preferredWidth = parent.getWidth();
                float preferredHeight = (baseHeight * preferredWidth) / (baseWidth);
                adHeight = (int) preferredHeight;
                adWidth = (int) preferredWidth;
            } else if (parent.getHeight() > 0) {
                float preferredHeight = parent.getHeight();
                float preferredWidth = (baseWidth * preferredHeight) / (baseHeight);
                adWidth = (int) preferredWidth;
                adHeight = (int) preferredHeight;
            } else {
                // Parent not measured yet: the shorter screen side becomes the width, e.g. 1080
                // gives a height of 1080*50/320 = 168.75, truncated to 168.
                adWidth = (int) Math.min(screenHeight, screenWidth);
                adHeight = (int) (adWidth * baseHeight / baseWidth);
            }
        } else {
            adWidth = (int) Math.min(screenHeight, screenWidth);
            adHeight = (int) (adWidth * baseHeight / baseWidth);
        }
    }

    /**
     * AdLayoutListener stays registered and runs on every global layout of adView's tree.
     */
    private void addLayoutListener(final boolean addButton) {
        if (adView != null) {
            final ViewTreeObserver vto = adView.getViewTreeObserver();
            if (vto != null) {
                vto.addOnGlobalLayoutListener(new AdLayoutListener(this, addButton));
            }
        }
    }

    final View.OnClickListener createClickListener(final boolean hasButton) {
        return new AdClickListener(this, hasButton);
    }

    /**
     * Set the default ad size depending on the current device
     */
    private void applySizeForDevice() {
        if (isTablet()) {
            baseWidth = 728;
            baseHeight = 90;
        } else {
            baseWidth  = 320;
            baseHeight = 50;
        }
    }

    /**
     * Children are detached at once; the removal of adView itself is posted to the main looper
     * with the flag, which hide passes as false and release as true.
     */
    private void destroyAd(final boolean destroy) {
        removeAllViews();
        if (adView != null) {
            new Handler(Looper.getMainLooper()).post(new RemoveAdTask(this, destroy));
        }
    }

    /**
     * Check if the device is a tablet
     *
     * @return true for Tablets
     */
    private boolean isTablet() {
        measureScreen();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Shorter screen side in dp, with the navigation bar height in dp added; 600 or more
        // counts as a tablet. E.g. 720x1280 px at density 2 gives 360 dp, plus a 48 dp bar is 408,
        // so a phone.
        float smallestSide = Math.min(screenWidth / dm.density, screenHeight / dm.density);

        float totalHeight = getNavigationBarHeight(activity) / (dm.density) + smallestSide;

        return totalHeight >= 600.0F;
    }

    /**
     * Get the current device screen size
     */
    private void measureScreen() {
        screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Display an image natively
     */
    public void showImage(Bitmap image, boolean addButton) {

        adView = new ImageView(activity);
        ((ImageView) adView).setImageBitmap(image);
        centerAdView();
        // Clicking the image runs the same click-through listener BannerWebListener uses for the
        // ad's own page.
        adView.setOnClickListener(createClickListener(addButton));
        addView(adView);
        addLayoutListener(false);
    }

    public void loadAd(final String adId, String url, boolean addButton) {
        this.adId = adId;
        // The banner is the WebAdView's parent group, so an expanded or resized ad is added back
        // here when it collapses; the listener carries adId as its tracking id.
        adView = new WebAdView(activity, this, Rm.AdUnit.BANNER, null, addButton, new BannerWebListener(this, adId));
        ((WebAdView) adView).loadContent(url);
        centerAdView();
        setGravity(CENTER_IN_PARENT);
        setPadding(0, 0, 0, 0);
        addView(adView);
        addLayoutListener(true);
    }

    public void initialize(boolean addButton) {
        owner = this;
        loaded = false;
        ready = false;
        updateSize();
        setBackgroundColor(Color.TRANSPARENT);
        // The load request is made only after the size is known.
        listener.onLoadRequested(this, addButton);
        orientation = getResources().getConfiguration().orientation;
    }

    public void hide()
    {
        destroyAd(false);
    }

    public void release()
    {
        destroyAd(true);
    }

    public void show()
    {
        // Re-adds the existing adView after hide removed it; with no adView nothing happens.
        if(this.adView!=null)
        {
            removeAllViews();
            addView(adView);
        }
    }

    /**
     * Marks the ad as laid out, and sizes and centres it again when the orientation has changed.
     */
    static class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final RMBannerView owner;

        AdLayoutListener(RMBannerView owner, boolean addButton) {
            this.owner = owner;
        }

        @Override
        public void onGlobalLayout() {
            // Every layout pass marks the banner loaded and ready.
            owner.loaded = true;
            owner.ready = true;
            int orientation = owner.getResources().getConfiguration().orientation;
            // The new orientation is stored before re-sizing, so the layout pass that centerAdView
            // triggers sees no change and does not repeat the work.
            if (orientation != owner.orientation && owner.adView != null) {
                owner.orientation = orientation;
                owner.updateSize();
                owner.centerAdView();
            }
        }
    }

}
