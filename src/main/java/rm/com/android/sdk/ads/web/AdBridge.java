package rm.com.android.sdk.ads.web;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rm.com.android.sdk.data.net.AdUrlBuilder;

/**
 * Bridge between a WebAdView and its page. It loads the ad page with a page-side mraid object and
 * passes state, position, resize properties and visibility to it (sizes in dp). The page's commands
 * come back as mraid:// navigations and clicks as URLs ending in #click (AdWebViewClient).
 */
final class AdBridge {
    static final String SCRIPT = "<script>window.mraid={state:'loading',viewable:false,position:null,resizeProperties:null,"
            + "getState:function(){return this.state},isViewable:function(){return this.viewable},"
            + "setState:function(s){this.state=s},setViewable:function(v){this.viewable=v},"
            + "setCurrentPosition:function(x,y,w,h){this.position={x:x,y:y,width:w,height:h}},"
            + "setResizeProperties:function(p){this.resizeProperties=p},"
            + "close:function(){location.href='mraid://close'},"
            + "expand:function(u){location.href='mraid://expand'+(u?'?url='+encodeURIComponent(u):'')},"
            + "resize:function(){var p=this.resizeProperties||{},q=[];for(var k in p)q.push(k+'='+encodeURIComponent(p[k]));location.href='mraid://resize?'+q.join('&')},"
            + "setOrientationProperties:function(p){location.href='mraid://orientation?forceOrientation='+p.forceOrientation},"
            + "open:function(u){location.href=(u||'')+'#click'}};</script>";

    private AdBridge() {
    }

    static void load(WebAdView view, String baseUrl, AdUrlBuilder.FetchCallback callback) {
        // The fetch runs as a task, and the callback receives either the page or the failure.
        new AdUrlBuilder.FetchTask(baseUrl, callback).execute();
    }

    /** The page with the mraid object at the start of its head. */
    static String inject(String html) {
        // The match ignores case and allows attributes, so <HEAD lang=en> matches too.
        Matcher head = Pattern.compile("(?i)<head[^>]*>").matcher(html);
        // Inserting right after the head tag places the object before the page's own scripts. A
        // page without a head gets it at the very start.
        return head.find() ? html.substring(0, head.end()) + SCRIPT + html.substring(head.end()) : SCRIPT + html;
    }

    static void setCurrentPosition(WebAdView view, int width, int height, int x, int y) {
        // The page side takes x and y first, then width and height, the reverse of this method's
        // arguments.
        call(view, "setCurrentPosition(" + x + "," + y + "," + width + "," + height + ")");
    }

    static void setResizeProperties(WebAdView view, String customClosePosition, String gravity, int width, int height,
                                    int offsetX, int offsetY, int widthAfter, int heightAfter) {
        call(view, "setResizeProperties({customClosePosition:'" + customClosePosition + "',gravity:'" + gravity + "',width:" + width
                + ",height:" + height + ",offsetX:" + offsetX + ",offsetY:" + offsetY + ",widthAfter:" + widthAfter + ",heightAfter:" + heightAfter + "})");
    }

    static void setState(WebAdView view, String state) {
        call(view, "setState('" + state + "')");
    }

    static void notifyCollapsed(WebAdView view) {
        // Collapsing returns the page to the "default" state.
        setState(view, "default");
    }

    static void setViewable(WebAdView view, boolean viewable) {
        call(view, "setViewable(" + viewable + ")");
    }

    private static void call(WebAdView view, String js) {
        // window.mraid&& skips the call when the page has no mraid object.
        view.evaluateJavascript("window.mraid&&mraid." + js, null);
    }
}
