package rm.com.android.sdk.ads.banner;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Takes the ad view off the screen; when destroying, also frees it, otherwise it is kept for show().
 */
class RemoveAdTask implements Runnable {
    final RMBannerView owner;
    final boolean destroy;

    RemoveAdTask(RMBannerView owner, boolean destroy) {
        this.owner = owner;
        this.destroy = destroy;
    }

    @Override
    public void run() {
        // Once the view is gone, a second run does nothing.
        if (owner.adView == null) {
            return;
        }
        // The view is removed only if it still has a parent.
        if (owner.adView.getParent() != null) {
            ((ViewGroup) owner.adView.getParent()).removeView(owner.adView);
        }
        if (destroy) {
            // Only a WebView ad needs destroy to free its resources.
            if (owner.adView instanceof WebView) {
                ((WebView) owner.adView).destroy();
            }
            // Cleared, so show() has nothing to add back after a destroy.
            owner.adView = null;
        }
    }
}
