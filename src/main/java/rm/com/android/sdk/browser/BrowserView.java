/*
 * An in-app WebView browser for ad click-throughs. It loads the ad URL and decides for each
 * navigation whether to stay in the web view or hand off to another app. handleUrl, called by
 * BrowserClient, lets http and https load; market and intent URIs go to the store or the target
 * app, with fallbacks inside the web view; any other scheme is tried as an ACTION_VIEW intent.
 * destroy notifies the BrowserCloseListener, detaches this view and blanks the WebView. After
 * that, the app, intent and custom-scheme handlers report unhandled because webView is null.
 */
package rm.com.android.sdk.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.net.URISyntaxException;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.util.Log2;
import rm.com.android.sdk.util.report.ErrorReport;

public class BrowserView extends RelativeLayout {

    /**
     * Set to null by destroy; the URL handlers check for that before acting.
     */
    private WebView webView;
    private final int cancelCode = 1234;
    private BrowserCloseListener listener;


    public BrowserView(Activity activity, String landingUrl, String adUrl, BrowserCloseListener listener, Rm.AdUnit unit) {
        super(activity);
        this.listener = listener;
        webView = new WebView(activity);
        webView.setScrollContainer(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Scripts, DOM storage and script-opened windows are allowed; saved form data, saved
        // passwords and file access are switched off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        // Overview mode with a wide viewport scales wide pages to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Each of these settings is applied only on API levels that provide it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            webView.getSettings().setAllowContentAccess(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }


        // The client is installed before loadUrl, so the first navigation already goes through
        // handleUrl.
        webView.setWebViewClient(new BrowserClient(this, unit, adUrl, activity, landingUrl));

        // With a null or empty ad URL the browser stays blank.
        if (adUrl != null && !adUrl.equals(""))
            webView.loadUrl(adUrl);

        webView.setWebChromeClient(new BrowserChromeClient(this));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.requestFocus();
        addView(webView);
    }

    /**
     * The listener is notified first, then the view is detached and the WebView's history, cache
     * and content are cleared before the reference is dropped. A second call still notifies the
     * listener but skips the WebView cleanup.
     */
    final void destroy() {
        if (listener != null)
            listener.onClose();

        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.onPause();
            webView = null;
        }
    }

    /**
     * Loads the store web page for the app id inside this WebView, with the referrer text appended
     * after the id parameter; it does nothing once webView is null.
     */
    private void openPlayStore(Activity activity, String id, String referrer, Rm.AdUnit unit, String landingUrl) {
        if (webView != null) {
            webView.loadUrl("http://play.google.com/store/apps/details?id=" + id + "&" + referrer);
            onLinkHandled(activity, landingUrl, unit);
        }
    }

    // Called after a link was handed off; currently does nothing.
    private void onLinkHandled(Activity activity, String landingUrl, Rm.AdUnit unit) {

    }

    /**
     * Always reports handled: if no app takes the market URI, its id parameter is used as the
     * package id and the query as the referrer for the web store page.
     */
    private boolean handleMarketUri(Uri uri, Activity activity, String landingUrl, Rm.AdUnit unit) {
        if (!handleAppUri(uri, activity, landingUrl, unit)) {
            Log2.log("user doesnt have market installed");
            openPlayStore(activity, uri.getQueryParameter("id"), uri.getQuery(), unit, landingUrl);
        }
        return true;
    }

    /**
     * Returns true when the URL was dealt with outside the normal page load, so BrowserClient
     * keeps the WebView from loading it. Example: a market URI whose app launch fails falls back
     * to the web store page and still returns true.
     */
    boolean handleUrl(String url, Activity activity, String landingUrl, Rm.AdUnit unit) {
        boolean handled = false;
        Uri uri = Uri.parse(url);
        switch (uri.getScheme()) {
            case "http":
            case "https":
                break;
            case "market":
                handled = handleMarketUri(uri, activity, landingUrl, unit);
                break;
            case "intent":
                handled = handleIntentUri(uri, activity, landingUrl, unit);
                break;
            default:
                // Any other scheme, such as an app's own deep-link scheme, is launched as an
                // ACTION_VIEW intent.
                handled = handleCustomSchemeUri(uri, activity, landingUrl, unit);
        }
        return handled;
    }

    /**
     * Parses an intent: URI and tries three outcomes in order: launch its data URI, load its
     * S.browser_fallback_url extra in this WebView, or open the store page for its package. A
     * parse failure is reported and leaves the URI unhandled, so the WebView loads it itself.
     */
    private boolean handleIntentUri(Uri uri, Activity activity, String landingUrl, Rm.AdUnit unit) {
        boolean handled = false;
        if (webView != null) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                new ErrorReport(e).setMessage("handleIntentScheme").setUrl(uri.toString()).build().send();
            }
            if (intent != null) {
                String scheme = intent.getScheme();
                String data = intent.getDataString();
                String fallbackUrl = intent.getStringExtra("S.browser_fallback_url");
                String packageName = intent.getPackage();
                // An app launch is tried only when both the scheme and the data are present.
                if (scheme != null && data != null && handleAppUri(Uri.parse(data), activity, landingUrl, unit)) {
                    handled = true;
                } else if (fallbackUrl != null) {
                    webView.loadUrl(fallbackUrl);
                    onLinkHandled(activity, landingUrl, unit);
                    handled = true;
                } else if (packageName != null) {
                    // Only reached when the app launch failed or data was missing; with no data there
                    // is no referrer.
                    openPlayStore(activity, packageName, data != null ? Uri.parse(data).getQuery() : null, unit, landingUrl);
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Launches the URI with ACTION_VIEW and, on success, removes the WebView from this layout.
     * ActivityNotFoundException means no app can take the URI; it yields false so callers can fall
     * back.
     */
    private boolean handleAppUri(Uri uri, Activity activity, String landingUrl, Rm.AdUnit unit) {
        boolean handled;
        try {
            if (webView == null) {
                handled = false;
            } else {
                launchView(uri, activity, landingUrl, unit);
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null)
                    parent.removeView(webView);
                handled = true;
            }
        } catch (ActivityNotFoundException e) {
            Log2.log("user doesnt have app installed");
            handled = false;
        }
        return handled;
    }

    /**
     * Same launch as handleAppUri, but handleUrl has no fallback for these schemes, and a missing
     * app is also sent as an error report.
     */
    private boolean handleCustomSchemeUri(Uri uri, Activity activity, String landingUrl, Rm.AdUnit unit) {
        boolean handled;
        try {
            if (webView == null) {
                handled = false;
            } else {
                launchView(uri, activity, landingUrl, unit);
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null)
                    parent.removeView(webView);
                handled = true;
            }
        } catch (ActivityNotFoundException e) {
            Log2.log("user doesnt have app installed");
            new ErrorReport(e).setAdUnit(unit).setMessage("handleCustomScheme").setUrl(uri.toString()).build().send();
            handled = false;
        }
        return handled;
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing handles the URI, so
     * onLinkHandled runs only after a successful start. Callers ignore the return value.
     */
    private boolean launchView(Uri uri, Activity activity, String landingUrl, Rm.AdUnit unit) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setData(uri);
        activity.startActivity(view);
        onLinkHandled(activity, landingUrl, unit);
        return true;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        Log2.log("dispatchKeyEventPreIme(" + event + ")");

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        destroy();
                    }
                    return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Implemented by hosts such as VideoInterstitial; destroy calls onClose.
     */
    public interface BrowserCloseListener {
        void onClose();
    }
}
