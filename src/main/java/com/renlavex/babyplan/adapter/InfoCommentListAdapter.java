/*
 * Binds user comments to list rows through a ViewHolder kept in each view's tag. For each row,
 * setupViews first runs getData, which copies the formatted post date, subject and content into
 * adapter fields. It then runs setView, which reads those fields into the holder's views, so the
 * two must run in that order for the same row. Tapping a row opens BBSTopicActivity for the
 * comment's thread.
 */
package com.renlavex.babyplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.bbs.BBSTopicActivity;
import com.renlavex.common.utils.CommonUtil;
import com.renlavex.newapi.base.UserComments;

import java.util.List;

public class InfoCommentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UserComments> data;
	private Context context;

	private String created_at;
	private String title;
	private String comment;


	public InfoCommentListAdapter(Context context, List<UserComments> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list is caught and reported as zero rows.
		int count = 0;
		try {
			count = data.size();
		} catch (NullPointerException e) {

		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(
					R.layout.item_info_comment, null, false);
			holder = new ViewHolder();
			holder = initView(holder, view);
			view.setTag(holder);
		}
		setupViews(holder, view, position);
		return view;
	}

	private void setupViews(ViewHolder holder, View output, int position) {
		UserComments base = data.get(position);
		getData(base);
		setView(holder);
		setListener(output, base);
	}

	static class ViewHolder {
		public ImageView ivHead;
		public TextView tvTitle;
		public TextView tvCreateat;
		public TextView tvcomment;
		public ImageView ivIcon;
	}

	private ViewHolder initView(ViewHolder holder, View output) {
		holder.ivHead = (ImageView) output.findViewById(R.id.iv_avatar);
		holder.tvTitle = (TextView) output.findViewById(R.id.tv_title);
		holder.tvCreateat = (TextView) output.findViewById(R.id.tv_created_at);
		holder.tvcomment = (TextView) output.findViewById(R.id.tv_comment);
		
		holder.ivIcon = (ImageView) output.findViewById(R.id.iv_reply);

		return holder;
	}

	private void getData(UserComments base) {
		// If a getter or the time formatting throws, the fields assigned before the throw hold
		// this comment's values. The remaining fields keep the previous row's values, and the row
		// shows those.
		try {
			created_at = CommonUtil.timeFormatConversion(base.getPostdate());
			title = base.getSubject();
			comment = base.getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Titles of eight or more characters show their first eight plus "...". An eight-character
	 * title therefore shows in full with "..." appended, while a seven-character title is shown
	 * unchanged.
	 */
	private void setView(ViewHolder holder) {
		// 标题过长时截取
		holder.tvTitle.setText((title.length() >= 8) ? title.substring(0, 8)
				+ "..." : title);
		holder.tvCreateat.setText(created_at);
		holder.tvcomment.setText(comment);
	}

	private void setListener(View output, final UserComments base) {
		output.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// A failure while reading the extras is only logged, and the activity still starts
				// with whatever extras were put before the failure.
				try {
					intent.putExtra("tid", base.getTid());
					intent.putExtra("subject", base.getSubject());
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.setClass(context, BBSTopicActivity.class);
				context.startActivity(intent);

			}
		});

	}
}
