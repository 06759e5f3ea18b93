/*
 * Shows the forum categories as a list: onCreate fetches them on a background thread with
 * Forum.getForums, and the handler, running on the main thread, fills the ListView through the
 * BBSCategory adapter or shows an error toast. Each row is bound by setData, whose click listener
 * opens BBSTopicListActivity with that forum's fid, name, admin, post and article values. The
 * count field links the handler and onResume: it is nonzero only after a failed load, so a resumed
 * screen refetches only then. The two top bar buttons close the screen or open the info center.
 */
package com.renlavex.babyplan.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.carllee.views.webimage.WebImageView;
import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.infocenter.InfoCenterActivity;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.newapi.base.Forum;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BBSCategoryListActivity extends UmengActivity {

	private static final String TAG = "BBSCategoryListActivity";
	ListView listview;
	private Context context;
	protected String title;
	protected String head;
	protected String topics_category_id;
	View.OnClickListener ocl;
	protected String all_topics_number;
	protected String fid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_category_list);

		context = this;
		listview = (ListView) findViewById(R.id.bbs_category_list);

		getThread();

		initNavibar();
	}

	// 初始化上方的导航列
	private void initNavibar() {

		Button information = (Button) findViewById(R.id.bbs_goto_userInfo);
		Button btnExit = (Button) findViewById(R.id.bbs_exit);

		// Both buttons share one listener; any id other than bbs_exit, which here can only be the
		// user-info button, opens InfoCenterActivity.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.bbs_exit) {
					finish();
				} else {
					Intent intent = new Intent(context, InfoCenterActivity.class);
					startActivity(intent);
				}
			}
		};
		information.setOnClickListener(onClickListener);
		btnExit.setOnClickListener(onClickListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate; count is still 0 then, so the first fetch is
		// not repeated.
		if (count > 0) {
			getThread();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "BBSCategoryListActivity onDestroy()");
	}

	/**
	 * Written by the worker thread in getThread and read by the handler only after message 1
	 * arrives.
	 */
	private List<Forum> arrayList;

	private void getThread() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// With no connection no message is sent, so the list stays as it was and no toast
				// appears.
				if (hasInternetConnection()) {
					arrayList = Forum.getForums(BBSCategoryListActivity.this, 1);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		});
		thread.start();

	}

	/**
	 * Number of failed loads in a row; the handler raises it on failure and resets it to 0 on
	 * success.
	 */
	private int count = 0;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				Log.d(TAG, "al :" + String.valueOf(arrayList));

				if (arrayList != null && !arrayList.equals("")) {
					count = 0;
					listview.setAdapter(new BBSCategory(BBSCategoryListActivity.this, arrayList));
				} else {
					count++;
					// The toast depends on the connection: when connected the server is blamed for
					// the missing data, otherwise the network is.
					if (hasInternetConnection()) {
						Toast.makeText(context, "服务器异常，请耐心等待，给您带来不便，尽请谅解", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, "读取数据异常，请检查网络", Toast.LENGTH_SHORT).show();
					}

				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 论坛分类 listview的适配器
	 */
	class BBSCategory extends BaseAdapter {
		private LayoutInflater inflater;
		protected List<Forum> mArrayList;

		BBSCategory(Context context, List<Forum> al) {
			this.inflater = LayoutInflater.from(context);
			mArrayList = al;
		}

		@Override
		public int getCount() {
			try {
				// A null list throws here and is reported as zero rows.
				return mArrayList.size();
			} catch (NullPointerException e) {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return mArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused; the ViewHolder kept as the tag saves
			// repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_bbs_category, null, false);
				holder = new ViewHolder();
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_todaynum = (TextView) convertView.findViewById(R.id.tv_todaynum);
				holder.rlBbsCategary = (RelativeLayout) convertView.findViewById(R.id.rl_bbs_categary);
				holder.iv_list_hand = (WebImageView) convertView.findViewById(R.id.iv_list_hand);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Forum al = mArrayList.get(position);
			setData(al, position, holder, mArrayList);
			return convertView;
		}
	}

	class ViewHolder {
		RelativeLayout rlBbsCategary;
		// 栏目标题
		TextView tv_title;

		// 栏目描述
		@SuppressWarnings("unused")
		TextView tv_description;

		// 今日话题数
		TextView tv_todaynum;
		WebImageView iv_list_hand;
	}

	private void setData(Forum al, final int position, ViewHolder holder, final List<Forum> mArrayList) {

		// These activity fields are overwritten each time a row is bound, so they only hold the
		// last bound forum.
		title = al.getName();
		head = al.getLogo();
		all_topics_number = al.getArticle();
		topics_category_id = al.getFid();
		fid = al.getFid();

		ocl = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				// The listener reads the list at its captured position rather than the fields
				// above, which by click time hold whatever row was bound last.
				intent.putExtra("fid", mArrayList.get(position).getFid());
				intent.putExtra("title", mArrayList.get(position).getName());
				intent.putExtra("forumadmin", mArrayList.get(position).getForumadmin());
				intent.putExtra("tpost", mArrayList.get(position).getTpost());
				intent.putExtra("article", mArrayList.get(position).getArticle());
				intent.setClass(BBSCategoryListActivity.this, BBSTopicListActivity.class);

				// 友盟自定义事件 点击进入论坛的次数
				MobclickAgent.onEvent(context, "access_bbs_times");

				startActivity(intent);
			}
		};

		holder.tv_title.setText(title);
		holder.tv_title.getPaint().setFakeBoldText(true); // 标题字体加粗
		holder.tv_todaynum.setText(all_topics_number);
		holder.rlBbsCategary.setOnClickListener(ocl);
		holder.iv_list_hand.setImageURL(head);

	}

}
