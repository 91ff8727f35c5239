package rm.com.android.sdk.ads.fullscreen;

import android.view.View;

import rm.com.android.sdk.RmInterstitial;

/**
 * The close button: removes the ad, tells the listener, and finishes the SDK's own host activity.
 */
class CloseClickListener implements View.OnClickListener {
    final InterstitialView view;

    CloseClickListener(InterstitialView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The ad is removed before the listener hears of it.
        view.close();
        if (view.listener != null)
            view.listener.onDismissed();
        // Only RmInterstitial is finished; a host activity of the app's own keeps running.
        if (view.activity instanceof RmInterstitial)
            view.activity.finish();
    }
}
