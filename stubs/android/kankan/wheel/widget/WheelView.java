/* Small replacement for the android-wheel picker, which no registry serves: a vertical list of texts turned by dragging. */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Shows the current item in the middle and two neighbours on each side; a drag moves by rows. */
public class WheelView extends View {
	private static final int VISIBLE = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private WheelViewAdapter adapter;
	private int current;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		current = Math.max(0, Math.min(current, count() - 1));
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return current;
	}

	/**
	 * Out-of-range indexes are clamped to the first or last item here, while the library's
	 * non-cyclic WheelView ignores them and keeps its current item.
	 */
	public void setCurrentItem(int index) {
		index = Math.max(0, Math.min(index, count() - 1));
		if (index == current) {
			return;
		}
		int old = current;
		current = index;
		invalidate();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private float rowHeight() {
		return paint.getTextSize() * 1.8f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (rowHeight() * VISIBLE), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		for (int i = current - VISIBLE / 2; i <= current + VISIBLE / 2; i++) {
			if (i < 0 || i >= count()) {
				continue;
			}
			paint.setColor(i == current ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f,
					middle + (i - current) * rowHeight() + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A drag steps by whole rows at once, without the library's smooth scrolling and
			// fling.
			int rows = (int) ((lastY - event.getY()) / rowHeight());
			if (rows != 0) {
				lastY -= rows * rowHeight();
				setCurrentItem(current + rows);
			}
		}
		return true;
	}
}
