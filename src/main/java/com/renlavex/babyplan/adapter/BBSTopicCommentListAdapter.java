/*
 * Feeds a forum topic and its comments to a list view: position 0 shows the topic header, and
 * positions 1 and up show the comments in data, offset by one. Every row inflates the same layout
 * holding both a content part and a comment part, and getView shows one part and hides the other.
 * A ViewHolder kept as the view's tag lets recycled rows skip the lookups. Each bind re-registers
 * the tap listeners: a comment opens BBSPostCommentActivity, and a picture opens
 * BBSSwitchImgActivity with full-size URLs.
 */
package com.renlavex.babyplan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.carllee.views.webimage.WebImageView;
import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.bbs.BBSPostCommentActivity;
import com.renlavex.babyplan.bbs.BBSSwitchImgActivity;
import com.renlavex.common.utils.AsyncImageLoader;
import com.renlavex.common.utils.CommonUtil;
import com.renlavex.newapi.base.Comment;
import com.renlavex.newapi.base.ThreadPic;

import java.util.List;

public class BBSTopicCommentListAdapter extends BaseAdapter {

	private List<Comment> data;
	private LayoutInflater inflater;
	private String avatar_url;
	private String nicename;
	private String created_at;
	private String comment;
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	private String content;
	private Activity activity;

	private String like_number;
	private String comment_number;
	private String mPicUrl;
	private String mTitle;
	private String mTid;
	private String[] arrayPic;
	/**
	 * Header payload that getItem returns for position 0. A tap on the topic picture reads element
	 * 1 as a list of ThreadPic.
	 */
	private Object[] obj;

	public BBSTopicCommentListAdapter(Activity activity, List<Comment> data,
			String content, String likeNumber, String commentNumber,
			String threadPic, String title,String tid,Object[] obj) {
		inflater = LayoutInflater.from(activity);
		this.data = data;
		this.activity = activity;
		this.content = content;
		this.like_number = likeNumber;
		this.comment_number = commentNumber;
		this.mPicUrl = threadPic;
		this.mTitle = title;
		this.mTid = tid;
		this.obj = obj;
	}


	@Override
	public int getCount() {
		// One more than the comment count to make room for the header, so 3 comments give 4 rows.
		// If data is null, the caught exception leaves 0 rows.
		int count = 0;
		try {
			count = data.size() + 1;
		} catch (NullPointerException e) {
		}

		return count;
	}

	/**
	 * Shifted by the header row as in getView: position 0 is the topic, the rest index data.
	 */
	@Override
	public Object getItem(int position) {
		return position == 0 ? obj : data.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder ;
		
		if (convertView == null) {
			
			// With a null parent, the root's layout params from the XML are not applied.
			convertView = inflater.inflate(
					R.layout.item_bbs_comment, null, false);
			
			holder = new ViewHolder();
			holder.imgTopicPic = (WebImageView) convertView
					.findViewById(R.id.bbs_topic_pic);
			holder.ivHead = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.tvNicename = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			holder.tvCreateat = (TextView) convertView
					.findViewById(R.id.tv_created_at);
			holder.tvcomment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.iv_reply);
			holder.tvLikeNum = (TextView) convertView
					.findViewById(R.id.tv_likes_count);
			holder.tvCommentNum = (TextView) convertView
					.findViewById(R.id.tv_comments_count);
			holder.content_layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			holder.comment_layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_comment);
			holder.tvcontent = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.ivPic = (WebImageView) convertView
					.findViewById(R.id.iv_pic);
			holder.ivAvatarIcon = (ImageView) convertView
					.findViewById(R.id.iv_avatar_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both parts are set on every bind because a recycled view may last have shown the other
		// kind of row.
		if (position == 0) {
			holder.content_layout.setVisibility(View.VISIBLE);
			holder.comment_layout.setVisibility(View.GONE);
			holder.tvcontent.setText(content);
			holder.tvLikeNum.setText(like_number + "个喜欢");
			holder.tvCommentNum.setText(comment_number + "条评论");
			// A null or empty URL hides the topic picture, and in that case no listeners are
			// registered for the header.
			if (mPicUrl == null || mPicUrl.equals("")) {
				holder.imgTopicPic.setVisibility(View.GONE);
			}else{
				holder.imgTopicPic.setVisibility(View.VISIBLE);
				loadImage(mPicUrl, R.id.bbs_topic_pic, holder.imgTopicPic);
				System.out.println("mTid :" +mTid);
			// The comment part is GONE in this row, so its listener, built with a null comment,
			// cannot receive taps here.
			setListener(holder,null , mTid,obj);
			}
		} else {
			holder.content_layout.setVisibility(View.GONE);
			holder.comment_layout.setVisibility(View.VISIBLE);
			Comment commentItem = data.get(position - 1);
			// These fields hold only the row bound last, and each bind overwrites them before use.
			avatar_url = commentItem.getIcon();
			nicename = commentItem.getAuthor();
			created_at = CommonUtil.timeFormatConversion(commentItem.getPostdate());
			comment = commentItem.getContent();
			loadImage(avatar_url, R.id.iv_avatar, holder.ivHead);
			holder.tvcomment.setText(comment);
			holder.tvNicename.setText(nicename);
			holder.tvCreateat.setText(created_at);
			// Integer.valueOf throws NumberFormatException if the group id is not numeric. Groups
			// 4, 5 and 18 get a level badge and any other group hides it, which also clears a
			// badge left behind by a recycled row.
			int mGroupType = Integer.valueOf(commentItem.getGroupid());
			if (mGroupType == 4) {
				holder.ivAvatarIcon.setVisibility(View.VISIBLE);
				holder.ivAvatarIcon.setImageResource(R.drawable.userlevel4);
			} else if (mGroupType == 5) {
				holder.ivAvatarIcon.setVisibility(View.VISIBLE);
				holder.ivAvatarIcon.setImageResource(R.drawable.userlevel5);
			} else if (mGroupType == 18) {
				holder.ivAvatarIcon.setVisibility(View.VISIBLE);
				holder.ivAvatarIcon.setImageResource(R.drawable.userlevel18);
			} else {
				holder.ivAvatarIcon.setVisibility(View.GONE);
			}
			
			// The first attachment's small URL fills the thumbnail, while a tap opens the full
			// URLs of all attachments.
			int picCount = commentItem.getAttachs().size();
			if (picCount > 0) {
				String threadPic = commentItem.getAttachs().get(0).getMiniurl();
			holder.ivPic.setVisibility(View.VISIBLE);
			holder.ivPic.setImageURL(threadPic);
			// arrayPic holds the pictures of the row bound last; a tap reads its own row's.
			arrayPic = new String[picCount];
			for(int i = 0;i<picCount;i++){
				arrayPic[i] = commentItem.getAttachs().get(i).getUrl();
			}
			}else{
				holder.ivPic.setVisibility(View.GONE);
			}
			// Passes this row's own comment so the tap handlers read this row's data instead of
			// the shared fields.
			setListener(holder,commentItem , mTid,null);
		}
		return convertView;
	}

	/**
	 * Replaces the three click listeners on the row's views. base is the bound comment (null for
	 * the header), and obj is the header payload (null for comments).
	 */
	private void setListener(final ViewHolder holder,
			final Comment base, final String tid,final Object[] obj) {
		holder.comment_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The extras carry the topic id and title plus the tapped comment's author, pid
				// and content for BBSPostCommentActivity.
				intent.putExtra("tid", mTid);
				intent.putExtra("title", mTitle);
				intent.putExtra("nicename", base.getAuthor());
				intent.putExtra("pid", base.getPid());
				intent.putExtra("content", base.getContent());
				intent.putExtra("type", 2);
				intent.setClass(activity, BBSPostCommentActivity.class);
				activity.startActivity(intent);
			}
		});
		holder.imgTopicPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collects the full URL of each topic picture into the array sent under "attach".
				List<ThreadPic>  list = (List<ThreadPic>) obj[1];
				String[] arrPic = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					arrPic[i] = list.get(i).getUrl();
				}
				Intent intent = new Intent(activity,BBSSwitchImgActivity.class).putExtra("attach", arrPic);
				activity.startActivity(intent);
			}
		});
		holder.ivPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the attachments at tap time from the comment captured for this row, so a
				// recycled view cannot open another row's pictures.
				String[] pics = new String[base.getAttachs().size()];
				for (int i = 0; i < pics.length; i++) {
					pics[i] = base.getAttachs().get(i).getUrl();
				}
				Intent intent = new Intent(activity,BBSSwitchImgActivity.class).putExtra("attach", pics);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * Caches the child views of one inflated row; getView stores it as the row's tag.
	 */
	class ViewHolder {
		WebImageView imgTopicPic;
		ImageView ivHead;
		TextView tvNicename;
		TextView tvCreateat;
		TextView tvcomment;
		ImageView ivIcon;
		TextView tvLikeNum;
		TextView tvCommentNum;
		RelativeLayout content_layout;
		RelativeLayout comment_layout;
		TextView tvcontent;
		WebImageView ivPic;
		ImageView ivAvatarIcon;
	}
	/**
	 * When loadDrawable returns null, the default avatar is shown and the callback later sets
	 * whatever Drawable it receives. A non-null result is shown at once. The topic picture uses
	 * the same fallback.
	 */
	private void loadImage(final String url, final int id ,final ImageView imageView) {
		Drawable cachedImage = asyncImageLoader.loadDrawable(url, imageView,
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							ImageView imageView, String imageUrl) {
						imageView.setImageDrawable(imageDrawable);
					}
				});
		if (cachedImage == null) {
			imageView.setImageResource(R.drawable.img_avatar_default);
		} else {
			imageView.setImageDrawable(cachedImage);
		}
	}
}
