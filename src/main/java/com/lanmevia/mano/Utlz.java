/*
 * Fetches web pages over HTTP and turns video info responses into lists of YoutubeItemes.
 * DownloadWebPagef fetches an info response with DownloadPage, parses it with parseQueryString and
 * builds one item per stream entry. When the response carries a reason, or a stream has no
 * signature, it falls back to the three-argument DownloadWebPagefex, which copies results from
 * resolver. The four-argument DownloadWebPagefex instead scrapes a mobile watch page fetched by
 * DownloadPageipad. Both page fetchers read the body through convertToString and return an empty
 * string on failure. The class also formats durations, reads content sizes, downloads a file with
 * a progress dialog and loads bitmaps.
 */
package com.lanmevia.mano;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import com.Tallatro.Playersuper.YoutubeItem;
import com.Tallatro.Playersuper.resolver;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utlz {

	/**
	 * Formats a count of seconds as hh:mm:ss once it reaches an hour, and as mm:ss below that,
	 * each part zero-padded. The divisions are on longs, so they truncate before Math.ceil sees
	 * them: 3725 gives 1, 2 and 5, printed "01:02:05", and 125 gives "02:05". Hours are not
	 * capped, so 360000 prints "100:00:00".
	 */
	public String getTimeFormat(long tim)
	{
		String formatted;
		
		if(tim/3600>0)
		{formatted=String.format("%02d:%02d:%02d",(long)Math.ceil(tim/3600),  (long)Math.ceil(((tim % 3600) / 60)),tim % 60);
		
		}
		else
		{
			formatted=String.format("%02d:%02d",(long) Math.ceil( tim/ 60), tim % 60);
		}
		
	    return formatted;
	}
	    public Long[] getsize(String[] urls)
	    {
	    	ArrayList<Long> sizes=new ArrayList<Long>();
	    	// URLs that fail to open are skipped, so the result can be shorter than the input and
	    	// its indexes need not match it. A size is the Content-Length, -1 when none is sent.
	    	for (String string : urls) {
	    
	    
			try{
				URL Url=new URL(string);
	    	    URLConnection con = Url .openConnection();
	    	    // The 6000 ms limit covers connecting only; no read timeout is set.
	    	    con.setConnectTimeout(6000);
	    	
	    	    // Opening the input stream sends the request, so a failure throws here and the URL
	    	    // is skipped before any size is added.
	    	    InputStream bif=con.getInputStream();
	    	    Log.d("ErrorWeb", "Response content size = #" + "###");
	 	        int length=con.getContentLength();
	 	       sizes.add(Long.valueOf(length));
	 	       Log.d("ErrorWeb", "Response content s323ize = #" + "###");
	 	        Log.d("ErrorWeb", "Response content size = " + length);
	    	}catch(IOException ex)
	    	{
	    		
	    	}
	    	
		}
			return sizes.toArray(new Long[0]);
	    }
	    /**
	     * Sends a full GET with a browser User-Agent and reads only the Content-Length header. The
	     * result is 0 for any status other than 200 and for any exception. That includes a missing
	     * header, since getFirstHeader then returns null, and a length beyond int range, which
	     * Integer.valueOf rejects.
	     */
	    public Long getsize(String url)
	    {
	    	int size = 0;
	             try {
	                 HttpGet httpost = new HttpGet(url);
	            httpost.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 5.1; rv:17.0) Gecko/20100101 Firefox/17.0");
	            httpost.setHeader("Accept", "*/*");
	                 org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
	                 	                 Log.d("ErrorWeb", "Start");
	                 HttpResponse status = httpclient.execute(httpost);
	                	                 Log.d("ErrorWeb", "Con1");
	                 Log.d("ErrorWeb", String.valueOf(status.getStatusLine()
	                         .getStatusCode()));
	                 if (status.getStatusLine().getStatusCode() == 200) {
	                	 size=Integer.valueOf(status.getFirstHeader("Content-Length").getValue());
	                	 Log.d("ErrorWeb", "Response content size = " + size);
	                 }
	             } catch (Exception e) {
	            	
	                 Log.d("ErrorWeb",e.toString());
	             }
	        
	   
	    	return  Long.valueOf(size);
	    
	
}
	/**
	 * AsyncTask that streams one URL into a file under external storage while a horizontal
	 * ProgressDialog shows on the given activity. The Handler field is created with the task, so
	 * its posts run on the looper of the thread that constructs the task, and that thread must
	 * have a looper.
	 */
	private class DownloadFiles extends AsyncTask<String,Long, String> {
		@Override
		protected void onPreExecute() {Log.d("Names", "Started");
			
		}

		protected void onPostExecute(List<YoutubeItemes> result) {
			

			}

			@Override
			protected void onProgressUpdate(Long... values) {
			

		}
		
		
		ProgressDialog progressBar;
		ProgressBar hand=null;
		Activity act=null;
		/**
		 * act must not be null, because doInBackground calls runOnUiThread on it to build the
		 * dialog.
		 */
		DownloadFiles(ProgressBar hand,Activity act)
		{
			this.hand=hand;
			this.act=act;
		}
		public Long [] temp=null;
			// urls[0] is the source URL, urls[1] the file name under external storage
			@Override
			protected String doInBackground(String... urls) {
			    URL url;

				HttpURLConnection urlConnection;
				
				try {
					url = new URL(urls[0]);
					 urlConnection = (HttpURLConnection) url.openConnection();

			            urlConnection.setRequestMethod("GET");
			            urlConnection.setDoOutput(false);
			            urlConnection.connect();
			    		File SDCardRoot = Environment.getExternalStorageDirectory();
			    		File file = new File(SDCardRoot, urls[1]);
			           
						FileOutputStream fileOutput = new FileOutputStream(file);
			            InputStream inputStream = urlConnection.getInputStream();
							// Content-Length as a long, or -1 when the server sends none. The
							// dialog maximum is this divided by 1024, so a 10240-byte file gives
							// 10 and -1 gives 0.
							long totalSize = urlConnection.getContentLength();
							long downloadedSize = 0;
							byte[] buffer = new byte[1024];
							int bufferLength = 0;
						
						// A dialog needs the activity and the UI thread; the progress posted below runs
						// after it there.
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
			    			 progressBar = new ProgressDialog( act);
						    progressBar.setCancelable(true);
						    progressBar.setMessage("File downloading ...");
						    progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						    progressBar.setProgress(0);
						    progressBar.setMax((int)(totalSize/1024));
						    progressBar.show();
							}
						});
						    
						

			            // With a non-empty buffer, read blocks until at least one byte arrives or
			            // returns -1 at end of stream, so the loop stops only at the end.
			            while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
							// i counts read calls, each of at most 1024 bytes, and it is the value
							// the posted runnable shows on the dialog.
							i++;
							
			            	fileOutput.write(buffer, 0, bufferLength);
							downloadedSize += bufferLength;
						// Sends bytes so far and the total to onProgressUpdate, which this class
						// leaves empty, so visible progress comes only from the handler posts.
						publishProgress(downloadedSize,totalSize);
			
			            	// The dialog may only be changed on the UI thread, so the update is
			            	// posted rather than applied here. The runnable reads the field i when
			            	// it runs, which can be after later reads have raised it.
			            	progressBarHandler.post(new Runnable() {
								@Override
								public void run() {
									progressBar.setProgress(i);
								}
							});

			            }

						fileOutput.close();

			            // Success and a caught exception both return an empty string, so the
			            // result does not show whether the file was written.
			            return "";
				} catch (MalformedURLException e) {
			    	e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
				
				return "";
				}
			private Handler progressBarHandler = new Handler();
			int i=0;
			/**
			 * Publishes a single value to onProgressUpdate, which does nothing with it here.
			 */
			public void doProgress(Long value)
			{
			publishProgress(value);
			}
		}
		

	/**
	 * Convert Stream to String with UTF-8 Code
	 * 
	 */
	public static String convertToString(InputStream inputStream) {
		
		StringBuffer string = new StringBuffer();
		BufferedReader reader = null;
		try {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			reader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
		} catch (UnsupportedEncodingException e1) {
		
			e1.printStackTrace();
		}

		String line = "";
		// An IOException partway through is swallowed, and the text read so far is returned.
		try {
			// readLine strips line terminators and nothing is added between lines, so "a\nb"
			// becomes "ab".
			while ((line = reader.readLine()) != null) {
				string.append(line);
			}
		} catch (IOException e) {
		
		}
		
		return string.toString();
	}

	/**
	 * Returns the body as one string, or "" on a non-200 status, a missing entity or any
	 * exception. An empty result therefore does not tell a failure from an empty page.
	 */
	public static String DownloadPageipad(String url) {				String htmlContent = "";
	
        HttpGet httpost = new HttpGet(url);
		    httpost.setHeader("User-Agent", "Mozilla/5.0 (iPad; CPU iPad OS 5_0 like Mac OS X) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9A334 Safari/7534.48.3");
	    org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();

    	
      
        try {
            HttpResponse response = httpclient.execute(httpost);

            Log.d("Name", url);
            Log.d("Name", String.valueOf(response.getStatusLine()
                    .getStatusCode()));
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    htmlContent = convertToString(inputStream);
                    inputStream.close();
                }
            }
        } catch (Exception e) {

            
        }
        return htmlContent;
	}
	/**
	 * Same steps and failure results as DownloadPageipad, with a different User-Agent header;
	 * DownloadWebPagef parses its result as a query string.
	 */
	public static String DownloadPage(String url) {
		
		String htmlContent = "";
	
        HttpGet httpost = new HttpGet(url);
		
			 httpost.setHeader("User-Agent", ".NET Framework/2.0");
	    org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();

    	
      
        try {
            HttpResponse response = httpclient.execute(httpost);

            Log.d("Name", url);
            Log.d("Name", String.valueOf(response.getStatusLine()
                    .getStatusCode()));
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    htmlContent = convertToString(inputStream);
                    inputStream.close();
                }
            }
        } catch (Exception e) {

            
        }
        return htmlContent;
	}
	/**
	 * Splits on '&' and then '=' without decoding, and keeps only pieces that split into exactly
	 * two parts. "a=1&b&c=2=3&d=" yields only a=1, because String.split drops the trailing empty
	 * string of "d=". A repeated key keeps its last value, and empty input gives an empty map.
	 */
	public static Map<String, String> parseQueryString(String queryString) {
		Map<String, String> map = new HashMap<String, String>();
		String[] parameters = queryString.split("&");

		for(int i = 0; i < parameters.length; i++) {
			String[] keyAndValue = parameters[i].split("=");
			if(keyAndValue.length != 2)
				continue;
		
			String key = keyAndValue[0];
			String value = keyAndValue[1];
			
			map.put(key, value);
		}
		return map;
	}

/**
 * Returns everything after the first "?video_id=", later parameters included, so
 * "...?video_id=abc&x=1" gives "abc&x=1". Without the marker, indexOf is -1 and the substring
 * starts at index 9.
 */
public static String GetId(String url)
{
	return url.substring(url.indexOf("?video_id=")+10);
}
	/**
	 * Copies only DownloadUrl and VedioTitle from each resolver result into a new YoutubeItemes,
	 * in the same order. The other fields keep their constructor defaults.
	 */
	public static  List<YoutubeItemes> DownloadWebPagefex(String id,String tit,String len)
	{
		List<YoutubeItem> resolved=resolver.DownloadWebPagefex(id, tit, len);
		List<YoutubeItemes> items=new ArrayList<YoutubeItemes>(resolved.size());
		for (int i = 0; i < resolved.size(); i++) {
			YoutubeItemes item=new YoutubeItemes();
			item.DownloadUrl=resolved.get(i).DownloadUrl;
			item.VedioTitle=resolved.get(i).VedioTitle;
			items.add(item);
		}
		return items;
	}
	/**
	 * Builds the mobile watch page address from GetId(id), so id is expected to contain
	 * "?video_id=".
	 */
	public static  List<YoutubeItemes> DownloadWebPagefex(String id,String tit,String len,String lend)
	{	
		List<YoutubeItemes>  items=new ArrayList<YoutubeItemes>();
		try {
			String lnk="http://m.youtube.com/watch?v="+GetId(id)+"&desktop_uri=%2Fwatch%3Fv%3D"+GetId(id);
			String videoInfo= DownloadPageipad(lnk);
			// The doubled escape matches a literal backslash followed by u0026, and the lazy group
			// stops at its first occurrence. If nothing matches, find's result is ignored and
			// group throws IllegalStateException, which the outer catch turns into an empty list.
			Pattern htmtag = Pattern.compile("url_encoded_fmt_stream_map=(.+?)\\\\u0026");
    		  Matcher mat=htmtag.matcher(videoInfo);
    		  mat.find();
    		   // Single-argument URLDecoder.decode uses the platform default charset. Each
    		   // comma-separated entry describes one stream.
    		   String[] videoURLs = URLDecoder.decode(mat.group(1).toString()).split(",");
    		   for (String vURL : videoURLs)
     	   {
 				Map<String, String> urlParams = parseQueryString(vURL);
                 // A missing type or url makes decode throw on null, and the outer catch then
                 // returns the items built so far.
                 String videoFormat = URLDecoder.decode(urlParams.get("type"));
                 vURL = URLDecoder.decode(urlParams.get("url")) ;
                 if(!vURL.contains("signature"))
                 {
                	 // With no signature in the url and no sig parameter, the items collected so
                	 // far are dropped and the resolver's list is returned instead.
                	 if (urlParams.get("sig")==null) {
						return DownloadWebPagefex(id,tit,len);
					}
     			vURL += "&signature=" + URLDecoder.decode(urlParams.get("sig"));
 			
	}
    vURL += "&type=" + videoFormat ;
	  			 
    // A type without a '/' makes the quality expression below throw, which ends the list before
    // this item is added.
    YoutubeItemes req=new YoutubeItemes();
  			 
    req.VedioTitle=tit;
    // quality label, built but not stored
    String quality=( urlParams.get("quality") + " - " + videoFormat.split(";")[0].split("/")[1]);
  			 
			
    req.DownloadUrl=vURL;
   
	try {	 
		// len must parse as a long; otherwise the trace is printed and VedioLeantgh keeps its ""
		// default.
		req.VedioLeantgh=utls.getTimeFormat(Long.parseLong(len));
	} catch (Exception e) {
		e.printStackTrace();
	}

    items.add(req);
     	   }
		
	
		}catch(Exception e)
		{
		
			e.printStackTrace();

		}
		 return items;
	}
	/**
	 * id is a full info-request URL, and its response is read as a query string. A reason
	 * parameter marks a failed response, and such a response without a title sends "" and "0" to
	 * the resolver path. On success, items come first from url_encoded_fmt_stream_map and then
	 * from adaptive_fmts.
	 */
	public static  List<YoutubeItemes> DownloadWebPagef(String id)
	{	
		List<YoutubeItemes>  items=new ArrayList<YoutubeItemes>();
		try {
			String videoInfo= DownloadPage(id);
			Map<String, String> videoParams = parseQueryString(videoInfo);
			if(videoParams.get("reason")!=null)
			{
				String reason=videoParams.get("reason");
				if (!reason.contains("restricted")&&!id.contains("&el=detailpage")) {
					// One retry with the parameters appended; a second failure goes to the resolver.
					return DownloadWebPagef(id+"&el=detailpage&ps=default&eurl=&gl=US&hl=en");
				}
				String tit="",len="0";
				if (videoParams.get("title")!=null) {
					tit=URLDecoder.decode(videoParams.get("title"));
					len=videoParams.get("length_seconds");
				}
					return DownloadWebPagefex(id,tit,len);
			}
		   // If url_encoded_fmt_stream_map is missing, decode throws on null and the outer catch
		   // returns an empty list.
		   String[] videoURLs = URLDecoder.decode(videoParams.get("url_encoded_fmt_stream_map")).split(",");
		    String head="";
		    for (String vURL : videoURLs)
		   {
			Map<String, String> urlParams = parseQueryString(vURL);
            String videoFormat = URLDecoder.decode(urlParams.get("type"));
            vURL =  URLDecoder.decode(urlParams.get("url")) ;
           if(head.equals(""))
           {
        	head= utls.GetBwtTex(vURL, "", "?");
           }
          if(!vURL.contains("signature"))
  			{
        	  if (urlParams.get("sig")==null) {
        		  // Falling back here discards the items already built. If the title is missing,
        		  // decode throws and the list built so far is returned.
        		  return DownloadWebPagefex(id,URLDecoder.decode(videoParams.get("title")),videoParams.get("length_seconds"));
        	  }
  			vURL += "&signature=" + URLDecoder.decode(urlParams.get("sig"));
  			}
          // DownloadUrl receives Url, the address with the signature but before &type= and &title=
          // are appended to vURL.
          String Url=vURL;
          vURL += "&type=" + videoFormat ;
          String title=URLDecoder.decode(videoParams.get("title"));
           vURL+="&title="+title;
					
			 YoutubeItemes req=new YoutubeItemes();
			 
			 req.VedioTitle=title;
			 // quality label, built but not stored
			 String quality=( urlParams.get("quality") + " - " + videoFormat.split(";")[0].split("/")[1]);
			 
			 try {
				 req.VedioLeantgh=utls.getTimeFormat(Long.parseLong(videoParams.get("length_seconds")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			req.DownloadUrl=Url;
			 
			 items.add(req);
		   }
		  
		    // Adaptive entries go into the same list. Here sig is optional, so a url without one
		    // is kept unchanged, with no resolver fallback. If adaptive_fmts is absent, decode
		    // throws and the caller gets only the items from the first map.
		    videoURLs = URLDecoder.decode(videoParams.get("adaptive_fmts")).split(",");
		    for (String vURL : videoURLs)
			   {
				Map<String, String> urlParams = parseQueryString(vURL);
	            String videoFormat = URLDecoder.decode(urlParams.get("type"));
	            vURL =  URLDecoder.decode(urlParams.get("url")) ;
	        	 if(urlParams.get("sig")!=null)
				vURL += "&signature=" + URLDecoder.decode(urlParams.get("sig"));
	          String Url=vURL;
	          vURL += "&type=" + videoFormat ;
	          String title=URLDecoder.decode(videoParams.get("title"));
	           vURL+="&title="+title;
						
				 YoutubeItemes req=new YoutubeItemes();
				 
				 req.VedioTitle=title;
				 // quality label, built but not stored
				 String quality=( urlParams.get("quality") + " - " + videoFormat.split(";")[0].split("/")[1]);
			
					req.DownloadUrl=Url;
					if(Url.contains("itag=137"))
					{
					}
					if(Url.contains("itag=135"))
					{
					}
		
				items.add(req);
			   }
		}catch(Exception e)
		{
			e.printStackTrace();

		}
		 return items;
	}
	
	/**
	 * Returns null when the URL is malformed, the read fails, or BitmapFactory cannot decode the
	 * stream.
	 */
	public Bitmap loadBitmap(String URL) {
	    Bitmap bitmap = null;
	    InputStream in = null;  
	    try {
	        in =(InputStream) new URL(URL).getContent();
	    
	      
	        bitmap = BitmapFactory.decodeStream(in);

	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {

	        e.printStackTrace();
	    }

	    return bitmap;
	}
	
}
