// Stand-in for the ad SDK's ad content loader data.net.AdUrlBuilder (its package is not in the project): fetches a page over HTTP off the main thread.
package rm.com.android.sdk.data.net;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdUrlBuilder {

	public interface FetchCallback {
		void onFetched(String url, String content);

		void onFailed(Integer code, String reason, String url);
	}

	public static class FetchTask extends AsyncTask<Void, Void, String> {
		private final String url;
		private final FetchCallback callback;
		private int code = -1;
		private String reason;

		public FetchTask(String url, FetchCallback callback) {
			this.url = url;
			this.callback = callback;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				code = connection.getResponseCode();
				reason = connection.getResponseMessage();
				if (code != HttpURLConnection.HTTP_OK)
					return null;
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; )
					out.write(buffer, 0, n);
				in.close();
				return out.toString("UTF-8");
			} catch (IOException e) {
				reason = e.toString();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String content) {
			if (content != null)
				callback.onFetched(url, content);
			else
				callback.onFailed(code, reason, url);
		}
	}
}
