package rm.com.android.sdk.ads.banner;

import android.view.View;

/**
 * The default click-through of a banner, taken by the SDK side; the clicked view is not used.
 */
class AdClickListener implements View.OnClickListener {
    final RMBannerView owner;
    final boolean hasButton;

    AdClickListener(RMBannerView owner, boolean hasButton) {
        this.owner = owner;
        this.hasButton = hasButton;
    }

    @Override
    public void onClick(View v) {
        // The SDK side gets the banner and whether it had a button, and carries out the
        // click-through.
        owner.listener.onAdClicked(owner, hasButton);
    }
}
