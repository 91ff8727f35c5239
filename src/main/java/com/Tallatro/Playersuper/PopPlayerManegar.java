/*
 * Starts the popup player service from a single constructor call: each constructor packs its
 * arguments into an Intent for PlayerPopupServices and calls startService at once. The object
 * keeps no state. The key strings and mode values are the same ones PlayerPopupServicesbind
 * declares as EXTRA_ constants and checks in onStartCommand.
 */
package com.Tallatro.Playersuper;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.List;

public class PopPlayerManegar {
	 
	/**
	 * Mode "urlex": path, title, MIME type and start position.
	 */
	public PopPlayerManegar(Context ctx, String Path,String tit,int prog,String MIM) {
		 Intent i = new Intent(ctx, PlayerPopupServices.class);
		 i.putExtra("EXTRA_PLAYLIST", Path);
		 i.putExtra("EXTRA_SHUFFLE", tit);
		 i.putExtra("EXTRA_BB", "urlex");
		 i.putExtra("EXTRA_MIme", MIM);
		 i.putExtra("EXTRA_prog", prog);
		 ctx.startService(i);
	}
	/**
	 * Mode "url": the same as above but without a MIME type.
	 */
	public PopPlayerManegar(Context ctx, String Path,String tit,int prog) {
		 Intent i = new Intent(ctx, PlayerPopupServices.class);
		 i.putExtra("EXTRA_PLAYLIST", Path);
		 i.putExtra("EXTRA_SHUFFLE", tit);
		 i.putExtra("EXTRA_BB", "url");
		 i.putExtra("EXTRA_prog", prog);
		 ctx.startService(i);
	}

	/**
	 * Mode "live": id, resolution string and height.
	 */
	public PopPlayerManegar(Context ctx, String idvedio, String res, int h,
			int typ) {
		Intent i = new Intent(ctx, PlayerPopupServices.class);
		i.putExtra("EXTRA_PLAYLIST", idvedio);
		i.putExtra("EXTRA_res", res);
		i.putExtra("EXTRA_higt", h);
		i.putExtra("EXTRA_BB", "live");
		ctx.startService(i);

	}
	/**
	 * Mode "livePL": adds the built flag and the acc string under their own keys.
	 */
	public PopPlayerManegar(Context ctx, String idplay, String acc, String res, int h,
			boolean built) {
		Intent i = new Intent(ctx, PlayerPopupServices.class);
		i.putExtra("EXTRA_PLAYLIST", idplay);
		i.putExtra("EXTRA_res", res);
		i.putExtra("EXTRA_higt", h);
		i.putExtra("EXTRA_BB", "livePL");
		i.putExtra("built", built);
		i.putExtra("acc", acc);
		
		ctx.startService(i);

	}
	/**
	 * Mode "lives": urls must be a Serializable list such as ArrayList, or the cast throws
	 * ClassCastException.
	 */
	public PopPlayerManegar(Context ctx, List<YoutubeItem> urls,
			YoutubeItem urlv, VideoView m1) {
		Intent i = new Intent(ctx, PlayerPopupServices.class);
		i.putExtra("urls", (Serializable) urls);
		i.putExtra("urlv", urlv);
		VideoView m = MainActivity.m;
		i.putExtra("EXTRA_BB", "lives");

		ctx.startService(i);
	}
	/**
	 * Mode "liveex": sends only the id.
	 */
	public PopPlayerManegar(Context ctx, String idvedio) {
		Intent i = new Intent(ctx, PlayerPopupServices.class);
		i.putExtra("EXTRA_PLAYLIST", idvedio);

		i.putExtra("EXTRA_BB", "liveex");
		ctx.startService(i);
	}

	
	 
}
