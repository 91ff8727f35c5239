// Stand-in for the ad SDK's ErrorReport (its package is not in the project): no ad network, so a report goes to the log only.
package rm.com.android.sdk.util.report;

import android.util.Log;

import rm.com.android.sdk.Rm;

public class ErrorReport {
	private final Throwable cause;
	private String message;
	private Rm.AdUnit unit;
	private String url;

	public ErrorReport(Throwable cause) {
		this.cause = cause;
	}

	public ErrorReport setMessage(String message) {
		this.message = message;
		return this;
	}

	public ErrorReport setAdUnit(Rm.AdUnit unit) {
		this.unit = unit;
		return this;
	}

	public ErrorReport setUrl(String url) {
		this.url = url;
		return this;
	}

	public ErrorReport build() {
		return this;
	}

	public void send() {
		Log.w("Rm", "error " + unit + " " + message + " " + url, cause);
	}
}
