/*
 * Shows the signed-in user's notices as a paged list with a loading footer. onCreate checks the
 * login, reads the user id and posts the first refresh. refresh runs getNotice on a new thread,
 * which fetches page 1 when the list is empty and the next page otherwise, then reports the
 * outcome to handler as a message code. On the UI thread, handler fills or extends the list
 * through NoticeAdapter. Once a fetch returns null, it swaps the footer click and scroll listeners
 * for empty ones, so that footer taps and scroll stops, the two triggers for later pages, start no
 * further fetch.
 */
package com.renlavex.babyplan.infocenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babycookbook.R;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.CommonUtil;
import com.renlavex.common.utils.Logger;
import com.renlavex.newapi.base.Notice;
import com.renlavex.newapi.base.User;

import java.util.ArrayList;
import java.util.List;

public class InfoNotification extends UmengActivity implements OnClickListener {
	Context mContext;
	private ListView listView;
	private View footerView;
	private ProgressBar pbLoading;
	private TextView txLoading;
	private TextView txLoaded;
	private String uid;
	/**
	 * A fixed id, so each post in onClick replaces the previous notification instead of adding
	 * another.
	 */
	int notification_id = 2134234234;
	private NoticeAdapter noticeAdapter;
	private ArrayList<Notice> noticesList = new ArrayList<Notice>();
	/**
	 * Result of the latest fetch; the worker thread sets it and the handler reads it in message 2.
	 */
	protected List<Notice> getList;
	/**
	 * The last page requested; getNotice increments it before each later fetch.
	 */
	private int page = 1;
	/** True while a page is being fetched, so a footer tap and a scroll start one fetch only. */
	private boolean loading;

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs after onCreate and on every return to the screen, so the list starts empty
		// again. The next getNotice then treats the fetch as a first load, from page 1.
		noticesList = new ArrayList<Notice>();
		page = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		mContext = this;
		listView = (ListView) findViewById(R.id.activity_notice_list);

		footerView = View.inflate(this, R.layout.footer_loading, null);
		pbLoading = (ProgressBar) footerView.findViewById(R.id.pb_loading);
		txLoading = (TextView) footerView.findViewById(R.id.tv_loading);
		txLoaded = (TextView) footerView.findViewById(R.id.tv_click_to_refresh);
		// The footer is added before any adapter is set, since older ListView versions accept
		// footers only before setAdapter, which the handler calls later.
		listView.addFooterView(footerView);

		// Without a login only a toast is shown: no listener is attached and no fetch starts.
		if (!User.isLogin(mContext)) {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences sp = User.getSharedPreferences(mContext);
			// An empty string is the fallback when no uid is stored, and it is passed to both
			// fetch calls as it is.
			uid = sp.getString("STR_UID", "");
			footerView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					refresh();
				}
			});
			listView.setOnScrollListener(osListener);
			// 加载消息: refresh shows the footer's progress, so it runs on the UI thread
			handler.post(new Runnable() {

				@Override
				public void run() {
					refresh();
				}
			});

		}
	}

	public void refresh() {
		// A second trigger while a fetch runs is dropped; handleMessage clears the flag when any
		// result message arrives.
		if (loading) {
			return;
		}
		loading = true;

		pbLoading.setVisibility(View.VISIBLE);
		txLoading.setVisibility(View.VISIBLE);
		txLoaded.setVisibility(View.INVISIBLE);

		// 正在加载现有的comment
		new Thread(new Runnable() {

			@Override
			public void run() {
				getNotice();
			}
		}).start();
	}

	/**
	 * This handler is created as a field while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread even though getNotice sends from a worker. The codes are
	 * 1 for the first page, 2 for a later page, 3 for a later page that came back null, and 4 for
	 * a first page that came back null.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Logger.d("what:" + msg.what);
			loading = false;
			switch (msg.what) {
			case 1:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				// Setting the adapter here, not in getNotice, keeps the ListView changed only on
				// the UI thread.
				listView.setAdapter(noticeAdapter);

				break;
			case 2:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				// noticesList is the list the current adapter was built with, so adding to it and
				// notifying shows the new rows.
				noticesList.addAll(getList);
				noticeAdapter.notifyDataSetChanged();

				break;
			case 3:
				// 评论已经获取到最后
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setText("评论已经获取到最后");
				txLoaded.setVisibility(View.VISIBLE);
				// Replacing both listeners with no-op ones ends paging: neither a footer tap nor
				// reaching the bottom calls refresh again.
				footerView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// do nothing
					}
				});
				listView.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});

				break;
			case 4:
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				// The adapter wraps the still-empty list, so the view shows only the footer with
				// the end text.
				listView.setAdapter(noticeAdapter);
				txLoaded.setText("评论已经获取到最后");
				txLoaded.setVisibility(View.VISIBLE);
				footerView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// do nothing
					}
				});
				listView.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});

				break;

			default:
				break;
			}

		}

	};

	private void getNotice() {

		// If the fetch throws, what keeps its value of 1 and the handler treats the result as a
		// first load.
		int what = 1;
		try {
			// An empty list means a first load, either after onCreate or after onStart has reset
			// the list.
			if (noticesList.isEmpty()) {
				getList = Notice.getNoticesInBox(this, uid, 1);
				what = 1;
				if (getList != null) {
					noticesList.addAll(getList);
				} else {
					// A null first page gives code 4; the adapter is still created below so that
					// the handler has one to set.
					what = 4;
				}
				noticeAdapter = new NoticeAdapter(noticesList);
			} else {
				// The increment comes before the call: with page at 1 after the first load, the
				// next fetches ask for page 2, then 3.
				page++;
				getList = Notice.getNoticesInBox(this, uid, page);
				what = 2;
				// The page is added to the shown list on the UI thread, in message 2.
				if (getList == null) {
					what = 3;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(handler.obtainMessage(what));
	}

	class NoticeAdapter extends BaseAdapter {

		private List<Notice> data;
		private String created_at;
		private String comment;
		/**
		 * The inflater comes from mContext, which onCreate sets before any adapter is constructed.
		 */
		private LayoutInflater inflater = LayoutInflater.from(mContext);

		public NoticeAdapter(List<Notice> data) {

			this.data = data;
		}

		@Override
		public int getCount() {
			int listSize = 0;
			try {
				// A null data list counts as zero rows.
				listSize = data.size();
			} catch (NullPointerException e) {
			}
			return listSize;
		}

		@Override
		public Object getItem(int position) {

			return data.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The ListView reuses row views, and the holder stored in the tag saves the two
			// findViewById lookups on each reuse.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_notice, null, false);
				holder = new ViewHolder();
				holder.tvCreateat = (TextView) convertView
						.findViewById(R.id.tv_created_at);
				holder.tvComment = (TextView) convertView
						.findViewById(R.id.tv_comment);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			Notice base = data.get(position);

			try {
				created_at = base.getCreatedtime();
				comment = base.getContent();
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.tvComment.setText(comment);
			// The raw created time goes through CommonUtil.timeFormatConversion before it is
			// displayed.
			holder.tvCreateat.setText(CommonUtil
					.timeFormatConversion(created_at));

			return convertView;
		}

		class ViewHolder {
			TextView tvCreateat;
			TextView tvComment;
		}
	}

	OnScrollListener osListener = new OnScrollListener() {

		// One past the index of the last visible row, with the footer row included.
		private int lastItem;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (noticeAdapter != null) {
				int count = noticeAdapter.getCount();
				// A fetch starts once scrolling stops with lastItem equal to the notice count,
				// which leaves out the footer. For example, 10 notices, first visible row 4 and 6
				// visible rows give lastItem 10.
				if (lastItem == count && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// 刷新评论
					refresh();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastItem = firstVisibleItem + visibleItemCount;
		}
	};

	@Override
	public void onClick(View v) {
		// Posts a system notification with fixed text; tapping it reopens this activity through
		// the PendingIntent.
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(
				R.drawable.ic_launcher_icon, "正文", System.currentTimeMillis()); // 预览
		PendingIntent pt = PendingIntent.getActivity(this, 0, new Intent(this,
				InfoNotification.class), 0);
		notification.setLatestEventInfo(this, "titile", "content", pt); // 内容
		nm.notify(notification_id, notification);

	}
}
