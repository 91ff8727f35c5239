/*
 * Turns a video id into a list of playable stream items and hands it back asynchronously.
 * GenreteVedioUrls builds a source url from the id prefix and starts a GenrateUrls thread. That
 * thread runs GenrateItemsLoop and GenrateItems, which fetch items from the Vimeo, Dailymotion or
 * YouTube path and keep those passing getQuality. The outcome is posted to the Loader handler,
 * which calls the CashingListen or extractorlistener given to the constructor. The preferred
 * extension and height (extreq, hight) are fixed at construction, while yo and statusText are
 * overwritten by every generation; the other public methods parse text pulled from video pages.
 */
package com.Tallatro.Playersuper;

import com.lanmevia.mano.VideoCash;
import com.lanmevia.mano.utls;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashingVedio {
	public ProgressDialog dialog;
	/**
	 * Callbacks for the CashingListen constructors; within this class only OnPostExcetionLoop and
	 * OnErrorExcetionLoop are called, both from Loader.
	 */
	public interface CashingListen{
		public void OnPostExcetionLoop(List<YoutubeItem> items,int index);
		public void OnErrorExcetionLoop(AsyncTask doInBackground,String Error); 
		public void OnStartExcetionLoop(AsyncTask doInBackground); 
		public void OnSucssesGenrate(List<YoutubeItem> items);
		public void OnGetValidExtention(YoutubeItem req);
		public void OnStartGenrateLoop();
		
	}
	/**
	 * Callback for the VideoCash constructor; this class calls only OnThreadResult, passing the
	 * stored VideoCash back with the items.
	 */
	public static interface extractorlistener{
		public void OnThreadResult(List<YoutubeItem> items, VideoCash video);
		
		public boolean OnStartThread(int dfint);
	}
	private extractorlistener listenex;
	Activity activ;
	GenrateUrls d;
	private boolean cancel;
	private TextView artist;
	private ProgressBar prog;
	/**
	 * Replaced by each GenrateItems call with the unfiltered downloaded items, so it holds the
	 * list from the last run.
	 */
	public List<YoutubeItem> yo = new ArrayList<YoutubeItem>();
	CashingListen listen;
	CharSequence statusText;
	Utlz utilities=new Utlz();
	private View listitem;
	private ArrayList<HashMap<String, Object>> data;
	Context active;
	private String auth="";
	// Delivers the generated items from the worker thread to the listeners; a message without
	// items (generation failed) goes to the error callback.
	private Handler Loader = new Handler() {
		// A no-argument Handler binds to the Looper of the thread that constructs this object, so
		// construction must happen on a Looper thread (usually the main thread) for these
		// callbacks to run there.
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			List<YoutubeItem> result = (List<YoutubeItem>) bundle.getSerializable("data");
			if(listen!=null&&result==null)
				listen.OnErrorExcetionLoop(null,"No playable stream");
			else if(listen!=null)
			listen.OnPostExcetionLoop(result,bundle.getInt("val"));
			// The extractorlistener gets the result even when it is null; vd is null unless the
			// VideoCash constructor was used.
			if(listenex!=null)
				listenex.OnThreadResult(result,vd);
				
		}
	};
	private int hight;
	private String extreq;
	/**
	 * Same as the public CashingListen constructor but also stores auth.
	 */
	CashingVedio(Context context, String id, String extreq, int hight, CashingListen listener,String auth) {
		Vedio_Id = id;
		active = context;
		this.hight = hight;
		this.extreq = extreq;
		listen = listener;
		this.auth=auth;
		yo = new ArrayList<YoutubeItem>();
		utilities = new Utlz();
	}
	/**
	 * Results go to the CashingListen; listenex stays null.
	 */
	public CashingVedio(Context context, String id, String extreq, int hight, CashingListen listener) {
		Vedio_Id = id;
		active = context;
		this.hight = hight;
		this.extreq = extreq;
		listen = listener;
		yo = new ArrayList<YoutubeItem>();
		utilities = new Utlz();
	}
	/**
	 * Takes the id from the VideoCash and keeps the object in vd for OnThreadResult; listen stays
	 * null, so the error callback is never called for this instance.
	 */
	public CashingVedio(Context context, VideoCash video, String extreq, int hight, extractorlistener listener) {
		Vedio_Id = video.getVideoId();
		active = context;
		this.hight = hight;
		this.extreq = extreq;
		this.listenex = listener;
		vd=video;
		yo = new ArrayList<YoutubeItem>();
		utilities = new Utlz();
	}
	// Returns the text after start up to end (or to the end of html), or "" if start is missing
	public String GetBwtTex(String html,String start,String end){
		String re="";
		long st=html.indexOf(start);
		if(st==-1){
			re="";
		}else{
			// For GetBwtTex("a=1&b=2", "a=", "&"), st becomes 0+2=2, en is 3, and "1" is returned.
			st+=start.length();
			long en=html.indexOf(end, (int) st);
			if(en==-1){
				re= html.substring((int) st);
				
			}else{
			re=html.substring((int) st,(int) en);}
		}
		return re;
	}
	
	String Vedio_Id;
	public VideoCash vd;
	/**
	 * Takes the text after the first "?video_id=" and cuts it at "&". When the marker is absent,
	 * indexOf gives -1, so the substring starts at offset 9.
	 */
	public static String GetIds(String urls){
		int st=urls.indexOf("?video_id=")+10;
		
		return utls.GetTextbetween(urls.substring(st), "", "&");
	}
	/**
	 * Used by GenrateItems on the get_video_info url, from which GetIds pulls the id that fills
	 * the thumbnail template.
	 */
	public String GetImageLocation(String urls){
		String type="http://i3.ytimg.com/vi/%s/default.jpg";
		return String.format(type,GetIds(urls));
	}
	public  String GetId(String urls){
		// Everything after the first "?v="; without it, -1+3 makes the result start at offset 2.
		int st=urls.indexOf("?v=")+3;
		return urls.substring(st);
	}
	/**
	 * Finds "length_seconds": followed by a value and a comma, and parses it. Text containing
	 * "length_seconds": 212, gives 212; no match or a non-numeric value gives 0.
	 */
	public  long GetTime(String htm) {
		
		Log.d("Time","Start");
		Pattern htmtag = null;
		Matcher mat;
		try {
			htmtag = Pattern.compile("\\\"length_seconds\\\": (.+?),");
		} catch (Exception e) {
		Log.d("Time",e.getMessage().toString());
		}
		mat = htmtag.matcher(htm);
		long tme=0;
		if (mat.find()) {
			
			try {
				tme = Long.parseLong(mat.group(1));
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.d("Time","mathch"+mat.group(1));
		}
		Log.d("Time",tme+"");
		return tme;

	}
	public static Boolean IsWideScreen(String html) {
		Matcher mat;
		// Captures the token between whitespace runs after 'IS_WIDESCREEN':. For "'IS_WIDESCREEN':
		// true,\n" the token is "true,", which counts as true; any other token gives false.
		Pattern htmtag = Pattern.compile("'IS_WIDESCREEN':\\s+(.+?)\\s+");
		mat = htmtag.matcher(html);
		// html without 'IS_WIDESCREEN' is not widescreen.
		if (!mat.find())
			return false;
		String match = mat.group(1).toLowerCase().trim();
		boolean res;
		if (match.equals("true") || match.equals("true,")) {
			res = true;
		} else {
			res = false;
		}
		return res;
	}


	/**
	 * Takes the encoded stream map that follows "url_encoded_fmt_stream_map": up to the first "&",
	 * URL-decodes it, and splits it into entries. It returns null when the pattern finds nothing,
	 * because group(1) then throws and li was never created.
	 */
	public List<String> ExtractUrls(String htm) {
		Log.d("htm",htm);
		Pattern htmtag = Pattern.compile("\"url_encoded_fmt_stream_map\":\\s+\"(.+?)&");
		String url, sig;
		List<String> li = null;
		try {
			Matcher mat = htmtag.matcher(htm);
			mat.find();
			String src = mat.group(1);
			String first;
			src = URLDecoder.decode(src);
			// The prefix through the first "=" (for example "url=") is the separator. split treats
			// it as a regex, and each piece gets the prefix put back.
			int ind = src.indexOf("=") + 1;
			first = src.substring(0, ind);
			String[] matches = src.split(first);
			li = new ArrayList<String>();
			url = "";
			sig = "";
			for (int i = 0; i < matches.length; i++) {
				matches[i] = first + matches[i];
			}
			// The loop bound stops before the last piece, so that piece never yields a url.
			for (int i = 0; i < matches.length - 1; i++) {
				String match = matches[i];
				if (!match.contains("url=")) {
					continue;
				}
				// The url and signature are each looked up with several possible terminators in
				// turn.
				url = GetBwtTex(match, "url=", "\\u0026");
				if (url == "") {
					url = GetBwtTex(match, "url=", ",url");
				}
				if (url == "") {
					url = GetBwtTex(match, "url=", "\",");
				}
				sig = GetBwtTex(match, "sig=", "\\u0026");
				if (sig == "") {
					sig = GetBwtTex(match, "sig=", ",sig");
				}
				if (sig == "") {
					sig = GetBwtTex(match, "sig=", "\",");
				}
				if (sig == "") {
					// A value found only under "s=" has its last two characters dropped.
					sig = GetBwtTex(match, "s=", "\\u0026");
					if (sig != "")
						sig = sig.substring(0, sig.length() - 2);
				}
				if (sig != "" && sig.contains("\",")) {
					sig = GetBwtTex("sig=" + sig, "sig=", "\",");

				}
				// Trailing commas, dots and quotes left by the terminator lookups are stripped one
				// at a time.
				while (url.endsWith(",") || url.endsWith(".")
						|| url.endsWith("\"")) {
					url = url.substring(0, url.length() - 1);
				}
				while (sig.endsWith(",") || sig.endsWith(".")
						|| sig.endsWith("\"")) {
					sig = sig.substring(0, sig.length() - 1);
				}
				if (url!=null && url != "") {
					if (sig.length() > 0) {
						url = url + "&signature=" + sig;
					}
					// Entries whose signature holds any of these characters are skipped, although
					// url already has the signature appended.
					if (sig.contains("vp") || sig.contains("\"")
							|| sig.contains("+") || sig.contains("&")
							|| sig.contains(",") || sig.contains("%")) {
						continue;
					}
					li.add(url);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return li;
	}


	/**
	 * For "Tom\'s+Song: &lt;Live&gt;" the result is "Tom's Song- (Live)": the backslash is
	 * removed, + becomes a space, : becomes -, and the angle entities become parentheses.
	 */
	public String FormatTitle(String title) {
		title = title.replace("\\", "");
		title = title.replace("&#39;", "'");
		title = title.replace("&quot;", "'");
		title = title.replace("&lt;", "(");
		title = title.replace("&gt;", ")");
		title = title.replace("+", " ");
		title = title.replace(":", "-");
		return title;
	}

	public  String GetTitle(String htm) {
		Log.d("Title","Start");
		String tit=GetBwtTex(htm, "\"title\" content=\"", "\"");
		Log.d("Title"," Title :"+tit);
		
		return FormatTitle(tit);
	}

	/**
	 * Called from GenrateUrls.run on the worker thread.
	 */
	public List<YoutubeItem> GenrateItemsLoop(String url) {
		List<YoutubeItem> res=GenrateItems(url);
		statusText = ("Waiting to Show ...");
		return res;
	}
	/**
	 * Returns the items passing getQuality, or null when there are none or the mp4 flag stays
	 * unset. Loader turns a null into the error callback.
	 */
	public List<YoutubeItem> GenrateItems(String url) {
		List<YoutubeItem> playable=new ArrayList<YoutubeItem>();
		yo = new ArrayList<YoutubeItem>();
		boolean mp4=false;
		String type = "Y";
		try {
			// For "V:" and "D:" ids the url equals the id (see GenreteVedioUrls), so substring(2)
			// strips the prefix. Any exception here is only logged, and yo keeps the empty list.
			if(Vedio_Id.startsWith("V:")){
				yo=GenrateDataItemvimio(url.substring(2, url.length()));
				type="V";
		}else if(Vedio_Id.startsWith("D:")){
			yo=GenrateDataItemdaily(url.substring(2, url.length()));
			type="D";
		}else{
			
			yo = Utlz.DownloadWebPagef(url);
			for(YoutubeItem n:yo){
				n.VedioImage=GetImageLocation(url)	;
			}
		}
	} catch (Exception e) {
			Log.d("Error", e.toString());
		}
		Log.d("urls","Load Page Url :"+url);
		statusText = ("Load Information ....");
		boolean sucsses = false;
		for (int h=0; h< yo.size(); h++) {
			YoutubeItem req = yo.get(h);
			// getQuality gets true for the Vimeo and Dailymotion paths and false for YouTube.
			if (req.getQuality(!type.equals("Y")) && req.Extention.equals(extreq) && req.hight_vedio == hight) {
				if(req.VedioSize==0){
				}
				sucsses = true;
				Log.d("reqq", req.Extention);
			}
		}
		// Both branches set sucsses, so this pass makes it true whenever any item passes
		// getQuality, whatever its extension.
		if (!sucsses) {
			for (int h=0; h< yo.size(); h++) {
				YoutubeItem req = yo.get(h);
				if (req.getQuality(!type.equals("Y"))) {
					if ("mp4".equals(req.Extention)) {
						Log.d("req","Load Loop Timr");
						if(req.VedioSize==0){
						}
						sucsses = true;
					} else {
						sucsses = true;
					}
				}
			}
		}

		if (sucsses) {
			// Every item passing getQuality is collected, after VedioSize is reset to 0. With two
			// items, one passing and one not, playable ends up with one.
			for (int h=0; h< yo.size(); h++) {
				YoutubeItem y = yo.get(h);
				Log.d("Loaded","Load Loop Timr");
				y.VedioSize=0;
				if (y.VedioSize == 0) {
				}
				Log.d("Size","Load Loop Size");
				if (y.getQuality(!type.equals("Y"))) {
					
					if(y.Extention=="mp4"||y.Extention=="3gp"||y.Extention=="flv"){
						mp4=true;
					}
					playable.add(y);
				} else {
					continue;
				}
			}if(playable.size()>0&&mp4){
				statusText = ("Load (Size,Quality)");}else{
					playable=null;
				}
			} else {
			playable = null;
		}
		return playable;
	}

	 public void Cancel() {
		cancel=true;
	}
	/**
	 * Downloads the Dailymotion embed page and parses the object after "config =", capturing
	 * lazily up to "});" and adding the closing brace that the capture omits. A failed match
	 * throws out of here, and GenrateItems catches it. A parse failure returns null, which makes
	 * the caller's first lookup throw.
	 */
	private JSONObject LoadJson(String url) {
		
		String emd="http://www.dailymotion.com/embed/video/"+url;
		String src=utilities.DownloadPage(emd);			
		com.google.code.regexp.Pattern playerPattern =com.google.code.regexp.Pattern.compile("playerV5\\s*=\\s*dmp\\.create\\([^,]+?,\\s*(\\{.+?\\})\\);");
		com.google.code.regexp.Matcher m =playerPattern.matcher(src);
		playerPattern=com.google.code.regexp.Pattern.compile("config\\s*=\\s*(\\{.+?\\})\\);");
		m=playerPattern.matcher(src);
		m.find();
		String extractedJson  = m.group(1)+"}";
		JSONObject json=null;
		try {
			json=new JSONObject(extractedJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Builds one mp4 item for each of the quality keys 380, 720, 240, 480 and 1080, taking the url
	 * from element 1 of each array. An item is dropped when its url is the text "null". The 380,
	 * 720, 480 and 1080 lookups each catch their own JSONException, while a failure in the 240
	 * lookup is caught only by the outer try.
	 */
	public List<YoutubeItem> GenrateDataItemdaily(String url) {
		YoutubeItem req;
		 String h264,sd,hd;
		List<YoutubeItem> yo=new ArrayList<YoutubeItem>();
		JSONObject config=LoadJson(url);
			try {
			
				req=new YoutubeItem();
				req.VedioTitle=config.getJSONObject("metadata").getString("title");
				req.VedioImage=config.getJSONObject("metadata").getString("poster_url");
				req.Extention="mp4";
				req.ext="mp4";
				try{
				 sd=config.getJSONObject("metadata").getJSONObject("qualities").getJSONArray("380").getJSONObject(1).getString("url");
				req.hight_vedio=360;
				req.SetQuality("mp4", 480, 360);
				req.DownloadUrl=sd;
				
				if(!sd.equals("null")){yo.add(req);}
				}catch(JSONException e){
					e.printStackTrace();
				}
	
				
				 req=new YoutubeItem();
				req.VedioTitle=config.getJSONObject("metadata").getString("title");
				req.VedioImage=config.getJSONObject("metadata").getString("poster_url");
				req.Extention="mp4";
				req.ext="mp4";
				 try{
				 hd=config.getJSONObject("metadata").getJSONObject("qualities").getJSONArray("720").getJSONObject(1).getString("url");
				req.hight_vedio=720;
				req.DownloadUrl=hd;
				req.SetQuality("mp4", 1280, 720);
				if(!hd.equals("null")){yo.add(req);}
			}catch(JSONException e){
				e.printStackTrace();
			}
				 
				 req=new YoutubeItem();
					req.VedioTitle=config.getJSONObject("metadata").getString("title");
					req.VedioImage=config.getJSONObject("metadata").getString("poster_url");
					req.Extention="mp4";
					req.ext="mp4";
					JSONArray jsonarray=config.getJSONObject("metadata").getJSONObject("qualities").getJSONArray("240");
					 h264=config.getJSONObject("metadata").getJSONObject("qualities").getJSONArray("240").getJSONObject(1).getString("url");
					req.hight_vedio=240;
					req.SetQuality("mp4", 400, 240);
					req.DownloadUrl=h264;
					if(!h264.equals("null")){yo.add(req);}
					
				 
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
			
				 try{
					 req=new YoutubeItem();
						req.VedioTitle=config.getJSONObject("metadata").getString("title");
						req.VedioImage=config.getJSONObject("metadata").getString("poster_url");
						req.Extention="mp4";
						req.ext="mp4";
					 sd=config.getJSONObject("metadata").getJSONObject("qualities").getJSONArray("480").getJSONObject(1).getString("url");
					req.hight_vedio=360;
					req.SetQuality("mp4", 800, 480);
					req.DownloadUrl=sd;
					if(!sd.equals("null")){yo.add(req);}
				}catch(JSONException e){
					e.printStackTrace();
				}
				 try{
					 req=new YoutubeItem();
						req.VedioTitle=config.getJSONObject("metadata").getString("title");
						req.VedioImage=config.getJSONObject("metadata").getString("poster_url");
						req.Extention="mp4";
					 sd=config.getJSONObject("metadata").getJSONObject("qualities").getJSONArray("1080").getJSONObject(1).getString("url");
					req.hight_vedio=360;
					req.SetQuality("mp4", 1900, 1080);
					req.DownloadUrl=sd;
					if(!sd.equals("null")){yo.add(req);}
				}catch(JSONException e){
					e.printStackTrace();
				}
			return yo;
	}

	/**
	 * Takes the id between "videos/" and "&", appending "&" so the end marker always exists. It
	 * then downloads the player config and makes one mp4 item per entry of
	 * request.files.progressive. If the download or parse fails, json is null and the next lookup
	 * throws out to GenrateItems.
	 */
	public List<YoutubeItem> GenrateDataItemvimio(String url) {
		String videoId=utls.GetTextbetween(url+"&", "videos/", "&");
		YoutubeItem req;
		List<YoutubeItem> yo=new ArrayList<YoutubeItem>();
		String emd="https://player.vimeo.com/video/"+videoId+"/config";
		String src=utls.DownloadPage(emd);			
		String extractedJson  = src;
		JSONObject json=null;
		try {
			json=new JSONObject(extractedJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray jsonarray = null;
		try {
			jsonarray = json.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject jsonObject=null;
		String src2="http://vimeo.com/api/v2/video/"+videoId+".xml";
		for(int i=0;i<jsonarray.length();i++){
			 try {
				 jsonObject = jsonarray.getJSONObject(i);
			 } catch (JSONException e1) {
					e1.printStackTrace();
				}
			try {
		req=new YoutubeItem();

				try {
					req.VedioImage=json.getJSONObject("video").getJSONObject("thumbs").getString("base");
					req.VedioTitle = json.getJSONObject("video").getString("title");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
		req.Extention="mp4";
		req.ext="mp4";
		 String sd=jsonObject.getString("url");
		 if(jsonObject.getString("quality")!=null)
		 req.hight_vedio=Integer.parseInt(jsonObject.getString("quality").replace("p", ""));
		 else
			 req.hight_vedio=360;	 
		 if(req.hight_vedio==270){req.hight_vedio=240;}
		 req.SetQuality("mp4", 480, req.hight_vedio);
		req.DownloadUrl=sd;
		yo.add(req);
			} catch (JSONException e) {
			e.printStackTrace();
		}
			}
			return yo;
	}


	/**
	 * Runnable started on a new thread by GenreteVedioUrls; it generates the items and posts them
	 * to Loader.
	 */
	private class GenrateUrls implements Runnable {

		Context act = null;
		private String err;
		private String url;
		GenrateUrls(Context active, String url) {
			this.act = active;
			this.url = url;
		}
		// Index of the last mp4 item, else of the last 3gp item, else -1
		int getValidUrl(List<YoutubeItem> items){
			// The index refers to the filtered list sent as "data", and it is passed as "val" to
			// OnPostExcetionLoop.
			int lastMp4=-1;
			int last3gp=-1;
			for(int i=0;i<items.size();i++){
				if(items.get(i).Extention=="mp4")
				lastMp4=i;
				if(items.get(i).Extention=="3gp")
					last3gp=i;
			}
			return lastMp4>-1 ? lastMp4:last3gp;
		}

		@Override
		public void run() {
			// A null result posts an empty message, which reaches the error callback.
			List<YoutubeItem> result = GenrateItemsLoop(url);
			
				Bundle data = new Bundle();
			if (result != null) {
				// The cast is needed for the Bundle; GenrateItems builds an ArrayList.
				data.putSerializable("data", (Serializable) result);
				data.putInt("val", getValidUrl(result));
				Message msg = Message.obtain();
				msg.setData(data);
				Loader.sendMessage(msg);
			} else
				Loader.sendEmptyMessage(0);
		}

	}

	/**
	 * Every call starts a new thread, and results arrive only through Loader. An id like "V:…" or
	 * "D:…" is passed through as-is, while any other id becomes a get_video_info url.
	 */
	public void GenreteVedioUrls() {
		String url = null;
		try{
			if(Vedio_Id.startsWith("V:")){
			// if id of vimio
				url = Vedio_Id;	
			}else if(Vedio_Id.startsWith("D:")){
				// if id of dailymotion
				url = Vedio_Id;	
			}else{
				// else is of youtube
			 url = String.format(
					"http://www.youtube.com/get_video_info?video_id=%s",
					Vedio_Id);
				}
		
	} catch (Exception e) {
		Log.d("Error", e.toString());
	}
		new Thread((new GenrateUrls(active, url))).start();
	}

}
