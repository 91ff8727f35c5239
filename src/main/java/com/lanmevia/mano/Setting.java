/*
 * Holds app-wide state in static fields that other classes read and write directly: adapters, a
 * grid, ad and media-player objects, flags and save paths. It has no methods, so any ordering
 * between writers is up to the callers.
 */
package com.lanmevia.mano;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.google.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import rm.com.android.sdk.Rm;

public class Setting {


    public static AdabterCashing mAdapter;
    public static Uri mUri;
    static boolean PlayAnimation = false;
    static String PathSaveDir = "/.vd/.94/.743/.cache/";
    /**
     * Built from the name of the public downloads directory plus a Tallatro subfolder, so it is a
     * relative path until joined to a storage root.
     */
    static String PathSaveDirV = Environment.DIRECTORY_DOWNLOADS + "/Tallatro/";
    static boolean Show = true;
    static boolean High = true;
    /**
     * Opaque ARGB light grey.
     */
    static int coloractionbar = 0xfff3f3f3;
    static boolean ShowDelCash = false;
    public static boolean Login = false;
    static AdRequest reqs = null;


    static List<Long> listduration = new ArrayList<Long>();
    static final String REVMOB_PLACEMENT_ID = "YOUR_REVMOB_PLACEMENT_ID";
    static final String REVMOB_APP_ID = "YOUR_REVMOB_APP_ID";
    public static com.google.android.gms.ads.InterstitialAd interstitial;
    public static Rm revmob;
    public static GridView grid;
    public static AdabtrDownloadExt adbter;
    public static int count = 1;
    public static boolean first = false;
    public static MediaPlayer mMediaPlayer;
    public static String App = "YOUR_AD_UNIT_ID";


}
