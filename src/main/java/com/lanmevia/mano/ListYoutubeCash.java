/*
 * Shows saved videos in a grid whose adapter lives in the static Setting.mAdapter, so the adapter
 * outlasts this fragment. onCreateView either points that adapter at the new grid or builds one
 * with this fragment as its listener. A tap resolves the item's file under external storage and
 * hands it to a video viewer through ACTION_VIEW, then calls utls.ShowAds. A long press records
 * the position and asks for confirmation, and the dialog's Yes button deletes that position
 * through the adapter. Scrolling sets the shared Setting.Show flag to false while the grid moves
 * and back to true once it is idle.
 */
package com.lanmevia.mano;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListYoutubeCash extends Fragment implements
		LoaderManager.LoaderCallbacks<List<HashMap<String, String>>>,
		AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener,
		 AdabterCashing.AdabterCashingListen ,AdapterView.OnItemClickListener
{




	ArrayList<VideoCash> songsList = new ArrayList<VideoCash>();
	private boolean loading;
	private RelativeLayout result;
	private RelativeLayout reloadpakeg;


	private HashMap<String, String> pos1;
	int st = 1;
 
	private PulseIndeterminate progressbar;
	private String url;
 
	private GridView grid;
	private ListView list;
 
	private String type;
	/**
	 * Position from the most recent long press; onClick reads it when Yes is pressed, so a later
	 * long press replaces the target.
	 */
	private int postion;

 


	private String title;
	
	private Button reload;
	private FragmentManager fr;
	private int frame;

	private String url_temp;
	private TextView textsearch;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

	}

	GridView getListView() {
		return grid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View vi = inflater.inflate(R.layout.gridlistview, null);
		grid = (GridView) vi.findViewById(R.id.gridView);
		grid.setOnItemLongClickListener(this);
		textsearch = (TextView) vi.findViewById(R.id.liketext);
		progressbar = (PulseIndeterminate) vi.findViewById(R.id.progressbar);
		reload = (Button) vi.findViewById(R.id.reload);
		this.reloadpakeg = (RelativeLayout) vi.findViewById(R.id.reloadpak);
		 textsearch .setText("No Videos");
		this.result = (RelativeLayout) vi.findViewById(R.id.result);

		// The progress indicator, the reload panel and the result panel all start hidden.
		progressbar.setVisibility(View.INVISIBLE);
	reloadpakeg .setVisibility(View.INVISIBLE);
	result.setVisibility(View.INVISIBLE);

	// The adapter lives in Setting and outlives this fragment. An existing one is pointed at the
	// new grid and its activity, and only a newly built one receives this fragment as its listener.
	if(Setting.mAdapter!=null){
		Setting.mAdapter.SetList(getListView());}
	else
	{
		Setting. mAdapter= new AdabterCashing(getActivity(),  this);
	}
	setListAdapter(Setting.mAdapter);
	getListView().setOnItemLongClickListener(this);
		getListView().setOnItemClickListener(this);
		getListView().setOnScrollListener(this);
		return vi;
	}

	/**
	 * Besides binding the adapter, this stores the grid in the static Setting.grid as well.
	 */
	private void setListAdapter(AdabterCashing adapter) {
		grid.setAdapter(adapter);
		Setting.grid = grid;
	}


    /**
     * Puts st back to 1 and clears loading; the val argument plays no part in that reset.
     */
    void StartLoading(String val){
        st = 1;
        loading = false; }
 
	/**
	 * Fragments are re-created through a public no-argument constructor, and newInstance simply
	 * calls this one.
	 */
	public ListYoutubeCash() {
 

	}
 

	void RestartLoading(){}

	/**
	 * The bundle must be non-null and hold the address under "url", or getString throws; the
	 * loader gets an empty string and null for its other arguments.
	 */
	@Override
	public Loader<List<HashMap<String, String>>> onCreateLoader(int id, Bundle bundle) {
		 
		 return new LoaderFaveroit(getActivity(), bundle.getString("url"), "",
				 null);
	}

	@Override
	public void onLoadFinished(
			Loader<List<HashMap<String, String>>> listLoader,
			List<HashMap<String, String>> listData) {
		
	}

	@Override
	public void onLoaderReset(
			Loader<List<HashMap<String, String>>> listLoader) {

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	
	/**
	 * Setting.Show is true only after the grid settles; both a fling and a touch scroll clear it,
	 * and any other state leaves it unchanged.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			Setting.Show = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			Setting.Show = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Setting.Show = false;
			break;
		}
	}

	public static Fragment newInstance() {
		return new ListYoutubeCash();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view,
			int position, long id) {
		// Only the latest long-pressed position is kept, and Yes deletes whatever this holds when
		// pressed. The press is consumed, so it does not also open the video as a tap.
		this.postion=position;
		AlertDialog al=	new AlertDialog.Builder(getActivity())
				.setMessage("Are you sure Delete Cashing?")
				.setPositiveButton("Yes", this)
				.setNegativeButton("No", this)
				.show();
		return true;
	}

	/**
	 * Both dialog buttons come here and are told apart by which: positive deletes the stored
	 * postion through the shared adapter, negative just dismisses.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==DialogInterface.BUTTON_POSITIVE){
			Setting.mAdapter.DeleteVedio(postion);
		}else if(which==DialogInterface.BUTTON_NEGATIVE){
			dialog.dismiss();
		}
		
	}




	@Override
	public void OnChangeAdabter(CashingDataSource database, String search) {

	 
	}


	@Override
	public void OnChangeAdabterStart(Object o, String text) {}

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long id) {

        VideoCash vd=  Setting.mAdapter.getvedio(position);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
       // The stored path is appended directly to Setting.PathSaveDirV with no separator added,
       // e.g. "Videos/" plus "a.mp4" gives Videos/a.mp4 under the external storage root.
       File  file= new   File(Environment.getExternalStorageDirectory(), Setting.PathSaveDirV + vd.getPath());
        Uri mile = Uri.parse(file.getPath());

// The data string must be "total;downloaded", e.g. "2048;1024" gives totalfo 2 and download 1
// after the division by 1024. Without a ';' the split leaves no data[1] and the constructor
// throws, and non-numeric parts throw in getsize, so a malformed record stops the tap before the
// viewer starts.
datafile sizes=    new datafile( vd.getData());
        int totalfo=(int)sizes.getsize()/1024 ;
        int download= (int)sizes.getsizeDownloded()/1024;

		Intent viewIntent=	new Intent(android.content.Intent.ACTION_VIEW);
		// The file URI with the video/mp4 type lets the system choose a player, and the absolute
		// path also goes in the "path" extra; startActivity throws ActivityNotFoundException when
		// no app handles it.
		viewIntent.setDataAndType(Uri.fromFile(file), "video/mp4");
		viewIntent.putExtra("path", file.getPath());
		startActivity(viewIntent);
        utls. ShowAds(getActivity());

    }



	/**
	 * Splits a record's data string on ';' and keeps the first two fields as text; fields past the
	 * second are ignored, and parsing to long waits until a getter is called.
	 */
	class datafile {
        String[] data;
        String totalsize = "0";
        String muchdownload = "0";

        datafile(String _data) {
            data = _data.split(";");
            totalsize = data[0];
            muchdownload = data[1];
        }

        long getsize() {
            return Long.valueOf(totalsize);
        }

        long getsizeDownloded() {
            return Long.valueOf(muchdownload);
        }
    }
}
