package rm.com.android.sdk.ads.web;

import rm.com.android.sdk.data.net.AdUrlBuilder;

/**
 * Shows a fetched ad page in its WebAdView, under the page's own URL; a failed fetch goes to the
 * view's event listener.
 */
class ContentLoadCallback implements AdUrlBuilder.FetchCallback {
    final WebAdView view;

    ContentLoadCallback(WebAdView view) {
        this.view = view;
    }

    @Override
    public void onFetched(String url, String content) {
        // The page's URL serves as base URL, so relative links resolve, and as history URL. The
        // mraid object is injected before the page's scripts run.
        view.loadDataWithBaseURL(url, AdBridge.inject(content), "text/html", "UTF-8", url);
    }

    @Override
    public void onFailed(Integer code, String reason, String url) {
        view.eventListener.onError(code, reason, url);
    }
}
