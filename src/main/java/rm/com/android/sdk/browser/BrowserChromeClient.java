package rm.com.android.sdk.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Closes the browser when its page closes the window.
 */
class BrowserChromeClient extends WebChromeClient {
    final BrowserView owner;

    BrowserChromeClient(BrowserView owner) {
        this.owner = owner;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // A page closing its window ends the whole browser, not just this web view.
        owner.destroy();
    }
}
