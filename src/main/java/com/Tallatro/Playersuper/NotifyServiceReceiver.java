package com.Tallatro.Playersuper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The popup services' receiver for their notification's broadcast (extra "RQS" = 1): it asks
 * PlayerPopupServices for the "note" mode, which shows the last minimized popup again, or the
 * main screen when none is minimized.
 */
public class NotifyServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts without RQS, or with another value, are ignored.
		if (intent.getIntExtra("RQS", 0) == 1)
			context.startService(new Intent(context, PlayerPopupServices.class).putExtra(PlayerPopupServices.EXTRA_Mode, "note"));
	}
}
