/* Small replacement for the pull-to-refresh list (1.x API, onRefresh() without arguments), which no registry serves in that form. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the refreshable view and its refresh header, which starts hidden: a pull down while the
 * view is at its top shows the header and calls onRefresh() once; onRefreshComplete() hides it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final LinearLayout header;
	private final TextView lastUpdated;
	private final T refreshableView;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LinearLayout(context);
		header.setOrientation(VERTICAL);
		TextView state = new TextView(context);
		state.setText("正在刷新…");
		lastUpdated = new TextView(context);
		header.addView(state);
		header.addView(lastUpdated);
		header.setVisibility(GONE);
		refreshableView = createRefreshableView(context, header);
		addView(refreshableView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	/** Makes the refreshable view, placing the refresh header in it. */
	protected abstract T createRefreshableView(Context context, View header);

	protected abstract boolean isAtTop();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated.setText(label);
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = isAtTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && !refreshing && event.getY() - downY > getResources().getDisplayMetrics().density * 60) {
				downY = -1;
				refreshing = true;
				header.setVisibility(VISIBLE);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			break;
		}
		return false;
	}
}
