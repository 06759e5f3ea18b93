/*
 * Lists the signed-in user's private messages page by page under the title set in initData.
 * refresh starts one background fetch, getUserMessage asks for the next page number, and handler
 * appends the result and updates the footer. onCreate must build the views before setListener and
 * initData use them; without a stored EMAIL only a login prompt appears. A footer tap or scrolling
 * to the footer loads the next page until a null or failed result ends paging and turns off both
 * triggers.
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
import com.renlavex.babyplan.adapter.InfoMessageListAdapter;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class InfoMessageListActivity extends UmengActivity{
	
/**
 * This Message is the app's message type, written fully qualified because android.os.Message is
 * imported for the handler.
 */
private List<com.renlavex.newapi.base.Message> getList;
private String message_id;
private String userEmail, userKey1, userKey2;
String topTitle;
ListView listView;
private List<com.renlavex.newapi.base.Message> messageList = new ArrayList<com.renlavex.newapi.base.Message>();
InfoMessageListAdapter itla;
View footerView;
ProgressBar pbLoading;
TextView txLoaded, txLoading;
/**
 * Next page number to request; getUserMessage sends it and then increments it.
 */
private int page=1;
/** True while a page is being fetched, so a footer tap and a scroll start one fetch only. */
private boolean loading;
Context mContext;
TextView txTopTitle;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mContext=this;
	setContentView(R.layout.info_infolist);

	setView();
	setListener();
	
	initData();
}

/**
 * Clearing messageList here makes the next getUserMessage restart from page 1.
 */
@Override
protected void onStart() {
	super.onStart();
	message_id = "0";
	messageList = new ArrayList<com.renlavex.newapi.base.Message>();
}

/**
 * The footer is added before the first setAdapter call, which older platform versions require; the
 * empty CommonBaseAdapter keeps the footer visible until itla is installed.
 */
private void setView() {
	listView = (ListView) findViewById(R.id.info_userinfo_list);
	txTopTitle = (TextView) findViewById(R.id.info_userinfo_toptitle);
	
	footerView = View.inflate(this, R.layout.bbs_loading, null);
	pbLoading = (ProgressBar) footerView.findViewById(R.id.bbs_loading_probar);
	txLoading = (TextView) footerView.findViewById(R.id.bbs_loading_text);
	txLoaded = (TextView) footerView.findViewById(R.id.bbs_loaded_text);
	listView.addFooterView(footerView);
	listView.setAdapter(new CommonBaseAdapter());
}

private void initData() {
	txTopTitle.setText("我的私信");
	// EMAIL in the USER preferences decides whether the user counts as signed in; the two keys are
	// read only when it exists.
	SharedPreferences preferences = getSharedPreferences("USER", Context.MODE_PRIVATE);
	userEmail = preferences.getString("EMAIL", null);
	if (userEmail == null) {
		Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
		CommonDialog commonDialog = new CommonDialog();
		commonDialog.login(InfoMessageListActivity.this);
	} else {
		userKey1 = preferences.getString("S_KEY1", null);
		userKey2 = preferences.getString("S_KEY2", null);
		refresh();
	}
}

/**
 * loading changes only on the main thread, in the listeners and in handler, so a footer tap and a
 * scroll stop cannot both pass this check.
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
			getUserMessage();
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
		// Example: 20 messages with the footer at index 20; first visible 14 and 7 visible gives
		// 14+7-1 = 20, which equals count, so an idle stop there requests the next page.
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

private void getUserMessage() {
	int what = 0;
	getList = null;
	try {
		// page starts at 1 and advances on every call, so loads ask for pages 1, 2, 3 and so on.
		// An empty list, as after onStart, starts again from page 1.
		if (messageList.isEmpty()) {
			page = 1;
		}
		// page++ advances before getMsg runs, so even a call that throws moves page on by one; the
		// resulting null still ends paging.
		getList = com.renlavex.newapi.base.Message.getMsg(mContext, page++);
		// what: 0 = first load, build the adapter over messageList; 1 = later page, list already
		// has rows; 2 = null result or a failed fetch, end of data. The adapter shares
		// messageList, so the page that the handler adds shows up in it.
		if (!messageList.isEmpty() && messageList.size() > 0) {
			what = 1;
		} else {
			itla = new InfoMessageListAdapter(mContext, messageList);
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

/**
 * Created as a field, so it runs on the main thread. Case 0 replaces the placeholder adapter with
 * itla, and case 1 only notifies it, because itla already holds messageList.
 */
Handler handler = new Handler() {
	public void handleMessage(Message msg) {
		loading = false;
		if (msg.obj != null) {
			messageList.addAll((List<com.renlavex.newapi.base.Message>) msg.obj);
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
			txLoaded.setText("私信已经获取到最后");
			txLoaded.setVisibility(View.VISIBLE);
			// Both load triggers become no-ops, so this screen requests no more pages.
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
