/*
 * Binds a list of forum threads to list rows, reusing row views through a ViewHolder stored as
 * each view's tag. getView inflates or recycles a row, then setupViews fills it with setView and
 * attaches a tap handler with setListener. setView writes into the shared title and nicename
 * fields before copying them to the row, and it starts the author's avatar load through
 * AsyncImageLoader. The load callback updates the image only while the view still carries the same
 * URL tag. Tapping a row opens BBSTopicActivity with the thread's tid and subject.
 */
package com.renlavex.babyplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.bbs.BBSTopicActivity;
import com.renlavex.common.utils.AsyncImageLoader;
import com.renlavex.common.utils.CommonUtil;
import com.renlavex.newapi.base.Threads;

import java.util.List;

public class BBSTopicListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Threads> data;
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	private Context context;
	String title;
	String nicename;

	public BBSTopicListAdapter(Context context, List<Threads> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list throws inside the try, is caught, and is reported as zero rows, so the
		// adapter can exist before any data arrives.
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
		// Positions double as ids, so an id follows the slot and not the thread when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Views handed back here come from the inflate branch below, which stored the ViewHolder
		// as the tag.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(
					R.layout.item_bbs_topic, null, false);
			holder = new ViewHolder();
			holder = initView(holder, view);
			view.setTag(holder);
		}
		setupViews(holder, view, position);
		return view;
	}

	private void setupViews(ViewHolder holder, View output, int position) {
		Threads base = data.get(position);
		setView(holder, base);
		setListener(output, base, position);
	}

	static class ViewHolder {
		ImageView ivTopOrChoice;
		ImageView ivHead;
		TextView tvTitle;
		ImageView ivFlag;
		TextView tvNicenameTime;
		TextView tvNum;
	}

	public ViewHolder initView(ViewHolder holder, View output) {
		holder.ivTopOrChoice = (ImageView) output.findViewById(R.id.bbs_articallevel);
		holder.ivHead = (ImageView) output.findViewById(R.id.iv_avatar);
		holder.tvTitle = (TextView) output.findViewById(R.id.tv_title);
		holder.ivFlag = (ImageView) output.findViewById(R.id.bbs_topiclist_flag);
		holder.tvNicenameTime = (TextView) output.findViewById(R.id.tv_nickname_and_time);
		holder.tvNum = (TextView) output.findViewById(R.id.tv_comments_count);

		return holder;
	}

	public void setView(ViewHolder holder, Threads base) {
		try {

			// Topped, digest and locked arrive as strings. A null or non-numeric value throws, and
			// the catch at the end skips the rest of this row, which leaves whatever a recycled
			// view showed before.
			int toped = Integer.valueOf(base.getTopped());
			int digest = Integer.valueOf(base.getDigest());

			// 设置 置顶、精华帖
			if (toped >= 1) {
				// Topped takes priority over digest: topped "2" with digest "1" gives the level1
				// badge. Resource 0 clears any badge left on a recycled row.
				holder.ivTopOrChoice
						.setImageResource(R.drawable.artical_level1);
			} else if (digest == 1) {
				holder.ivTopOrChoice
						.setImageResource(R.drawable.artical_level2);
			} else {
				holder.ivTopOrChoice.setImageResource(0);
			}

			// 设置锁
			int locked = Integer.valueOf(base.getLocked());
			if (locked == 1) {
				title = "[" + "锁" + "]" + " " + base.getSubject();
			} else {
				title = base.getSubject();
			}

			// 名字过长时截取
			nicename = base.getAuthor();
			// Names longer than seven characters keep their first eight plus "...". A
			// ten-character name shows eight characters and the ellipsis, and an eight-character
			// name shows all eight with "..." appended.
			nicename = (nicename.length() > 7) ? nicename.substring(0, 8)
					+ "..." : nicename;

			// 设置发帖人等级
			String groupId = base.getGroupid();
			// Only group ids "4", "5" and "18", compared as text, get a badge image. Any other id
			// clears the badge, and a null id throws into the catch below.
			if (groupId.equals("4")) {
				holder.ivFlag.setImageResource(R.drawable.userlevel4);
			} else if (groupId.equals("5")) {
				holder.ivFlag.setImageResource(R.drawable.userlevel5);
			} else if (groupId.equals("18")) {
				holder.ivFlag.setImageResource(R.drawable.userlevel18);
			} else {
				holder.ivFlag.setImageResource(0);
			}

			holder.tvTitle.setText(title);
			holder.tvTitle.getPaint().setFakeBoldText(true);
			holder.tvNum.setText(base.getReplies());
			holder.tvNum.setGravity(Gravity.CENTER);

			String timeformat = CommonUtil.timeFormatConversion(base
					.getPostdate());
			// Shown as "name | formatted time", using the possibly shortened name from above.
			holder.tvNicenameTime.setText(nicename + " | " + timeformat);

			// 加载发帖人头像
			loadImage(base.getIcon(), R.id.iv_avatar, holder);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setListener(View output, final Threads base, final int position) {
		output.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Extras are read from the list by position when the row is tapped, not from base,
				// so they reflect whatever the list holds at that index at tap time.
				intent.putExtra("tid", data.get(position).getTid());
				intent.putExtra("subject", data.get(position).getSubject());
				intent.setClass(context, BBSTopicActivity.class);
				context.startActivity(intent);

			}
		});

	}

	private void loadImage(String url, final int id, ViewHolder holder) {
		// The view is tagged with its avatar, so a late download for a recycled row is dropped.
		holder.ivHead.setTag(url);
		// A non-null return is shown at once. On null the default avatar shows, and the callback
		// below can replace it later if the view's tag still matches the URL.
		Drawable cachedImage = asyncImageLoader.loadDrawable(url,
				holder.ivHead, new AsyncImageLoaderListener());
		if (cachedImage == null) {
			holder.ivHead.setImageResource(R.drawable.img_avatar_default);
		} else {
			holder.ivHead.setImageDrawable(cachedImage);
		}
	}

	/**
	 * Receives the downloaded avatar and puts it on the ImageView that was handed to loadDrawable,
	 * while that view still shows the same avatar.
	 */
	private class AsyncImageLoaderListener implements
			AsyncImageLoader.ImageCallback {
		@Override
		public void imageLoaded(Drawable imageDrawable, ImageView imageView,
				String imageUrl) {
			if (imageUrl.equals(imageView.getTag())) {
				imageView.setImageDrawable(imageDrawable);
			}

		}
	}
}
