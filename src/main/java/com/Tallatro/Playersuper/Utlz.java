/*
 * Fetches web pages over HTTP and turns their stream listings into lists of YoutubeItem, with
 * helpers for durations, content lengths, bitmaps and a file download. DownloadWebPagef downloads
 * a query-string response with DownloadPage and splits it with parseQueryString. It then builds
 * items from the progressive, adaptive and manifest entries. When the response has a reason, or an
 * entry has no signature, it falls back to DownloadWebPagefex, which reads the mobile watch page
 * through DownloadPageipad and GetId. Failures are mostly swallowed, so methods return "", 0, null
 * or the list built so far rather than throwing. The private DownloadFiles task streams a URL to
 * external storage while posting progress to a ProgressDialog.
 */
package com.Tallatro.Playersuper;

import com.lanmevia.mano.utls;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utlz {

	/**
	 * Formats a count of seconds as HH:MM:SS once it reaches an hour, else MM:SS. The divisions
	 * are on longs, so each part is already whole before Math.ceil. Example: 3725 gives 1, 2 and
	 * 5, printed "01:02:05"; 125 gives "02:05".
	 */
	public String getTimeFormat(long tim){
		if (tim / 3600>0){
			return String.format("%02d:%02d:%02d", (long)Math.ceil(tim/ 3600),(long)Math.ceil((tim % 3600) / 60), (tim % 60));
		}else{
			return String.format("%02d:%02d", (long)Math.ceil(tim/ 60), (tim % 60));
		}
	}

	public Long[] getsize(String[] urls) {
		// One entry is added per URL whose connection succeeds. A URL that throws adds nothing, so
		// the returned array can be shorter than urls and later positions shift.
		ArrayList<Long> cont = new ArrayList<Long>();

		for (String url : urls) {
			int avail = 0;
			try {
				URL ur = new URL(url);
				URLConnection con = ur.openConnection();
				con.setConnectTimeout(6000);
				// Opening the input stream sends the request, so the Content-Length read below
				// belongs to a completed response.
				InputStream bif = con.getInputStream();

				Log.d("ErrorWeb","Response content size = ####");

				// The Content-Length of the response; -1 when the server sends none.
				avail = con.getContentLength();

				cont.add((long) avail);

				Log.d("ErrorWeb","Response content s323ize = ####");

				Log.d("ErrorWeb","Response content size = "+ avail);
			} catch (IOException e) {
			}
		}

		return cont.toArray(new Long[0]);
	}

	/**
	 * Sends a GET with a desktop browser User-Agent and returns the Content-Length header of a 200
	 * response. Any other status, a missing header (its null throws and is caught) or a failed
	 * request gives 0.
	 */
	public Long getsize(String url) {
		int avail = 0;
		try {
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("User-Agent","Mozilla/5.0 (Windows NT 5.1; rv:17.0) Gecko/20100101 Firefox/17.0");
			httpGet.setHeader("Accept", "*/*");
			HttpClient httpClient = new DefaultHttpClient();
			Log.d("ErrorWeb","Start");
			HttpResponse response = httpClient.execute(httpGet);
			Log.d("ErrorWeb", "Con1");
			Log.d("ErrorWeb", String.valueOf(response.getStatusLine().getStatusCode()));

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Header contentLength = response.getFirstHeader("Content-Length");
				// Parsed as an int, so a length above Integer.MAX_VALUE throws and the method
				// returns 0.
				avail = Integer.valueOf(contentLength.getValue());
				Log.d("ErrorWeb","Response content size = "+ avail);
			}

		} catch (Exception e) {
			Log.d("ErrorWeb",e.toString());
		}

		return (long) avail;
	}

	/**
	 * Returns the body of url decoded as UTF-8. A non-200 status, an empty entity or any exception
	 * returns "", and the exception is not logged.
	 */
	public static String DownloadPage(String url){
		String page = "";
		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader("User-Agent", ".NET Framework/2.0");
		HttpClient httpClient = new DefaultHttpClient();
		try{
			HttpResponse response = httpClient.execute(httpGet);
			Log.d("Name",url);
			Log.d("Name",String.valueOf(response.getStatusLine().getStatusCode()));
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream instream = entity.getContent();
					page = convertToString(instream);
					instream.close();
				}
			}
		}
		catch(Exception Ex){

		} 
		return page ;
	}

	/**
	 * Same as DownloadPage except that the request carries an iPad Safari User-Agent;
	 * DownloadWebPagefex uses it to fetch the mobile watch page.
	 */
	public static String DownloadPageipad(String url){
		String page = "";
		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader("User-Agent", "Mozilla/5.0 (iPad; CPU iPad OS 5_0 like Mac OS X) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9A334 Safari/7534.48.3");
		HttpClient httpClient = new DefaultHttpClient();
		try{
			HttpResponse response = httpClient.execute(httpGet);
			Log.d("Name",url);
			Log.d("Name",String.valueOf(response.getStatusLine().getStatusCode()));
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream instream = entity.getContent();
					page = convertToString(instream);
					instream.close();
				}
			}
		}
		catch(Exception Ex){

		} 
		return page ;
	}

	/**
	 * Reads the stream as UTF-8 line by line. readLine strips line terminators, so "a\nb" comes
	 * back as "ab". An IOException ends reading and returns what was gathered so far. The caller
	 * still owns and closes the stream.
	 */
	public static String convertToString(InputStream inputStream) {
		StringBuffer string = new StringBuffer();
		BufferedReader reader = null;
		try {	
			reader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String line = "";
		try {
			while ((line = reader.readLine()) != null) {
				string.append(line);
			}
		} catch (IOException e) {

		}
		return string.toString();
	}
	
	/**
	 * Splits on "&" then "=", keeping only pieces that split into exactly two parts. Values stay
	 * URL-encoded, and a repeated key keeps its last value. Example: "a=1&b&c=x=y&a=&a=2" gives
	 * {a=2}, because split drops the trailing empty part of "a=". An empty query gives an empty
	 * map, and a null query throws.
	 */
	public static Map<String, String> parseQueryString(String query) {
		Map<String, String> parameters = new HashMap<String, String>();
		String[] parts = query.split("&");
		for (int i = 0; i < parts.length; i++) {
			String[] keyValue = parts[i].split("=");
			if (keyValue.length == 2) {
				String key = keyValue[0];
				String value = keyValue[1];
				parameters.put(key, value);
			}
		}
		return parameters;
	}
	
	/**
	 * Takes the text after the 10-character marker "?video_id=" and passes it to utls.GetBwtTex
	 * with "" and "&". When the marker is absent, indexOf gives -1, so the text starts at index 9
	 * of info.
	 */
	public static String GetId(String info){
		// Get the ID
		return utls.GetBwtTex(info.substring(info.indexOf("?video_id=") + 10),"","&");
	}
	
	/**
	 * Hands the work to resolver.DownloadWebPagefex. DownloadWebPagef and the four-argument
	 * overload both use this overload as their fallback.
	 */
	public static List<YoutubeItem> DownloadWebPagefex(String info,String title,String len){
		return resolver.DownloadWebPagefex(info,title,len);
	}

	public static List<YoutubeItem> DownloadWebPagefex(String info,String tit,String len,String aa){
		String title;
		String urll;
		List<YoutubeItem> listreq=new ArrayList<YoutubeItem>();
		try {
			// GetId(info) is computed twice: once for v= and once inside the encoded desktop_uri.
			urll = DownloadPageipad("http://m.youtube.com/watch?v=" +GetId(info)+"&desktop_uri=%2Fwatch%3Fv%3D"+ GetId(info));
			// The lazy group captures everything after the key name up to the first quote followed
			// by a comma, which is the end of that string value in the page.
			Pattern htmtag = Pattern.compile("url_encoded_fmt_stream_map(.+?)\\\",");
			title = tit;
			Matcher mat = htmtag.matcher(urll);
			// If the key is not in the page, find() returns false and group(1) throws
			// IllegalStateException, which the outer catch turns into an empty list.
			mat.find();
			// Splitting on "url=" gives one piece per stream, plus whatever came before the first
			// "url=".
			String[] videoURLs = URLDecoder.decode(mat.group(1)).split("url=");
			for (String sURL : videoURLs) {
				// a failure on a signed entry ends the whole scan
				Map<String, String> urlParams = parseQueryString(sURL);
				if(sURL.contains("signature")){
					String Url = sURL.split("url=")[0].split("\\\\u0026")[0].replace("\\", "").split(",")[0];

					YoutubeItem req = new YoutubeItem();
					req.VedioTitle=title;
					req.DownloadUrl=Url;
					try {
						// An unparsable len leaves VedioLeantgh unset, but the item is still
						// added.
						req.VedioLeantgh=utls.getTimeFormat(Long.parseLong(len));
					} catch (Exception e) {
						e.printStackTrace();
					}
					listreq.add(req);
					continue;
				}
				// a failure on an unsigned entry only skips that entry
				try {
					String videoFormat = URLDecoder.decode(urlParams.get("type"));
					// The URL is the piece's text before its first "&" and first ",", then
					// decoded.
					String Url = URLDecoder.decode(sURL.split("&")[0].split(",")[0]);
					if(!Url.contains("signature")){
						if(urlParams.get("sig") == null){
							// A piece with no signature in its URL and no sig parameter discards
							// the items gathered so far and returns whatever the three-argument
							// overload produces.
							return DownloadWebPagefex(info,tit,len);
						}
						String Sig=URLDecoder.decode(urlParams.get("sig")); 
						Url += "&signature=" + Sig;
					}
					Url +="&type="+videoFormat;

					YoutubeItem req = new YoutubeItem();
					req.VedioTitle=title;
					String titss = urlParams.get("quality") + " - " + videoFormat.split(";")[0].split("/")[1];
					req.DownloadUrl=Url;

					try {
						req.VedioLeantgh=utls.getTimeFormat(Long.parseLong(len));
					} catch (Exception e) {
						e.printStackTrace();
					}
					listreq.add(req);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return listreq;
	}

	/**
	 * Parses info's response as a query string and tries three sources in order: progressive streams
	 * (or hlsvp when those are absent), adaptive_fmts, then dashmpd, adding one item per entry.
	 */
	public static List<YoutubeItem> DownloadWebPagef(String info) {
		String title;
		String urll;
		List<YoutubeItem> listreq=new ArrayList<YoutubeItem>();
		try {
			// info is fetched with the plain User-Agent, and the whole body is parsed as one query
			// string.
			urll = DownloadPage(info);
			Map<String, String> urlParams = parseQueryString(urll);
			if(urlParams.get("reason") != null){
				String reason=urlParams.get("reason");
				// Any reason other than "restricted" retries once with extra query parameters
				// appended; "restricted", or a second failure, switches to the mobile-page path.
				if(!reason.contains("restricted")&&!info.contains("&el=detailpage")){
					// The appended "&el=detailpage" sends the nested call to the else branch if it
					// also gets a reason, so this retry happens at most once per chain.
					listreq = DownloadWebPagef(info + "&el=detailpage&ps=default&eurl=&gl=US&hl=en");
				}else{
					String tit= "";
					// Used when the response has no title: an empty title and "0" seconds.
					// length_seconds is read only when a title is present, and it may itself be
					// null.
					String len = "0";
					if(urlParams.get("title") != null){
						tit =	URLDecoder.decode(urlParams.get("title"));
						len =	urlParams.get("length_seconds");
					}
					listreq = DownloadWebPagefex(info,tit,len);
				}
			}else{
				
				
				urll = urlParams.get("url_encoded_fmt_stream_map");
				
				// With no progressive map, hlsvp is used instead. If hlsvp or title is also
				// missing, decode throws and the outer catch returns the list as it stands,
				// without the adaptive and manifest items.
				if(urll == null){
					urll = urlParams.get("hlsvp");
					urll = URLDecoder.decode(urll);
					title = urlParams.get("title");
					title = URLDecoder.decode(title);

					YoutubeItem req = new YoutubeItem();
					req.VedioTitle=title;
					req.DownloadUrl=urll;

					listreq.add(req);
				}else{
					// Each comma-separated entry is itself a query string, read below for its
					// type, url, sig and quality keys.
					String[] videoURLs = URLDecoder.decode(urll).split(",");
									
					String murl ="";
					for (String sURL : videoURLs) {
						Map<String, String> streamParams = parseQueryString(sURL);
						
						// A missing type or url makes decode throw, which aborts the whole method,
						// not just this entry.
						String videoFormat = URLDecoder.decode(streamParams.get("type"));
						String Url = URLDecoder.decode(streamParams.get("url"));
						if(murl.equals("")){
							murl = utls.GetBwtTex(Url,"","?");
						}
						// A sig parameter is appended as "&signature=" only when the URL does not
						// already carry one.
						if(!Url.contains("signature")){
							if(streamParams.get("sig") == null){
								// One entry without any signature discards the items built so far
								// and returns the mobile-page result. If title is missing,
								// decoding it throws and the items built so far are returned
								// instead.
								return DownloadWebPagefex(info,URLDecoder.decode(urlParams.get("title")),urlParams.get("length_seconds"));
							}
							String Sig=URLDecoder.decode(streamParams.get("sig")); 
							Url += "&signature=" + Sig;
						}
						String typedUrl = Url +"&type="+videoFormat;
						title = URLDecoder.decode(urlParams.get("title"));
						String titledUrl = typedUrl +"&title="+title;
						YoutubeItem req = new YoutubeItem();
						req.VedioTitle=title;
						String titss = streamParams.get("quality") + " - " + videoFormat.split(";")[0].split("/")[1];
						req.DownloadUrl=Url;
						try {
							req.VedioLeantgh=utls.getTimeFormat(Long.parseLong(urlParams.get("length_seconds")));
						} catch (Exception e) {
							e.printStackTrace();
						}
						listreq.add(req);
					}

				}
				
				String qq = "";
				String asign = "";

				// adaptive_fmts entries are added after the progressive ones. Here a sig is
				// appended whenever present, and an entry without one is still kept.
				urll = urlParams.get("adaptive_fmts");

				// A missing adaptive_fmts key throws here, which skips the manifest item.
				String[] videoURLs = URLDecoder.decode(urll).split(",");
				
				for (String sURL : videoURLs) {
					
					Map<String, String> streamParams = parseQueryString(sURL);
					String videoFormat = URLDecoder.decode(streamParams.get("type"));
					String Url = URLDecoder.decode(streamParams.get("url"));
					
					if(streamParams.get("sig") != null){	
						String Sig=URLDecoder.decode(streamParams.get("sig")); 
						Url += "&signature=" + Sig;
					}
					
					String typedUrl = Url +"&type="+videoFormat;
					title = URLDecoder.decode(urlParams.get("title"));
					String titledUrl = typedUrl +"&title="+title;
					YoutubeItem req = new YoutubeItem();
					req.VedioTitle=title;
					String titss = streamParams.get("quality") + " - " + videoFormat.split(";")[0].split("/")[1];
					req.DownloadUrl=Url;

					if(Url.contains("itag=137"))
					{
						qq =Url;

					}
					if(Url.contains("itag=135"))
					{
						asign = Url;
					}
					
					listreq.add(req);
				}
	
				// The manifest URL is decoded twice, with one known prefix stripped after each
				// decode, leaving only its path segments.
				urll = urlParams.get("dashmpd");
				urll = URLDecoder.decode(urll);
				urll = urll.replace("http://manifest.googlevideo.com/api/manifest/dash/source/youtube/","");
				urll = URLDecoder.decode(urll);
				urll = urll.replace("http://manifest.googlevideo.com/api/manifest/dash/","");
				// path segments alternate between parameter names and values
				boolean isValue = false;
				String magic = "";
			
				// Example: "id/abc/expire/99" becomes "id=abc&expire=99&". An odd count of
				// segments leaves a trailing "name=".
				String[] segments = (urll).split("/");
				for (String sURL : segments) {
					if(isValue == false){
						magic += sURL + "=";
						isValue=true;
					}else{
						magic += sURL + "&";
						isValue=false;
					}
				}
				// The rebuilt pairs are attached to the dash endpoint as an ordinary query string.
				magic = "http://manifest.googlevideo.com/api/manifest/dash" + "?"+magic;
				title = URLDecoder.decode(urlParams.get("title"));
				YoutubeItem req = new YoutubeItem();
				req.VedioTitle=title;
				// Only this item sets Extention in this method.
				req.Extention="manifest";
				req.DownloadUrl=magic;

				try {
					req.VedioLeantgh=utls.getTimeFormat(Long.parseLong(urlParams.get("length_seconds")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listreq.add(req);

				try {
					req.VedioLeantgh=utls.getTimeFormat(Long.parseLong(urlParams.get("length_seconds")));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return listreq;
	}

	/**
	 * Returns null when the URL is malformed or the read fails. The network read runs on the
	 * calling thread.
	 */
	public Bitmap loadBitmap(String url) {
	    Bitmap bm = null;
	    try {
	        bm = BitmapFactory.decodeStream((InputStream) new URL(url).getContent());
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return bm;
	}
	
	/**
	 * AsyncTask that copies Urls[0] to a file named Urls[1] under external storage while showing a
	 * horizontal ProgressDialog in act. As an inner class, it holds a reference to the enclosing
	 * Utlz.
	 */
	private class DownloadFiles extends AsyncTask<String, Long, String>{
		ProgressBar hand = null;
		Activity act = null;
		public Long[] temp =null;
		ProgressDialog mProgressDialog;
		/**
		 * new Handler() binds to the Looper of the thread that constructs the task, so
		 * construction must happen on a thread with a Looper, such as the activity's main thread.
		 */
		private Handler progressBarHandler = new Handler();
		int chunks = 0;
		DownloadFiles(ProgressBar progressBar,Activity ac){
			hand = progressBar;
			act =ac;
		}
		
		@Override
		protected void onPreExecute(){
			Log.d("Names","Started");
		}
		/**
		 * publishProgress is protected final in AsyncTask; this public wrapper lets outside code
		 * push a value too.
		 */
		public void doProgress(Long v){
			publishProgress(v);
		}

		/**
		 * Receives the (downloaded, total) pairs published in the loop.
		 */
		protected void onProgressUpdate(Long ... progress ){

		} 
		
		
		
		@Override
		protected String doInBackground(String... Urls) {

			try {
				URL url = new URL(Urls[0]);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				connection.setDoOutput(false);
				connection.connect();

				File SDCardRoot = Environment.getExternalStorageDirectory();
				// Urls[1] is a path relative to the external storage root, and an existing file
				// there is overwritten.
				File file = new File(SDCardRoot,Urls[1]);

				FileOutputStream output = new FileOutputStream(file);
				InputStream in = connection.getInputStream();
				byte[] buffer = new byte[1024]; //size of buffer may be different
				int length = 0;
				long downloaded = 0;
				// getContentLength returns -1 when the size is unknown, which makes the dialog
				// maximum 0.
				long total = connection.getContentLength();
				// The dialog is built and shown on the thread that created progressBarHandler, in the activity.
				progressBarHandler.post(new Runnable() {
					public void run() {
						mProgressDialog = new ProgressDialog(act);
				
			
						mProgressDialog.setCancelable(true);
						mProgressDialog.setMessage("File downloading ...");
						mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						mProgressDialog.setProgress(0);
						// The maximum is in 1024-byte units: a 5,000,000-byte file gives 4882.
						mProgressDialog.setMax((int)( total / 1024 ));
						mProgressDialog.show();
					}
				});
      
				// read returns -1 at end of stream, and each pass writes only the bytes actually
				// read.
				while ( (length = in.read(buffer)) > 0 ) {
					
					// chunks is written here and read by the posted runnables on the Handler's
					// thread, so the dialog may show a later count than the one current when the
					// runnable was posted.
					chunks++;
						
						 
					output.write(buffer,0, length);
					downloaded += length;
					publishProgress(downloaded,total);
					progressBarHandler.post(new Runnable() {
                        public void run() {
                              // chunks counts read chunks of up to 1024 bytes, not kilobytes.
                              mProgressDialog.setProgress(chunks);
                        }
                 });

				}
				
				output.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Returns "" whether or not the download succeeded.
			return "";
		}
		protected void onPostExecute (List<YoutubeItem> items){
			
		}

		
	}
}
