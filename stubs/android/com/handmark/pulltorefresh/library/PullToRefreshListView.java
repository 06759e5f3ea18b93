/* Small replacement for the pull-to-refresh list (1.x API, onRefresh() without arguments), which no registry serves in that form. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Its list has the id android.R.id.list, so a ListActivity finds it. The refresh header is the
 * list's first row, and an empty loading frame becomes its last row once an adapter is set.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(final Context context, View header) {
		ListView list = new ListView(context) {
			private boolean footerAdded;

			@Override
			public void setAdapter(ListAdapter adapter) {
				if (!footerAdded) {
					footerAdded = true;
					addFooterView(new FrameLayout(context), null, false);
				}
				super.setAdapter(adapter);
			}
		};
		list.setId(android.R.id.list);
		FrameLayout frame = new FrameLayout(context);
		frame.addView(header);
		list.addHeaderView(frame, null, false);
		return list;
	}

	@Override
	protected boolean isAtTop() {
		ListView list = getRefreshableView();
		// Position 1 counts as the top too: the refresh header row above it has no height.
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() <= 1 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}
}
