/*
 * Shows a user's comments as a list that loads more pages on demand. onCreate builds the list and
 * footer and wires the footer tap and the scroll listener. initData then checks the saved login:
 * without an email it shows a login prompt and loads nothing; otherwise it reads the target email
 * from the intent and starts getUserCommment on a new thread. getUserCommment fetches a page,
 * building the adapter on the first page, and posts it to handler. On the UI thread the handler
 * appends it to commentList, clears loading and updates the footer, and the loading flag keeps one
 * fetch in flight at a time.
 */
package com.renlavex.babyplan.infocenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.adapter.CommonBaseAdapter;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.CommonDialog;
import com.renlavex.common.web.BBPWebService;
import com.renlavex.common.web.BBPWebServiceWrapper;
import com.renlavex.common.web.MapEntity;
import com.renlavex.newapi.base.User;

import java.util.ArrayList;
import java.util.List;

public class InfoArticleCommentListActivity extends UmengActivity {

	ListView listView;
	View footerView;
	private final int page = 0;
	private List<MapEntity> getList;
	private List<MapEntity> commentList = new ArrayList<MapEntity>();
	/** True while a page is being fetched, so a footer tap and a scroll start one fetch only. */
	private boolean loading;
	/**
	 * Cursor for the next page; being static, it is shared by every instance of this activity, and
	 * it is reset to "0" on each start.
	 */
	private static String comment_id;
	private Context mContext;
	private User user;
	private String userEmail;
	private String userKey1;
	private String userKey2;
	private String email;
	ProgressBar pbLoading;
	TextView txLoading;
	TextView txLoaded;
	InfoArticleCommentListAdapter itla;
	String topTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_notoplist);
		mContext = this;
		user = new User(mContext);
		// setView and setListener run before initData, because the fetch it starts ends in a
		// handler that uses the footer views and listView.
		setView();
		setListener();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		comment_id = "0";
		// Each start empties the list, so the next fetch takes the first-page branch and builds a
		// fresh adapter.
		commentList = new ArrayList<MapEntity>();

	}

	private void setView() {
		listView = (ListView) findViewById(R.id.info_topic_comment_list);
		footerView = View.inflate(this, R.layout.bbs_loading, null);
		pbLoading = (ProgressBar) footerView
				.findViewById(R.id.bbs_loading_probar);
		txLoading = (TextView) footerView
				.findViewById(R.id.bbs_loading_text);
		txLoaded = (TextView) footerView.findViewById(R.id.bbs_loaded_text);
		listView.addFooterView(footerView);
		// An adapter is set at once so the list and its footer can display before itla exists; the
		// handler swaps in itla with the first page.
		listView.setAdapter(new CommonBaseAdapter());

	}

	private void initData() {
		SharedPreferences preferences = getSharedPreferences("USER",
				Context.MODE_PRIVATE);
		userEmail = preferences.getString("EMAIL", null);
		// With no saved email, loading stays false and no fetch starts here.
		if (userEmail == null) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
			new CommonDialog().login(this);
		} else {
			userKey1 = preferences.getString("S_KEY1", null);
			userKey2 = preferences.getString("S_KEY2", null);
			email = getIntent().getExtras().getString("email");
			// Set before the thread starts, so a footer tap during the first load is ignored.
			loading = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					getUserCommment(email);
				}
			}).start();
		}
	}

	/**
	 * 设置监听事件
	 **/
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
						getUserCommment(email);

					}
				}).start();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int lastItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// itla is null until the first fetch has run, so scrolling before then triggers
				// nothing.
				if (itla != null) {
					int count = itla.getCount();
					// Here lastItem is the last visible position, which matches the count when the
					// footer row is in view; the footer's click starts the load off the UI thread.
					if (lastItem == count && scrollState == SCROLL_STATE_IDLE) {
						footerView.performClick();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}

	/**
	 * Called from worker threads. Results go to the handler as what 0, 1 or 2, the same codes as in
	 * the topic list; the handler adds the page to the shown list.
	 */
	private void getUserCommment(String email) {
		int what = 0;
		getList = null;
		try {
			// The first page asks with cursor "0", and the new adapter wraps commentList itself,
			// which the handler fills.
			if (commentList.isEmpty() || commentList.size() <= 0) {
				getList = BBPWebServiceWrapper.getUserComment(email, user.getS_key1(),
						user.getS_key2(), "0");
				itla = new InfoArticleCommentListAdapter(this, commentList);
				what = 0;
			} else {
				// The last loaded comment's id is the cursor for the next page.
				comment_id = commentList.get(commentList.size() - 1).getString(BBPWebService.EUM_COMMENT_ID);
				getList = BBPWebServiceWrapper.getUserComment(email, user.getS_key1(),
						user.getS_key2(), comment_id);
				what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the call threw, getList stays null, as for a failed fetch.
		if (getList == null) {
			// what 2 also results when the first page fails, leaving an empty list with the end
			// text in the footer.
			what = 2;
		}

		handler.sendMessage(handler.obtainMessage(what, getList));
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread, where the handler was created; clearing loading lets the next
			// footer tap or scroll fetch again.
			loading = false;
			if (msg.obj != null) {
				commentList.addAll((List<MapEntity>) msg.obj);
			}
			switch (msg.what) {
			case 0:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				// Replaces the placeholder adapter with itla, which now holds the first page.
				listView.setAdapter(itla);
				break;
			case 1:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				if (itla != null) {
					itla.notifyDataSetChanged();
				}
				break;
			case 2:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setText("回复已经获取到最后");
				txLoaded.setVisibility(View.VISIBLE);
				// After what 2 the footer tap and the scroll trigger become no-ops, so paging
				// stops for this activity instance.
				footerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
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

}
