/*
 * Routes events from a web-based interstitial ad back to its InterstitialView. A close notifies
 * the callback, and finishes the host activity only when that activity is an RmInterstitial. An
 * error notifies the callback and sends an error report. An action records a tracking event, then
 * reuses the view's own click listeners, so web clicks and image clicks end in the same handlers.
 */
package rm.com.android.sdk.ads.fullscreen;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmInterstitial;
import rm.com.android.sdk.ads.web.WebAdView;
import rm.com.android.sdk.util.EventTracker;
import rm.com.android.sdk.util.TrackingConstant;
import rm.com.android.sdk.util.report.ErrorReport;

class InterstitialListener implements WebAdView.WebEventListener {

    final InterstitialView view;
    final String adId;

    InterstitialListener(InterstitialView view, String placementId) {
        this.view = view;
        this.adId = placementId;
    }

    @Override
    public void onClose() {
        if (view.listener != null)
            view.listener.onDismissed();
        if (view.activity instanceof RmInterstitial)
            view.activity.finish();
    }

    @Override
    public void onError(Integer responseCode, String reason, String url) {
        // Unlike onClose, this does not check listener for null.
        view.listener.onFailed(responseCode, reason, url);
        new ErrorReport(new Exception()).setMessage("onrmWebViewFailed " + responseCode).setAdUnit(Rm.AdUnit.INTERSTITIAL).setUrl(url).build().send();
    }

    @Override
    public void onAction(String adUrl, boolean defaultClick, boolean hasButton) {
        // The event is recorded before the click is handled, so it is sent even if opening the
        // link throws.
        EventTracker.track(Rm.AdUnit.INTERSTITIAL, adId, TrackingConstant.T7, System.currentTimeMillis());
        // Both listeners are invoked directly with a null View instead of through a real tap.
        if (defaultClick)
            view.createDefaultClickListener().onClick(null);
        else
            view.createUrlClickListener(adUrl).onClick(null);
    }
}
