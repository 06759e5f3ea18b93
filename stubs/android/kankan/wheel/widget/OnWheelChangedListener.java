/* Small replacement for the android-wheel picker, which no registry serves: a vertical list of texts turned by dragging. */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
