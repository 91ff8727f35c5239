package rm.com.android.sdk.ads.banner;

/**
 * The SDK side of a banner: it loads the ad when the banner asks (RMBannerView.loadAd or
 * showImage), and takes the default click-through, since the banner keeps no click URL.
 */
public interface BannerListener {
    void onLoadRequested(RMBannerView view, boolean addButton);

    void onError(Integer responseCode, String description, String url);

    /**
     * hasButton is the value this banner's AdClickListener was built with.
     */
    void onAdClicked(RMBannerView view, boolean hasButton);
}
