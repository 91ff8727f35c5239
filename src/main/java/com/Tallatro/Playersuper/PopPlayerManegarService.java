/*
 * Activity whose onCreate performs only the default setup. Its four constructors send the same
 * "urlex", "url", "live" and "liveex" Intents to PlayerPopupServices as the matching
 * PopPlayerManegar constructors. Each starts the service as soon as the object is created with
 * new.
 */
package com.Tallatro.Playersuper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PopPlayerManegarService extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
 
	}
	/**
	 * Sends path, title, MIME type and start position under Mode "urlex".
	 */
	public PopPlayerManegarService(Context ctx, String Path,String tit,int prog,String MIM) {
		 Intent i = new Intent(ctx, PlayerPopupServices.class);
		 i.putExtra("EXTRA_PLAYLIST", Path);
		 i.putExtra("EXTRA_SHUFFLE", tit);
		 i.putExtra("EXTRA_BB", "urlex");
		 i.putExtra("EXTRA_MIme", MIM);
		 i.putExtra("EXTRA_prog", prog);
		 ctx.startService(i);
	}
	/**
	 * Sends path, title and start position under Mode "url".
	 */
	public PopPlayerManegarService(Context ctx, String Path,String tit,int prog) {
		 Intent i = new Intent(ctx, PlayerPopupServices.class);
		 i.putExtra("EXTRA_PLAYLIST", Path);
		 i.putExtra("EXTRA_SHUFFLE", tit);
		 i.putExtra("EXTRA_BB", "url");
		 i.putExtra("EXTRA_prog", prog);
		 ctx.startService(i);
	}

	/**
	 * Sends id, resolution and height under Mode "live".
	 */
	public PopPlayerManegarService(Context ctx, String idvedio, String res, int h,
			int typ) {
		Intent i = new Intent(ctx, PlayerPopupServices.class);
		i.putExtra("EXTRA_PLAYLIST", idvedio);
		i.putExtra("EXTRA_res", res);
		i.putExtra("EXTRA_higt", h);
		i.putExtra("EXTRA_BB", "live");
		ctx.startService(i);

	}
	/**
	 * Sends only the id under Mode "liveex".
	 */
	public PopPlayerManegarService(Context ctx, String idvedio) {
		Intent i = new Intent(ctx, PlayerPopupServices.class);
		i.putExtra("EXTRA_PLAYLIST", idvedio);

		i.putExtra("EXTRA_BB", "liveex");
		ctx.startService(i);
	}
}
