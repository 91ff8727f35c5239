package rm.com.android.sdk.ads.fullscreen;

import android.view.View;

/**
 * The default click-through of an interstitial, taken by the SDK side; the clicked view is not used.
 */
class DefaultClickListener implements View.OnClickListener {
    final InterstitialView view;

    DefaultClickListener(InterstitialView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click does nothing, since the view keeps no URL to open.
        if (view.listener != null)
            view.listener.onClicked();
    }
}
