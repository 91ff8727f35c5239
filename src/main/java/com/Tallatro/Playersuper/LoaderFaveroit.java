/*
 * Loads a list of video, playlist, channel or comment records for a list screen. It downloads a
 * feed page with utls.DownloadPage and pulls fields out of it with regular expressions.
 * loadInBackground picks one parsing method from the type string given to the constructor. Each
 * list method fills the shared col list with one HashMap of string fields per record and returns
 * it. The parsers run several matchers over the same page in step and join the n-th match of each
 * pattern into one record, so the result depends on every record carrying each tag in the same
 * order. If the load throws, it is reported through LoaderError and the load returns null.
 */
package com.Tallatro.Playersuper;

import com.lanmevia.mano.utls;
import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An AsyncTaskLoader whose result is a list of string maps, one per record. The keys in each map
 * depend on which parsing method the type selected, so the screen reading the result must expect
 * the keys of that method.
 */
public class LoaderFaveroit extends AsyncTaskLoader<List<HashMap<String, String>>> {
	/**
	 * Result list shared by every list-parsing method. Each method clears it first and returns
	 * this same instance, so the next load on this loader empties the list handed out by the load
	 * before. The loader therefore holds the records of only one load at a time.
	 */
	ArrayList<HashMap<String, String>> col = new ArrayList<HashMap<String, String>>();

	/**
	 * May be null. It is called once when a load throws, and then the load delivers null.
	 */
	LoaderError listen;
	private String url;
	/**
	 * Chooses the parser in loadInBackground. It is compared with equals, so the match is
	 * case-sensitive, and any unknown value falls through to GetVedios without authentication.
	 */
	private String type;
	private Context context;

	/**
	 * Only stores its arguments. Context is also passed to the AsyncTaskLoader superclass, which
	 * needs it.
	 */
	public LoaderFaveroit(Context context, String url, String type,
			LoaderError listen) {
		super(context);
		this.context = context;
		this.url = url;
		this.type = type;
		this.listen = listen;
	}

	/**
	 * Callback for a failed load. OnError is invoked from loadInBackground, which runs on the
	 * loader's background thread rather than the main thread.
	 */
	public interface LoaderError {
		public void OnError();
	}

	/**
	 * Maps the type string to one parser and returns that parser's list. Data stays null unless
	 * the parser returns normally, so any exception leads to OnError and a null result. A null
	 * type throws NullPointerException on the first equals, which is inside the try, so it is
	 * reported the same way.
	 */
	@Override
	public List<HashMap<String, String>> loadInBackground() {
		ArrayList<HashMap<String, String>> Data = null;
		try {

			// The types that pass true for Auth are ChannelsSub, Subscribtion, GetPlayListwatch,
			// Histroy, Upload and Favorites. Their parsers then skip the download and scan an
			// empty string, so they return an empty col, just as playlistsUser does.
			if (type.equals("SearchP")) {
				Data = GetSearchChannels(url, false, "", "");
			} else if (type.equals("ChannelsSub")) {
				Data = GetChannels(url, true, "", "");
			} else if (type.equals("Subscribtion")) {
				Data = GetVedios(url, true, "", "");
			} else if (type.equals("SearchPlayList")) {
				Data = GetSearchPlayList(url, false, "", "");
			} else if (type.equals("playlistsUser")) {
				// With Auth true, the page is empty, so this type yields an empty list.
				Data = GetSearchPlayList(url, true, "", "");
			} else if (type.equals("playlistsUser2")) {
				Data = GetSearchPlayList(url, false, "", "");
			} else if (type.equals("GetPlayListwatch")) {
				Data = GetVediosWacthLater(url, true, "", "");
			} else if (type.equals("GetPlayListVedioSearch")) {
				Data = GetVediosPlayList(url, false, "", "");
			} else if (type.equals("Histroy")) {
				Data = GetVedios(url, true, "", "");
			} else if (type.equals("Upload")) {
				Data = GetVedios(url, true, "", "");
			} else if (type.equals("Favorites")) {
				Data = GetVedios(url, true, "", "");
			} else if (type.equals("Comment")) {
				Data = GetComment(url, false, "", "");
			} else if (type.equals("feature")) {
				// GetVediosf parses the same way as GetVedios but drops the first entry of the
				// feed.
				Data = GetVediosf(url, false, "", "");
			} else {
				// Fallback for every other type, including the empty string. It downloads the page
				// and parses video entries.
				Data = GetVedios(url, false, "", "");
			}

		} catch (Exception e) {
			if (listen != null)
				listen.OnError();
		}
		return Data;
	}

	/**
	 * The page text is the empty string here, so no matcher finds anything, the loop never runs
	 * and an empty map is returned. When it does run, each pass builds a new map from the next
	 * match of all six patterns.
	 */
	HashMap<String, String> GetInformationUser(String Id, String user,
			String pass) {
		String Html = "";
		String htm = Html;
		Matcher author;
		Matcher viewCount;
		Matcher videoWatchCount;
		Matcher subscriberCount;
		Matcher totalUploadViews;
		Matcher thumbnail;
		Pattern tub = Pattern.compile("<yt:userId>(.+?)<");

		tub = Pattern.compile("viewCount='(.+?)'");
		viewCount = tub.matcher(htm);
		tub = Pattern.compile("videoWatchCount='(.+?)'");
		videoWatchCount = tub.matcher(htm);
		tub = Pattern.compile("subscriberCount='(.+?)'");
		subscriberCount = tub.matcher(htm);
		tub = Pattern.compile("totalUploadViews='(.+?)'");
		totalUploadViews = tub.matcher(htm);
		tub = Pattern.compile("<author><name>(.+?)<");
		author = tub.matcher(htm);
		tub = Pattern.compile("<media:thumbnail url='(.+?)'");
		thumbnail = tub.matcher(htm);

		HashMap<String, String> Data = new HashMap<String, String>();
		// All six patterns must match on a pass. Because Data is replaced on every pass, the map
		// returned holds only the last complete set of matches.
		while (viewCount.find() && subscriberCount.find()
				&& videoWatchCount.find() && totalUploadViews.find()
				&& author.find() && thumbnail.find()) {
			Data = new HashMap<String, String>();
			Data.put("Textg", author.group(1).toString());
			Data.put("Auther", author.group(1).toString());
			Data.put("viewCount", viewCount.group(1).toString());
			Data.put("videoWatchCount", videoWatchCount.group(1).toString());
			Data.put("subscriberCount", subscriberCount.group(1).toString());
			Data.put("totalUploadViews", totalUploadViews.group(1).toString());
			Data.put("img", thumbnail.group(1).toString());
			Data.put("State", "Hide");
		}

		return Data;
	}

	/**
	 * Parses a playlist search feed into one map per playlist. It joins seven page-wide matchers
	 * in order and reads the thumbnail and video id from inside each entry's own text.
	 */
	ArrayList<HashMap<String, String>> GetSearchPlayList(String url,
			boolean Auth, String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher userId;
		Matcher entry;
		Matcher totalResults;
		Matcher thumbnail;
		Matcher summary;
		Matcher title;
		Matcher playlistId;
		Matcher countHint;
		Pattern tub = Pattern.compile("<yt:playlistId>(.+?)<");
		playlistId = tub.matcher(htm);
		// Anchoring at "<entry" makes the title come from inside an entry, so a feed-level title
		// that comes before the first entry is not paired with a record. Group 2 holds the text up
		// to the next '<'.
		tub = Pattern.compile("<entry(.+?)<title>(.+?)<");
		title = tub.matcher(htm);
		tub = Pattern.compile("<openSearch:totalResults>(.+?)<");
		totalResults = tub.matcher(htm);
		// A page without a totalResults tag (an empty one) gives "0".
		String total = totalResults.find() ? totalResults.group(1).toString() : "0";

		// Matches both "<summary>text<" and the empty "<summary/>". Group 1 keeps the leading ">"
		// or the "/>", which is stripped later.
		tub = Pattern.compile("<summary(>(.+?)<|/>)");
		summary = tub.matcher(htm);

		tub = Pattern.compile("<yt:countHint>(.+?)<");
		countHint = tub.matcher(htm);

		tub = Pattern.compile("<yt:userId>(.+?)<");
		userId = tub.matcher(htm);

		// Same anchoring as the title pattern. Group 2 is the author name.
		tub = Pattern.compile("<entry(.+?)<author><name>(.+?)<");
		author = tub.matcher(htm);
		// Group 1 is one entry's body. The pattern has no DOTALL flag, so '.' does not cross line
		// breaks and an entry is found only if it sits on a single line.
		tub = Pattern.compile("<entry(.+?)</entry>");
		entry = tub.matcher(htm);

		// Clears the list returned by the previous load, because col is the same list instance
		// each time.
		col.clear();
		// Each pass advances every matcher once, and && stops at the first one that fails. The
		// record count is therefore the smallest match count of the seven patterns. For example,
		// 10 titles but 9 countHint tags give 9 records.
		while (summary.find() && title.find() && author.find() && entry.find()
				&& userId.find() && playlistId.find() && countHint.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();
			Data.put("title", title.group(2).toString());
			Data.put("author", author.group(2).toString());
			Data.put("totalResults", total);
			// The thumbnail is searched only inside the current entry's text, so an entry without
			// one cannot borrow a thumbnail from the next entry.
			try {
				tub = Pattern.compile("<media:thumbnail url='(.+?)'");
				thumbnail = tub.matcher(entry.group(1).toString());
				thumbnail.find();
				Data.put("img", thumbnail.group(1).toString());

				// Takes the path segment after "/vi/" in the thumbnail URL as the video id. The
				// dots in the pattern are unescaped, so each one matches any character.
				tub = Pattern.compile("http://i.ytimg.com/vi/(.+?)/");
				Matcher IdVedio = tub.matcher(thumbnail.group(1).toString());
				IdVedio.find();
				Data.put("IdVedio", IdVedio.group(1).toString());

			} catch (Exception e) {
				e.printStackTrace();
				Data.put("img",
						"http://s.ytimg.com/yts/img/no_thumbnail-vfl4t3-4R.jpg");
			}
			// Removes every "/" and ">" from group 1. "<summary/>" gives "", and "<summary>a/b<"
			// gives group 1 ">a/b<", which becomes "ab<".
			String s = summary.group(1).toString().replace("/", "");
			s = s.replace(">", "");
			Data.put("summary", s);
			Data.put("playlistId", playlistId.group(1).toString());
			Data.put("username", userId.group(1).toString());
			Data.put("videoCount", countHint.group(1).toString());
			col.add(Data);

		}
		return col;
	}

	/**
	 * Parses a playlist feed the same way as GetSearchPlayList, but with every matcher, the
	 * thumbnail included, running over the whole page.
	 */
	ArrayList<HashMap<String, String>> GetPlayLists(String url, boolean Auth,
			String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher userId;
		Matcher thumbnail;
		Matcher summary;
		Matcher totalResults;
		Matcher title;
		Matcher playlistId;
		Matcher countHint;
		// Group 1 is the id text after "playlist:" up to "</id>".
		Pattern tub = Pattern.compile("playlist:(.+?)</id>");
		playlistId = tub.matcher(htm);
		// This pattern has no "<entry" anchor, so it matches every title tag in the page in
		// document order, including any that appear before the first entry.
		tub = Pattern.compile("<title>(.+?)<");
		title = tub.matcher(htm);
		tub = Pattern.compile("<openSearch:totalResults>(.+?)<");
		totalResults = tub.matcher(htm);
		// There is no default value here. If the page has no totalResults tag, group(1) throws
		// IllegalStateException. With Auth true the text is empty, so this always throws.
		totalResults.find();
		String total = totalResults.group(1).toString();
		tub = Pattern.compile("<summary(>(.+?)<|/>)");
		summary = tub.matcher(htm);

		tub = Pattern.compile("<yt:countHint>(.+?)<");
		countHint = tub.matcher(htm);

		tub = Pattern.compile("<yt:userId>(.+?)<");
		userId = tub.matcher(htm);

		tub = Pattern.compile("<author><name>(.+?)<");
		author = tub.matcher(htm);
		// Group 2 is the first thumbnail URL after an entry opening. The match consumes text up to
		// that URL, so the next find starts past it.
		tub = Pattern.compile("<entry(.+?)<media:thumbnail url='(.+?)'");
		thumbnail = tub.matcher(htm);

		col.clear();

		while (summary.find() && title.find() && author.find()
				&& thumbnail.find() && userId.find() && playlistId.find()
				&& countHint.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();
			Data.put("title", title.group(1).toString());
			Data.put("author", author.group(1).toString());
			Data.put("totalResults", total);
			tub = Pattern.compile("http://i.ytimg.com/vi/(.+?)/");

			Data.put("img", thumbnail.group(2).toString());

			// Uses the same stripping of "/" and ">" as the summary in GetSearchPlayList.
			String s = summary.group(1).toString().replace("/", "");
			s = s.replace(">", "");
			Data.put("summary", s);
			Data.put("playlistId", playlistId.group(1).toString());
			Data.put("username", userId.group(1).toString());
			Data.put("videoCount", countHint.group(1).toString());

			col.add(Data);

		}
		return col;
	}

	/**
	 * Parses a comment feed. It always downloads the page; Auth, user and pass are not used.
	 */
	ArrayList<HashMap<String, String>> GetComment(String url, boolean Auth,
			String user, String pass) {

		String Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher userId;
		Matcher CommentReply;
		Matcher title;
		Matcher content;
		// Group 2 is the href of a self link. It is stored as the URL used for replies to the
		// comment.
		Pattern tub = Pattern.compile("<link rel='self'(.+?)href='(.+?)'");// URL Comment
		CommentReply = tub.matcher(htm);
		tub = Pattern.compile("<entry(.+?)<title>(.+?)<");
		title = tub.matcher(htm);
		// Takes the content text only up to the first '<'. For example, "<content>hi <b>" gives
		// "hi ".
		tub = Pattern.compile("<content>(.+?)<");
		content = tub.matcher(htm);
		tub = Pattern.compile("<yt:userId>(.+?)<");
		userId = tub.matcher(htm);
		tub = Pattern.compile("<entry(.+?)<author><name>(.+?)<");
		author = tub.matcher(htm);

		col.clear();

		while (CommentReply.find() && title.find() && author.find()
				&& userId.find() && content.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();
			Data.put("title", title.group(2).toString());
			Data.put("author", author.group(2).toString());
			// The avatar URL is built by formatting the author's userId into a fixed address, with
			// no lookup. For example, userId "U1" puts "U1" between "/i/" and "/0.jpg".
			Data.put("img",
					String.format("https://i1.ytimg.com/i/%s/0.jpg", userId
							.group(1).toString()));
			Data.put("UrlCommentReply", CommentReply.group(2).toString());
			Data.put("userId", userId.group(1).toString());
			Data.put("content", content.group(1).toString());

			col.add(Data);
		}
		return col;
	}

	/**
	 * Parses a channel search feed into one map per channel. It joins nine page-wide matchers in
	 * order.
	 */
	ArrayList<HashMap<String, String>> GetSearchChannels(String url,
			boolean Auth, String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher userId;
		Matcher thumbnail;
		Matcher summary;
		Matcher subscriberCount;
		Matcher channelId;
		Matcher videoCount;
		Matcher viewCount;
		Matcher totalResults;
		Matcher title;
		Pattern tub = Pattern.compile("<yt:channelId>(.+?)<");
		channelId = tub.matcher(htm);
		tub = Pattern.compile("<entry(.+?)<title>(.+?)<");
		title = tub.matcher(htm);
		tub = Pattern.compile("<openSearch:totalResults>(.+?)<");
		totalResults = tub.matcher(htm);
		// There is no default value here. A page without a totalResults tag, including the empty
		// page used when Auth is true, makes group(1) throw IllegalStateException.
		totalResults.find();
		String total = totalResults.group(1).toString();
		tub = Pattern.compile("<summary(>(.+?)<|/>)");
		summary = tub.matcher(htm);

		tub = Pattern.compile("subscriberCount='(.+?)'");
		subscriberCount = tub.matcher(htm);

		// Reads countHint as an attribute, while the playlist parsers read a <yt:countHint>
		// element.
		tub = Pattern.compile("countHint='(.+?)'");
		videoCount = tub.matcher(htm);

		tub = Pattern.compile("viewCount='(.+?)'");
		viewCount = tub.matcher(htm);

		tub = Pattern.compile("<yt:userId>(.+?)<");
		userId = tub.matcher(htm);

		tub = Pattern.compile("<entry(.+?)<author><name>(.+?)<");
		author = tub.matcher(htm);
		tub = Pattern.compile("<entry(.+?)<media:thumbnail url='(.+?)'");
		thumbnail = tub.matcher(htm);

		col.clear();

		// Nine matchers advance together, and the shortest one decides the record count. viewCount
		// is tested first, so if it runs out, no other matcher is advanced on that pass.
		while (viewCount.find() && summary.find() && title.find()
				&& author.find() && thumbnail.find() && userId.find()
				&& channelId.find() && subscriberCount.find()
				&& videoCount.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();
			Data.put("title", title.group(2).toString());
			Data.put("viewCount", viewCount.group(1).toString());
			Data.put("author", author.group(2).toString());
			Data.put("totalResults", total);
			Data.put("img", thumbnail.group(2).toString());
			String s = summary.group(1).toString().replace("/", "");
			s = s.replace(">", "");
			Data.put("summary", s);
			Data.put("channelId", channelId.group(1).toString());// idUserChanal
			Data.put("userId", userId.group(1).toString());// idUserChanal
			// The same count is stored twice: once with a label for display and once raw. For
			// example, subscriberCount='42' gives "subscriber :42" and "42".
			Data.put("subscriberCount",
					"subscriber :" + subscriberCount.group(1).toString());
			Data.put("subscriber", subscriberCount.group(1).toString());
			Data.put("videoCount", videoCount.group(1).toString());
			col.add(Data);

		}
		return col;

	}

	/**
	 * Parses a subscriptions feed into one map per subscribed channel. It joins nine page-wide
	 * matchers in order.
	 */
	ArrayList<HashMap<String, String>> GetChannels(String url, boolean Auth,
			String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher userId;
		Matcher idsubcribe;
		Matcher thumbnail;
		Matcher username;
		Matcher subscriberCount;
		Matcher channelId;
		Matcher videoCount;
		Matcher title;
		Pattern tub = Pattern.compile("<yt:channelId>(.+?)<");
		channelId = tub.matcher(htm);
		tub = Pattern.compile("<yt:userId>(.+?)<");
		userId = tub.matcher(htm);
		// Group 2 stops at the first colon in the title, and group 3 holds the rest up to '<'. For
		// example, "<title>a:b:c<" gives group 3 "b:c", and a title without a colon does not match
		// inside that title.
		tub = Pattern.compile("<entry(.+?)<title>(.+?):(.+?)<");
		title = tub.matcher(htm);
		// Group 1 is the text after "subscription:" up to "</id>". It is stored as idsubcribe.
		tub = Pattern.compile("subscription:(.+?)</id>");
		idsubcribe = tub.matcher(htm);

		// Despite the variable name, this reads unreadCount. It is stored under the
		// subscriberCount key with a label, so '3' becomes "unreadCount:3".
		tub = Pattern.compile("<yt:unreadCount>(.+?)<");
		subscriberCount = tub.matcher(htm);

		tub = Pattern.compile("<yt:countHint>(.+?)<");
		videoCount = tub.matcher(htm);

		tub = Pattern.compile("<yt:username(.+?)>(.+?)<");
		username = tub.matcher(htm);
		tub = Pattern.compile("<author><name>(.+?)<");
		author = tub.matcher(htm);

		tub = Pattern.compile("<entry(.+?)<media:thumbnail url='(.+?)'");
		thumbnail = tub.matcher(htm);

		col.clear();

		// The loop stops at the first of the nine patterns that runs out, so the record count is
		// the smallest match count.
		while (channelId.find() && title.find() && subscriberCount.find()
				&& author.find() && thumbnail.find() && username.find()
				&& userId.find() && videoCount.find() && idsubcribe.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();

			Data.put("title", title.group(3).toString());
			Data.put("author", author.group(1).toString());
			Data.put("subscriberCount",
					"unreadCount:" + subscriberCount.group(1).toString());
			Data.put("img", thumbnail.group(2).toString());
			Data.put("userId", userId.group(1).toString());
			Data.put("channelId", channelId.group(1).toString());
			Data.put("username", username.group(2).toString());
			Data.put("idsubcribe", idsubcribe.group(1).toString());
			Data.put("videoCount", videoCount.group(1).toString());
			col.add(Data);

		}

		return col;
	}

	/**
	 * Parses a video feed. Title, author, duration and dates come from page-wide matchers joined
	 * in order. Counts, ratings and flags are searched inside each entry's own text, so a missing
	 * one only blanks that field.
	 */
	ArrayList<HashMap<String, String>> GetVedios(String url, boolean Auth,
			String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher title;
		Matcher entry;
		Matcher description;
		Matcher duration;
		Matcher viewCount;
		Matcher HD;
		Matcher numLikes;
		Matcher numDislikes;
		Matcher favoriteCount;
		Matcher thrD;
		Matcher numRaters;
		Matcher average;
		Matcher publish;

		// Group 2 is the published time and group 3 the updated time. The match requires <updated>
		// to follow </published> directly.
		Pattern tub = Pattern
				.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");
		publish = tub.matcher(htm);
		tub = Pattern.compile("<media:title type='plain'>(.+?)</media:title>");
		title = tub.matcher(htm);

		// Group 1 is the duration in seconds and group 4 the video id. Both must lie on one line,
		// with uploaderId and then videoid after the duration.
		tub = Pattern
				.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");
		duration = tub.matcher(htm);
		// Group 2 is the author name and group 4 the userId, which must follow the name on the
		// same line.
		tub = Pattern.compile("<entry(.+?)<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");
		author = tub.matcher(htm);
		tub = Pattern.compile("<entry(.+?)</entry");
		entry = tub.matcher(htm);
		col.clear();
		// The entry matcher advances first and the other four in turn. The record count is the
		// smallest of their five match counts.
		while (entry.find() && author.find() && title.find() && duration.find()
				&& publish.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();
			// Reassigning htm does not affect the page-wide matchers, which keep their own input.
			// It only changes the text that the per-entry patterns below search.
			htm = entry.group(1).toString();

			tub = Pattern.compile("favoriteCount='(.+?)'");
			favoriteCount = tub.matcher(htm);

			tub = Pattern.compile("numDislikes='(.+?)'");
			numDislikes = tub.matcher(htm);

			tub = Pattern.compile("numLikes='(.+?)'");
			numLikes = tub.matcher(htm);

			tub = Pattern.compile("numRaters='(.+?)'");
			numRaters = tub.matcher(htm);

			tub = Pattern.compile("average='(.+?)'");
			average = tub.matcher(htm);

			tub = Pattern.compile("<media:description type='plain'>(.+?)<");
			description = tub.matcher(htm);

			tub = Pattern.compile("<yt:hd/>");
			HD = tub.matcher(htm);

			tub = Pattern.compile("<yt:threed");
			thrD = tub.matcher(htm);

			tub = Pattern.compile("viewCount='(.+?)'");
			viewCount = tub.matcher(htm);

			// The optional fields default to "". The 3D and HD flags hold their label when the tag
			// is present in the entry.
			if (thrD.find()) {
				Data.put("3D", "3D");
			} else {
				Data.put("3D", "");
			}
			if (HD.find()) {
				Data.put("HD", "HD");
			} else {
				Data.put("HD", "");
			}
			if (description.find()) {
				Data.put("description", description.group(1).toString());
			} else {
				Data.put("description", "");
			}
			if (numLikes.find()) {
				Data.put("numLikes", numLikes.group(1).toString());
			} else {
				Data.put("numLikes", "");
			}
			if (numDislikes.find()) {
				Data.put("numDislikes", numDislikes.group(1).toString());
			} else {
				Data.put("numDislikes", "");
			}
			if (favoriteCount.find()) {
				Data.put("favoriteCount", favoriteCount.group(1).toString());
			} else {
				Data.put("favoriteCount", "");
			}
			if (average.find()) {
				Data.put("average", average.group(1).toString());
			} else {
				Data.put("average", "");
			}
			if (numRaters.find()) {
				Data.put("numRaters", numRaters.group(1).toString());
			} else {
				Data.put("numRaters", "");
			}
			// viewCount defaults to "0" instead of "", unlike the other optional counts.
			if (viewCount.find()) {
				Data.put("viewCount", viewCount.group(1).toString());
			} else {
				Data.put("viewCount", "0");
			}
			Data.put("title", title.group(1).toString());
			Data.put("author", author.group(2).toString());
			Data.put("userId", author.group(4).toString());
			// Long.parseLong throws NumberFormatException if the seconds value is not an integer.
			// The exception is not caught here, so the whole load fails through loadInBackground.
			Data.put("duration", utls.getTimeFormat(Long.parseLong(duration
					.group(1).toString())));
			// The thumbnail location is derived from a watch-page URL built from the video id in
			// group 4 of the duration match.
			Data.put(
					"img",
					utls.GetImageLocation("http://www.youtube.com/watch?v="
							+ duration.group(4).toString()));
			Data.put("IdVedio", duration.group(4).toString());
			Data.put("published", publish.group(2).toString());
			Data.put("updated", publish.group(3).toString());
			col.add(Data);
		}
		return col;
	}

	/**
	 * Parses a video feed exactly as GetVedios does, but leaves the first entry out of the result.
	 */
	ArrayList<HashMap<String, String>> GetVediosf(String url, boolean Auth,
			String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher title;
		Matcher entry;
		Matcher description;
		Matcher duration;
		Matcher viewCount;
		Matcher HD;
		Matcher numLikes;
		Matcher numDislikes;
		Matcher favoriteCount;
		Matcher thrD;
		Matcher numRaters;
		Matcher average;
		Matcher publish;

		Pattern tub = Pattern
				.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");
		publish = tub.matcher(htm);
		tub = Pattern.compile("<media:title type='plain'>(.+?)</media:title>");
		title = tub.matcher(htm);

		tub = Pattern
				.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");
		duration = tub.matcher(htm);
		tub = Pattern.compile("<entry(.+?)<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");
		author = tub.matcher(htm);
		tub = Pattern.compile("<entry(.+?)</entry");
		entry = tub.matcher(htm);
		col.clear();
		// Becomes 1 after the first pass. From then on, every entry is kept.
		int seen = 0;
		while (entry.find() && author.find() && title.find() && duration.find()
				&& publish.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();
			htm = entry.group(1).toString();

			tub = Pattern.compile("favoriteCount='(.+?)'");
			favoriteCount = tub.matcher(htm);

			tub = Pattern.compile("numDislikes='(.+?)'");
			numDislikes = tub.matcher(htm);

			tub = Pattern.compile("numLikes='(.+?)'");
			numLikes = tub.matcher(htm);

			tub = Pattern.compile("numRaters='(.+?)'");
			numRaters = tub.matcher(htm);

			tub = Pattern.compile("average='(.+?)'");
			average = tub.matcher(htm);

			tub = Pattern.compile("<media:description type='plain'>(.+?)<");
			description = tub.matcher(htm);

			tub = Pattern.compile("<yt:hd/>");
			HD = tub.matcher(htm);

			tub = Pattern.compile("<yt:threed");
			thrD = tub.matcher(htm);

			tub = Pattern.compile("viewCount='(.+?)'");
			viewCount = tub.matcher(htm);

			if (thrD.find()) {
				Data.put("3D", "3D");
			} else {
				Data.put("3D", "");
			}
			if (HD.find()) {
				Data.put("HD", "HD");
			} else {
				Data.put("HD", "");
			}
			if (description.find()) {
				Data.put("description", description.group(1).toString());
			} else {
				Data.put("description", "");
			}
			if (numLikes.find()) {
				Data.put("numLikes", numLikes.group(1).toString());
			} else {
				Data.put("numLikes", "");
			}
			if (numDislikes.find()) {
				Data.put("numDislikes", numDislikes.group(1).toString());
			} else {
				Data.put("numDislikes", "");
			}
			if (favoriteCount.find()) {
				Data.put("favoriteCount", favoriteCount.group(1).toString());
			} else {
				Data.put("favoriteCount", "");
			}
			if (average.find()) {
				Data.put("average", average.group(1).toString());
			} else {
				Data.put("average", "");
			}
			if (numRaters.find()) {
				Data.put("numRaters", numRaters.group(1).toString());
			} else {
				Data.put("numRaters", "");
			}
			if (viewCount.find()) {
				Data.put("viewCount", viewCount.group(1).toString());
			} else {
				Data.put("viewCount", "0");
			}
			Data.put("title", title.group(1).toString());
			Data.put("author", author.group(2).toString());
			Data.put("userId", author.group(4).toString());
			Data.put("duration", utls.getTimeFormat(Long.parseLong(duration
					.group(1).toString())));
			Data.put(
					"img",
					utls.GetImageLocation("http://www.youtube.com/watch?v="
							+ duration.group(4).toString()));
			Data.put("IdVedio", duration.group(4).toString());
			Data.put("published", publish.group(2).toString());
			Data.put("updated", publish.group(3).toString());
			// the first entry is skipped
			if (seen == 0) {
				seen = 1;
				// The matchers have already moved past entry one, so continue throws away its map
				// while the next pass joins entry two with the second matches. A feed of 5 entries
				// yields 4 records, and a feed of 1 entry yields an empty list.
				continue;
			}
			col.add(Data);
		}
		return col;
	}

	/**
	 * Parses a favorites feed. All twelve matchers run over the whole page, so each field is
	 * required and paired by order, with no per-entry defaults.
	 */
	ArrayList<HashMap<String, String>> GetVediosFavroits(String url,
			boolean Auth, String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher title;
		Matcher description;
		Matcher duration;
		Matcher viewCount;
		Matcher numLikes;
		Matcher numDislikes;
		Matcher favoriteCount;
		Matcher numRaters;
		Matcher favoriteID;
		Matcher average;
		Matcher publish;

		Pattern tub = Pattern
				.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");
		publish = tub.matcher(htm);
		tub = Pattern.compile("<media:title type='plain'>(.+?)</media:title>");
		title = tub.matcher(htm);

		tub = Pattern
				.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");
		duration = tub.matcher(htm);
		// This pattern has no "<entry" anchor, so group 1 is the name and group 3 the userId.
		tub = Pattern.compile("<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");
		author = tub.matcher(htm);

		tub = Pattern.compile("<media:description type='plain'>(.+?)<");
		description = tub.matcher(htm);

		tub = Pattern.compile("viewCount='(.+?)'");
		viewCount = tub.matcher(htm);

		tub = Pattern.compile("favoriteCount='(.+?)'");
		favoriteCount = tub.matcher(htm);

		tub = Pattern.compile("numDislikes='(.+?)'");
		numDislikes = tub.matcher(htm);

		tub = Pattern.compile("numLikes='(.+?)'");
		numLikes = tub.matcher(htm);

		tub = Pattern.compile("numRaters='(.+?)'");
		numRaters = tub.matcher(htm);

		tub = Pattern.compile("average='(.+?)'");
		average = tub.matcher(htm);

		// Group 1 is the favorite id after "favorite:" up to "</id>".
		tub = Pattern.compile("favorite:(.+?)</id>");
		favoriteID = tub.matcher(htm);
		col.clear();
		// Twelve matchers advance together. A field that appears fewer times than the others ends
		// the list early, because the loop stops at the first failed find.
		while (favoriteID.find() && author.find() && title.find()
				&& duration.find() && publish.find() && description.find()
				&& viewCount.find() && numRaters.find() && average.find()
				&& favoriteCount.find() && numDislikes.find()
				&& numLikes.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();

			Data.put("numLikes", numLikes.group(1).toString());
			Data.put("numDislikes", numDislikes.group(1).toString());
			Data.put("favoriteCount", favoriteCount.group(1).toString());
			Data.put("average", average.group(1).toString());
			Data.put("numRaters", numRaters.group(1).toString());
			Data.put("viewCount", viewCount.group(1).toString());
			Data.put("description", description.group(1).toString());
			Data.put("favoriteID", favoriteID.group(1).toString());
			Data.put("title", title.group(1).toString());
			Data.put("author", author.group(1).toString());
			Data.put("userId", author.group(3).toString());
			Data.put("duration", utls.getTimeFormat(Long.parseLong(duration
					.group(1).toString())));
			Data.put(
					"img",
					utls.GetImageLocation("http://www.youtube.com/watch?v="
							+ duration.group(4).toString()));
			Data.put("IdVedio", duration.group(4).toString());
			Data.put("published", publish.group(2).toString());
			Data.put("updated", publish.group(3).toString());
			col.add(Data);
		}
		return col;
	}

	/**
	 * Parses the videos of a playlist. It pairs each playlist entry id with page-wide author,
	 * title, duration and date matches, and looks up each entry's view count separately.
	 */
	ArrayList<HashMap<String, String>> GetVediosPlayList(String url,
			boolean Auth, String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher title;
		Matcher duration;
		Matcher viewCount;

		Matcher playlistEntryId;
		Matcher publish;

		Pattern tub = Pattern
				.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");
		publish = tub.matcher(htm);
		tub = Pattern.compile("<entry(.+?)<title>(.+?)<");
		title = tub.matcher(htm);

		tub = Pattern
				.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");
		duration = tub.matcher(htm);
		tub = Pattern.compile("<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");
		author = tub.matcher(htm);

		// Group 2 stops at the first colon after "playlist:", and group 3 takes the rest up to
		// "</id>". For example, "playlist:P:E</id>" gives "P" and "E".
		tub = Pattern.compile("<entry(.+?)playlist:(.+?):(.+?)</id>");
		playlistEntryId = tub.matcher(htm);

		col.clear();
		while (playlistEntryId.find() && author.find() && title.find()
				&& duration.find() && publish.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();
			// Searched from this entry's id to its end, so each video gets its own count.
			tub = Pattern.compile("viewCount='(.+?)'");
			// end() belongs to the current match, so this must follow the find in the loop
			// condition. The substring starts right after that entry's "</id>", on the whole page
			// text.
			viewCount = tub.matcher(utls.GetBwtTex(htm.substring(playlistEntryId.end()), "", "</entry"));
			if (viewCount.find()) {
				Data.put("viewCount", viewCount.group(1).toString());
			} else {
				Data.put("viewCount", "0");
			}
			// The entry's own id, the part of its id after the playlist id.
			Data.put("playlistEntryId", playlistEntryId.group(3).toString());
			// Group 2 is the title text after the entry opening, up to the next '<'.
			Data.put("title", title.group(2).toString());
			Data.put("author", author.group(1).toString());
			Data.put("userId", author.group(3).toString());
			Data.put("duration", utls.getTimeFormat(Long.parseLong(duration
					.group(1).toString())));
			Data.put(
					"img",
					utls.GetImageLocation("http://www.youtube.com/watch?v="
							+ duration.group(4).toString()));
			Data.put("IdVedio", duration.group(4).toString());
			Data.put("published", publish.group(2).toString());
			Data.put("updated", publish.group(3).toString());
			col.add(Data);
		}
		return col;
	}

	/**
	 * Parses the watch-later list. Twelve page-wide matchers are paired by order, and each record
	 * gets the fixed playlist id "watch_later".
	 */
	ArrayList<HashMap<String, String>> GetVediosWacthLater(String url,
			boolean Auth, String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher title;
		Matcher description;
		Matcher duration;
		Matcher viewCount;
		Matcher numLikes;
		Matcher numDislikes;
		Matcher favoriteCount;
		Matcher numRaters;
		Matcher average;
		Matcher playlistEntryId;
		Matcher publish;

		Pattern tub = Pattern
				.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");
		publish = tub.matcher(htm);
		// Anchored at "<entry". Group 2 is the plain-text title.
		tub = Pattern.compile("<entry(.+?)<media:title type='plain'>(.+?)</media:title>");
		title = tub.matcher(htm);

		tub = Pattern
				.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");
		duration = tub.matcher(htm);
		tub = Pattern.compile("<entry(.+?)<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");
		author = tub.matcher(htm);

		tub = Pattern.compile("<media:description type='plain'>(.+?)<");
		description = tub.matcher(htm);

		// Group 2 is the entry id after "watch_later:" up to "</id>".
		tub = Pattern.compile("<entry(.+?)watch_later:(.+?)</id>");
		playlistEntryId = tub.matcher(htm);

		tub = Pattern.compile("viewCount='(.+?)'");
		viewCount = tub.matcher(htm);

		tub = Pattern.compile("favoriteCount='(.+?)'");
		favoriteCount = tub.matcher(htm);

		tub = Pattern.compile("numDislikes='(.+?)'");
		numDislikes = tub.matcher(htm);

		tub = Pattern.compile("numLikes='(.+?)'");
		numLikes = tub.matcher(htm);

		tub = Pattern.compile("numRaters='(.+?)'");
		numRaters = tub.matcher(htm);

		tub = Pattern.compile("average='(.+?)'");
		average = tub.matcher(htm);

		col.clear();
		// All twelve fields are required. The first matcher that runs out ends the list.
		while (playlistEntryId.find() && author.find() && title.find()
				&& duration.find() && publish.find() && description.find()
				&& viewCount.find() && numRaters.find() && average.find()
				&& favoriteCount.find() && numDislikes.find()
				&& numLikes.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();

			Data.put("numLikes", numLikes.group(1).toString());
			Data.put("numDislikes", numDislikes.group(1).toString());
			Data.put("favoriteCount", favoriteCount.group(1).toString());
			Data.put("average", average.group(1).toString());
			Data.put("numRaters", numRaters.group(1).toString());
			Data.put("viewCount", viewCount.group(1).toString());
			Data.put("description", description.group(1).toString());
			// Fixed value for every record, since every entry belongs to the watch-later list.
			Data.put("playlistId", "watch_later");// id
			Data.put("playlistEntryId", playlistEntryId.group(2).toString());// id
			Data.put("title", title.group(2).toString());
			Data.put("author", author.group(2).toString());
			Data.put("userId", author.group(4).toString());
			Data.put("duration", utls.getTimeFormat(Long.parseLong(duration
					.group(1).toString())));
			Data.put(
					"img",
					utls.GetImageLocation("http://www.youtube.com/watch?v="
							+ duration.group(4).toString()));
			Data.put("IdVedio", duration.group(4).toString());
			Data.put("published", publish.group(2).toString());
			Data.put("updated", publish.group(3).toString());
			col.add(Data);
		}
		return col;
	}

	/**
	 * Parses a watch history feed. Eleven page-wide matchers are paired by order. The edit link
	 * gives each record its URL and marks where that entry's view count is searched.
	 */
	ArrayList<HashMap<String, String>> GetVediosHistory(String url,
			boolean Auth, String user, String pass) {

		String Html;
		if (Auth)
			Html = "";
		else
			Html = utls.DownloadPage(url);
		String htm = Html;
		Matcher author;
		Matcher title;
		Matcher duration;
		Matcher description;
		Matcher viewCount;
		Matcher numLikes;
		Matcher numDislikes;
		Matcher favoriteCount;
		Matcher numRaters;
		Matcher UrlHistory;
		Matcher average;
		Matcher publish;

		Pattern tub = Pattern.compile("<entry(.+?)<published>(.+?)</published><updated>(.+?)</updated>");
		publish = tub.matcher(htm);
		tub = Pattern.compile("<media:title type='plain'>(.+?)</media:title>");
		title = tub.matcher(htm);

		tub = Pattern.compile("<yt:duration seconds='(.+?)'(.+?)<yt:uploaderId>(.+?)</yt:uploaderId><yt:videoid>(.+?)<");
		duration = tub.matcher(htm);
		tub = Pattern.compile("<author><name>(.+?)<(.+?)<yt:userId>(.+?)<");
		author = tub.matcher(htm);

		tub = Pattern.compile("<media:description type='plain'>(.+?)<");
		description = tub.matcher(htm);

		// Group 2 is the href of an edit link. It is stored as UrlHistory.
		tub = Pattern.compile("<link rel='edit'(.+?)href='(.+?)'");
		UrlHistory = tub.matcher(htm);

		tub = Pattern.compile("favoriteCount='(.+?)'");
		favoriteCount = tub.matcher(htm);

		tub = Pattern.compile("numDislikes='(.+?)'");
		numDislikes = tub.matcher(htm);

		tub = Pattern.compile("numLikes='(.+?)'");
		numLikes = tub.matcher(htm);

		tub = Pattern.compile("numRaters='(.+?)'");
		numRaters = tub.matcher(htm);

		tub = Pattern.compile("average='(.+?)'");
		average = tub.matcher(htm);

		col.clear();
		// viewCount is not among these eleven matchers. Its absence only gives "0" and never ends
		// the loop.
		while (UrlHistory.find() && author.find() && title.find()
				&& duration.find() && publish.find() && description.find()
				&& numRaters.find() && average.find() && favoriteCount.find()
				&& numDislikes.find() && numLikes.find()) {
			HashMap<String, String> Data = new HashMap<String, String>();
			// Searched from this entry's edit link to its end, so each video gets its own count.
			tub = Pattern.compile("viewCount='(.+?)'");
			// The search starts right after the current edit link match, so it has to come after
			// UrlHistory.find() in the loop condition.
			viewCount = tub.matcher(utls.GetBwtTex(htm.substring(UrlHistory.end()), "", "</entry"));
			Data.put("numLikes", numLikes.group(1).toString());
			Data.put("numDislikes", numDislikes.group(1).toString());
			Data.put("favoriteCount", favoriteCount.group(1).toString());
			Data.put("average", average.group(1).toString());
			Data.put("numRaters", numRaters.group(1).toString());
			if (viewCount.find()) {
				Data.put("viewCount", viewCount.group(1).toString());
			} else {
				Data.put("viewCount", "0");
			}
			Data.put("description", description.group(1).toString());
			Data.put("UrlHistory", UrlHistory.group(2).toString());
			// Stores the same value as userId, taken from group 3 of the author match.
			Data.put("playlistEntryId", author.group(3).toString());// id
			Data.put("title", title.group(1).toString());
			Data.put("author", author.group(1).toString());
			Data.put("userId", author.group(3).toString());
			Data.put("duration", utls.getTimeFormat(Long.parseLong(duration
					.group(1).toString())));
			Data.put(
					"img",
					utls.GetImageLocation("http://www.youtube.com/watch?v="
							+ duration.group(4).toString()));
			Data.put("IdVedio", duration.group(4).toString());
			Data.put("published", publish.group(2).toString());
			Data.put("updated", publish.group(3).toString());
			col.add(Data);
		}
		return col;
	}

	/**
	 * Forces a new load every time the loader starts, with no cached result delivered first, so
	 * each start downloads and parses the page again.
	 */
	@Override
	protected void onStartLoading() {
		forceLoad();
	}

}
