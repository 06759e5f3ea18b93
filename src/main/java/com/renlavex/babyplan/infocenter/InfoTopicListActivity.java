/*
 * Shows a paged list of the threads posted by the user whose id arrives in the launch intent's
 * "uid" extra. initData fetches the first page at offset zero on a worker thread. Later pages
 * start from the footer view, either tapped or clicked by the scroll listener when the list comes
 * to rest on it. Each fetch passes its offset to Threads.getUserThreads and reports back through
 * handler, which appends the page to listThemes, rebinds the adapter and updates the footer's
 * progress and status views.
 */
package com.renlavex.babyplan.infocenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.adapter.CommonBaseAdapter;
import com.renlavex.babyplan.adapter.InfoTopicListAdapter;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.newapi.base.Theme;
import com.renlavex.newapi.base.Threads;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我发表过的帖子列表
 */
public class InfoTopicListActivity extends UmengActivity {
	/**
	 * Each page shown is appended here; its size is the offset for the next footer fetch, and each
	 * adapter built in getUserTopic wraps this list.
	 */
	private List<Theme> listThemes = new ArrayList<Theme>();
	/** True while a page is being fetched, so a footer tap and a scroll start one fetch only. */
	private boolean loading;
	protected InfoTopicListAdapter itla;
	ListView listView;
	View footerView;
	ProgressBar pbLoading;
	TextView txLoading, txLoaded;
	/**
	 * Row count of itla, refreshed on each scroll-state change; it is still 0 when initData passes
	 * it as the first offset.
	 */
	protected int count = 0;
	private String uid = null;
	String topTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_notoplist);
		setView();
		initData();
		setListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Replaces the list with an empty one on every start, so the next footer fetch asks from
		// offset 0 again.
		listThemes = new ArrayList<Theme>();
	}

	private void setView() {
		listView = (ListView) findViewById(R.id.info_topic_comment_list);
		footerView = View.inflate(this, R.layout.bbs_loading, null);
		pbLoading = (ProgressBar) footerView.findViewById(R.id.bbs_loading_probar);
		txLoading = (TextView) footerView.findViewById(R.id.bbs_loading_text);
		txLoaded = (TextView) footerView.findViewById(R.id.bbs_loaded_text);

		listView.addFooterView(footerView);
		// A placeholder adapter stays bound until the handler binds itla.
		listView.setAdapter(new CommonBaseAdapter());
	}

	private void setListener() {
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loading) {
					return;
				}
				loading = true;
				pbLoading.setVisibility(View.VISIBLE);
				txLoading.setVisibility(View.VISIBLE);
				txLoaded.setVisibility(View.INVISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The offset is read when the worker thread runs, so it counts every page
						// the handler has already appended.
						getUserTopic(listThemes.size());
					}
				}).start();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (itla != null) {
					count = itla.getCount();
					// the footer sits at index count, so reaching it loads the next page
					if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

						footerView.performClick();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, with rows 0 to 10 visible (11 items), lastItem is 10, which is the
				// footer's index when itla holds 10 rows.
				lastItem = firstVisibleItem + visibleItemCount - 1;

			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		// getExtras() must not be null here, so the launching intent has to carry extras; if "uid"
		// is absent, uid stays null.
		uid = intent.getExtras().getString("uid");

		loading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				getUserTopic(count);
			}
		}).start();

	};

	private void getUserTopic(int lastitem) {
		int what = 0;
		// Runs only on the worker threads started in initData and the footer click, never on the
		// main thread.
		List<Theme> themes = Threads.getUserThreads(this, uid, lastitem);
		if (themes != null && themes.size() > 0) {
			what = 1;
		} else {
			what = 0;
		}

		itla = new InfoTopicListAdapter(this, listThemes);
		// A null or empty page sets what to 2, so the handler shows the end-of-list text and
		// leaves the bound adapter in place.
		if (themes == null || themes.size() <= 0) {
			what = 2;
		}

		// The handler was created on the main thread, so the view updates, and adding the page to
		// the shown list, run there even when this method runs on the worker thread.
		handler.sendMessage(handler.obtainMessage(what, what == 1 ? themes : null));
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loading = false;
			// Only a non-empty page (what 1) carries a list; for what 2, obj is null and nothing
			// is appended.
			if (msg.obj != null) {
				listThemes.addAll((List<Theme>) msg.obj);
			}
			switch (msg.what) {
			case 0:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				listView.setAdapter(itla);
				break;
			case 1:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				if (itla != null)
					listView.setAdapter(itla);
				break;
			case 2:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setText("帖子已经获取到最后");
				txLoaded.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
}
