/*
 * Runs the app from its launcher intent under Robolectric with native graphics, waits for the
 * first feed to fill, then saves a PNG screenshot and prints the visible texts. The activity class
 * is taken from the package manager's launch intent rather than named, and the feed is the
 * GridFragment in R.id.sections. Every media source reports a 60 s duration, so any player set up
 * during start can prepare.
 */
package com.Tallatro.Playersuper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmevia.mano.GridFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (README "Start"): the phone launches the app's launcher activity, the first
 * feed loads from the stand-in server, the screen goes to target/screens/main.png and its texts to
 * the output. Run with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivityTest.bindsLocalService(RuntimeEnvironment.getApplication());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		GridFragment feed = (GridFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.sections);
		// Waits at most 20 s for the feed adapter to have rows, but does not fail on timeout; the
		// screenshot is taken either way.
		for (long end = System.currentTimeMillis() + 20000; feed.mAdapter.getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		// A further 100 idle rounds of 20 ms, about 2 s, give images and layout passes time to
		// finish before drawing.
		for (int i = 0; i < 100; i++, Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		View screen = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The directory is created first because FileOutputStream does not create missing parent
		// directories.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("target/screens/main.png " + shot.getWidth() + "x" + shot.getHeight() + "; on screen:");
		print(screen);
	}

	static void print(View v) {
		// Skips a view that is not visible or has no on-screen area, and with it its whole
		// subtree.
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect()))
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Prints the text, or the hint in brackets when the field is empty, e.g. [Search] for
			// an empty field hinted Search; a view with neither prints nothing.
			CharSequence text = t.length() > 0 ? t.getText() : t.getHint() != null ? "[" + t.getHint() + "]" : "";
			if (text.length() > 0)
				System.out.println("  " + text);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
