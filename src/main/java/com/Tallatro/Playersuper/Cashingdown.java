/*
 * An AsyncTask that downloads a URL into a file under the external storage root and reports to a
 * CashingdownListen. An existing file is resumed with an HTTP Range request. Start notifies the
 * listener and then executes the task, which, per AsyncTask, may run only once and must be started
 * on the main thread. doInBackground returns a code: "Suc" on success, "er" for a malformed URL,
 * "Con" for connection or host failures, "div" when the device is full, and "refresh" for other
 * I/O errors. onPostExecute routes "Suc" to OnFineshDownload and every other code to OnError.
 */
package com.Tallatro.Playersuper;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class Cashingdown extends AsyncTask<Void, Integer, String>{
	private View Listitem;
	private TextView artist;
 private ProgressBar prog;
 int chunkCount=0;
 /**
  * Content length plus the bytes already on disk, truncated to int. An unknown length (-1) makes
  * it one less than the file size.
  */
 int totalSize;
 private CashingdownListen listen;
 int pos;
	ProgressDialog progressBar;
	/**
	 * Bytes written since the last progress report; reset after each report.
	 */
	long muchDownload=0;
private String Url;
 String Title="";
private String Path;
  public void Start() {
	  listen.OnStartDownload(this,Path);
         this.execute();
}
  public static interface CashingdownListen {
	  public void OnStartDownload(Cashingdown doInBackground,String ImagPath);
		public void OnFineshDownload(String Path); 
		public void OnCancelledDownload( String Url, String path,long last);
		public void OnUpdateProgress(String path,long total,long last);
		public void OnError(String dowloadContent, String ImagPath);
}
/**
 * ImagPath is relative to the external storage root.
 */
Cashingdown(String Url,String ImagPath,CashingdownListen l){
	Path=ImagPath;
	this.Url=Url;
	listen=l;
	this.Listitem=Listitem;
	this.artist=artist;
	this.prog=prog;
}
	@Override
	protected String doInBackground(Void... params) {
		boolean resume=false;
		
		try {
				
				File SDCardRoot = Environment
						.getExternalStorageDirectory();
				Title=Path;
				File file = new File(SDCardRoot, Path);
				FileOutputStream fileOutput=null;
				// An existing file is appended to and the download resumed from its length
				if (file.exists()) {
					fileOutput = new FileOutputStream(file, true);
					resume=true;
				}
				else{
					fileOutput = new FileOutputStream(file);
				}
				
				URL url = new URL(Url);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("GET");
				if(resume){
					
					// For a 5000-byte partial file, the request asks for "bytes=5000-".
					urlConnection.setRequestProperty("Range", "bytes="+file.length()+"-");;
				}
				urlConnection.setDoOutput(false);
				urlConnection.connect();
				InputStream inputStream = urlConnection.getInputStream();
				// A server that ignores the range sends the whole file (200), which then replaces the part on disk.
				if (resume && urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					fileOutput.close();
					fileOutput = new FileOutputStream(file);
				}
				// After a truncation above, file.length() is 0. A 206 reply of 3000 bytes on top
				// of 5000 on disk gives 8000.
				totalSize = (int) (urlConnection.getContentLength()+file.length());
				long downloadedSize = 0;

				byte[] buffer = new byte[1024*1024];
				int bufferLength = 0;
				Log.d("read1",inputStream.available()+",");
				publishProgress(chunkCount, totalSize,2);
				long lastFileSize=0;
				// Starting at the length on disk makes reported progress include the resumed part.
				downloadedSize = file.length();
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					if(isCancelled() ){
						// Called on the worker thread. AsyncTask also calls onCancelled
						// afterwards, which reports again.
						listen.OnCancelledDownload(Url, Path, downloadedSize);
						return "";
					}
					Log.d("read",bufferLength+",");
					chunkCount++;
					fileOutput.write(buffer, 0, bufferLength);
					downloadedSize += bufferLength;
					muchDownload+=bufferLength;
					// Report progress roughly every 100 KB
					 lastFileSize = muchDownload/(1024*100);
					if ((int)lastFileSize > 0) {
					// The third value (1 here, 2 for the initial report) is read in
					// onProgressUpdate but not passed on.
					publishProgress((int) downloadedSize, totalSize,1);
					muchDownload=0;
				}
				}
				
				fileOutput.close();
								return "Suc";
			}catch (MalformedURLException e) {
				Log.d("er", e.toString());
				return "er"; 		
			}
		catch(ConnectException e){
			Log.d("er", e.toString());
			return "Con";
		}
		catch(UnknownHostException e){
			Log.d("er", e.toString());
			return "Con";
		}
		catch(IOException e){ Log.d("er", e.toString());
		// A full device is recognised only by this exact exception text.
		if(e.toString().equals("java.io.IOException: No space left on device"))
			return "div";
		else
			return "refresh";
	}
			
	}
	@Override
	protected void onPostExecute(String res) {
		super.onPreExecute();
	
		if (res=="Suc") {
			listen.OnFineshDownload(Path);
		} else if(res=="div"){
			// OnError receives the path first and the result code second.
			listen.OnError(Path,res);		
	} else{	listen.OnError(Path,res);
		}
		

	}

	@Override
	protected void onPreExecute() {
		Log.d("Names","Started");
	}


	@Override
	protected void onCancelled() {
		// muchDownload counts only the bytes since the last progress report, not the whole
		// download.
		listen.OnCancelledDownload( Url, Path,muchDownload);
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		Integer downloaded=values[0];
		Integer total=values[1];
		Integer kind=values[2];
		listen.OnUpdateProgress(Path,total,downloaded);
		}


	
	public void doProgress(Long long1) {
		
		
	}
}
