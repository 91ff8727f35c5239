// Stand-in for appcompat-v7's AppCompatActivity (not served): a FragmentActivity whose support action bar wraps the framework one.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

	public ActionBar getSupportActionBar() {
		android.app.ActionBar bar = getActionBar();
		return bar == null ? null : new ActionBar(bar);
	}
}
