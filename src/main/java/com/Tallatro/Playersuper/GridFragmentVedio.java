/*
 * Shows a grid of entries fetched page by page through a loader, where the type string decides how
 * each request URL is built. StartLoading clears old results and asks for the page starting at
 * index 1. onLoadFinished hands each page to the adapter and the optional listener, then advances
 * st by the page size. Scrolling near the end calls RestartLoading for the next page while the
 * loading flag allows it, and a failure shows a reload panel that retries the same page.
 * onCreateView must run before onActivityCreated, since SetupVarible uses the grid it finds.
 */
package com.Tallatro.Playersuper;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridFragmentVedio extends Fragment implements
		LoaderManager.LoaderCallbacks<List<HashMap<String, String>>>,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,LoaderFaveroit.LoaderError {
	private AdabtrComment mAdapter;
	private String url;
	ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	private String type;
	private FragmentManager fr;
	/**
	 * 1-based start index of the next page to request; it grows by each page's size in
	 * onLoadFinished, so after one page of 15 it is 16.
	 */
	int st = 1;
	/**
	 * True only while a further page may be requested: set after a non-empty page arrives, cleared
	 * while a request is pending or once an empty page arrives.
	 */
	private boolean loading;
	private ListView list;
	private GridView grid;
	/**
	 * Query or URL last passed to StartLoading, reused by RestartLoading for Search and
	 * SearchChanel pages.
	 */
	private String url_temp;
	private RelativeLayout reloadpakeg;
	private ProgressBar progressbar;
	private Button reload;

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Passes the low-memory signal on to the adapter.
		mAdapter.onLowMemory();

	}

	private HashMap<String, String> source;
	private String title;
	private LoadListener listen = null;
	private RelativeLayout result;

	public void SetLoadListener(LoadListener listen) {
		this.listen = listen;
	}

	public static GridFragmentVedio newInstance(String url, String type,
			FragmentManager fr) {
		GridFragmentVedio f = new GridFragmentVedio();

		f.url = url;
		f.fr = fr;
		f.type = type;
		return f;
	}

	/**
	 * Unlike the shorter overload, this also stores source, which the related types hand to the
	 * adapter in StartLoading, plus a title and frame.
	 */
	public static GridFragmentVedio newInstance(String url, String type,
			HashMap<String, String> source, FragmentManager fr, String title,
			int frame) {
		GridFragmentVedio f = new GridFragmentVedio();

		f.url = url;
		f.fr = fr;
		f.type = type;
		f.source = source;
		f.title = title;
		f.frame = frame;
		return f;
	}

	private int frame;

	/**
	 * Builds the adapter over songsList, wires the grid callbacks, then starts the first load
	 * through SetChooser, so grid must already be set by onCreateView.
	 */
	void SetupVarible() {
		mAdapter = new AdabtrComment(getActivity()
				.getApplicationContext(), getActivity(), songsList);
		mAdapter.SetfragmentManegar(fr);
		setListAdapter(mAdapter);
		grid.setOnScrollListener(this);
		grid.setOnItemClickListener(this);
		grid.setCacheColorHint(Color.TRANSPARENT);
		SetChooser();

	}

	private void setListAdapter(AdabtrComment mAdapter) {
		grid.setAdapter(mAdapter);
	}

	void SetChooser() {
		// The related types pass an empty query because StartLoading builds their URL from the url
		// field instead.
		if (type.equals("LoadRelated")) {
			StartLoading("");

		} else if (type.equals("LoadRelateds")) {
			setHasOptionsMenu(false);
			StartLoading("");

		} else if ("Search".equals(type)) {
			StartLoading(url);

		} else if ("SearchChanel".equals(type)) {
			setHasOptionsMenu(false);
			StartLoading(url);

		} else
			StartLoading(url);

	}

	/**
	 * Passing true hides the progress bar and passing false shows it.
	 */
	void setListShown(boolean visable) {
		progressbar.setVisibility(visable ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Resets paging to the first page and empties the cached images, the list and the adapter
	 * before asking for new data.
	 */
	void StartLoading(String url) {
		st = 1;
		loading = false;
		mAdapter.imageLoader.clearCache();
		songsList.clear();
		mAdapter.Clear();
		url_temp = url;
		setListShown(false);
		Bundle bu = new Bundle();
		if ("Search".equals(type)) {
			bu.putString(
					"url",
					"http://gdata.youtube.com/feeds/api/videos?q="
							+ URLEncoder.encode(url)
							+ "&format=6&safeSearch=none&start-index=" + st
							+ "&max-results=15&v=2.1");

		} else if (type.equals("SearchChannels")) {

			bu.putString(
					"url",
					"http://gdata.youtube.com/feeds/api/videos?q="
							+ URLEncoder.encode(url)
							+ "&format=6&safeSearch=none&start-index=" + st
							+ "&max-results=15&v=2.1");

		} else {
			// For these types the paging parameters are appended directly, so the given URL must
			// already end where a query parameter can follow, such as after '?' or '&'.
			if (type.equals("SearchChanel")) {

				bu.putString("url", url + "start-index=" + st
						+ "&max-results=15&v=2.1");
			} else if (type.equals("LoadRelated")
					|| type.equals("LoadRelateds")) {
				bu.putString("url", this.url + "start-index=" + st
						+ "&max-results=15&v=2.1");
				mAdapter.LoadView(source);
			} else {
				bu.putString("url", url + "start-index=" + st
						+ "&max-results=15&v=2.1");

			}

		}
		// initLoader keeps an existing loader with id 0 rather than taking this bundle; later
		// pages go through restartLoader instead.
		getLoaderManager().initLoader(0, bu, this);

	}

	/**
	 * Requests the page at the current st with the stored query, so after an error it retries the
	 * same page and after a success it fetches the next one.
	 */
	void RestartLoading() {
		loading = false;
		Bundle bu = new Bundle();
		if ("Search".equals(type)) {
			bu.putString(
					"url",
					"http://gdata.youtube.com/feeds/api/videos?q="
							+ URLEncoder.encode(url_temp)
							+ "&format=6&safeSearch=none&start-index=" + st
							+ "&max-results=15&v=2.1");

		} else {
			if (type.equals("SearchChanel")) {

				bu.putString("url", url_temp + "start-index=" + st
						+ "&max-results=15&v=2.1");
			} else if (type.equals("LoadRelated")
					|| type.equals("LoadRelateds")) {

				bu.putString("url", url + "start-index=" + st
						+ "&max-results=15&v=2.1");
			} else {
				bu.putString("url", url + "start-index=" + st
						+ "&max-results=15&v=2.1");

			}

		}
		// restartLoader discards any loader with id 0, so the new bundle's URL is used.
		getLoaderManager().restartLoader(0, bu, this);
	}

	public void refresh() {
		RestartLoading();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onActivityCreated before setup rebuilds the request.
		outState.putString("type", type);
		outState.putString("url", url);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			type = savedInstanceState.getString("type");
			url = savedInstanceState.getString("url");
		}
		SetupVarible();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vi = inflater.inflate(R.layout.gridlist_vedio, null);
		grid = (GridView) vi.findViewById(R.id.gridView);

		progressbar = (ProgressBar) vi.findViewById(R.id.progressbar);
		reload = (Button) vi.findViewById(R.id.reload);
		reloadpakeg = (RelativeLayout) vi.findViewById(R.id.reloadpak);
		progressbar.setVisibility(View.INVISIBLE);
		reloadpakeg.setVisibility(View.INVISIBLE);
		result = (RelativeLayout) vi.findViewById(R.id.result);
		result.setVisibility(View.INVISIBLE);
		reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reloadpakeg.setVisibility(View.INVISIBLE);
				RestartLoading();
			}
		});
		return vi;
	}

	@Override
	public Loader<List<HashMap<String, String>>> onCreateLoader(int arg0,
			Bundle arg1) {

		// The loader gets this fragment as its error callback, and the URL comes from the bundle
		// built in StartLoading or RestartLoading.
		return new LoaderFaveroit(getActivity(), arg1.getString("url"), type,this);
	}

	@Override
	public void onLoadFinished(Loader<List<HashMap<String, String>>> arg0,
			List<HashMap<String, String>> arg1) {
		try {
			mAdapter.ShowIndecator(false);
			if (listen != null)
				listen.onFinsh(arg1);
			mAdapter.SetData(arg1);
			setListShown(true);
			loading = true;
			// An empty page ends paging; if the adapter holds nothing either, the result view is
			// shown.
			if (arg1.size() == 0) {
				loading = false;
				if (mAdapter.getCount() < 1) {

					result.setVisibility(View.VISIBLE);

				}
			}

			st += arg1.size();
		} catch (Exception e) {
			// Any exception, including one from a null result list, is logged and turned into the
			// reload panel with paging stopped.
			Log.d("Error", e.toString());
			loading = false;
			OnErrors();
		}

	}

	/**
	 * Hides the progress bar and shows the reload panel, whose button restarts loading at the
	 * unchanged st.
	 */
	public void OnErrors() {
		progressbar.setVisibility(View.INVISIBLE);
		reloadpakeg.setVisibility(View.VISIBLE);

	}

	@Override
	public void onLoaderReset(Loader<List<HashMap<String, String>>> arg0) {

	}

	/**
	 * True when at least one installed activity can handle the intent.
	 */
	boolean canResolveIntent(Intent intent) {
		List<ResolveInfo> resolveInfo = getActivity().getPackageManager()
				.queryIntentActivities(intent, 0);
		return resolveInfo != null && !resolveInfo.isEmpty();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Load the next page once the end of the grid comes into view.
		if (firstVisibleItem + 1 + visibleItemCount > totalItemCount
				&& loading) {
			// For example, first visible 10, 6 visible and 16 total gives 17 > 16, so the
			// indicator shows and the next page is requested; clearing loading stops further
			// scroll events from repeating the request until the page arrives.
			mAdapter.ShowIndecator(true);
			RestartLoading();
			loading = false;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Passes the clicked entry's IdVedio and title values to the listener; without a listener
		// a click does nothing.
		if (listen != null)
			listen.onClick(mAdapter.getItem(arg2).get("IdVedio"), mAdapter
					.getItem(arg2).get("title"));

	}

	/**
	 * Callbacks for item clicks and for each loaded page; onFinsh is called before the adapter
	 * receives the data.
	 */
	public interface LoadListener {
		void onClick(String id, String title);

		void onFinsh(List<HashMap<String, String>> list);
	}

	@Override
	public void OnError() {

	}
}
