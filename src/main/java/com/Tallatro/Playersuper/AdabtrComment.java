/*
 * Feeds a list or grid with video rows held as string maps, drawing each as a card and one marker
 * entry as a spinner. The row list is the caller's own, kept by reference, so Clear, SetData,
 * LoadView and ShowIndecator change that list and then notify the view. The marker is told apart
 * by identity and has its own view type, so a recycled spinner is never filled in as a card.
 */
package com.Tallatro.Playersuper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cards of GridFragmentVedio's video rows (title, duration and author, thumbnail from "img"). While
 * a next page loads, a spinner row stands at the end.
 */
public class AdabtrComment extends BaseAdapter {
	public final ImageLoader imageLoader = new ImageLoader();
	private final Context context;
	private final Activity activity;
	private final ArrayList<HashMap<String, String>> data;
	/**
	 * Empty map used only as the spinner marker; getItemViewType compares it with ==, not by
	 * content.
	 */
	private final HashMap<String, String> indecator = new HashMap<String, String>();
	private FragmentManager fr;

	public AdabtrComment(Context context, Activity activity, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.activity = activity;
		this.data = data;
	}

	/** Thumbnails come through Glide; this clears its memory cache. */
	public class ImageLoader {
		public void clearCache() {
			Glide.get(context).clearMemory();
		}
	}

	public void SetfragmentManegar(FragmentManager fr) {
		this.fr = fr;
	}

	/**
	 * Not a BaseAdapter callback, so the host has to call this itself when memory runs low.
	 */
	public void onLowMemory() {
		imageLoader.clearCache();
	}

	public void Clear() {
		data.clear();
		notifyDataSetChanged();
	}

	public void SetData(List<HashMap<String, String>> rows) {
		if (rows != null)
			data.addAll(rows);
		notifyDataSetChanged();
	}

	/** Puts the given video first (the one the related rows belong to). */
	public void LoadView(HashMap<String, String> source) {
		if (source != null) {
			data.add(0, source);
			notifyDataSetChanged();
		}
	}

	public void ShowIndecator(boolean show) {
		// Removing first moves the spinner behind any rows appended since it was shown, so it
		// stays last.
		data.remove(indecator);
		if (show)
			data.add(indecator);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Cards are type 0 and the spinner type 1, so a recycled view always matches the kind of
		// row it is reused for.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position) == indecator ? 1 : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (getItemViewType(position) == 1)
			return view != null ? view : new ProgressBar(activity);
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.adabtrcomment_row, parent, false);
		HashMap<String, String> row = data.get(position);
		((TextView) view.findViewById(R.id.title)).setText(row.get("title"));
		((TextView) view.findViewById(R.id.duration)).setText(row.get("duration") + "  " + row.get("author"));
		Glide.with(context).load(row.get("img")).into((ImageView) view.findViewById(R.id.img));
		return view;
	}
}
