/*
 * Finds the downloadable streams of one video and picks the one that matches a wanted extension
 * and height. GenreteVedioUrls starts a GenrateUrls task on the video info address. The task's
 * background step calls GenrateItemsLoop, which repeats GenrateItems until it gets a list;
 * GenrateItems stores in valid the index of the matching stream and asks for its size. When the
 * task ends, the CashingListen callback gets either the list and that index, together with the row
 * views and record given to the constructor, or an error text. The string helpers read links,
 * title, length and screen shape out of page text.
 */
package com.lanmevia.mano;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashingVedio  {
	Activity activ;
	// store list of extracted items from web page
	public List<YoutubeItemes> yo = new ArrayList<YoutubeItemes>();
	// used to process html and return urls
	Utlz utl = new Utlz();
	// used for progress state
	public ProgressDialog dialog;
	String Vedio_Id;
	Context active;
	private int hight;
	private String extreq;
	CashingListen listen;
	private TextView artist;
	private ProgressBar prog;
	private VideoCash vd;
	private View listitem;
	private AdabtrDownloadExt adbter;
	CharSequence chr;
	CashingVedio(Context act,String Vedio_Id,View listitem,ProgressBar prog,TextView artist,VideoCash vd, String extreq,int hight,CashingListen c){
		this.Vedio_Id=Vedio_Id;
		active=act;
		this.listitem=listitem;
		this.vd=vd;
		listen=c;
		this.artist=artist;
		this.prog=prog;
		yo = new ArrayList<YoutubeItemes>();
		utl = new Utlz();
		this.hight=hight;
		this.extreq=extreq;
		
	}
	/**
	 * Returns the text after the first start up to the next ends, the rest of src if ends never
	 * follows, or "" if start is absent; for src "a=1&b=2", start "a=" and ends "&", the result is
	 * "1".
	 */
	public String GetBwtTex(String src,String start,String ends){
		  String Extracted="";
		  long sub=0,len=0;
		  sub=src.indexOf(start);
		  if(sub==-1)
		    return "";
		  sub+=start.length();
		  len=src.indexOf(ends,(int) sub);
		  if(len==-1)
		    Extracted=src.substring((int) sub);
		  else Extracted=src.substring((int) sub,(int) len);
		  return Extracted;
		}
	public String GetImageLocation(String link){
		return String.format("http://i3.ytimg.com/vi/%s/default.jpg",GetId(link));
	}
	
	/**
	 * Takes everything after "?v="; without it indexOf gives -1, so the cut starts at index 2,
	 * turning "xy123" into "123".
	 */
	public String GetId(String link){
		
		return link.substring(link.indexOf("?v=")+3);
	}
	/**
	 * The pattern captures the text between "length_seconds=" and the next backslash and parses it
	 * as a long; a page without that text makes group(1) throw IllegalStateException.
	 */
	public static long GetTime(String htm){
		Log.d("Time", "Start");
		Pattern htmtag=null;
		try{
		 htmtag = Pattern.compile("length_seconds=(.+?)\\\\");}catch (Exception e) {
		Log.d("Time", e.getMessage().toString());
		
		}
		        Matcher mat=htmtag.matcher(htm);
		        mat.find();
		String src=mat.group(1).toString();
		 long seconds;

	
		 seconds = Long.valueOf(src);
	
		Log.d("Time",seconds+""); 
		return seconds;
	}
	 public static Boolean IsWideScreen(String html){
		 String ptr="'IS_WIDESCREEN':\\s+(.+?)\\s+";
		 Pattern htmtag = Pattern.compile(ptr);
		        Matcher mat=htmtag.matcher(html);
		        mat.find();
		    // The token after the key and its whitespace counts as true only when it is "true" or
		    // "true,", in any letter case.
		    String src=mat.group(1).toString().toLowerCase().trim();
		 Boolean res=false;
		if(src.equals("true") || src.equals("true,"))
	 			res=true;
		 return res;
	 }
	 
	public List<String> ExtractUrls(String htm)
	 {
		 {         
			 Log.d("htm",htm);
			 List<String> urls=null;
		     // Captures the stream map value up to its first '&'; once decoded, the value is a
		     // list of entries that all begin with the same key.
		     Pattern htmtag = Pattern.compile("\"url_encoded_fmt_stream_map\":\\s+\"(.+?)&");
		        try{
		        Matcher mat=htmtag.matcher(htm);
		        mat.find();
		        String src=mat.group(1).toString();
		        src=URLDecoder.decode(src);
		        // The first key with its '=' is used to split the entries; for
		        // "k=1&url=A,k=2&url=B" the split gives "", "1&url=A," and "2&url=B", and each
		        // piece gets "k=" put back in front.
		        String first=src.substring(0,src.indexOf("=")+1);
		        String[] matches = src.split(first);
		        urls=new ArrayList<String>(); 
		        for (int i=0; i < matches.length; i++){
		        	matches[i]=first+matches[i];
				}
		      // The last split piece is never processed; in the example the leading "k=" piece has
		      // no url= and is skipped, so only "k=1&url=A," is read.
		      for (int s=0;s<matches.length-1;s++){
		      	src=matches[s];
		      	String url="",sig="";
		      	if(src.contains("url=")){
		      		url=GetBwtTex(src,"url=","\\u0026");
		      		if(url=="")url=GetBwtTex(src,"url=",",url");
		      		if(url=="")url=GetBwtTex(src,"url=","\",");
		      		
		      		sig=GetBwtTex(src,"sig=","\\u0026");
		      		if(sig=="")sig=GetBwtTex(src,"sig=",",sig");
		      		if(sig=="")sig=GetBwtTex(src,"sig=","\",");
		      		if(sig==""){
		      			// When there is no sig field, the s field is used instead, with its last
		      			// two characters dropped.
		      			sig=GetBwtTex(src,"s=","\\u0026");
		      			if(sig!="") sig=sig.substring(0,sig.length()-2);}
		      		     		 		
		      		while(url.endsWith(",")||url.endsWith(".")||url.endsWith("\""))url=url.substring(0,url.length()-1);
		      		while(sig.endsWith(",")||sig.endsWith(".")||sig.endsWith("\""))sig=sig.substring(0,sig.length()-1);
		      		
		      		
		      	// A found link gets the signature appended as a signature parameter, and it is
		      	// kept only if the signature holds none of "vp", a quote, '+', '&', a comma or
		      	// '%'.
		      	if(url!=null && url!=""){ 
		      		if(sig.length()>0){url+="&signature="+sig;}
		      	if(!sig.contains("vp") && !sig.contains("\"")&& !sig.contains("+")&& !sig.contains("&")&& !sig.contains(",")&& !sig.contains("%"))
		      			urls.add(url);
		      	}}
		      }
		      
		        }catch (Exception e) {
				e.printStackTrace();
		
		        }
		        
		 
		        // Returns null if anything fails before the list is made, otherwise the links
		        // gathered before any failure; exceptions are only printed.
		        return urls;
	 }
	 }


		/**
		 * Strips backslashes, turns a few HTML entities into quotes and brackets, '+' into a space
		 * and ':' into '-'.
		 */
		public String FormatTitle(String tit){
			tit=tit.replace("\\", "");
			tit=tit.replace("&#39;", "'");
			tit=tit.replace("&quot;","'");
			tit=tit.replace("&lt;", "(");
			tit=tit.replace("&gt;", ")");
			tit=tit.replace("+", " ");
			tit=tit.replace(":", "-");
			return tit;
		}
	
		
		public String GetTitle(String htm){
			Log.d("Title", "Start");
			String tit="";
			// Reads the value of the title meta attribute up to its closing quote, or "" if the
			// attribute is missing.
			tit=GetBwtTex(htm,"\"title\" content=\"","\"");
			Log.d("Title", " Title :"+tit);
			return FormatTitle(tit);
		}
	public List<YoutubeItemes> GenrateItemsLoop(String url,GenrateUrls t){
	 List<YoutubeItemes> list = null;
	 listen.OnStartGenrateLoop();
	// Calls GenrateItems again for as long as it returns null, with no limit on attempts.
	while(list==null){
	list=GenrateItems(url);
	}
	chr="Waiting to Show ...";
	return list;
	}
	private int valid;
	private YoutubeItemes req;
	private YoutubeItemes reqq;
	private boolean first;
	private ArrayList<HashMap<String, Object>> data;
	
	/**
	 * Keeps the index of the last stream whose quality flag is set and whose extension and height
	 * equal extreq and hight; if none matches, valid keeps its earlier value, which is 0 at first.
	 */
	public List<YoutubeItemes> GenrateItems(String url){
		 yo =Utlz.DownloadWebPagef(url);
		
		Log.d("urls","Load Page Url :"+url);
		GetImageLocation(url);
		reqq=null;
		for (int h=0; h<yo.size();h++){
			req=yo.get(h);
			if(req.getQuality()==true)
	        {
				Log.d("req",""+req.hight_vedio);
				Log.d("reqq",""+req.Extention);
				if(req.Extention.equals(extreq) && req.hight_vedio==hight)
	          {        
	        	  valid=h;
	        	  Log.d("reqq", req.Extention);
	        	  reqq= req;
	        	  Log.d("reqq", req.Extention);
	        }}}
		// The chosen stream's size is asked for here, off the UI thread.
		if(yo.size()>valid)yo.get(valid).VedioSize=utl.getsize(yo.get(valid).DownloadUrl);
	
		return yo;
	}
        
	
    public void GenreteVedioUrls(){
    	GenrateUrls task=new GenrateUrls(active);
    	// The task runs against the video info endpoint with the id given to the constructor, and
    	// the running task is then handed to the listener.
    	task.execute("http://www.youtube.com/get_video_info?video_id="+Vedio_Id);
    	listen.OnStartExcetionLoop(task);
    }
	 private class GenrateUrls extends AsyncTask<String, Long, List<YoutubeItemes>>{
		 Context act=null;
         private String err;
		 GenrateUrls(Context active){  
	        	 
		act=active;}
		 
		@Override
		protected List<YoutubeItemes> doInBackground(String... url) {
			Log.d("Name", "Download...."+url[0]);
		List<YoutubeItemes> lis=null;
            try{  
            // Any exception is logged and kept in err, and null is returned, which onPostExecute
            // treats as the error case.
            lis= GenrateItemsLoop(url[0],this);
            }catch (Exception e) {
			Log.d("Error",e.toString());
			err=e.toString();
            }
		return lis;
		}
		
		@Override
		protected void onPostExecute(List<YoutubeItemes> result) {
			// Runs on the UI thread after the background step and sends either the list with the
			// chosen index, or the task, the record and the error text.
			if(result!=null)
			listen.OnPostExcetionLoop(result,listitem,prog,artist,vd,getValidUrl(result));
			else listen.OnErrorExcetionLoop(this,vd,err);
			
		}
		/**
		 * Returns the valid field set by the last GenrateItems call; the list argument is not
		 * read.
		 */
		int getValidUrl(List<YoutubeItemes> gr){
		return	valid;
		}
		@Override
		protected void onPreExecute() {
			Log.d("Names", "Started");
		
		}
        
		@Override
		protected void onProgressUpdate(Long... progress) {}
		 
		/**
		 * Lets background code push progress values; onProgressUpdate does nothing with them.
		 */
		public void doProgress(Long value){publishProgress(value);}
		 
	     }
	 /**
	  * Callbacks through which outside code follows the URL search: the task when it starts, the
	  * start of the retry loop, and its result or error.
	  */
	 public interface CashingListen{
	         void OnStartExcetionLoop(AsyncTask task);
	         void OnSucssesGenrate(List<YoutubeItemes> urls);
	         void OnErrorExcetionLoop( AsyncTask task,VideoCash vd, String err);
			void OnPostExcetionLoop( List<YoutubeItemes> result,View listitem,ProgressBar prog,TextView artist,VideoCash vd, int re);
			void OnFineshGenrate(List<YoutubeItemes> urls);
			void OnStartGenrateLoop();
	 }
}
