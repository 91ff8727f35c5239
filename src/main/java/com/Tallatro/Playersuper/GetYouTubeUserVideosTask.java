package com.Tallatro.Playersuper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches one page of a Data API playlistItems list and hands it to the handler: a Message whose
 * Bundle holds "Library", rows with IdVedio and title, each row carrying the page's nextPageToken
 * as "next". A page that cannot be read or has no items sends nothing.
 */
public class GetYouTubeUserVideosTask implements Runnable {
	private final Handler handler;
	private final String url;

	public GetYouTubeUserVideosTask(Handler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		try {
			JSONObject json = new JSONObject(Utlz.DownloadPage(url));
			// Absent on the last page, so every row's "next" is null there.
			String next = json.optString("nextPageToken", null);
			JSONArray items = json.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("IdVedio", snippet.getJSONObject("resourceId").getString("videoId"));
				row.put("title", snippet.optString("title"));
				row.put("next", next);
				rows.add(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rows.isEmpty())
			return;
		Bundle data = new Bundle();
		data.putSerializable("Library", rows);
		// sendMessage hands the rows to the handler's own thread, so run() can work off the UI
		// thread.
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
