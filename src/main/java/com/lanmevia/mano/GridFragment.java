/*
 * Shows pages of video rows in a StaggeredGridView and loads more as the user nears the end of the
 * list. SetChooser or StartLoading resets the list and starts loader 0 with a URL chosen by type.
 * LoaderFaveroit fetches the page, onLoadFinished hands the rows to Adabtr_new and re-arms paging,
 * and onScroll calls RestartLoading for the next page using the counter st or the nextpage token.
 * The instance is retained, and onDestroyView stashes type, url, title, loading and st in
 * mSavedOutState for onActivityCreated to restore. Item clicks go to the connection if one is set,
 * otherwise to the shared AdabterCashing in Setting.
 */
package com.lanmevia.mano;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<List<HashMap<String, String>>>, StaggeredGridView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener, AdabterCashing.AdabterCashingListen, LoaderFaveroit.LoaderError, Adabtr_new.OnItemClickListener {



	/**
	 * Rebuilt in onScroll whenever the first visible index moves; the one built when the index
	 * grows hides the support action bar when it ends.
	 */
	private TranslateAnimation  anim;
	/**
	 * True while the user drags the grid and false once it is idle; any other state leaves it as
	 * it was.
	 */
	private boolean canremove;
	private int previousFirstVisibleItem;
	private long previousEventTime;
	private double speed;
	private double scroll;
	/**
	 * url_temp keeps the text given to the last StartLoading, so the search types page against the
	 * same query in RestartLoading; titleSuffix is appended after the encoded query without
	 * encoding.
	 */
	private String  url_temp,titleSuffix="";
	
	/**
	 * Receives each finished page, which is null when the load failed, before the adapter gets it.
	 */
	public interface LoadListener{
		public void onFinsh(List<HashMap<String, String>> Item);
	}
	private connection con;
	ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String,String>>();
	/**
	 * 1-based start index for the paged feeds, reset to 1 by StartLoading and advanced by each
	 * page's row count.
	 */
	int st=1;
	private LoadListener listen = null;
	/**
	 * Page token for the Data API types, read from the first row of the last page; null there ends
	 * paging, while the other types leave it empty and page by st.
	 */
	String nextpage="";


	/**
	 * With a connection set, item clicks and scroll events go to it instead of the caching
	 * adapter.
	 */
	public void Setconnection(connection con) {
		this.con = con;
	}

	public void SetLoadListener(LoadListener listen){
		this.listen=listen;
	}
	/**
	 * Request code that Checkplayer passes to startActivityForResult.
	 */
	private static final int REQ_START_STANDALONE_PLAYER = 1;
	private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

	/**
	 * Row that related lists put at the head of the adapter; only the second newInstance sets it.
	 */
	private HashMap<String, String> sourceRow;

	public Adabtr_new mAdapter;

	/**
	 * Makes the history rows go into the adapter once per instance.
	 */
	private boolean histroy;

	private String type;

	/**
	 * True only while another page may be requested; onScroll clears it as soon as it asks, so one
	 * page request runs at a time, and onLoadFinished sets it again.
	 */
	private boolean loading;

	/**
	 * First visible index from the previous onScroll call, compared with the new one to tell
	 * scrolling down from scrolling up.
	 */
	private int mLastFirstVisibleItem;
	


 	private String url;

	private HistroyDatabase database;
 
	private boolean pauseOnScroll;
	private boolean pauseOnFling;

	private int visibleItemCount;
	private FragmentManager fr;
 

	private int poslong;

	private boolean use;

	/**
	 * Passed to the adapter; -1 makes onActivityCreated skip restoring type, url and title from
	 * saved state.
	 */
	private int frame;
 
 
 
	private ProgressWheel progressbar;
	private StaggeredGridView grid;
	private Button reload;
	private RelativeLayout reloadpakeg;
	private RelativeLayout result;
	private TextView textsearch;
	private ListView list;


	/**
	 * Filled by onDestroyView and kept with the retained instance; while it is non-null the view
	 * is being recreated, so SetupVarible does not start a fresh load.
	 */
	private Bundle mSavedOutState;


	/**
	 * Passing true stops SetupVarible from starting a load, leaving the caller to start one, for
	 * example with ForceLoading.
	 */
	public void UseMenual(boolean use) {
		this.use=use;

	}
 

	/**
	 * Restarts from the first page with the url field; it needs the grid and adapter, so it only
	 * works after onActivityCreated.
	 */
	public void ForceLoading(){
		StartLoading(url);
 
	}

	/**
	 * Fields are set directly rather than through arguments; retaining the instance keeps them
	 * across activity recreation. This overload leaves sourceRow null, frame 0 and titleSuffix
	 * empty.
	 */
	public static GridFragment newInstance(String url, String type,
			FragmentManager fr) {
		GridFragment ft = new GridFragment();
		ft.url = url;
		ft.fr = fr;
		ft.type = type;

		return ft;
	}
	public static GridFragment newInstance(String url, String type,HashMap<String, String> sourceRow,
			FragmentManager fr, String titleSuffix, int frame){
		GridFragment ft = new GridFragment();
		ft.url = url;
		ft.fr = fr;
		ft.type = type;
		ft.sourceRow=sourceRow;
		ft.titleSuffix=titleSuffix;
		ft.frame=frame;
		return ft;

 
	} 
	/**
	 * The adapter is built for each new view over the same rows. Because the instance is retained,
	 * a recreated view gets its rows back, with an adapter and manager of the current activity.
	 */
	void SetupVarible(){
		mAdapter = new Adabtr_new(getActivity()
				.getApplicationContext(), getActivity(),
				songsList, frame,type,this);
		mAdapter.SetfragmentManegar(fr = getFragmentManager());
		setListAdapter(mAdapter);
 
		grid.setColumnCount(8);
		grid.setOnScrollListener(this);
		mAdapter.setOnItemClickListener(this);
		// Starts a load only on the first view creation, and only when the caller has not taken
		// over with UseMenual(true).
		if(!use&&mSavedOutState==null)SetChooser();


	}

    private void setListAdapter(Adabtr_new adapter) {
    	grid.setAdapter(adapter);
	}
	    

     
	/**
	 * Picks the first load by type: HistroyB rows come straight from the database with no loader,
	 * a Search with no query shows the no-result panel instead of loading, and LoadRelateds passes
	 * an empty string because StartLoading builds that URL from the url field.
	 */
	void SetChooser(){
		if (type.equals("HistroyB")){
			if (!histroy){
				HistroyDatabase database = new HistroyDatabase(getActivity());
				database.getAllHistory(mAdapter); 
				histroy=true;
			}


 

		} else if (type.equals("LoadRelateds")) {
			StartLoading("");

		} else if (type.equals("Search")) {
			if(url!=null){
				result.setVisibility(View.GONE);
				StartLoading(url);
			}else {
				result.setVisibility(View.VISIBLE);

			}

		} else if (type.equals("SearchChanel")) {
			StartLoading(url);
 
		} else {
			StartLoading(url);
		}

	}

	/**
	 * Inverted sense: false shows the progress wheel while a page loads, true hides it.
	 */
	void setListShown(boolean visable) {
		progressbar.setVisibility(visable?View.INVISIBLE:View.VISIBLE);
	}

	/**
	 * Resets st, the row list, the adapter and the grid before the first request, so it always
	 * starts a fresh list; RestartLoading fetches later pages without clearing anything.
	 */
	void StartLoading(String url) {
		st=1;
		Log.d("Name", url+" "+type);
		loading = false;
		songsList.clear();
		mAdapter.Clear();
		grid.clearAllState();
		url_temp=url;
		setListShown(false);

		Bundle bundle = new Bundle();
		String stype;
		// utls.getsearch picks the result kinds: 0 asks for videos and playlists (a URL-encoded
		// comma joins them), 1 for videos only, any other value for playlists only.
		if(utls.getsearch(getActivity())==0)
		 stype="video%2Cplaylist";
		else if(utls.getsearch(getActivity())==1)
			stype="video";
		else
			stype="playlist";


		// Token types put no start index in their first URL. SearchChanel, GetActivity and the
		// default branch append start-index and max-results straight onto the given url, so that
		// url must already end where another parameter can follow.
		if (type.equals("Search"))
			bundle.putString(
					"url",
					"https://www.googleapis.com/youtube/v3/search?part=snippet&type="+stype+"&q="
							+ URLEncoder.encode(url) +titleSuffix+"&maxResults=25&key="+utls.getKey(getActivity()));
		else if (type.equals("SearchChannels"))
			bundle.putString(
					"url",
					"http://gdata.youtube.com/feeds/api/channels?q="
							+ URLEncoder.encode(url) +"&maxResults=25&key="+utls.getKey(getActivity()));
		else if (type.equals("what"))
			bundle.putString("url","https://www.googleapis.com/youtube/v3/activities?part=contentDetails&home=true&maxResults=25&key=YOUR_API_KEY&access_token="+utls.Acctoken);
		else if (type.equals("GetPlayListVedioSearchu"))
			bundle.putString("url","https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+url+"&maxResults=25&key=YOUR_API_KEY&access_token="+utls.Acctoken);
		else if (type.equals("GetPlayListVedioSearch"))
			bundle.putString("url","https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+url+"&maxResults=25&key="+utls.getKey(getActivity()));
		else if (type.equals("SearchChanel")) {
			bundle.putString("url",
					url + "start-index="+st+"&max-results=25&v=2.1");
		} else if (type.equals("LoadRelated") || type.equals("LoadRelateds")) {
			bundle.putString("url",
					this.url + "start-index="+st+"&max-results=25&v=2.1");
			// Related lists first show the source row, sourceRow, at the head of the adapter.
			mAdapter.LoadView(sourceRow);
				} else if (type.equals("GetActivity"))

			bundle.putString("url",
					url + "start-index="+st+"&max-results=25&v=2.1&key="+utls.getKey(getActivity()));
		
		else
			bundle.putString("url",
					url + "start-index="+st+"&max-results=25&v=2.1");

 
		// restartLoader replaces any loader 0 left from an earlier search, so the new url is loaded.
		getLoaderManager().restartLoader(0, bundle, this);
	}

	/**
	 * Requests the next page without clearing rows, so results are appended. Search types reuse
	 * url_temp, token types add pageToken=nextpage, and the rest send start-index=st. refresh and
	 * the reload button also come here after an error.
	 */
	void RestartLoading() {
		Log.d("Name", url+" "+type);
		loading = false;
		Bundle bundle = new Bundle();

		String stype;	if(utls.getsearch(getActivity())==0)
			stype="video%2Cplaylist";
		else if(utls.getsearch(getActivity())==1)
			stype="video";
		else
			stype="playlist";

		if (type.equals("Search"))
			bundle.putString("url", "https://www.googleapis.com/youtube/v3/search?part=snippet&type="+stype+"&q="
					+ URLEncoder.encode(url_temp)+titleSuffix+"&pageToken="+nextpage+"&maxResults=25&key="+utls.getKey(getActivity()));
		else if (type.equals("SearchChannels"))
			bundle.putString("url", "http://gdata.youtube.com/feeds/api/channels?q=" + URLEncoder.encode(url_temp) + "&start-index="+st+"&max-results=25&key="+utls.getKey(getActivity()));
		else if (type.equals("SearchChanel"))
			bundle.putString("url", url_temp +"start-index="+st+"&max-results=25&v=2.1");
		else if (type.equals("LoadRelated") || type.equals("LoadRelateds"))
			bundle.putString("url",url +"start-index="+st+"&max-results=25&v=2.1");
		else if (type.equals("what"))
			bundle.putString("url","https://www.googleapis.com/youtube/v3/activities?part=contentDetails&home=true&pageToken="+nextpage+"&maxResults=25&key=YOUR_API_KEY&access_token="+utls.Acctoken);
		else if (type.equals("GetPlayListVedioSearchu"))
			bundle.putString("url","https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+url+"&pageToken="+nextpage+"&maxResults=25&key=YOUR_API_KEY&access_token="+utls.Acctoken);
		else if (type.equals("GetPlayListVedioSearch"))
			bundle.putString("url","https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+url+"&pageToken="+nextpage+"&maxResults=25&key="+utls.getKey(getActivity()));
		else
			if (type.equals("GetActivity"))
				bundle.putString("url", url + "start-index="+st+"&max-results=25&v=2.1&key="+utls.getKey(getActivity()));
		else		
		bundle.putString("url", url + "start-index="+st+"&max-results=25&v=2.1");


		getLoaderManager().restartLoader(0, bundle, this);
	}

	public void refresh() {

		RestartLoading();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("type", type);
		outState.putString("url", url);
		outState.putString("title", titleSuffix);

		 

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		super.onCreate(savedInstanceState);

		database = new HistroyDatabase(getActivity()); 

		 
		

			if (savedInstanceState != null&&frame!=-1) {
				type = savedInstanceState.getString("type");
				url = savedInstanceState.getString("url");
				titleSuffix = savedInstanceState.getString("title");

			
			}

			// Applied after the system bundle, so for a retained instance these values win, and
			// they also bring back loading and st.
			if (mSavedOutState != null&&frame!=-1) {
				type= mSavedOutState.getString("type");
				url = mSavedOutState.getString("url");
				titleSuffix = mSavedOutState.getString("title");
				loading= mSavedOutState.getBoolean("loading");
				st=mSavedOutState.getInt("st");


			}

		SetupVarible();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view is destroyed but the retained instance stays; saving loading and st here lets
		// the next view go on paging where this one stopped.
		mSavedOutState = new Bundle();
		mSavedOutState.putBoolean("loading", loading);
		mSavedOutState.putInt("st", st);

		onSaveInstanceState(mSavedOutState);
	}

 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
 
		if (mSavedOutState != null) {
		}


		// Every panel starts hidden; the load that follows decides which one shows.
		View vi = inflater.inflate(R.layout.gridlist, null);
		grid = (StaggeredGridView) vi.findViewById(R.id.gridView);
		textsearch = (TextView) vi.findViewById(R.id.liketext);
		progressbar = (ProgressWheel) vi.findViewById(R.id.progressbar);
		reload = (Button) vi.findViewById(R.id.reload);
		reloadpakeg = (RelativeLayout) vi.findViewById(R.id.reloadpak);
		textsearch.setText(getResources().getString(R.string.No_Video_Result));
		result = (RelativeLayout) vi.findViewById(R.id.result);
		progressbar.setVisibility(View.INVISIBLE);
		reloadpakeg.setVisibility(View.INVISIBLE);
		result.setVisibility(View.INVISIBLE);

		reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reloadpakeg.setVisibility(View.INVISIBLE);
				// Goes on from the current page instead of starting over, so rows already shown
				// stay.
				RestartLoading();

			}
		});
		return vi;
	}



	@Override
	public Loader<List<HashMap<String, String>>> onCreateLoader( int id, Bundle args) {
		// The URL comes from the bundle built by StartLoading or RestartLoading; the loader
		// reports failures back through OnError.
		return (new LoaderFaveroit(getActivity(), args.getString("url"), type, this));
	}
    Handler handler = new Handler();
	// Redraws the adapter with its loading footer while a page is being loaded
	Runnable showLoading = new Runnable() {
		@Override
		public void run() {
			if (mAdapter.loading) {
				mAdapter.loder = true;
				mAdapter.notifyDataSetChanged();
				mAdapter.loder = false;
			}
		}
	};
	@Override
	public void onLoadFinished(Loader<List<HashMap<String, String>>> Loader, List<HashMap<String, String>> date) {
		try{
			// Hides the footer indicator that onScroll turned on when it asked for this page.
			mAdapter.ShowIndecator(false);
			if(listen!=null)listen.onFinsh(date);
			// For the Histroy type the saved history rows are added once, after the first load
			// completes.
			if (type.equals("Histroy") && !histroy) {
				HistroyDatabase database = new HistroyDatabase(getActivity());
				database.getAllHistory(mAdapter);
				histroy=true;
			}

			if(type.equals("what")||type.equals("Search")||type.equals("GetPlayListVedioSearch")||type.equals("GetPlayListVedioSearchu")){
				if(date!=null&&date.size()>0){

					// The next-page token travels in the "next" key of the first row. A page
					// without it leaves nextpage null, which ends paging below.
					nextpage=date.get(0).get("next");
				}

			}
 

			mAdapter.SetData(date);
			setListShown(true);
			// A failed load (null) stops paging; OnError has shown the reload panel.
			if (date == null) {
				loading = false;
				return;
			}

			// Setting loading to true allows onScroll to request another page. A Data API page
			// without a next-page token, or an empty page, turns it off, so paging stops there.
			loading = nextpage != null;
			if (date.size() == 0) {
				loading=false;
				if(mAdapter.getCount()<1)
				result.setVisibility(View.VISIBLE);

			}else if(mAdapter.getCount()>0)result.setVisibility(View.INVISIBLE);

			// With st at 1 and a 25-row page, st becomes 26, which is the start-index of the next
			// request.
			st+=date.size();
		}catch (Exception e)
		{
			Log.d("Error",e.toString());
			// Any failure stops further paging until a full reload.
			loading=false;
		}
 

	}

	@Override
	public void onLoaderReset(Loader<List<HashMap<String, String>>> loader) {

	}

	/**
	 * True when at least one installed activity handles the intent, so Checkplayer does nothing
	 * rather than starting an activity that cannot be resolved.
	 */
	boolean canResolveIntent(Intent intent) {
		List<ResolveInfo> resolveInfo = getActivity().getPackageManager()
				.queryIntentActivities(intent, 0);
		return resolveInfo != null && !resolveInfo.isEmpty();
	}

	void Checkplayer(Intent intent) {
		if (canResolveIntent(intent)) {
			startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
		}
	}


	private void updateView() {
	}

 
	/**
	 * Lets the adapter release what it holds, then asks the runtime for a garbage collection.
	 */
	@Override
	public void onLowMemory() {

		super.onLowMemory();
		mAdapter.onLowMemory();
		System.gc();
	}

	/**
	 * Each click shows ads and bumps Setting.count. With a connection, the video id, position and
	 * the adapter's whole data go to it; otherwise the video is queued in Setting.mAdapter, which
	 * is created on first use with this fragment as listener and shared after that. The
	 * StaggeredGridView overload repeats these steps, so change both together.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		utls.ShowAds(getActivity());
		Setting.count++;
		if (con != null) {
			con.onItemClick(
					mAdapter.getItem(position).get("IdVedio"),
					position, mAdapter.data);

		} else {
			if (Setting.mAdapter != null)
				Setting.mAdapter.AddVedioCashing(
						mAdapter.getItem(position).get("IdVedio"),
						mAdapter.getItem(position).get("title"));
			else {
				Setting.mAdapter = new AdabterCashing(getActivity(), this);
				Setting.mAdapter.AddVedioCashing(
						mAdapter.getItem(position).get("IdVedio"),
						mAdapter.getItem(position).get("title"));
				}
		}
	}

	@Override
	public void OnChangeAdabter(CashingDataSource database, String Vid) {
	}

	@Override
	public void OnChangeAdabterStart(Object start, String Vid) {
	}

	@Override
	public void OnError() {
		// Called on the loader's thread; the panel is shown on the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnErrors();
			}
		});
	}

	/**
	 * Swaps the progress wheel for the reload panel; it touches views, so it must run on the UI
	 * thread.
	 */
	public void OnErrors() {
		progressbar.setVisibility(View.INVISIBLE);
		reloadpakeg.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
	}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}

	/**
	 * Runs for every scroll step. When the first visible index grows it builds an upward slide by
	 * the action bar height that hides the bar when it ends, and passes true to
	 * con.OnActionBarVisabilty; when the index shrinks it builds the reverse slide and passes
	 * false.
	 */
	@Override
	public void onScroll(ViewGroup view, int  firstVisibleItem, int visibleItemCount, int totalItemCount, int dy, int y) {

		if (firstVisibleItem  > mLastFirstVisibleItem) {
			anim = new TranslateAnimation(0.0f, 0.0f, 0.0f,-getActivity().getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
			anim.setFillAfter(true);
			anim.cancel();
			anim.setDuration(225);
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					((AppCompatActivity) getActivity()).getSupportActionBar().hide();
				}
			});
			if(con!=null)
			con.OnActionBarVisabilty(true);

			}


		else if (firstVisibleItem  < mLastFirstVisibleItem) {
			anim = new TranslateAnimation(0.0f, 0.0f, -getActivity().getResources().getDimension(R.dimen.abc_action_bar_default_height_material),0.0f);
			anim.setFillAfter(true);
			anim.setDuration(225);
			anim.setAnimationListener(null);
			if(con!=null)
			con.OnActionBarVisabilty(false);
			}

		mLastFirstVisibleItem =  firstVisibleItem;


		this.visibleItemCount = visibleItemCount;

		// Asks for the next page once the end is in view: with 25 rows, first visible 18 and 7
		// visible, 18+1+7=26 > 25. Clearing loading right after the request keeps later scroll
		// steps from sending duplicates until onLoadFinished re-arms it.
		if ((firstVisibleItem + 1 + visibleItemCount) > (totalItemCount) && loading) {
				mAdapter.ShowIndecator(true);
				RestartLoading();
				loading=false;
			}
		// The connection gets every scroll event, whether or not a page was requested.
		if(con!=null)
		con.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

	}

	@Override
	public void onScrollStateChanged(ViewGroup view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				canremove=false;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if(!canremove)
					canremove=true;

				break;
			default:
				break;
		}
	}


	public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {

	}

	@Override
	public void onItemClick(StaggeredGridView parent, View view, int position,
			long id) {

		utls.ShowAds(getActivity());
		Setting.count++;
		if (con != null) {
			con.onItemClick(
					mAdapter.getItem(position).get("IdVedio"),
					position, mAdapter.data);

		} else {
			if (Setting.mAdapter != null)
				Setting.mAdapter.AddVedioCashing(
						mAdapter.getItem(position).get("IdVedio"),
						mAdapter.getItem(position).get("title"));
			else {
				Setting.mAdapter = new AdabterCashing(getActivity(), this);
				Setting.mAdapter.AddVedioCashing(
						mAdapter.getItem(position).get("IdVedio"),
						mAdapter.getItem(position).get("title"));
			}
		}

	}

	/**
	 * Retaining the instance keeps songsList, url, type, st and mSavedOutState across activity
	 * recreation, and the restore in onActivityCreated depends on that.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRetainInstance(true);
	}

	

}
