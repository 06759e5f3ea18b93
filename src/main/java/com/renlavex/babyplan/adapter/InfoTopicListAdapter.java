/*
 * Binds forum topics to list rows showing the title, reply count and formatted post date. Each
 * bind looks up the row's views into adapter fields, copies the topic into string fields, and then
 * writes those fields out. The steps must run in that order because each one reads what the
 * previous one stored. No holder is kept, so the view lookups repeat even for recycled rows.
 * Tapping a row opens BBSTopicActivity with only the topic's tid.
 */
package com.renlavex.babyplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.bbs.BBSTopicActivity;
import com.renlavex.common.utils.CommonUtil;
import com.renlavex.newapi.base.Theme;

import java.util.List;

public class InfoTopicListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Theme> data;
	private Context context;

	private String created_at;
	String title;
	private String comment_number;
	private TextView tvNicenameTime;
	private TextView tvNum;
	private TextView tvTitle;

	public InfoTopicListAdapter(Context context, List<Theme> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		int count = 0;
		try {
			// A null list is caught and reported as zero rows.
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
		RelativeLayout output;
		// The layout's root must be a RelativeLayout, because both recycled and newly inflated
		// views are cast to it.
		if (view != null)
			output = (RelativeLayout) view;
		else
			output = (RelativeLayout) inflater.inflate(R.layout.item_info_topic,
					null, false);
		setupViews(output, position);
		return output;
	}

	private void setupViews(RelativeLayout output, int position) {
		Theme base = data.get(position);
		initView(output);
		getData(base);
		setView();
		setListener(output, base);
	}

	private void initView(RelativeLayout output) {
		tvTitle = (TextView) output.findViewById(R.id.tv_title);
		// initView runs on every bind, so fake bold is applied again to recycled rows as well as
		// new ones.
		tvTitle.getPaint().setFakeBoldText(true);
		tvNicenameTime = (TextView) output.findViewById(R.id.tv_nickname_and_time);
		tvNum = (TextView) output.findViewById(R.id.tv_comments_count);
	}

	private void getData(Theme base) {
		// If a getter or the formatting throws, the fields set before the throw hold this topic's
		// values and the rest keep the previous row's values.
		try {

			title = base.getSubject();
			comment_number = base.getReplies();
			created_at = CommonUtil.timeFormatConversion(base.getPostdate());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		tvTitle.setText(title);
		// The reply count is shown as text followed by a suffix character, and a null count prints
		// as "null" before it.
		tvNum.setText(comment_number + "人");
		tvNicenameTime.setText(created_at);
	}

	private void setListener(RelativeLayout output, final Theme base) {
		output.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("tid", base.getTid());
				intent.setClass(context, BBSTopicActivity.class);
				context.startActivity(intent);

			}
		});

	}
}
