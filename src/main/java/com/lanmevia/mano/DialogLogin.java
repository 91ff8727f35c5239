/*
 * Shows a dialog for one video: its title and description from the map's "title" and "description"
 * keys, and its image loaded from "img" with Glide. The play, add-to and offline buttons share one
 * click listener, which passes the clicked view id and the map to the connection callback and then
 * closes the dialog. The constructor builds the whole view, so the layout is set before any
 * findViewById. Helper methods check whether an intent or a package can be found on the device.
 */
package com.lanmevia.mano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.List;

import rm.com.android.sdk.Rm;

public class DialogLogin extends Dialog implements AdapterView.OnItemClickListener {

	private connection listen;
	private List<YoutubeItemes> urls;

	private Context context;
	private AdRequest req;

	private HashMap<String, String> vd;

	private static final int REQ_START_STANDALONE_PLAYER = 1;
	private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

	 /**
	  * The callback learns which button was pressed only from its view id.
	  */
	 View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			

			
				listen.onDialog(v.getId(), vd);	               
	                     		               
	               dismiss();                  		               
	              	               
		             
	        
		}
	};
	

	/**
	 * Runs 500 ms after construction, through a Handler posted on the thread that built the
	 * dialog.
	 */
	void CreateAds() {
		RelativeLayout li = (RelativeLayout) findViewById(R.id.relativeLayout2);
		Rm.init(context, "YOUR_RM_APP_ID");
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
	               FrameLayout.LayoutParams.WRAP_CONTENT,
	               FrameLayout.LayoutParams.WRAP_CONTENT);
		
	}

	public DialogLogin(final Context context, final connection listen,
			HashMap<String, String> vd2) {
		super(context);
		this.listen = listen;
		this.context = context;
		// Touches outside the dialog do not close it; only a button, an item click or code does.
		setCanceledOnTouchOutside(false);
		// The no-title feature must be requested before setContentView, so these two lines must
		// keep their order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_user);
		ImageView image = (ImageView) this.findViewById(R.id.list_image);
		vd = vd2;

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CreateAds();
			}
		}, 500);
		TextView titleText = (TextView) findViewById(R.id.txt_user_name);
		// Both values sit in one bold span; the "\n" does not break the line, because HTML parsing
		// treats it as whitespace.
		Spanned titleHtml = Html.fromHtml("<strong>" + vd.get("title") + " \n" + vd.get("description") + "</strong>");
		titleText.setText(titleHtml, TextView.BufferType.SPANNABLE);
		Glide.with(getContext()).load(vd.get("img"))
				.into(image);
		Button btnPlay = (Button) this.findViewById(R.id.btn_play_new2);
		Button btnAddTo = (Button) this.findViewById(R.id.btn_Addto);
		
		ImageButton down = (ImageButton) this.findViewById(R.id.offline);
		
		down.setOnClickListener(buttonClickListener);
		
		// The offline button is hidden when utls.CheckFirst returns true for this context.
		if (utls.CheckFirst(getContext()))
			down.setVisibility(View.INVISIBLE);
		

		btnPlay.setOnClickListener(buttonClickListener);
		btnAddTo.setOnClickListener(buttonClickListener);
		// Sets the window's enter and exit animations from the DialogAnimation style.
		this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	}

	private void dealWithRefusal() {

		dismiss();

	}

	private void dealWithAccessGranted(String authCode) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		dismiss();
	}

	/**
	 * True only when at least one activity can handle the intent; a null result counts as none.
	 */
	boolean canResolveIntent(Intent intent) {
		List<ResolveInfo> resolveInfo = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		return resolveInfo != null && !resolveInfo.isEmpty();
	}

	/**
	 * Starts the intent for a result, with request code 1, only after it resolves; the context
	 * must be an Activity for the cast to work.
	 */
	boolean Checkplayer(Intent intent) {
		boolean resolved = false;
		if (intent != null) {

			resolved = canResolveIntent(intent);
			if (resolved)
				((Activity) context).startActivityForResult(intent,
						REQ_START_STANDALONE_PLAYER);

		}

		return resolved;

	}

	/**
	 * getPackageInfo throws NameNotFoundException for a missing package, and that is turned into
	 * false.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		boolean installed = true;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public void shareTwitter(Context context, String idv) {

	}

}
