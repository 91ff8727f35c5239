/*
 * Declares six callbacks for a host to implement. One onItemClick overload takes a view, position,
 * id, a YoutubeItemes list and a VideoCash, and the other takes a string, position and a list of
 * string maps.
 */
package com.lanmevia.mano;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface connection {


	
	void onItemClick(View view,int mPosition,long id,List<YoutubeItemes> cash, VideoCash player);
    void onItemClick(String view,int mPosition,ArrayList<HashMap<String, String>> cash);

    public abstract void onScroll(
	        ViewGroup view, int visibleItemCount, int totalItemCount, int listImageWidth);
public void onDialog(long mPosition,HashMap<String, String> values);
public void OnClickListener(int mPosition,VideoCash vc);
public void   OnActionBarVisabilty(boolean Visab);
}
