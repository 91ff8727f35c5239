/*
 * Keeps a grid of cached video downloads in step with the rows of a CashingDataSource table and
 * with the Cashingdown threads fetching them. Rows are loaded into data. A download begins in one
 * of two ways: CashingVedio, with this adapter as its listener, looks up URLs and onItemClick then
 * inserts the row, or AddUrlCashing inserts the row straight away. Each started thread is stored
 * in helper under the row id. The threads report through the Loader handler, which finds the row
 * again by id and passes the event to OnUpdateProgress, OnFineshDownload or OnError; these save
 * the new state and redraw the grid. A row keeps its sizes as a "total;downloaded" string and its
 * progress as a state string that getView draws.
 */
package com.lanmevia.mano;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.util.DynamicHeightImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdabterCashing extends BaseAdapter implements Cashingdown.CashingdownListen, CashingVedio.CashingListen,View.OnClickListener,connection{

	private Context activity;
	/**
	 * Rows in the order getAllVedio returns them. Callbacks write back through
	 * data.get(vd.getpos()), so a row's pos must match its index here. The list is replaced on
	 * every reload, which is why getView and Loader set pos again.
	 */
	private ArrayList<VideoCash>data;
	/**
	 * The listener of this instance; an earlier instance's listener gets none of its callbacks.
	 */
	private ArrayList<AdabterCashingListen> listeners=new ArrayList<AdabterCashingListen>();
	/**
	 * Static, so every instance shares one inflater, and the constructor and SetList each
	 * overwrite it.
	 */
	private static LayoutInflater inflater=null;
	private List<YoutubeItemes> urls;
	private boolean stop;
	private Notification notification;
	private NotificationManager notifyMgr;
	public ImageLoadervedio2 imageLoader; 
	CashingDataSource database;
	private GridView list; 
    /**
     * Callbacks for the screen holding the grid. OnChangeAdabter gets the database and the count
     * of incomplete downloads padded to two digits. OnChangeAdabterStart is called with null and
     * an empty string whenever a download starts.
     */
    public interface AdabterCashingListen{
    	void OnChangeAdabter(CashingDataSource d,String CashingDownload);
    	void OnChangeAdabterStart(Object object,String SplachCashing);
    }
	/**
	 * Opens the database and loads every saved row, so getCount is right before any view is drawn;
	 * the empty list assigned first is replaced at once.
	 */
	public AdabterCashing(Context ctx, AdabterCashingListen listener) {
         this.activity = ctx;
	     ArrayList<VideoCash>d = new ArrayList<VideoCash>();
	     listeners.add(listener);data = d;
		 inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 database=new CashingDataSource(ctx);
		 database.open();
		 data=database.getAllVedio();
		 imageLoader=new ImageLoadervedio2(activity.getApplicationContext());
		      }
	public void SetList(GridView gridView) {
		list=gridView;
		// The adapter outlives its screens, so it works in the activity of the grid showing it now.
		activity=gridView.getContext();
		inflater=LayoutInflater.from(activity);
	}
	/**
	 * Runs each time a download thread starts: it shows the offline toast, fetches the
	 * notification manager that clearnoty uses and tells the listeners.
	 */
	void StartNotifiction(String name) {
		Toast.makeText(activity, activity.getResources().getString(R.string.offline), Toast.LENGTH_LONG).show();
		 notifyMgr = 
				 (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    
		 for(int i=0;i<listeners.size();i++)
			 listeners.get(i).OnChangeAdabterStart(null, "");
	}
	void StartNotifictionComplete(String name) {
		 Toast.makeText(activity, "اكتمل تحميل الفيديو "+name, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Removes the row at pos in this order: a running thread is stopped, then its file under
	 * PathSaveDirV and its database row are deleted, and the list is reloaded before the listeners
	 * and the grid are told.
	 */
	public void DeleteVedio(int pos) {
		VideoCash vd=data.get(pos);
		if("Playing".equals(vd.getState())){
			// helper is keyed by the video id cast to int. A download that was never started in
			// this adapter has no entry, so download can be null.
			Cashingdown download=(Cashingdown) helper.get((int) vd.getId());
			if(download!=null){
				download.StopThread();
			}
		}
		File file = new File(Environment.getExternalStorageDirectory(), Setting.PathSaveDirV + vd.getPath());
		file.delete();
		database.deleteVedio(vd);
		data=database.getAllVedio();
		try{
			// The count is zero-padded to two digits: 7 incomplete rows give "07", 12 give "12".
			for(int i=0;i<listeners.size();i++)
				listeners.get(i).OnChangeAdabter(database, (database.getCountIncomplete()<10?"0":"")+String.valueOf(database.getCountIncomplete()));
		}catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds an unsaved row with sizes "0;0" and hands it to CashingVedio to look up download URLs
	 * at the offline quality setting. Nothing is written to the database here; the row is inserted
	 * by onItemClick, which OnPostExcetionLoop calls.
	 */
	public void AddVedioCashing(String IdVedio, String Name) {
		data=database.getAllVedio();
		VideoCash vedio=new VideoCash();
		vedio.setName(Name);
		vedio.setPath(String.valueOf(Name));
		vedio.setUrl("");
		vedio.setState("Playing");
		vedio.setVideoId(IdVedio);
		vedio.setData("0;0");
		Toast.makeText(activity, "البحث عن التفاصيل للفيديو", Toast.LENGTH_LONG).show();
		CashingVedio v=new CashingVedio(activity,vedio.getVideoId(),null,null,null,vedio,utls.getres(activity, utls.getoffline(activity)),utls.getoffline(activity),this);
		v.GenreteVedioUrls();
            notifyDataSetChanged();
	}
	public void AddUrlCashing(YoutubeItemes urlVedio,String IdVedio) {
		database.createVideoCash(urlVedio.Title,String.valueOf(urlVedio.Title), "", "Playing", IdVedio, "0;0", 360);
		data=database.getAllVedio();
		data.get(data.size()-1).setpos(data.size()-1);
		VideoCash vd=data.get(data.size()-1);
        vd.setState("Playing");
        database.UpdateVedio(vd);
		try{
			vd.setUrl(urlVedio.DownloadUrl);
			data.get(vd.getpos()).setUrl(vd.getUrl());
			urlVedio.VedioSize=new Utlz().getsize(vd.getUrl());
			vd.setData(setdata(urlVedio.VedioSize/1024, 0));
			vd.setState("Playing");
			database.UpdateVedio(vd);
			data.get(vd.getpos()).setData(vd.getData());
			data.get(vd.getpos()).setState(vd.getState());
			Cashingdown download= new Cashingdown((Activity)activity,urlVedio.DownloadUrl,vd.getPath(),vd,Loader);
			download.StartThread();
			// The thread is filed under the row id so onClick and DeleteVedio can stop it later; a
			// new thread for the same id replaces the old entry.
			helper.put((int) vd.getId(), download);
			StartNotifiction(vd.getName());
			notifyDataSetChanged();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	/**
	 * Returns the row itself, whereas getItem gives back only the position.
	 */
	public VideoCash getvedio(int position) {
		return this.data.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Draws one row according to its state, reusing convertView when the grid supplies one.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.listdownload, null);

		TextView title = (TextView) vi.findViewById(R.id.title);
		TextView status = (TextView) vi.findViewById(R.id.textView1);
		TextView view = (TextView) vi.findViewById(R.id.numviews);
		DynamicHeightImageView thumb = (DynamicHeightImageView) vi
				.findViewById(R.id.list_image);
		// Each thumbnail is cropped to a height of 0.4 times its width.
		thumb.setHeightRatio(0.4f);
		thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageView playPause=(ImageView) vi
				.findViewById(R.id.Img_clic);
		ImageView del=(ImageView) vi
				.findViewById(R.id.Img_clic);
		ProgressBar prog=(ProgressBar) vi.findViewById(R.id.progressBar1);
		// Runs for every drawn row, keeping pos equal to the index after a reload.
		data.get(position).setpos(position);
		VideoCash vedio = data.get(position);

		// first becomes true on the first onClick and is never reset, so this check applies only
		// until the user taps a row button.
		if (!first) {
			// unfinished downloads that are not running are shown as paused
			datafile dm = new datafile(vedio.getData());
			if (dm.getsize() > dm.getsizeDownloded()
					&& !"Complete".equals(vedio.getState())) {
				// extra is set to 1 by OnUpdateProgress and onItemClick, so only rows with no
				// progress reported through this adapter turn Paused. For example, a Playing row
				// with data "1000;400" and extra 0 shows as Paused.
				if (vedio.getExtra() == 0) {
					vedio.setState("Paused");
					data.get(vedio.getpos()).setState(vedio.getState());
				}
			}
		}
		if (Setting.ShowDelCash) {
			del.setVisibility(View.VISIBLE);
			del.setTag(vedio);
			del.setOnClickListener(this);
		}
		if ("Complete".equals(vedio.getState())) {
			imageLoader.DisplayImage(utls
					.GetImageLocation("http://www.youtube.com/watch?v="
							+ vedio.getVideoId()), thumb);
			title.setText(vedio.getName());
			status.setText("Complete");
			prog.setVisibility(View.GONE);
			playPause.setVisibility(View.GONE);
		} else if ("Paused".equals(vedio.getState())) {
			prog.setVisibility(View.VISIBLE);
			playPause.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(utls
					.GetImageLocation("http://www.youtube.com/watch?v="
							+ vedio.getVideoId()), thumb);
			playPause.setImageResource(R.drawable.ic_av_play_lights);
			playPause.setTag(vedio);
			playPause.setOnClickListener(this);
			datafile d=new datafile(vedio.getData());
			title.setText(vedio.getName());
			// Sizes are shown in KB and MB: data "10485760;5242880" gives total 10240, done 5120,
			// the text "50% - 5.00/10.00MB" and a bar with max 10240.
			int total=(int) d.getsize()/1024;
			int done=(int) d.getsizeDownloded()/1024;
			status.setText(((int)((float)done/total*100))+"% - "+String.format("%.02f", done/1024f)+"/"+String.format("%.02f", total/1024f)+"MB");
			prog.setMax(total);
			prog.setProgress(done);
		} else if ("Playing".equals(vedio.getState())) {
			prog.setVisibility(View.VISIBLE);
			playPause.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(utls
					.GetImageLocation("http://www.youtube.com/watch?v="
							+ vedio.getVideoId()), thumb);
			datafile d=new datafile(vedio.getData());
			title.setText(vedio.getName());
			int total=(int) d.getsize()/1024;
			int done=(int) d.getsizeDownloded()/1024;
			status.setText(((int)((float)done/total*100))+"% - "+String.format("%.02f", done/1024f)+"/"+String.format("%.02f", total/1024f)+"MB");
			prog.setMax(total);
			prog.setProgress(done);
			playPause.setImageResource(R.drawable.ic_av_pause_lights);
			playPause.setTag(vedio);
			playPause.setOnClickListener(this);
		}else if("Start".equals(vedio.getState())){
			
			imageLoader.DisplayImage(utls
					.GetImageLocation("http://www.youtube.com/watch?v="
							+ vedio.getVideoId()), thumb);
			datafile d=new datafile(vedio.getData());
			title.setText(vedio.getName());
			// A Start row shows only its thumbnail, title and the Starting label.
			status.setText("Starting");
			
		}
		
	
		return vi;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	
	/**
	 * CashingVedio callbacks this adapter takes no action on.
	 */
	@Override
	public void OnStartGenrateLoop() {
		
	}
	@Override
	public void OnStartExcetionLoop(AsyncTask d) {
		
	}
	/**
	 * Takes the URL list found for vd and the index valid of the one to use. It stores that URL
	 * and its byte size on vd with nothing downloaded yet, then passes them to onItemClick to
	 * insert the row and start the thread.
	 */
	@Override
	public void OnPostExcetionLoop(List<YoutubeItemes> urls, View vi,
			final ProgressBar prog,final TextView artist, final VideoCash vd,
			final int valid) {
		try {
			this.urls=urls;
			vd.setUrl(urls.get(valid).DownloadUrl);
			// VedioSize was read by CashingVedio in the background; data keeps bytes.
			vd.setData(setdata(urls.get(valid).VedioSize, 0));
			vd.setState("Playing");
			onItemClick(null, valid, 0,urls,vd);
			notifyDataSetChanged();
		} catch (Exception e) {

			e.printStackTrace();
			
		}
	}
	/**
	 * Builds the string datafile parses: setdata(10485760, 0) gives "10485760;0".
	 */
	String setdata(long total,long much){
		return String.valueOf(total)+";"+String.valueOf(much);
	}

	
	@Override
	public void OnFineshGenrate(List<YoutubeItemes> urls) {

	}

	@Override
	public void OnSucssesGenrate(List<YoutubeItemes> urls) {

	}
	
	/**
	 * Maps a row id, cast to int, to the object running its download; values are Objects, so
	 * readers cast them to Cashingdown.
	 */
	public HashMap<Integer, Object>helper=new HashMap<Integer, Object>();
	@Override
	public void OnStartDownload(Cashingdown handel,String Path,VideoCash vd) {
		// Records the thread handed in by Cashingdown so onClick and DeleteVedio can stop it.
		helper.put((int) vd.getId(),handel);
		 StartNotifiction(vd.getName());
		 try{
		 for(int i=0;i<listeners.size();i++)
			 listeners.get(i).OnChangeAdabter(database, (database.getCountIncomplete()<10?"0":"")+String.valueOf(database.getCountIncomplete()));
	 }catch (Exception e) {
		 e.printStackTrace();
	}
	}

	@Override
	public void OnCancelledDownload(String url,String Path, long muchDownload,VideoCash vd) {

	}



	/**
	 * Saves each progress report to the row and the database. If Loader found no row, pos is -1,
	 * so the first data.get throws and the catch ends the update before the database write.
	 */
	@Override
	public void OnUpdateProgress(String Path,long totalsize, long downloaded,VideoCash vd) {
		try{
		int totalKb=(int)totalsize/1024;
		int doneKb=(int)downloaded/1024;
	    vd.setData(setdata(totalsize, downloaded));
        vd.setState("Playing");
        data.get(vd.getpos()).setData(vd.getData());
		data.get(vd.getpos()).setState("Playing");
		// extra 1 keeps getView's first-pass check from marking this row Paused.
		data.get(vd.getpos()).setExtra(1);
        database.UpdateVedio(vd);
        notifyDataSetChanged();
	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean first=false;
	/**
	 * Marks the row Complete in the database first, so the state is kept even when the row has
	 * left the list.
	 */
	@Override
	public void OnFineshDownload(String Path,VideoCash vd) {
       StartNotifictionComplete(vd.getName());
         vd.setState("Complete");
        database.UpdateVedio(vd);
        try{
        // A deleted row has no position (-1). The exception is swallowed so the completion flow
        // still runs.
        data.get(vd.getpos()).setState(vd.getState());
        }catch (Exception e) {
		}
         utls.ShowAd(activity);
         notifyDataSetChanged();
	}
	/**
	 * Handles the buttons tagged with their row. The first click also sets first, which ends
	 * getView's paused check.
	 */
	@Override
	public void onClick(View v) {
		first=true;
		switch (v.getId()) {
		case  R.id.Img_clic:{
			VideoCash vd=(VideoCash) v.getTag();
			// Pausing stops the thread and saves Paused. Any other state resumes: it starts a new
			// Cashingdown from the saved URL and path, which replaces the entry in helper.
			if("Playing".equals(vd.getState())){
				Cashingdown download=(Cashingdown) helper.get((int) vd.getId());
					if(download!=null){
						download.StopThread();
					}
					vd.setState("Paused");
					database.UpdateVedio(vd);
					data.get(vd.getpos()).setState(vd.getState());
					notifyDataSetChanged();
			
			}else{
				vd.setState("Playing");
				database.UpdateVedio(vd);
				data.get(vd.getpos()).setState(vd.getState());
				notifyDataSetChanged();
				Cashingdown download= new Cashingdown((Activity) activity,vd.getUrl(),vd.getPath(),vd,Loader);
					download.StartThread();
					helper.put((int) vd.getId(), download);
					StartNotifiction(vd.getName());
				
				
			}
		}break;
		// For a view whose id is 12, a Playing row has its thread stopped and its file, database
		// row and list entry removed; rows in other states are left alone.
		case 12:{
			VideoCash vd=(VideoCash) v.getTag();
			if("Playing".equals(vd.getState())){
				Cashingdown download=(Cashingdown) helper.get((int) vd.getId());
					if(download!=null){
						download.StopThread();
					}
					File file = new File(Environment.getExternalStorageDirectory(), vd.getPath());
					file.delete();
					database.deleteVedio(vd);
					data=database.getAllVedio();
					notifyDataSetChanged();
			}
		}
		break;

		default:
			break;
		}
	}
	@Override
	public void OnError(String Path,VideoCash vd,String res) {
		// A failed download is left Paused, so it can be resumed from the row.
		if("div".equals(res))Toast.makeText(activity, "No space left on device !",Toast.LENGTH_SHORT).show();
		vd.setState("Paused");
		database.UpdateVedio(vd);
		try{
		// pos is -1 when the row was deleted; the exception is ignored so the grid still redraws.
		data.get(vd.getpos()).setState(vd.getState());
		}catch (Exception e) {
		}
		notifyDataSetChanged();
	}
	/**
	 * Shows the message CashingVedio reports; no row is changed.
	 */
	@Override
	public void OnErrorExcetionLoop(AsyncTask d,VideoCash vd,String res) {
		Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();	
	      }
	/**
	 * Usable only after StartNotifiction has run, since that is where notifyMgr is set.
	 */
	public void clearnoty() {
		notifyMgr.cancel(3);
	}
	/**
	 * Deletes every file directly in PathSaveDirV, then every row. If listFiles returns null, as
	 * for a missing folder, it returns before the database is touched.
	 */
	public void clear() {
		 final File cacheDir = new File(Environment.getExternalStorageDirectory(),Setting.PathSaveDirV);  
		     final File[] files = cacheDir.listFiles();  
		    if (files == null) {  
		        return;  
		    }
		    for (final File f : files)  
		     f.delete();
		     database.deleteAllVedio();
		     data=database.getAllVedio(); 
		     notifyDataSetChanged();
		     try{
		     for(int i=0;i<listeners.size();i++)
				 listeners.get(i).OnChangeAdabter(database,(database.getCountIncomplete()<10?"0":"")+String.valueOf(database.getCountIncomplete()));
		     } catch (Exception e) {
		    	 e.printStackTrace();
			}
	}
	
	// parses the "total;downloaded" data string of a video
	class datafile {
		String totalsize = "0";
		String muchdownload = "0";
		String[] data;
		
		/**
		 * Expects the setdata form: "2048;512" gives getsize 2048 and getsizeDownloded 512. A
		 * value without ';' throws at data[1], and a non-numeric part throws in Long.valueOf.
		 */
		datafile(String value) {
			this.data = value.split(";");
			totalsize = data[0];
			muchdownload = data[1];
		}

		long getsize() {
			return Long.valueOf(totalsize);
		}

		long getsizeDownloded() {
			return Long.valueOf(muchdownload);
		}}
		/**
		 * Created on the thread that builds the adapter, so download events run on that thread's
		 * looper rather than on the download thread.
		 */
		private Handler Loader =new Handler() {

	        @Override

	        public void handleMessage(Message msg) {

	            
	        	Bundle bundl=msg.getData();
	            String state =bundl.getString("event");
	            // The list is reloaded when a row is added or deleted, so the download's row is found
	            // again by its id; a deleted one has none.
	            VideoCash vd=(VideoCash) bundl.getSerializable("vd");
	            vd.setpos(-1);
	            for(int i=0;i<data.size();i++)if(data.get(i).getId()==vd.getId())vd.setpos(i);
	            // Events other than these three are dropped.
	            if(state.equals("OnFineshDownload")){
	            	OnFineshDownload(bundl.getString("Path"), vd);
	            }else if(state.equals("OnError")){
	            	OnError(bundl.getString("Path"), vd,bundl.getString("res"));
	            }else if(state.equals("OnUpdateProgress")){
	            	OnUpdateProgress(bundl.getString("Path"), bundl.getLong("totalsize"), bundl.getLong("downloaded"), vd);
	            } 
	        }

	    };
		/**
		 * Handles result codes 8344 and 8444. For 8344, each progress below 100 updates the row in
		 * memory, but the database only when progress is a multiple of 30 (0, 30, 60, 90). For
		 * 8444, it stores the sender under the row's pos.
		 */
		private class DownloadReceiver extends ResultReceiver{
		    public DownloadReceiver(Handler handler) {
		        super(handler);
		    }

		    @Override
		    protected void onReceiveResult(int resultCode, Bundle resultData) {
		        super.onReceiveResult(resultCode, resultData);
		        if(resultCode==8344){
		        	int progress=resultData.getInt("progress");
		        		if(progress<100){
		        			VideoCash vd=(VideoCash) resultData.getSerializable("vd");
		        			int total=resultData.getInt("fileLength");
		        			int done=resultData.getInt("total");
		        			vd.setData(setdata(total, done));
		        			vd.setState("Playing");  
		        			if(progress%30==0){
		        			database.UpdateVedio(vd);	
		        			}
		        			data.get(vd.getpos()).setData(vd.getData());
		        			data.get(vd.getpos()).setState(vd.getState());
		        			notifyDataSetChanged();
		        		}
		        }
		        else if(resultCode==8444){
		        	helper.put(((VideoCash) resultData.getSerializable("vd")).getpos(),(ResultReceiver) resultData.getParcelable("self"));
		        }
		    }
		}
	
		

	@Override
	public void onItemClick(String ID,int pos,ArrayList<HashMap<String, String>> array) {
		
	}

	@Override
	public void OnClickListener(int id, VideoCash vd) {
		
	}

	    
	/**
	 * Inserts the row for the chosen URL, finds it in the reloaded list, marks it Playing with
	 * extra 1, saves it and starts its thread.
	 */
	@Override
	public void onItemClick(View arg1, int position, long id,
			List<YoutubeItemes> urls, VideoCash vd) {
		long newId=database.createVideoCash(vd.getName(),vd.getPath(), urls.get(position).DownloadUrl, vd.getState(), vd.getVideoId(), vd.getData(), urls.get(position).hight_vedio).getId();
		data=database.getAllVedio();
		// The new row is the one with the id the insert returned, and its id keys the download
		// in helper.
		int index=data.size()-1;
		while(data.get(index).getId()!=newId)index--;
		data.get(index).setpos(index);
        data.get(index).setState("Playing");
        data.get(index).setExtra(1);
        VideoCash added=data.get(index);
        added.setpos(index);
        database.UpdateVedio(added);
        notifyDataSetChanged();
        // The thread reports through Loader, which finds this row again by id.
        Cashingdown download= new Cashingdown((Activity) activity,urls.get(position).DownloadUrl,added.getPath(),added,Loader);
		download.StartThread();
		helper.put((int) added.getId(), download);
		StartNotifiction(added.getName());
	}
	@Override
	public void onScroll(ViewGroup view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	@Override
	public void OnActionBarVisabilty(boolean Hide) {
	
		
	}
	@Override
	public void onDialog(long id, HashMap<String, String> hashMap) {
		
	}



	
}
