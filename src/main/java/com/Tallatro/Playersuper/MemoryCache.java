/*
 * Caches bitmaps by string id in an access-ordered map, within a byte budget of a quarter of the
 * maximum heap. put() posts each insertion to a Handler, so an entry appears only once that
 * handler's looper runs it. The runnable updates the running byte total, then checkSize() evicts
 * the least recently used entries. A total of 1 byte or less instead empties the map and deletes
 * the files in the external "LazyList" folder.
 */
package com.Tallatro.Playersuper;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	private static final String TAG = "MemoryCache";
	/**
	 * With access order set to true, each get moves its entry to the end, so iteration runs from
	 * least to most recently used.
	 */
	private Map<String, Bitmap> cache=Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(10,1.5f,true));
	private long size=0;//current allocated size
	private long limit=1000000;//max memory in bytes
	/**
	 * The Handler binds to the looper of the thread that constructs the cache; that thread must
	 * have a looper.
	 */
	Handler handler=new Handler();
	public MemoryCache(){
		//use 25% of available heap size
		setLimit(Runtime.getRuntime().maxMemory()/4);
	}
	
	public void setLimit(long new_limit){
		limit=new_limit;
		Log.i(TAG, "MemoryCache will use up to "+limit/1024./1024.+"MB");
	}
	
	public Bitmap get(String id){
		
	Bitmap	bitmap=null;
	try {
		
		
		// Returns null for an unknown id. The lookup moves the entry to most recently used.
		if(!cache.containsKey(id))
			bitmap= null;
		else
			bitmap= cache.get(id);
	} catch (NullPointerException ex) {
		ex.printStackTrace();
	
	}
	
		return bitmap;
	}
	
	public  void put(String id, Bitmap bitmap) {
		handler.post(new MyRunnable(id, bitmap));

		
	}
	public void clears() {
	    File dir = new File(Environment
	    .getExternalStorageDirectory(),  "LazyList" );
	    File[] list = dir.listFiles();
	    if( list!=null )
	    for(File f: list)
	    f.delete();

	}
	public class MyRunnable implements Runnable {
		 Bitmap bitmap;
		 String id;
	    public MyRunnable( String id, Bitmap bitmap) {
	    
	       this.bitmap=bitmap;
	       this.id=id;
	    }

	    public void run() {
	    	
	    	
			try{	    	
			
	    	// When an id is replaced, the old bitmap's bytes are subtracted first, so the total is
	    	// not counted twice.
	    	if(cache.containsKey(id))
	    		size-=getSizeInBytes(cache.get(id));
	    	cache.put(id, bitmap);
	    	size+=getSizeInBytes(bitmap);
	    	checkSize();
			}catch(Throwable th){th.printStackTrace();}
	    
	    }
	}	
	private void checkSize() {
		Log.i(TAG, "cache size="+size+" length="+cache.size());
		// For example, putting a null bitmap into an empty cache leaves size at 0, which clears
		// the map and deletes the folder's files.
		if(size<=1){
			clear();
			clears();
		}
		if(size>limit){
			Iterator<Map.Entry<String, Bitmap>> iter=cache.entrySet().iterator();//least recently accessed item will be the first one iterated 
			// Entries are removed oldest first until the total fits: with a limit of 100, a size
			// of 130 and entries of 20, 20 and 40, two removals bring the size to 110 and then 90.
			while(iter.hasNext()){
				Map.Entry<String, Bitmap> entry=iter.next();
				size-=getSizeInBytes(entry.getValue());
				iter.remove();
				if(size<=limit)
					break;
			}
			Log.i(TAG, "Clean cache. New size "+cache.size());
		}
	}

	public void clear() {
		try{
		cache.clear();
		size=0;
		}catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}

	long getSizeInBytes(Bitmap bitmap) {
		if(bitmap==null)
			return 0;
		// For example, a 100×100 ARGB_8888 bitmap has 400 row bytes, which gives 40000.
		return bitmap.getRowBytes()*bitmap.getHeight();
	}
}
