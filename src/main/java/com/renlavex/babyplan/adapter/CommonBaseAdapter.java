package com.renlavex.babyplan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An empty adapter, set on a list before its data arrives so that its footer shows.
 */
public class CommonBaseAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		// With zero rows the list draws only its header and footer views.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
