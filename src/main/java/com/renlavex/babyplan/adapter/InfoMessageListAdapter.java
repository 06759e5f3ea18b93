/*
 * Binds private messages to list rows, each showing the sender, formatted creation time, content
 * and sender's avatar. No holder is kept, so every bind runs four steps in order: initView looks
 * up the row's views into adapter fields, getData copies the message into string fields, setView
 * writes those strings out, and setListener attaches the tap handler. The order matters because
 * each step reads what the previous one left in the shared fields. The avatar load callback is
 * handed an ImageView rather than reading the shared ivHead field. Tapping a row opens
 * InfoPostMessageActivity with the sender and the title.
 */
package com.renlavex.babyplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.infocenter.InfoPostMessageActivity;
import com.renlavex.common.utils.AsyncImageLoader;
import com.renlavex.common.utils.CommonUtil;
import com.renlavex.newapi.base.Message;

import java.util.List;

public class InfoMessageListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Message> data;
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	private Context context;

	private String avatar_url;
	private String created_at;
	private String nicename;
	private String content;
	/**
	 * These view fields point at the row most recently bound and are replaced on every getView
	 * call.
	 */
	ImageView ivHead;
	ImageView ivLooked;
	TextView tvNicename;
	TextView tvCreateat;
	TextView tvContent;

	public InfoMessageListAdapter(Context context, List<Message> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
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
		// The layout's root must be a RelativeLayout, because both recycled and newly inflated
		// views are cast to it.
		RelativeLayout output = (RelativeLayout) view;
		if (view == null)
			output = (RelativeLayout) inflater.inflate(
					R.layout.item_info_message, null, false);
		setupViews(output, position);
		return output;
	}

	private void setupViews(RelativeLayout output, int position) {
		Message base = data.get(position);
		initView(output);
		getData(base);
		setView();
		setListener(output, base);
	}

	private void initView(RelativeLayout output) {
		ivHead = (ImageView) output.findViewById(R.id.iv_avatar);
		tvNicename = (TextView) output.findViewById(R.id.tv_nickname);
		tvCreateat = (TextView) output.findViewById(R.id.tv_created_at);
		tvContent = (TextView) output.findViewById(R.id.tv_content);
	}

	private void getData(Message base) {
		// If a getter throws, the fields set before the throw hold this message's values and the
		// rest keep the previous row's values.
		try {
			avatar_url = base.getFace();
			created_at = base.getCreatedtime();
			nicename = base.getSender();
			content = base.getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		tvNicename.setText(nicename);
		// The creation time is stored raw and formatted only here, when it is displayed.
		tvCreateat.setText(CommonUtil.timeFormatConversion(created_at));
		tvContent.setText(content);
		loadImage(avatar_url, R.id.iv_avatar);
	}

	
	private void setListener(RelativeLayout output, final Message base) {
		output.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				try {
					// The sender goes under "nickname" and the message title under "subject". A
					// failure here is only logged, and the activity still starts.
					intent.putExtra("nickname", base.getSender());
					intent.putExtra("subject", base.getTitle());
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.setClass(context, InfoPostMessageActivity.class);
				context.startActivity(intent);

			}
		});

	}

	private void loadImage(String url, final int id) {
		// The view is tagged with its avatar, so a late download for a recycled row is dropped.
		ivHead.setTag(url);
		Drawable cachedImage = asyncImageLoader.loadDrawable(url, ivHead,
				new AsyncImageLoaderListener());
		if (cachedImage == null) {
			ivHead.setImageResource(R.drawable.img_avatar_default);
		} else {
			ivHead.setImageDrawable(cachedImage);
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
