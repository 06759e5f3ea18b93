/* Small replacement for the android-wheel picker, which no registry serves: a vertical list of texts turned by dragging. */
package kankan.wheel.widget.adapters;

import android.content.Context;

import kankan.wheel.widget.WheelViewAdapter;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Throws when out of range; android-wheel's adapter returns null.
		return String.valueOf(items[index]);
	}
}
