/*
 * Adapts a list of comment MapEntity records to rows showing title, time and text. getView reuses
 * a recycled row through its ViewHolder tag or inflates a new one. setupViews then reads the three
 * strings into fields and writes them into the holder's views. The list is the caller's own, so
 * rows follow the caller's changes after notifyDataSetChanged.
 */
package com.renlavex.babyplan.infocenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.common.web.BBPWebService;
import com.renlavex.common.web.MapEntity;

import java.util.List;

class InfoArticleCommentListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<MapEntity> data;
	/**
	 * Scratch values for the row being bound: getData fills them and setView reads them right
	 * away; if getData throws partway, fields not yet set keep the previous row's values.
	 */
	private String title;
	private String created_at;
	private String comment;
	private final Context context;

	public InfoArticleCommentListAdapter(Context context, List<MapEntity> list) {
		super();
		inflater = LayoutInflater.from(context);
		data = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		int i = 0;
		try {
			i = data.size();
		} catch (NullPointerException e) {
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		if (view != null) {
			// A recycled row already carries its holder, so the findViewById lookups are not
			// repeated.
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.item_info_comment, null, false);
			holder = initView(new ViewHolder(), view);
			view.setTag(holder);
		}

		setupViews(holder, view, position);
		return view;
	}

	private void setupViews(ViewHolder holder, View output, int position) {
		MapEntity base = data.get(position);

		getData(base);

		setView(holder);

		setListener(output, base);

	}

	private ViewHolder initView(ViewHolder holder, View output) {
		holder.ivHead = (ImageView) output.findViewById(R.id.iv_avatar);
		holder.tvTitle = (TextView) output.findViewById(R.id.tv_title);
		holder.tvCreateat = (TextView) output.findViewById(R.id.tv_created_at);
		holder.tvcomment = (TextView) output.findViewById(R.id.tv_comment);
		holder.ivIcon = (ImageView) output.findViewById(R.id.iv_reply);
		return holder;
	}

	private void getData(MapEntity base) {
		try {
			title = base.getString(BBPWebService.EUM_TITLE);
			created_at = base.getString(BBPWebService.EUM_CREATED_AT);
			comment = base.getString(BBPWebService.EUM_COMMENT);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setView(ViewHolder holder) {

		// Titles of 8 or more characters are cut to 8 plus "...", so "abcdefghij" shows as
		// "abcdefgh..." and an 8-character title also gains the ellipsis; title must be non-null
		// here.
		holder.tvTitle.setText(title.length() >= 8 ? title.substring(0, 8)
				+ "..." : title);
		holder.tvCreateat.setText(created_at);
		holder.tvcomment.setText(comment);
	}

	private void setListener(View output, MapEntity base) {
		// Every row gets a click listener with an empty body.
		output.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	static class ViewHolder {
		public ImageView ivHead;
		public TextView tvTitle;
		public TextView tvCreateat;
		public TextView tvcomment;
		public ImageView ivIcon;
	}
}
