/*
 * Wheel adapter that shows only the first count entries of a string array, so one full array can
 * back a day wheel cut to a month's length.
 */
package com.renlavex.common.activity;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

class DateTimeAdapter extends ArrayWheelAdapter<String> {
	private int count;
	private final String[] items;

	public DateTimeAdapter(Context context, String[] items, int count) {
		super(context, items);
		this.count = count;
		this.items = new String[count];
		for (int i = 0; i < count; i++) {
			this.items[i] = items[i];
		}
	}

	@Override
	public int getItemsCount() {
		return count;
	}

	@Override
	public CharSequence getItemText(int index) {
		return items[index];
	}

	/**
	 * count must stay at or below the constructor's count, since items was sized to that.
	 */
	public void setItemsCount(int count) {
		this.count = count;
	}
}
