// Stand-in for the ad SDK's full-screen host activity RmInterstitial (its package is not in the project).
package rm.com.android.sdk;

import android.app.Activity;

public class RmInterstitial extends Activity {
}
