/*
 * Shows one forum's topics as a paged list under a header of forum details, with pull-to-refresh.
 * onCreate reads the intent extras, builds the header and views, and calls refresh, which marks
 * loading and runs getTopicList on a new thread. getTopicList fetches the first page when
 * topicList is empty, building the adapter over that same list; otherwise it fetches the page
 * after what is shown. It posts the page to handler with what 0, 1 or 2. The handler, on the UI
 * thread, appends the page, clears loading and updates the footer, and what 2 ends paging.
 * Pull-to-refresh instead runs GetDataTask, which replaces the list contents with a fresh first
 * page.
 */
package com.renlavex.babyplan.bbs;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.adapter.BBSTopicListAdapter;
import com.renlavex.newapi.base.Threads;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BBSTopicListActivity extends ListActivity {

	private PullToRefreshListView mPullRefreshListView;
	private String forumadmin;
	private String tpost;
	private String article;
	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;
	ImageView ivNewTopic;
	TextView txTopTitle;
	View footerView;
	/**
	 * Count of top threads, read on the first load only and subtracted when working out the next
	 * page's offset.
	 */
	private int topCount;
	private String title;
	private String fid;
	ImageView ivRefresh;
	ProgressBar pbLoading;
	TextView txLoading;
	TextView txLoaded;
	/**
	 * Shared list: the handler and GetDataTask write into it, and btla reads this same instance,
	 * so changes show after notifyDataSetChanged.
	 */
	protected List<Threads> topicList = new ArrayList<Threads>();
	/**
	 * Last page fetched by getTopicList; it is null after a failed fetch, which the handler treats
	 * as the end of the list.
	 */
	protected List<Threads> getList;
	/** True while a page is being fetched, so a second footer tap starts no other fetch. */
	private boolean loading;
	protected BBSTopicListAdapter btla;
	ListView lvTopicList;
	private Context mContext;
	View header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_topic_list);
		mContext = this;
		// initData must run before setView, because it builds the header view that setView adds to
		// the list.
		initData();
		setView();
		setListener();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onStart() {
		super.onStart();
		// Each start replaces topicList with an empty list, so the next getTopicList takes the
		// first-page branch and builds a new adapter over the new list.
		topicList = new ArrayList<Threads>();
	}

	private void setView() {
		ivNewTopic = (ImageView) findViewById(R.id.iv_new_topic);
		txTopTitle = (TextView) findViewById(R.id.tv_title);
		footerView = View.inflate(this, R.layout.footer_loading, null);
		pbLoading = (ProgressBar) footerView.findViewById(R.id.pb_loading);
		txLoading = (TextView) footerView.findViewById(R.id.tv_loading);
		txLoaded = (TextView) footerView.findViewById(R.id.tv_click_to_refresh);
		txTopTitle.setText(title);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.ptrlv_comments);
		lvTopicList = mPullRefreshListView.getRefreshableView();
		// Header and footer are added before any adapter is set (that happens in the handler),
		// which older ListView versions require.
		lvTopicList.addHeaderView(header);
		lvTopicList.addFooterView(footerView);
		// Starts the first load; the footer shows its progress views until the handler answers.
		refresh();

	}

	/**
	 * 设置监听事件
	 **/
	private void setListener() {
		ivNewTopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("fid", fid);
				intent.setClass(BBSTopicListActivity.this,
						BBSPostTopicActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Stamps the pull-to-refresh label with the current date and time in
						// abbreviated form.
						mPullRefreshListView
								.setLastUpdatedLabel(DateUtils.formatDateTime(
										getApplicationContext(),
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL));
						// GetDataTask does not check or set the loading flag, so a pull can run
						// alongside a paging fetch.
						new GetDataTask().execute();
					}
				});

		lvTopicList.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int lastItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// lastItem is the last visible position minus three, so loading starts a few rows
				// before the end. The list also has a header and a footer row.
				if (lastItem == topicList.size() && scrollState == SCROLL_STATE_IDLE) {
					refresh();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 5 and visibleItemCount 8 give lastItem 10, so with 10
				// topics loaded an idle scroll calls refresh.
				lastItem = firstVisibleItem + visibleItemCount - 3;
			}
		});
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		// getExtras must be non-null, and forumadmin must be present, since inflateHeader calls
		// length on it.
		title = intent.getExtras().getString("title");
		fid = intent.getExtras().getString("fid");
		forumadmin = intent.getExtras().getString("forumadmin");
		tpost = intent.getExtras().getString("tpost");
		article = intent.getExtras().getString("article");
		System.out.println("forumadmin :" + forumadmin);
		System.out.println("tpost :" + tpost);
		System.out.println("article :" + article);
		header = inflateHeader(forumadmin, tpost, article);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Only a successful post from the new-topic screen reloads the list.
		case RESULT_OK:
			refresh();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void refresh() {
		// The flag is cleared only in handler, so every fetch must end with a message;
		// getTopicList sends one even when its fetch throws an Exception.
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
				getTopicList();

			}
		}).start();

	}

	/**
	 * Removes repeated elements in place, keeping the first of each by Threads equals and
	 * hashCode; for example [a, b, a, c] becomes [a, b, c].
	 */
	public static void removeDuplicateWithOrder(ArrayList<Threads> arlList) {
		Set<Threads> set = new HashSet<Threads>();
		List<Threads> newList = new ArrayList<Threads>();
		for (Iterator<Threads> iter = arlList.iterator(); iter.hasNext();) {
			Threads element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		arlList.clear();
		arlList.addAll(newList);

	}

	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and can touch views
	 * and topicList.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loading = false;
			if (msg.obj != null) {
				// The page is appended before the switch, so it lands in topicList whatever the
				// code.
				topicList.addAll((List<Threads>) msg.obj);
			}
			switch (msg.what) {
			case 0:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				// what 0 means the first page, so the adapter built in getTopicList is attached
				// now.
				lvTopicList.setAdapter(btla);
				break;
			case 1:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				if (btla != null) {
					btla.notifyDataSetChanged();
				}
				// Also ends a pull-to-refresh, since GetDataTask sends what 1 with no page.
				mPullRefreshListView.onRefreshComplete();
				break;
			case 2:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setText("帖子已经获取到最后");
				txLoaded.setVisibility(View.VISIBLE);
				// When no page came back, the footer tap and the scroll trigger become no-op
				// listeners, so paging stops, though pull-to-refresh still runs.
				footerView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				lvTopicList.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

					}
				});
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Runs off the UI thread. A fetch that throws leaves getList null, as a failed fetch does. The
	 * page goes to the handler, which adds it to the shown list.
	 */
	public void getTopicList() {
		int what = 0;
		getList = null;
		try {
			if (topicList == null || topicList.isEmpty() || topicList.size() <= 0) {
				getList = Threads.getForumOrdinaryList(mContext, fid, "0");
				// A second call, made only on the first load, to count the top threads for later
				// offsets.
				topCount = Threads.getTopThreads(mContext, fid).size();
				// The adapter wraps topicList itself, which is still empty here; the handler fills
				// it.
				btla = new BBSTopicListAdapter(this, topicList);
				what = 0;
			}else{
				int count = btla.getCount();
				System.out.println("topCount :"+topCount);
				// Offset comes from the adapter's count: a count of 20 with topCount 3 asks for
				// offset 18.
				getList = Threads.getForumOrdinaryList(this, fid, count - topCount+1);
				what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getList == null) {
			what = 2;
		}

		// obtainMessage carries what and getList, possibly null, as obj.
		handler.sendMessage(handler.obtainMessage(what, getList));
	}

	public View inflateHeader(String forumadmin, String tpost, String article) {
		View v = LayoutInflater.from(this).inflate(
				R.layout.activity_bbs_header, null, false);
		TextView tvName = (TextView) v.findViewById(R.id.tv_name);
		TextView tvTpost = (TextView) v.findViewById(R.id.tv_tpost);
		TextView tvArticle = (TextView) v.findViewById(R.id.tv_article);
		// Names longer than 10 characters become their first 8 plus "...": a 12-character name
		// shows 8 characters and the ellipsis, while a 10-character one shows whole.
		tvName.setText(forumadmin.length() > 10 ? forumadmin.substring(0, 8) + "..." : forumadmin);
		tvTpost.setText(tpost);
		tvArticle.setText(article);
		return v;
	}

	private class GetDataTask extends
			AsyncTask<Void, Void, List<Threads>> {
		@Override
		protected List<Threads> doInBackground(Void... params) {
			// Pull-to-refresh reads the first page again; onPostExecute puts it in place of the list.
			List<Threads> firstPage = Threads.getForumOrdinaryList(mContext, fid,"0");
			// This what 1 message has no page; it clears loading, resets the footer and notifies
			// btla if it exists, and it can reach the handler before onPostExecute runs.
			handler.sendMessage(handler.obtainMessage(1));
			return firstPage;
		}

		@Override
		protected void onPostExecute(List<Threads> result) {
			// A pull before the first load finishes may find no adapter yet, so one is made over
			// topicList.
			if (btla == null) {
				btla = new BBSTopicListAdapter(BBSTopicListActivity.this,
						topicList);
			}
			// A null first page leaves the shown list as it is.
			if (result != null) {
				topicList.clear();
				topicList.addAll(result);
			}
			btla.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
