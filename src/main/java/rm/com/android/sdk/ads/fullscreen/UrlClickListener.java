package rm.com.android.sdk.ads.fullscreen;

import android.view.View;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.core.net.browser.ClickHandler;

/**
 * Opens a URL from the ad in the in-app browser; the clicked view is not used.
 */
class UrlClickListener implements View.OnClickListener {
    final InterstitialView view;
    final String url;

    UrlClickListener(InterstitialView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Unlike the banner, no ad id goes with the click. view.activity must be set before any
        // click.
        new ClickHandler(view.activity, url).open(Rm.AdUnit.INTERSTITIAL, null, null, null);
    }
}
