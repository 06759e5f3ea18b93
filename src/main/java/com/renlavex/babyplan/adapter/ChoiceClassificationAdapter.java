/*
 * Feeds a wheel widget the first count strings of an array, copied in the constructor.
 * setItemsCount changes only the reported length and not the copy, so getItemText works only below
 * the constructor's count.
 */
package com.renlavex.babyplan.adapter;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ChoiceClassificationAdapter extends ArrayWheelAdapter<String> {

	private int count;

	private String[] items;

	public ChoiceClassificationAdapter(Context context,
			String[] items, int count) {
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
	};

	public void setItemsCount(int number) {
		count = number;
	}
}
