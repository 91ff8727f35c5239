/*
 * Relays a banner's web ad events to its RMBannerView: close releases the banner, an error goes to
 * the banner's listener and is reported with its code and URL, and an action is tracked with the
 * current time before a click listener runs.
 */
package rm.com.android.sdk.ads.banner;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.ads.web.WebAdView;
import rm.com.android.sdk.util.EventTracker;
import rm.com.android.sdk.util.TrackingConstant;
import rm.com.android.sdk.util.report.ErrorReport;

/**
 * Listener for banner view events
 */
class BannerWebListener implements WebAdView.WebEventListener {
    final String trackingId;
    final RMBannerView owner;

    BannerWebListener(RMBannerView owner, String trackingId) {
        this.owner = owner;
        this.trackingId = trackingId;
    }

    @Override
    public void onClose() {
        owner.release();
    }

    @Override
    public void onError(Integer responseCode, String discription, String url) {
        owner.listener.onError(responseCode, discription, url);
        new ErrorReport(new Exception()).setMessage("onrmWebViewFailed : " + responseCode).setAdUnit(Rm.AdUnit.BANNER).setUrl(url).build().send();
    }

    @Override
    public void onAction(String url, boolean clickThrough, boolean hasButton) {
        EventTracker.track(Rm.AdUnit.BANNER, trackingId, TrackingConstant.T7, System.currentTimeMillis());
        // True when the clicked target is the ad page's own URL; any other target is opened
        // through the URL listener.
        if (clickThrough) {
            owner.createClickListener(hasButton).onClick(null);
        } else {
            owner.createUrlClickListener(url).onClick(null);
        }
    }
}
