package rm.com.android.sdk.ads.fullscreen;

/**
 * The SDK side of an interstitial: told when it is dismissed or fails, and takes the default
 * click-through, since the view keeps no click URL.
 */
public interface InterstitialCallback {
    void onDismissed();

    /**
     * Takes the same arguments as BannerListener.onError: code, description and URL.
     */
    void onFailed(Integer responseCode, String description, String url);

    void onClicked();
}
