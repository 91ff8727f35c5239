package rm.com.android.sdk.ads.web;

/**
 * Shows the page fetched for an expand-to-URL request in the owner's expanded view and expands it.
 */
class ExpandUrlCallback extends ContentLoadCallback {
    final boolean hasButton;

    ExpandUrlCallback(WebAdView owner, boolean hasButton) {
        super(owner.expandedView);
        this.hasButton = hasButton;
    }

    @Override
    public void onFetched(String url, String content) {
        // Base handling shows the fetched page in the expanded view first, so the view expands
        // with the page already in it.
        super.onFetched(url, content);
        view.expandView(hasButton);
    }
}
