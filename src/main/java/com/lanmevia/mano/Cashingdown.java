/*
 * Downloads one stream URL on its own thread into a file on external storage, or in the data
 * directory when no card is mounted, and resumes when the file already exists. Start, the progress
 * step and the end step each send a Message to the given Handler. Each Message carries a Bundle
 * with the record, the path and an "event" name, plus sizes or a result code. StartThread runs
 * run(), which calls doInBackground and passes its result code to onPostExecute on the same
 * background thread. StopThread only sets a flag that the read loop checks.
 */
package com.lanmevia.mano;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class Cashingdown implements Runnable {
    ProgressDialog progressBar;
public interface CashingdownListen{
	void OnStartDownload(Cashingdown task,String state,VideoCash vd);
	void OnCancelledDownload(String url,String PathSaveDir, long totalsize, VideoCash vd);
	void OnFineshDownload(String PathSaveDir, VideoCash vd);
	void OnUpdateProgress(String PathSaveDir, long totalsize,long downloaded, VideoCash vd);
	void OnError(String PathSaveDir, VideoCash vd,String res);}
Thread backgroundthread;
int pos;
Bundle data = new Bundle();
public void Start(){

	Bundle data=new Bundle();
	data.putSerializable("vd",vd);
	data.putString("Path", Path);
	data.putString("event", "OnStartDownload");
	Message msg=Message.obtain();
	msg.setData(data);
	listen.sendMessage(msg);
	}
int chunkCount = 0;
long muchDownload=0;
private void publishProgress(int downloadedSize,int size,int type){
	Bundle data=new Bundle();
	data.putSerializable("vd",vd);
	data.putString("Path", Path);
	data.putString("event", "OnUpdateProgress");
	data.putLong("totalsize",size);
	data.putLong("downloaded",downloadedSize);
	
	Message msg=Message.obtain();
	msg.setData(data);
	listen.sendMessage(msg);
	
}

/**
 * Only the first call creates and starts a thread, since backgroundthread is never cleared.
 */
public void StartThread(){
	
	if(backgroundthread==null){
	backgroundthread=new Thread(this);
	
	backgroundthread.start();
	}
	
	}
/**
 * Cancels by setting iscancel, and only if the thread was started; the loop sees the flag after
 * its next read, so that chunk is not written and the finish message is held back.
 */
public void StopThread(){
	
	if(backgroundthread!=null){
		 iscancel=true;
	
	}
	
	}
public Cashingdown(Activity act, String Url,String Path,VideoCash vd,Handler l){
	this.act=act;
	this.Path=Path;
	// Spaces are removed from the URL before it is used.
	this.Url=Url.replace(" ","");
	listen=l;
	this.vd=vd;
	this.Listitem=Listitem;
	this.artist=artist;
	this.prog=prog;
	}
public static boolean isSDCardPresent() {
    return Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED);}
private String Path;
private Activity act;
private View Listitem;
private TextView artist;
private ProgressBar prog;
private VideoCash vd;
private Handler listen;
private String Url;
int totalSize;
private boolean iscancel;
String Title="";
protected void onPreExecute() {
	Log.d("Names", "Started");}
/**
 * Returns a result code: "Suc" when the loop ends, including after a cancel, "er" for a bad URL,
 * "Con" when the host cannot be reached or resolved, "div" for an IOException whose text is the
 * no-space message, and "refresh" for any other IOException.
 */
String doInBackground(Void... params) {
try{
    boolean resume=false;
	int downloadedSize = 0;
	File SDCardRoot;
	     if(isSDCardPresent()) {
	            //yes SD-card is present
	    	 SDCardRoot=	Environment.getExternalStorageDirectory();
	     }
	     else {
	    	 SDCardRoot=Environment.getDataDirectory();
	        
	     }
	    Title=Path;
    // The file path is Setting.PathSaveDirV joined with Path, and its parent folders are created
    // first.
    File file = new File(SDCardRoot,Setting.PathSaveDirV+Path);
    file.getParentFile().mkdirs();
    FileOutputStream fileOutput=null;
    // An existing file is opened for appending and its length becomes the start offset, so the
    // download resumes instead of starting over.
    if(file.exists()){
    	fileOutput = new FileOutputStream(file,true);
    	 downloadedSize=(int) file.length();
    	 resume=true;
    }
    else {
    	fileOutput = new FileOutputStream(file);}
    URL url = new URL(Url);
    HttpURLConnection urlConnection =  (HttpURLConnection) url.openConnection();
    urlConnection.setRequestMethod("GET");
    if(resume){
    	// The Range header asks only for the bytes from the current file length onward.
    	urlConnection.setRequestProperty("Range", "bytes="+file.length()+"-");
    };urlConnection.connect();
    InputStream inputStream = urlConnection.getInputStream();
    // The reported total adds the bytes already on disk to the bytes the server will send; with
    // 300000 bytes saved and a Content-Length of 700000, totalSize is 1000000. An unknown length
    // reads as -1.
    totalSize = urlConnection.getContentLength()+downloadedSize;
    downloadedSize = (int) file.length();
   
  
    byte[] buffer = new byte[1024*1024];
    int bufferLength = 0; 
    Log.d("read1",inputStream.available()+",");
    // The first report passes chunkCount, still 0, as the downloaded amount.
    publishProgress(chunkCount,totalSize,2);
    // Reads run until end of stream or cancel; the read happens before the cancel check, so one
    // more buffer is read but not written.
    while ((bufferLength = inputStream.read(buffer)) > 0&&!iscancel)
    {
	    Log.d("read",bufferLength+",");
    	chunkCount++;
        fileOutput.write(buffer, 0, bufferLength);
        downloadedSize+=bufferLength;
        // muchDownload counts bytes since the last report; with 8192-byte reads it reaches 106496
        // on the thirteenth read, which passes 102400 and triggers a report.
        muchDownload+=bufferLength;
        
        // report progress about every 100 KB
        if((int) (muchDownload/102400L)>0){
        publishProgress(downloadedSize,totalSize,1);
        muchDownload=0;}
}
    // The bytes since the last report are reported too, so a finished row shows its full size.
    if(!iscancel)publishProgress(downloadedSize,totalSize,1);
 fileOutput.close();}
catch (MalformedURLException e) {
	Log.d("er",e.toString());
	return "er";
	 }
catch (ConnectException e) {
	Log.d("er",e.toString());
	return "Con";
	}
catch (UnknownHostException e) {
	Log.d("er",e.toString());
	return "Con";
	}
catch (IOException e) {
	Log.d("er",e.toString());
	if(e.toString().toString().equals("java.io.IOException: No space left on device"))
		return "div";
	else return "refresh";
 }
return "Suc";
}
public void doProgress(Long value){
	
}

void onPostExecute(String res) {
	Bundle data=new Bundle();
	
	data.putSerializable("vd",vd);
	data.putString("Path", Path);
	
	data.putString("event", "OnFineshDownload");
	// A cancelled download also returns "Suc", so the finish message is sent only while iscancel
	// is still false.
	if(res=="Suc"){
		Message msg=Message.obtain();
		msg.setData(data);
		if (!iscancel)
			listen.sendMessage(msg);
	}
	else{
	// The listener tells the user of a full disk, on the UI thread.
	if(res=="div"){
	data.putSerializable("vd",vd);
	data.putString("Path", Path);
	
	// Both branches build the same OnError message, and the listener tells the codes apart by the
	// "res" value.
	data.putString("event", "OnError");
	data.putString("res",res);
	Message msg=Message.obtain();
	msg.setData(data);
	listen.sendMessage(msg);}else{

		data.putSerializable("vd",vd);
		data.putString("Path", Path);
		
		data.putString("event", "OnError");
		data.putString("res",res);
		Message msg=Message.obtain();
		msg.setData(data);
		listen.sendMessage(msg);
	}}
	}
protected void onCancelled() {
	}
@Override
public void run() {
	// The whole download and its final message happen on the background thread; the Handler moves
	// delivery to its own thread.
	onPostExecute(doInBackground());
	
}}
