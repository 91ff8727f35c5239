package rm.com.android.sdk.ads.web;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * While an ad is expanded, reports the new screen size to the page when the orientation changes.
 */
class ExpandedOrientationListener extends OrientationEventListener {
    final WebAdView view;

    ExpandedOrientationListener(WebAdView view, Activity activity, int rate) {
        super(activity, rate);
        this.view = view;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // Orientation events arrive for every small tilt; only a change of the configuration's
        // orientation from the one the view holds triggers a resize.
        if (view.getResources().getConfiguration().orientation != view.orientation) {
            view.refreshSize();
        }
    }
}
