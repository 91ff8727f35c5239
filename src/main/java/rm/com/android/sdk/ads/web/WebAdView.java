package rm.com.android.sdk.ads.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.data.device.info.DeviceInfo;
import rm.com.android.sdk.data.net.AdUrlBuilder;
import rm.com.android.sdk.util.DimensionUtils;
import rm.com.android.sdk.util.Log2;

/**
 * WebView that shows a rich media ad and handles resizing, expanding and collapsing it.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebAdView extends WebView {
    /**
     * Decides back-key handling: only BANNER collapses on back.
     */
    final Rm.AdUnit adUnit;
    /**
     * Null when adUnit's camel-case name is neither "banner" nor "fullscreen".
     */
    final AdMode adMode;
    /**
     * In EXPANDED and RESIZED the view sits in the activity's content instead of parentGroup.
     */
    AdState state;
    final WebEventListener eventListener;
    /**
     * The separate view created by expandUrl; collapseWebView removes it and clears this field.
     */
    WebAdView expandedView;
    /**
     * Non-null only for views built as expanded URL views; close requests then go to it instead of
     * collapsing the view.
     */
    DismissListener dismissListener;
    /**
     * Display size in px, set at construction and on expand by updateScreenSize.
     */
    float screenWidth;
    float screenHeight;
    Activity activity;
    /**
     * Container the view returns to when it collapses from EXPANDED or RESIZED.
     */
    private final ViewGroup parentGroup;
    int orientation;
    String placement;
    /**
     * Set once AddCloseButtonTask has added the close button, so a later expand adds no second
     * one.
     */
    boolean closeVisible;
    ImageView closeButton;
    private final int initialOrientation;
    /**
     * The activity's requested orientation from before the first lock; changeOrientation with
     * resetOrientation restores it and clears this back to null.
     */
    private Integer requestedOrientation;
    /**
     * A new expand fetch starts only when none exists or the last one has finished.
     */
    private AdUrlBuilder.FetchTask loadTask;
    /**
     * Size taken from getRight and getBottom at expand or at the first resize; collapse re-adds
     * the view with it and reports it to the page.
     */
    private ViewGroup.LayoutParams originalParams;
    private String closePosition;
    /**
     * True until a resize saves originalParams; a rejected resize or collapseView sets it back, so
     * the next resize saves them again.
     */
    private boolean layoutUnchanged = true;
    boolean expandRequested;
    private OrientationEventListener orientationListener;
    private boolean visible;
    private final int viewId = 1234;

    public WebAdView(Activity activity, ViewGroup parentGroup, Rm.AdUnit adUnit, String closePosition, boolean addButton, WebEventListener eventListener) {
        // Defaults to placement "default", state NORMAL and no dismiss listener.
        this(activity, parentGroup, adUnit, "default", AdState.NORMAL, closePosition, null, addButton, eventListener);
    }

    public WebAdView(Activity activity, ViewGroup parentGroup, Rm.AdUnit adUnit, String placement, AdState state, String closePosition,
                     DismissListener dismissListener, boolean addButton, WebEventListener eventListener) {
        super(activity);
        this.eventListener = eventListener;
        this.adMode = AdMode.fromName(adUnit.toCamelCase());
        this.adUnit = adUnit;
        this.activity = activity;
        this.placement = placement;
        // Baseline for onVisibilityChanged, which reports only changes.
        this.visible = this.getVisibility() == View.VISIBLE;
        this.state = state;
        this.parentGroup = parentGroup;
        this.closePosition = closePosition;
        this.dismissListener = dismissListener;
        this.initialOrientation = getResources().getConfiguration().orientation;

        // JavaScript and DOM storage are enabled for the ad's script, while form data, passwords
        // and file access are disabled.
        setScrollContainer(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSaveFormData(false);
        getSettings().setSavePassword(false);
        getSettings().setAllowFileAccess(false);

        // Remote debugging of web contents is turned on only on API 19+ and only when the host app
        // is debuggable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setAllowContentAccess(false);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // save the screen size
        updateScreenSize();

        // AdWebViewClient handles navigation and page events; the plain WebChromeClient gives the
        // page the default chrome handling.
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new AdWebViewClient(this, addButton, closePosition));

    }

    /**
     * Builds the transparent 50x50 px close area for a resized ad inside a full-size
     * RelativeLayout; as a side effect Gravity.apply writes into buttonRect where that area falls
     * within frameRect, using the same position mapped to gravity flags, and resize checks
     * buttonRect afterwards.
     */
    private View createCloseLayout(String customClosePosition, Rect frameRect, Rect buttonRect) {
        closeButton = new ImageView(activity);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new ResizeCloseClickListener(this));

        // make a fullscreen relative layout
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);

        // add the close button image to the layout
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(50, 50);
        applyClosePosition(buttonLayoutParams, customClosePosition);
        relativeLayout.addView(closeButton, buttonLayoutParams);
        Gravity.apply(getGravity(customClosePosition), 50, 50, frameRect, buttonRect);
        return relativeLayout;
    }

    final void updateScreenSize() {
        screenWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Reports the size w x h and the view's on-screen position to the page, converting all four
     * values from px to dp.
     */
    private void setSize(int w, int h) {
        int[] location = getScreenLocation(this);
        AdBridge.setCurrentPosition(this, (int) DimensionUtils.pxToDp(w, activity), (int) DimensionUtils.pxToDp(h, activity), (int) DimensionUtils.pxToDp(location[0], activity), (int) DimensionUtils.pxToDp(location[1], activity));
        Log2.debug("w: " + w + " h: " + h + " x: " + location[0] + " y: " + location[1]);
    }

    /**
     * Does nothing when the view is not attached.
     */
    private void removeFromParent(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Decodes the embedded close image, sizes the button from the dp constants converted to px,
     * and posts AddCloseButtonTask so the button is added on the main thread.
     */
    private void createCloseButton(WebView webView) {
        closeButton = new ImageView(activity);
        byte[] bytes = Base64.decode(DimensionUtils.closeButtonImage, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        closeButton.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        closeButton.setOnClickListener(new ExpandCloseClickListener(this));

        final int width =  DimensionUtils.dpToPx(activity, DimensionUtils.closeButtonWidth), height = DimensionUtils.dpToPx(activity, DimensionUtils.closeButtonHeight);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AddCloseButtonTask(this, width, height));
    }

    private void applyClosePosition(RelativeLayout.LayoutParams lp, String adClosePosition) {
        // TextUtils.isEmpty runs first, so null never reaches equals; empty, null and unknown
        // names all fall back to top-right.
        if (TextUtils.isEmpty(adClosePosition)) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (adClosePosition.equals("top-left")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (adClosePosition.equals("top-right")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (adClosePosition.equals("center")) {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (adClosePosition.equals("bottom-left")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (adClosePosition.equals("bottom-right")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (adClosePosition.equals("top-center")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (adClosePosition.equals("bottom-center")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
    }

    /**
     * Reports the full display size, in px that setSize converts, and records the current
     * orientation.
     */
    final void refreshSize() {
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        setSize(screenWidth, screenHeight);
        orientation = getResources().getConfiguration().orientation;
    }

    /**
     * The activity's own orientation is saved only on the first lock, so repeated locks still
     * restore the original value later; the lock itself runs on the main looper.
     */
    private void lockOrientation(final int screenOrientation) {
        if (requestedOrientation == null) {
            //noinspection ResourceType
            this.requestedOrientation = activity.getRequestedOrientation();
        }
        // lock the orientation on the UI thread
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new OrientationLockTask(this, screenOrientation));
    }

    void resize(int inWidth, int inHeight, int inX, int inY, String gravity, boolean allowOffscreen) {
        Log2.debug("resizing to : " + inWidth + " x " + inHeight);

        // the original params are saved only once, they are used for collapse
        if (layoutUnchanged) {
            // The saved size is the view's right and bottom edges within its parent.
            originalParams = new RelativeLayout.LayoutParams(getRight(), getBottom());
            layoutUnchanged = false;
        }

        int[] location = new int[2];
        getLocationOnScreen(location);

        // Inputs are dp relative to the view's current screen position; e.g. offsetX 10 on a
        // density-2 screen with the view at x 0 gives x 20 px.
        int width = DimensionUtils.dpToPx(activity, inWidth), height = DimensionUtils.dpToPx(activity, inHeight), x = DimensionUtils.dpToPx(activity, inX) + location[0], y = DimensionUtils.dpToPx(activity, inY) + location[1];
        Rect adFrame = new Rect(x, y, x + width, y + height);

        // Check that the ad is not shown off screen
        if (!allowOffscreen) {
            Rect screenFrame = new Rect(0, 0, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight());

            // A frame larger than the display in either direction is refused, with layoutUnchanged
            // reset so nothing has changed.
            if (adFrame.width() > screenFrame.width() || adFrame.height() > screenFrame.height()) {
                Log2.debug("ad cant appear inside screen");
                layoutUnchanged = true;
                return;
            }
            // Otherwise the frame is slid back on screen: on a display 1080 wide, a frame 300 wide
            // at left 900 moves to left min(900, 780) = 780.
            adFrame.offsetTo(Math.max(screenFrame.left, Math.min(adFrame.left, screenFrame.right - adFrame.width())), Math.max(screenFrame.top, Math.min(adFrame.top, screenFrame.bottom - adFrame.height())));
        }

        Rect buttonFrame = new Rect();
        // Fills buttonFrame, placing the close area within adFrame by the close position.
        View layout = createCloseLayout(gravity, adFrame, buttonFrame);
        ViewGroup content = (ViewGroup) (activity.getWindow().getDecorView().findViewById(android.R.id.content));

        int[] contentPos = new int[2];
        content.getLocationOnScreen(contentPos);

        Rect contentFrame = new Rect();
        contentFrame.set(contentPos[0], contentPos[1], contentPos[0] + content.getWidth(), contentPos[1] + content.getHeight());

        // The resize is applied only if the close area lies inside both the activity's content and
        // the ad frame; otherwise it is dropped and layoutUnchanged reset.
        if (!contentFrame.contains(buttonFrame)) {
            Log2.debug("close cant appear within screen");
            layoutUnchanged = true;
        } else if (!adFrame.contains(buttonFrame)) {
            Log2.debug("close cant appear within the resized ad");
            layoutUnchanged = true;
        } else {
            addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adFrame.width(), adFrame.height());
            // Margins turn the screen frame into coordinates of the content view, which
            // addContentView attaches this view to.
            lp.leftMargin = adFrame.left - contentFrame.left;
            lp.topMargin = adFrame.top - contentFrame.top;
            state = AdState.RESIZED;
            // Detached first because a view can have only one parent.
            removeFromParent(this);
            activity.addContentView(this, lp);
        }
    }

    /**
     * Acts only when the activity may take this orientation and the ad is EXPANDED or NORMAL.
     * UNSPECIFIED with resetOrientation restores the saved orientation once; UNSPECIFIED without
     * it locks to the device's current orientation; any other value is locked as given.
     */
    public void changeOrientation(int orientation, boolean resetOrientation) {
        if (isOrientationAllowed(orientation)) {
            if (state == AdState.EXPANDED || state == AdState.NORMAL) {
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    if (resetOrientation) {
                        //restore orientation for any state
                        if (requestedOrientation != null) {
                            lockOrientation(requestedOrientation);
                            requestedOrientation = null;
                        }
                    } else {
                        try {
                            // When the rotation is unknown this is -1, which equals
                            // SCREEN_ORIENTATION_UNSPECIFIED, so no orientation is forced.
                            int deviceOrientation = getDeviceOrientation();
                            lockOrientation(deviceOrientation);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    lockOrientation(orientation);
                }
            }
        }
    }

    public void loadContent(String baseUrl) {
        // ContentLoadCallback receives the load result for this view.
        AdBridge.load(this, baseUrl, new ContentLoadCallback(this));
    }

    void setResizeProperties(String customClosePosition, String gravity, int width, int height, int offsetX, int offsetY, int widthAfter, int heightAfter) {
        // All six px values become dp before the page receives them, e.g. 600 px on a density-2
        // screen becomes 300.
        width = (int) DimensionUtils.pxToDp(width, activity);
        height = (int) DimensionUtils.pxToDp(height, activity);
        offsetX = (int) DimensionUtils.pxToDp(offsetX, activity);
        offsetY = (int) DimensionUtils.pxToDp(offsetY, activity);
        widthAfter = (int) DimensionUtils.pxToDp(widthAfter, activity);
        heightAfter = (int) DimensionUtils.pxToDp(heightAfter, activity);

        AdBridge.setResizeProperties(this, customClosePosition, gravity, width, height, offsetX, offsetY, widthAfter, heightAfter);
    }

    void expandUrl(final String url, final boolean hasButton) {

        // The URL view uses the EXPANDED_TO_URL state and a dismiss listener that collapses this
        // view, and always has its own close button flag set.
        expandedView = new WebAdView(activity, parentGroup, adUnit, "expanded", AdState.EXPANDED_TO_URL, closePosition, new ExpandedDismissListener(this), true, eventListener);
        originalParams = new RelativeLayout.LayoutParams(getRight(), getBottom());
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            // The fetch runs in the background; ExpandUrlCallback gets the result along with
            // hasButton.
            loadTask = (AdUrlBuilder.FetchTask) new AdUrlBuilder.FetchTask(url, new ExpandUrlCallback(this, hasButton)).execute();
        }
    }

    void expandView(final boolean hasButton) {
        // Sets EXPANDED, detaches the view and posts ExpandTask to attach it full screen; the
        // refreshed display size is then reported to the page, and an orientation listener runs
        // until collapse disables it.
        Log2.debug("expanding to : " + (int) screenWidth + " x " + (int) screenHeight);
        state = AdState.EXPANDED;
        removeFromParent(this);
        setBackgroundColor(Color.TRANSPARENT);

        originalParams = new RelativeLayout.LayoutParams(getRight(), getBottom());

        // runs on the UI thread
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ExpandTask(this, this));

        //update screen size
        updateScreenSize();
        //add the close button only if current Ad does not have one and needs one
        if (!hasButton && !closeVisible) {
            createCloseButton(this);
        }
        setSize((int) screenWidth, (int) screenHeight);

        // Enabled here and disabled by both collapse paths.
        orientationListener = new ExpandedOrientationListener(this, activity, SensorManager.SENSOR_DELAY_UI);
        orientationListener.enable();
    }

    boolean isOrientationAllowed(int orientation) {
        // UNSPECIFIED is always allowed; otherwise a manifest-fixed orientation allows only
        // itself, and an unfixed one depends on the declared configChanges.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) return true;
        if (activity == null) return false;

        ActivityInfo info;
        try {
            info = activity.getPackageManager().getActivityInfo(new ComponentName(activity, activity.getClass()), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the activity is not found in its package, nothing but UNSPECIFIED is allowed.
            return false;
        }
        int activityOrientation = info.screenOrientation;
        if (activityOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return activityOrientation == orientation;
        }
        // the activity must handle orientation changes itself, and screen size changes on API 13+
        boolean hasOrientationFlag = DimensionUtils.hasFlag(info.configChanges, ActivityInfo.CONFIG_ORIENTATION);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return hasOrientationFlag
                    && DimensionUtils.hasFlag(info.configChanges, ActivityInfo.CONFIG_SCREEN_SIZE);
        } else {
            return hasOrientationFlag;
        }
    }

    /**
     * Rotation "0" or "180" gives portrait and "90" or "270" landscape; any other value, null or
     * an exception leaves -1, which equals SCREEN_ORIENTATION_UNSPECIFIED.
     */
    private int getDeviceOrientation() {
        int deviceOrientation = -1;
        try {
            String deviceRotation = DeviceInfo.getInstance(activity.getApplicationContext()).getRotation();
            if (!"0".equals(deviceRotation) && !"180".equals(deviceRotation)) {
                if ("90".equals(deviceRotation) || "270".equals(deviceRotation)) {
                    deviceOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
            } else {
                deviceOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

        } catch (Exception e) {

        }

        return deviceOrientation;
    }

    /**
     * This class sends only "default" or "expanded".
     */
    void notifyJs(String state) {
        AdBridge.setState(this, state);
    }

    private int[] getScreenLocation(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc;
    }

    /**
     * Undoes an expand or resize. An expanded URL view, if present, is the one removed and told it
     * collapsed; otherwise this view is detached and given originalParams. From a non-NORMAL
     * state, EXPANDED and RESIZED views go back into parentGroup, the orientation listener stops
     * and the saved orientation is restored. The page always hears "default" and the saved size.
     */
    private void collapseWebView(WebView webView) {
        if (closeButton != null) {
            closeButton.setVisibility(View.INVISIBLE);
            closeButton.setImageDrawable(null);
        }

        if(expandedView!=null){
            removeFromParent(expandedView);
            AdBridge.notifyCollapsed(expandedView);
            expandedView = null;
        }else {
            removeFromParent(webView);
            webView.setLayoutParams(originalParams);
            AdBridge.notifyCollapsed(this);
        }
        if (state != AdState.NORMAL) {
            if (state == AdState.EXPANDED || state == AdState.RESIZED) {
                parentGroup.addView(webView, originalParams);
            }
            state = AdState.NORMAL;
            if (orientationListener != null) {
                orientationListener.disable();
            }

            changeOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, true);
        }

        notifyJs("default");
        // Needs originalParams from an earlier expand or resize.
        setSize(originalParams.width, originalParams.height);
    }

    /**
     * Collapse path for the resized ad's close area: resets layoutUnchanged, hides the clicked
     * area and restores the view as collapseWebView does, with no expanded URL view to handle.
     */
    private void collapseView(View view) {
        layoutUnchanged = true;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        removeFromParent(this);
        setLayoutParams(originalParams);
        AdBridge.notifyCollapsed(this);

        if (state != AdState.NORMAL) {
            if (state == AdState.EXPANDED || state == AdState.RESIZED) {
                parentGroup.addView(this, originalParams);
            }
            state = AdState.NORMAL;
            if (orientationListener != null) {
                orientationListener.disable();
            }
            changeOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, true);
        }
        notifyJs("default");
        setSize(originalParams.width, originalParams.height);
    }

    private boolean isClickUrl(String url) {
        // Ad pages mark a click by appending "#click" to the target URL.
        return url.endsWith("#click");
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        Log2.debug("rm WebView dispatchKeyEventPreIme(" + event + ")");

        // Back pressed while a banner is expanded or resized collapses it and consumes the key; in
        // NORMAL state or for other units the key goes on as usual.
        if(state!=AdState.NORMAL && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (adUnit == Rm.AdUnit.BANNER) {
                        collapseWebView(this);
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Same names as applyClosePosition, mapped to Gravity flags for Gravity.apply; empty and
     * unknown names keep top-right.
     */
    private int getGravity(String customClosePosition) {
        int closeH = Gravity.RIGHT, closeV = Gravity.TOP;
        if (!TextUtils.isEmpty(customClosePosition)) {
            if (customClosePosition.equals("top-left")) {
                closeH = Gravity.LEFT;
                closeV = Gravity.TOP;
            } else if (customClosePosition.equals("top-right")) {
                closeH = Gravity.RIGHT;
                closeV = Gravity.TOP;
            } else if (customClosePosition.equals("center")) {
                closeH = Gravity.CENTER_HORIZONTAL;
                closeV = Gravity.CENTER_VERTICAL;
            } else if (customClosePosition.equals("bottom-left")) {
                closeH = Gravity.LEFT;
                closeV = Gravity.BOTTOM;
            } else if (customClosePosition.equals("bottom-right")) {
                closeH = Gravity.RIGHT;
                closeV = Gravity.BOTTOM;
            } else if (customClosePosition.equals("top-center")) {
                closeH = Gravity.CENTER_HORIZONTAL;
                closeV = Gravity.TOP;
            } else if (customClosePosition.equals("bottom-center")) {
                closeH = Gravity.CENTER_HORIZONTAL;
                closeV = Gravity.BOTTOM;
            }
        }
        return closeH | closeV;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        boolean newVisibility = visibility == View.VISIBLE;
        // Only real changes reach the page, so repeated calls with the same visibility send
        // nothing.
        if (newVisibility != this.visible) {
            this.visible = newVisibility;
            AdBridge.setViewable(this, this.visible);
        }
    }

    /**
     * RESIZED and EXPANDED views live in the activity's content; EXPANDED_TO_URL marks the
     * separate view expandUrl creates.
     */
    enum AdState {
        NORMAL, EXPANDED, EXPANDED_TO_URL, RESIZED
    }

    /**
     * The banner's implementation is BannerWebListener.
     */
    public interface WebEventListener {
        void onClose();

        void onError(Integer responseCode, String discription, String url);

        void onAction(String url, boolean clickThrough, boolean hasButton);
    }

    /**
     * Closing a view that has one dismisses it instead of collapsing it.
     */
    interface DismissListener {
        void onDismiss();
    }

    enum AdMode {
        INLINE("banner"), INTERSTITIAL("fullscreen");
        private final String value;

        AdMode(String value) {
            this.value = value;
        }

        /**
         * Matches on the stored value, so fromName("banner") gives INLINE and an unknown name
         * gives null.
         */
        static AdMode fromName(String name) {
            for (AdMode mode : AdMode.values()) {
                if (mode.value.equals(name)) {
                    return mode;
                }
            }
            return null;
        }
    }

    /**
     * Handles the page's navigations: a URL ending in #click is an ad click (on the ad's own page
     * the default click-through, otherwise a link to open), mraid:// URLs are the page's commands
     * (close, expand, resize, orientation); every other URL loads as usual.
     */
    static class AdWebViewClient extends WebViewClient {
        final WebAdView owner;
        final boolean addButton;
        final String closePosition;

        AdWebViewClient(WebAdView owner, boolean addButton, String closePosition) {
            this.owner = owner;
            this.addButton = addButton;
            this.closePosition = closePosition;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (owner.isClickUrl(url)) {
                // E.g. "page.html#click" gives the target "page.html"; if that is the loaded page,
                // clickThrough is true.
                String target = url.substring(0, url.length() - "#click".length());
                // hasButton is passed as the inverse of addButton.
                owner.eventListener.onAction(target, target.equals(view.getUrl()), !addButton);
                return true;
            }
            Uri uri = Uri.parse(url);
            // Non-mraid URLs return false so the WebView loads them itself.
            if (!"mraid".equals(uri.getScheme())) {
                return false;
            }
            // valueOf turns a missing host into the string "null", which matches no command.
            String command = String.valueOf(uri.getHost());
            if (command.equals("close")) {
                // In NORMAL the whole banner closes through the event listener; a view with a
                // dismiss listener is dismissed; any other expanded or resized view collapses.
                if (owner.state == AdState.NORMAL) {
                    owner.eventListener.onClose();
                } else if (owner.dismissListener != null) {
                    owner.dismissListener.onDismiss();
                } else {
                    owner.collapseWebView(owner);
                }
            } else if (command.equals("expand")) {
                // A url parameter expands to a fetched URL view; without it this view itself goes
                // full screen.
                if (uri.getQueryParameter("url") != null) {
                    owner.expandUrl(uri.getQueryParameter("url"), !addButton);
                } else {
                    owner.expandView(!addButton);
                }
            } else if (command.equals("resize")) {
                String position = uri.getQueryParameter("customClosePosition");
                // Missing or non-numeric sizes become 0, a missing close position falls back to
                // the constructor's, and allowOffscreen is true only for the exact string "true".
                owner.resize(number(uri, "width"), number(uri, "height"), number(uri, "offsetX"), number(uri, "offsetY"),
                        position != null ? position : closePosition, "true".equals(uri.getQueryParameter("allowOffscreen")));
            } else if (command.equals("orientation")) {
                // Absent or unknown values map to UNSPECIFIED, which, with resetOrientation false,
                // locks to the current device orientation.
                String force = String.valueOf(uri.getQueryParameter("forceOrientation"));
                owner.changeOrientation(force.equals("portrait") ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : force.equals("landscape") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, false);
            }
            // Every mraid URL is consumed, including unknown commands.
            return true;
        }

        private static int number(Uri uri, String name) {
            try {
                // parseInt of null also throws NumberFormatException, so a missing parameter gives
                // 0 as well.
                return Integer.parseInt(uri.getQueryParameter(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After each page load the page learns its state and current size.
            owner.notifyJs(owner.state == AdState.NORMAL ? "default" : "expanded");
            owner.setSize(owner.getWidth(), owner.getHeight());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            owner.eventListener.onError(errorCode, description, failingUrl);
        }
    }

    /** The transparent close area of a resized ad. */
    static class ResizeCloseClickListener implements View.OnClickListener {
        final WebAdView owner;

        ResizeCloseClickListener(WebAdView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            // v is the clicked close area, which collapseView hides.
            owner.collapseView(v);
        }
    }

    /** The close button of an expanded ad: an ad expanded to a URL is dismissed, any other collapses. */
    static class ExpandCloseClickListener implements View.OnClickListener {
        final WebAdView owner;

        ExpandCloseClickListener(WebAdView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (owner.dismissListener != null) {
                owner.dismissListener.onDismiss();
            } else {
                owner.collapseWebView(owner);
            }
        }
    }

    /** Puts the close button, width x height px, at the close position over the expanded ad. */
    static class AddCloseButtonTask implements Runnable {
        final WebAdView owner;
        final int width;
        final int height;

        AddCloseButtonTask(WebAdView owner, int width, int height) {
            this.owner = owner;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            // Runs on the main thread; closeVisible is set only after the button has been added.
            RelativeLayout layout = new RelativeLayout(owner.activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            owner.applyClosePosition(lp, owner.closePosition);
            layout.addView(owner.closeButton, lp);
            owner.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            owner.closeVisible = true;
        }
    }

    /** Shows the view full screen over the activity's content and tells its page. */
    static class ExpandTask implements Runnable {
        final WebAdView owner;
        final WebAdView view;

        ExpandTask(WebAdView owner, WebAdView view) {
            this.owner = owner;
            this.view = view;
        }

        @Override
        public void run() {
            view.setId(owner.viewId);
            owner.activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The page hears "expanded" only after the view is attached.
            view.notifyJs("expanded");
        }
    }

    /** Collapses the view that an ad was expanded to. */
    static class ExpandedDismissListener implements DismissListener {
        final WebAdView owner;

        ExpandedDismissListener(WebAdView owner) {
            this.owner = owner;
        }

        @Override
        public void onDismiss() {
            // Collapses the view that opened the URL view, which removes the URL view and clears
            // expandedView.
            owner.collapseWebView(owner);
        }
    }
}
