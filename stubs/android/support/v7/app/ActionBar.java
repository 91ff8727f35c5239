// Stand-in for appcompat-v7's ActionBar (not served): hands on to the framework android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {
	private final android.app.ActionBar bar;

	public ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public boolean isShowing() {
		return bar.isShowing();
	}

	public void show() {
		bar.show();
	}

	public void hide() {
		bar.hide();
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}
}
