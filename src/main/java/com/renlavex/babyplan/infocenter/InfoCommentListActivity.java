/*
 * Lists the replies of the user whose uid arrives in the launch intent, loading them a page at a
 * time into commentList. onCreate must run setView before setListener, since both use footerView,
 * and initData last; without a stored EMAIL it only asks for login and loads nothing. refresh
 * starts one background fetch at a time. handler, on the main thread, appends each page and then
 * installs the adapter, refreshes it, or shows the end text and turns off further loads. A footer
 * tap and scrolling to the footer both call refresh.
 */
package com.renlavex.babyplan.infocenter;

import android.content.Context;
import android.content.Intent;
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
import com.renlavex.babyplan.adapter.InfoCommentListAdapter;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.CommonDialog;
import com.renlavex.newapi.base.User;
import com.renlavex.newapi.base.UserComments;

import java.util.ArrayList;
import java.util.List;

public class InfoCommentListActivity extends UmengActivity{
	
private List<UserComments> getList;
private String uid;
private static String comment_id;
private String userEmail, userKey1, userKey2;
String topTitle;
ListView listView;
private List<UserComments> commentList = new ArrayList<UserComments>();
/** True while a page is being fetched, so a footer tap and a scroll start one fetch only. */
private boolean loading;
InfoCommentListAdapter itla;
View footerView;
ProgressBar pbLoading;
TextView txLoaded, txLoading;
private Context mContext;
private User user;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.info_notoplist);
	
	mContext = this;
	user = new User(mContext);
	
	Intent intent = getIntent();
	uid = intent.getExtras().getString("uid");
	 
	setView();
	setListener();
	
	initData();
}

/**
 * Runs after onCreate and whenever the screen comes back from stopped; the new empty list makes
 * the next fetch start at offset 0 once an adapter exists.
 */
@Override
protected void onStart() {
	super.onStart();
	comment_id = "0";
	commentList = new ArrayList<UserComments>();
}

/**
 * The footer is added before the first setAdapter call, which older platform versions require; the
 * empty CommonBaseAdapter lets the footer show until handler installs itla.
 */
private void setView() {
	listView = (ListView) findViewById(R.id.info_topic_comment_list);
	footerView = View.inflate(this, R.layout.bbs_loading, null);
	pbLoading = (ProgressBar) footerView.findViewById(R.id.bbs_loading_probar);
	txLoading = (TextView) footerView.findViewById(R.id.bbs_loading_text);
	txLoaded = (TextView) footerView.findViewById(R.id.bbs_loaded_text);
	listView.addFooterView(footerView);
	listView.setAdapter(new CommonBaseAdapter());
}

private void initData() {
	// EMAIL in the USER preferences decides whether the user counts as signed in; S_KEY1 and
	// S_KEY2 are read only when it exists.
	SharedPreferences preferences = getSharedPreferences("USER", Context.MODE_PRIVATE);
	userEmail = preferences.getString("EMAIL", null);
	if (userEmail == null) {
		Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
		CommonDialog commonDialog = new CommonDialog();
		commonDialog.login(InfoCommentListActivity.this);
	} else {
		userKey1 = preferences.getString("S_KEY1", null);
		userKey2 = preferences.getString("S_KEY2", null);
		refresh();
	}
}

/**
 * loading is read and written only on the main thread, by the listeners and by handler, so the
 * check and the set cannot interleave.
 */
public void refresh() {
	if (loading) {
		return;
	}
	loading = true;
	pbLoading.setVisibility(View.VISIBLE);
	txLoading.setVisibility(View.VISIBLE);
	txLoaded.setVisibility(View.INVISIBLE);
	new Thread(new Runnable() {
		public void run() {
			getUserCommment();
		}
	}).start();
}

private void setListener() {
	footerView.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			refresh();
		}
	});
	listView.setOnScrollListener(new AbsListView.OnScrollListener() {
		private int lastItem;
		// onScroll keeps the index of the last visible row, and the footer sits after the count
		// adapter rows, so that index equals count only while the footer is on screen. Example: 10
		// rows, first visible 3, 8 visible gives 3+8-1 = 10, so stopping the scroll there loads
		// more.
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (itla != null) {
				int count = itla.getCount();
				if (lastItem == count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					refresh();
				}
			}
		}
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}
	});
}

/**
 * what: 0 = first load, build the adapter over commentList; 1 = later load, list already has rows;
 * 2 = null result or a failed fetch, end of data. The adapter shares commentList, so the page
 * that the handler adds shows up in it.
 */
private void getUserCommment() {
	int what = 0;
	getList = null;
	try {
		// The start is the number of replies shown; the first load starts at 0.
		getList = User.getUserComments(mContext, itla == null ? 0 : commentList.size(), uid);
		// Checked before handler appends the new page, so rows already in the list mean this is a
		// later load.
		if (!commentList.isEmpty() && commentList.size() > 0) {
			what = 1;
		} else {
			itla = new InfoCommentListAdapter(this, commentList);
			what = 0;
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	if (getList == null) {
		what = 2;
	}
	handler.sendMessage(handler.obtainMessage(what, getList));
}

Handler handler = new Handler() {
	public void handleMessage(Message msg) {
		loading = false;
		if (msg.obj != null) {
			// Pages are appended here on the main thread, not in the worker; itla holds this same
			// list, so in case 0 and case 1 the new rows show up through it.
			commentList.addAll((List<UserComments>) msg.obj);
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
				itla.notifyDataSetChanged();
			break;
		case 2:
			pbLoading.setVisibility(View.INVISIBLE);
			txLoading.setVisibility(View.INVISIBLE);
			txLoaded.setText("回复已经获取到最后");
			txLoaded.setVisibility(View.VISIBLE);
			// Both load triggers become no-ops, so this screen starts no further fetch.
			footerView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
			break;
		}
	}
};
}
