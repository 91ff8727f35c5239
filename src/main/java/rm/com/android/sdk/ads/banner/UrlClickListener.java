package rm.com.android.sdk.ads.banner;

import android.app.Activity;
import android.view.View;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.core.net.browser.ClickHandler;

/**
 * Opens a URL from the ad in the in-app browser; the clicked view is not used.
 */
class UrlClickListener implements View.OnClickListener {
    final RMBannerView owner;
    final String url;

    UrlClickListener(RMBannerView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the banner to have been created with an Activity context. The banner's
        // ad id goes with the click.
        new ClickHandler((Activity) owner.getContext(), url).open(Rm.AdUnit.BANNER, owner.adId, null, null);
    }
}
