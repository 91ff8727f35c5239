/*
 * WebViewClient for BrowserView. It sends every navigation through BrowserView.handleUrl and tears
 * the browser down when a load fails. Network, resource and HTTP errors each call owner.destroy,
 * which notifies the close listener and detaches the view, then send an ErrorReport. SSL errors
 * always cancel the load and report the primary error; the numeric code is kept only for the four
 * named SslError types and stays -1 otherwise.
 */
package rm.com.android.sdk.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.util.report.ErrorReport;

class BrowserClient extends WebViewClient {

    final BrowserView owner;
    final Rm.AdUnit unit;
    final String trackingId;
    final Activity activity;
    final String landingUrl;

    BrowserClient(BrowserView owner, Rm.AdUnit unit, String trackingId, Activity activity, String landingUrl) {
        this.owner = owner;
        this.unit = unit;
        this.trackingId = trackingId;
        this.activity = activity;
        this.landingUrl = landingUrl;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Repeats the URL check when a page starts loading and stops the load if BrowserView
        // handed the URL off, for example to an app.
        super.onPageStarted(view, url, favicon);
        if (shouldOverrideUrlLoading(view, url)) {
            view.stopLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        owner.destroy();
        new ErrorReport(new Exception()).setMessage("onReceivedError: " + errorCode).setUrl(failingUrl).build().send();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        owner.destroy();
        new ErrorReport(new Exception()).setMessage("onReceivedError: " + error).setUrl(view.getUrl()).build().send();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        owner.destroy();
        // The report's URL field carries trackingId, which BrowserView fills with the ad URL.
        new ErrorReport(new Exception()).setAdUnit(unit).setMessage("ClickWebView onReceivedHttpError: " + errorResponse).setUrl(trackingId).build().send();
    }

    /**
     * Every branch cancels, so no certificate error is ever accepted.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        int ssl = -1;
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                ssl = SslError.SSL_NOTYETVALID;
                handler.cancel();
                break;

            case SslError.SSL_EXPIRED:
                ssl = SslError.SSL_EXPIRED;
                handler.cancel();

                break;

            case SslError.SSL_IDMISMATCH:
                ssl = SslError.SSL_IDMISMATCH;
                handler.cancel();

                break;

            case SslError.SSL_UNTRUSTED:
                ssl = SslError.SSL_UNTRUSTED;
                handler.cancel();

                break;

            case 1234:
                handler.cancel();
                break;

            default:
                handler.cancel();

                break;
        }

        new ErrorReport(new Exception()).setMessage("onReceivedSslError:" + ssl + " " + error).setUrl(view.getUrl()).build().send();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading the URL itself; http and https return
        // false and load normally.
        return owner.handleUrl(url, activity, landingUrl, unit);
    }

}
