package com.Tallatro.Playersuper;

import com.lanmevia.mano.utls;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Second route to a video's streams, for when get_video_info gives none that can be played (a
 * restricted video, or a stream map without signatures): the stream map of the watch page.
 */
public class resolver {

	/**
	 * @param info the get_video_info URL that was tried ("...?video_id=ID...")
	 */
	public static List<YoutubeItem> DownloadWebPagefex(String info, String title, String len) {
		List<YoutubeItem> list = new ArrayList<YoutubeItem>();
		String id = utls.GetBwtTex(info, "video_id=", "&");
		String page = utls.DownloadPage("http://m.youtube.com/watch?v=" + id + "&desktop_uri=%2Fwatch%3Fv%3D" + id);
		Matcher found = Pattern.compile("\"url_encoded_fmt_stream_map\":\\s*\"([^\"]*)\"").matcher(page);
		// A page without the map gives an empty list.
		if (!found.find())
			return list;
		String map = found.group(1).replace("\\u0026", "&");
		for (String entry : map.split(",")) {
			Map<String, String> params = com.lanmevia.mano.Utlz.parseQueryString(entry);
			if (params.get("url") == null)
				continue;
			YoutubeItem item = new YoutubeItem();
			item.DownloadUrl = URLDecoder.decode(params.get("url"));
			// Added only when the URL has no signature of its own, so it is never doubled.
			if (!item.DownloadUrl.contains("signature") && params.get("sig") != null)
				item.DownloadUrl += "&signature=" + URLDecoder.decode(params.get("sig"));
			item.VedioTitle = title;
			try {
				// A len that is no number leaves the length unset; the stream is still listed.
				item.VedioLeantgh = utls.getTimeFormat(Long.parseLong(len));
			} catch (Exception e) {
			}
			list.add(item);
		}
		return list;
	}
}
