/*
 * Application subclass that keeps the application context and lazily creates one shared
 * VideoCastManager for the whole process.
 */
package com.Tallatro.Playersuper;

import android.app.Application;
import android.content.Context;

import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import java.util.Locale;

public class CastApplication extends Application {

    public static final double VOLUME_INCREMENT = 0.05;
    private static VideoCastManager mCastMgr = null;
   private static Context mAppContext;
    private static String APPLICATION_ID;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext=getApplicationContext();
        APPLICATION_ID="YOUR_CAST_APP_ID";
    }

    /**
     * The first call builds the manager with the given context and the options below. Later calls
     * ignore the context and return the same instance.
     */
    public static VideoCastManager getCastManager(Context context) {
        if (null == mCastMgr) {
            String appId = "YOUR_CAST_APP_ID";
        	 // Turns on auto and Wi-Fi reconnection, captions, lock-screen and notification
        	 // controls, and an immersive controller, and launches with the default locale.
        	 CastConfiguration options = new CastConfiguration.Builder(appId)
                     .enableAutoReconnect()
                     .enableCaptionManagement()
                     .enableDebug()
                     .enableLockScreen()
                     .enableNotification()
                     .enableWifiReconnection()
                     .setCastControllerImmersive(true)
                     .setLaunchOptions(false, Locale.getDefault())
                     .setNextPrevVisibilityPolicy(2)
                     .addNotificationAction(5, false)
                     .addNotificationAction(1, true)
                     .addNotificationAction(4, true)
                     .setForwardStep(10)
                     .build();
            mCastMgr = VideoCastManager.initialize(context, options);
        }
        return mCastMgr;
    }
}
