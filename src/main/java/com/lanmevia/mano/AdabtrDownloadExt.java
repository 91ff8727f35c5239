/*
 * Shows a list of downloads, each described by a map, as rows with a title, a progress bar and a
 * percentage line.
 */
package com.lanmevia.mano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AdabtrDownloadExt extends BaseAdapter {

	private Context activity;
	/**
	 * Each map needs "title" as a CharSequence and "progMax" and "prog" as Integers; a missing
	 * number fails on unboxing. The caller's list is kept, not copied, so its changes show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, Object>> data;
	private LayoutInflater inflater = null;

	public AdabtrDownloadExt(Context con,
			ArrayList<HashMap<String, Object>> data) {
		this.activity = con;
		this.data = data;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.listdownloadext, null);

		TextView title = (TextView) vi.findViewById(R.id.title);
		TextView status = (TextView) vi.findViewById(R.id.textView1);
		ProgressBar prog = (ProgressBar) vi.findViewById(R.id.progressBar1);

		HashMap<String, Object> row = data.get(position);
		prog.setMax(((Integer) row.get("progMax")).intValue());
		Integer max = ((Integer) row.get("progMax"));
		Integer progress = (Integer) row.get("prog");
		prog.setProgress(((Integer) row.get("prog")).intValue());
		// The percentage is cut toward zero: prog 25 of progMax 200 shows "12% - 25/200".
		status.setText(((int) (((float) progress / max) * 100)) + "% - "
				+ progress + "/" + max);

		title.setText((CharSequence) row.get("title"));

		title.setText((CharSequence) row.get("title"));

		title.setText((CharSequence) row.get("title"));

		return vi;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
