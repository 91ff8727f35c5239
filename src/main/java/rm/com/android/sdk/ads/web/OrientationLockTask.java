package rm.com.android.sdk.ads.web;

/**
 * Sets the activity's requested orientation on the UI thread.
 */
class OrientationLockTask implements Runnable {
    final WebAdView view;
    final int orientation;

    OrientationLockTask(WebAdView view, int orientation) {
        this.view = view;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        // Runs as a posted task because the activity's orientation is changed on the UI thread.
        view.activity.setRequestedOrientation(orientation);
    }
}
