package rm.com.android.sdk.ads.fullscreen;

import android.webkit.WebView;

/**
 * Removes the ad content from the view, freeing a web ad.
 */
class CloseRunnable implements Runnable {
    final InterstitialView view;

    CloseRunnable(InterstitialView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Already closed, so a second run does nothing.
        if (view.contentView == null)
            return;
        view.removeView(view.contentView);
        // The view is destroyed after removal, and the field is cleared so later runs skip it.
        if (view.contentView instanceof WebView)
            ((WebView) view.contentView).destroy();
        view.contentView = null;
    }
}
