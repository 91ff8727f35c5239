package rm.com.android.sdk.ads.fullscreen;

import android.view.ViewTreeObserver;

/**
 * Marks the interstitial as laid out; an image ad picks the bitmap for the new orientation when it
 * has changed.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InterstitialView view;
    final boolean webAdViewMode;
    final int orientation;

    LayoutListener(InterstitialView view, boolean webAdViewMode) {
        this.view = view;
        this.webAdViewMode = webAdViewMode;
        // The orientation at creation; every layout pass compares against it.
        this.orientation = view.getResources().getConfiguration().orientation;
    }

    @Override
    public void onGlobalLayout() {
        // Set on every layout pass, not only the first.
        view.ready = true;
        if (!webAdViewMode && view.getResources().getConfiguration().orientation != orientation) {
            // Removed before showImage, so this listener acts at most once, on the first change of
            // orientation.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            view.showImage();
        }
    }
}
