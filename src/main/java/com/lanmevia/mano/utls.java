package com.lanmevia.mano;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Static helpers shared by both packages: page fetches (plain and signed in), text and time
 * helpers, the user's preferences and the interstitial ad.
 */
public class utls {

	/** OAuth access token of the signed-in account, from AccountManager; null until known. */
	public static String Acctoken;
	static final String ACCOUNT_TYPE = "com.google";
	static final String TOKEN_TYPE = "oauth2:https://gdata.youtube.com";

	/**
	 * One instance serves the text helpers below. None of its constructor arguments are set.
	 */
	private static final CashingVedio text = new CashingVedio(null, null, null, null, null, null, null, 0, null);

	/** GET with line breaks removed; "" on a non-200 status or an error. */
	public static String DownloadPage(String url) {
		return Utlz.DownloadPage(url);
	}

	/** Signed-in GET: as DownloadPage, with the account's token. */
	public static String DownloadPage(Activity act, String url, String user, String pass) {
		return Fetch(url, Token(act), "");
	}

	/** GET that keeps the line breaks, for patterns read with DOTALL. */
	public static String DownloadPages(String url) {
		return Fetch(url, null, "\n");
	}

	public static String DownloadPages(Activity act, String url, String user, String pass) {
		return Fetch(url, Token(act), "\n");
	}

	/** The token of the device's account, asked of AccountManager once. */
	static String Token(Activity act) {
		// A failed lookup, or no account at all, leaves Acctoken null, so the next call asks
		// again.
		if (Acctoken == null) {
			try {
				Account[] accounts = AccountManager.get(act).getAccountsByType(ACCOUNT_TYPE);
				// Only the first account of the type is used. blockingGetAuthToken waits for the
				// answer; passing true asks for a notification if the user must approve.
				if (accounts.length > 0)
					Acctoken = AccountManager.get(act).blockingGetAuthToken(accounts[0], TOKEN_TYPE, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Acctoken;
	}

	static String Fetch(String url, String token, String lineEnd) {
		StringBuilder page = new StringBuilder();
		try {
			HttpGet get = new HttpGet(url);
			get.setHeader("User-Agent", ".NET Framework/2.0");
			// With no token, the request goes out unsigned.
			if (token != null)
				get.setHeader("Authorization", "Bearer " + token);
			HttpResponse response = new DefaultHttpClient().execute(get);
			// Any other status, or a response without a body, gives an empty page.
			if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
				InputStream in = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null)
					page.append(line).append(lineEnd);
				in.close();
			}
		} catch (Exception e) {
			// Any error drops the partial page and returns "", the same as a non-200 status.
			return "";
		}
		return page.toString();
	}

	public static String GetBwtTex(String src, String start, String end) {
		return text.GetBwtTex(src, start, end);
	}

	/**
	 * Same as GetBwtTex.
	 */
	public static String GetTextbetween(String src, String start, String end) {
		return text.GetBwtTex(src, start, end);
	}

	/** Thumbnail of the video named by a watch URL ("...?v=ID"). */
	public static String GetImageLocation(String link) {
		return text.GetImageLocation(link);
	}

	public static String getTimeFormat(long seconds) {
		return new Utlz().getTimeFormat(seconds);
	}

	/** "N units ago" for an ISO date such as 2014-01-01T10:00:00.000Z, measured against now. */
	public static String getTimeDiff(String iso, Date now) throws ParseException {
		// The pattern stops at seconds, so parse ignores the ".000Z" tail. The zone is set to UTC
		// instead.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// A date in the future counts as zero seconds and gives "just now".
		long diff = Math.max(0, (now.getTime() - format.parse(iso).getTime()) / 1000);
		String[] units = { "year", "month", "week", "day", "hour", "minute", "second" };
		// Months count as 30 days and years as 365: 90 days gives "3 months ago".
		long[] sizes = { 365L * 86400, 30L * 86400, 7L * 86400, 86400, 3600, 60, 1 };
		for (int i = 0; i < units.length; i++) {
			long n = diff / sizes[i];
			// Only the largest nonzero unit is shown: 3700 s gives "1 hour ago".
			if (n > 0)
				return n + " " + units[i] + (n > 1 ? "s" : "") + " ago";
		}
		// This is reached only when diff is 0.
		return "just now";
	}

	static SharedPreferences Prefs(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	/** The Data API key in use: one of the comma-separated "keys", at "keyIndex". */
	public static String getKey(Context ctx) {
		String[] keys = Prefs(ctx).getString("keys", "YOUR_API_KEY").split(",");
		// The modulo wraps the index around the list: with 3 keys, a keyIndex of 4 picks keys[1].
		return keys[Prefs(ctx).getInt("keyIndex", 0) % keys.length];
	}

	/** Moves on to the next key. */
	public static void change(Context ctx) {
		// The index only grows. getKey wraps it, so the first key comes back after the last.
		Prefs(ctx).edit().putInt("keyIndex", Prefs(ctx).getInt("keyIndex", 0) + 1).commit();
	}

	/** Search type: 0 videos and playlists, 1 videos, 2 playlists. */
	public static int getsearch(Context ctx) {
		return Prefs(ctx).getInt("search", 0);
	}

	/** Light theme (true) or dark. */
	public static boolean getStyle(Context ctx) {
		return Prefs(ctx).getBoolean("style", true);
	}

	/** Card shade 0-10; above 6 the card text is white. */
	public static int getCrads(Context ctx) {
		return Prefs(ctx).getInt("cards", 0);
	}

	/** Title size in sp. */
	public static int getFontInt(Context ctx) {
		return Prefs(ctx).getInt("font", 16);
	}

	public static int getFontsInt(Context ctx) {
		return Prefs(ctx).getInt("fonts", 12);
	}

	/** Thumbnail size in px: [0] height, [1] width. */
	public static int[] gethightsInt(Context ctx) {
		return new int[] { Prefs(ctx).getInt("thumbHeight", 180), Prefs(ctx).getInt("thumbWidth", 320) };
	}

	public static int getthumbnailColor(Context ctx) {
		return Prefs(ctx).getInt("thumbnailColor", 0xFFE0E0E0);
	}

	/** Height of the stream saved for offline use. */
	public static int getoffline(Context ctx) {
		return Prefs(ctx).getInt("offline", 360);
	}

	/** File type of the stream saved for offline use at that height. */
	public static String getres(Context ctx, int hight) {
		// The stored type is read under "res" plus the height, e.g. "res360". Without one, heights
		// up to 240 get 3gp and larger ones mp4.
		return Prefs(ctx).getString("res" + hight, hight <= 240 ? "3gp" : "mp4");
	}

	/** True hides the offline (download) button. */
	public static boolean CheckFirst(Context ctx) {
		return Prefs(ctx).getBoolean("hideOffline", false);
	}

	public static void ShowAds(Context ctx) {
		// Same as ShowAd.
		ShowAd(ctx);
	}

	public static void ShowAd(Context ctx) {
		// The ad is shown only once it is loaded. Otherwise the call does nothing and starts no
		// load.
		if (Setting.interstitial != null && Setting.interstitial.isLoaded())
			Setting.interstitial.show();
	}
}
