/*
 * Shows one forum thread: a header with the author, title, date and badges, then a paged comment
 * list with a loading footer, plus like, reply, author-profile and share actions. Network work
 * runs on plain background threads (getArtical, getComment and the like call). These threads store
 * their results in fields and post numbered messages to handler, and views are updated from
 * handler. The share popup must be inflated in onCreate before setView reads its buttons. An empty
 * commentList makes the next getComment start again from the first page, while the loading flag
 * blocks a new refresh until messages 1 to 4 clear it.
 */
package com.renlavex.babyplan.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.adapter.BBSTopicCommentListAdapter;
import com.renlavex.babyplan.adapter.NullAdapter;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.AsyncImageLoader;
import com.renlavex.common.utils.AsyncImageLoader.ImageCallback;
import com.renlavex.common.utils.CommonDialog;
import com.renlavex.common.utils.CommonUtil;
import com.renlavex.common.utils.Logger;
import com.renlavex.newapi.base.Comment;
import com.renlavex.newapi.base.ThreadPic;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

public class BBSTopicActivity extends UmengActivity {

	/**
	 * Sent as the "type" extra when the reply button opens BBSPostCommentActivity.
	 */
	public static final int BUTTON_REPLY = 1;
	public static final int ITEM_REPLY = 2;
	public boolean shoucang = false;
	private int adjustDelete = 0;
	private String picName = null;

	private View view;
	private PopupWindow share_pop;
	private ImageButton img_btn_sina;
	private ImageButton img_btn_tengxun;
	private ImageButton img_btn_renren;
	private ImageButton img_btn_login_out;
	private Context mContext;
	/**
	 * Filled in getArtical from the author's avatar bitmap and attached as the image of each
	 * share; it stays null if that bitmap could not be fetched.
	 */
	private byte[] picture;// 用于存储下载的图片。
	private UMSocialService service;

	private List<String> allId = new ArrayList<String>();
	private List<String> listTitle = new ArrayList<String>();

	private boolean exist = false;

	private String picUrl = null;
	protected String tid;// threadid
	protected String title; // thread
	protected String comment_number;// reply
	protected String like_number;// like
	protected String created_at;// postdate
	protected String nickname;// username
	protected String avatar_url;// 头像url
	protected List<Comment> getList;
	/** True while a comment page is being fetched, so a second footer tap starts no other fetch. */
	private boolean loading;
	protected String locked;// 文章是否被锁
	protected String content;
	protected String topped; // 文章置顶等级
	protected String email; // 用户email
	protected String gropuId; // 用户级别
	protected String authorId; // 用户 id
	ArrayList<Comment> commentList = new ArrayList<Comment>();
	ListView listView;
	ImageView ivHead, ivShare, ivPlusOne, ivPostComment, ivAvatarIcon, ivZhiDing;
	ProgressBar pbLoading;
	TextView tvNickname, tvCreatedAt, tvTopicTitle, txLoading, txLoaded;
	ScrollView scrollview;
	View footerView;
	ImageView ivRefresh;
	int listPos;
	private BBSTopicCommentListAdapter btla;
	/**
	 * Holds the result of getThreadContent: index 0 is the thread detail list and index 1 the
	 * picture list. It is also passed to the comment adapter and becomes null after a failed
	 * fetch.
	 */
	private Object[] obj = new Object[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_topic);
		// Must run before setView, which looks up the share buttons inside the popup's inflated
		// view.
		initPopupWindow();
		mContext = this;
		service = UMServiceFactory.getUMSocialService("SNS", RequestType.SOCIAL);
		setView();
		initData();
		setListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start empties the list, so the next getComment takes the first-page branch and
		// builds a new adapter.
		commentList = new ArrayList<Comment>();
	}

	/**
	 * 控件初始化
	 */
	private void setView() {

		tvNickname = (TextView) findViewById(R.id.tv_nickname); // 用户昵称
		tvTopicTitle = (TextView) findViewById(R.id.tv_topic_title);
		tvCreatedAt = (TextView) findViewById(R.id.tv_created_at);
		ivHead = (ImageView) findViewById(R.id.iv_avatar);
		listView = (ListView) findViewById(R.id.lv_comments);
		ivShare = (ImageView) findViewById(R.id.iv_share); // 分享
		ivPlusOne = (ImageView) findViewById(R.id.iv_plus_one); // 喜欢
		ivPostComment = (ImageView) findViewById(R.id.iv_comment);
		tvTopicTitle.getPaint().setFakeBoldText(true);
		ivAvatarIcon = (ImageView) findViewById(R.id.iv_avatar_icon);
		ivZhiDing = (ImageView) findViewById(R.id.iv_zhiding);
		img_btn_sina = (ImageButton) view.findViewById(R.id.ib_sina);
		img_btn_tengxun = (ImageButton) view.findViewById(R.id.ib_tengxun);
		img_btn_renren = (ImageButton) view.findViewById(R.id.ib_renren);
		img_btn_login_out = (ImageButton) view.findViewById(R.id.ib_log_out);

		footerView = View.inflate(this, R.layout.footer_loading, null);
		pbLoading = (ProgressBar) footerView.findViewById(R.id.pb_loading);
		txLoading = (TextView) footerView.findViewById(R.id.tv_loading);
		txLoaded = (TextView) footerView.findViewById(R.id.tv_click_to_refresh);
		// The footer is added before any adapter is set, which older ListView versions require.
		// NullAdapter lets the footer with its spinner show while the first page loads.
		listView.addFooterView(footerView);

		listView.setAdapter(new NullAdapter());

	}

	private void initData() {
		tid = getIntent().getExtras().getString("tid");
		title = getIntent().getExtras().getString("subject");
		exist = getIntent().getExtras().getBoolean("exist");
		// Raised before the worker starts, so footer taps and scroll-to-end during the first load
		// are ignored by refresh.
		loading = true;
		new Thread(new Runnable() {

			public void run() {
				// getArtical runs first on the same thread, so the adapter built in getComment
				// receives the article text, counts, picture URL and title.
				getArtical();
				getComment();
			}
		}).start();
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.iv_plus_one:
					// Liking needs a stored login email. Without one the user is prompted to log
					// in; with one the server call runs off the UI thread.
					String email = getSharedPreferences("USER", Context.MODE_PRIVATE).getString("EMAIL", null);
					if (email == null) {
						Toast.makeText(BBSTopicActivity.this, "请先登录", Toast.LENGTH_LONG).show();
						CommonDialog commonDialog = new CommonDialog();
						commonDialog.login(BBSTopicActivity.this);
					} else {
						new Thread(new Runnable() {
							public void run() {
								int message = com.renlavex.newapi.base.Thread.getThreadLike(BBSTopicActivity.this, tid);
								Message msg = handler.obtainMessage(5);
								// The call's int result travels as message 5; only a value above
								// zero is reported as success.
								msg.obj = message;
								handler.sendMessage(msg);
							}
						}).start();
					}
					break;
				case R.id.iv_share:
					if (hasInternetConnection()) {
						// The share button toggles the popup rather than only opening it.
						if (share_pop.isShowing()) {
							share_pop.dismiss();

						} else {
							share_pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

						}
					} else {
						Toast.makeText(BBSTopicActivity.this, "没有网络，请连接网络后再试！！！", Toast.LENGTH_SHORT).show();
					}

					break;
				case R.id.iv_comment:
					Intent it = new Intent();
					it.putExtra("tid", tid);
					it.putExtra("title", title);
					it.putExtra("nickname", nickname);
					it.putExtra("type", BBSTopicActivity.BUTTON_REPLY);
					it.setClass(BBSTopicActivity.this, BBSPostCommentActivity.class);
					startActivity(it);
					break;
				// The author's avatar opens the user card.
				case R.id.iv_avatar:
					startActivity(new Intent(BBSTopicActivity.this, BBSMessageAndThemeActivity.class).putExtra("nickname", nickname)
							.putExtra("avator", avatar_url).putExtra("subject", title).putExtra("groupid", gropuId)
							.putExtra("authorid", authorId).putExtra("email", BBSTopicActivity.this.email));
					break;
				// footerView is the one listened view not matched by another case; a tap on it
				// asks for the next page through refresh.
				case R.id.rl_loading_container:
					refresh();
					break;

				case R.id.ib_sina:
					// All three share targets use the same text, at most about 100 characters of
					// the post plus the signature line, with the avatar bytes as the image.
					String sWordsina = wordLimit();
					service.setShareContent(sWordsina);
					service.setShareImage(new ShareImage(mContext, picture));
					service.directShare(mContext, SHARE_MEDIA.SINA, null);
					share_pop.dismiss();
					break;

				case R.id.ib_tengxun:

					String sWordtengxun = wordLimit();
					service.setShareContent(sWordtengxun);
					service.setShareImage(new ShareImage(mContext, picture));
					service.directShare(mContext, SHARE_MEDIA.TENCENT, null);
					share_pop.dismiss();
					break;

				case R.id.ib_renren:

					String sWordrenren = wordLimit();
					service.setShareContent(sWordrenren);
					service.setShareImage(new ShareImage(mContext, picture));
					service.directShare(mContext, SHARE_MEDIA.RENREN, null);
					share_pop.dismiss();
					break;

				case R.id.ib_log_out:

					// Removes the stored authorization for all three share platforms at once.
					service.deleteOauth(mContext, SHARE_MEDIA.SINA, null);
					service.deleteOauth(mContext, SHARE_MEDIA.TENCENT, null);
					service.deleteOauth(mContext, SHARE_MEDIA.RENREN, null);
					share_pop.dismiss();
					break;
				}
			}
		};

		OnScrollListener osListener = new OnScrollListener() {
			private int lastItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (btla != null) {
					int count = btla.getCount();
					// In a ListView with no headers, the footer sits at the position equal to the
					// adapter count. For example, with 20 comments, first visible 12 and 9 visible
					// gives lastItem 20, so resting there loads more.
					if (lastItem == count && SCROLL_STATE_IDLE == scrollState) {
						refresh();
					}

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		};

		ivShare.setOnClickListener(listener);
		ivPlusOne.setOnClickListener(listener);
		ivPostComment.setOnClickListener(listener);
		ivHead.setOnClickListener(listener);
		footerView.setOnClickListener(listener);
		listView.setOnScrollListener(osListener);

		img_btn_sina.setOnClickListener(listener);
		img_btn_tengxun.setOnClickListener(listener);
		img_btn_renren.setOnClickListener(listener);
		img_btn_login_out.setOnClickListener(listener);
	}

	// 文字超过130 截断
	private String wordLimit() {

		String words;
		// Before the details arrive, or when they failed, there is no text yet.
		String content = this.content == null ? "" : this.content;

		// A 150-character post becomes its first 100 characters plus "..." and the signature; a
		// post of 130 characters or fewer is kept whole.
		if (content.length() > 130) {
			words = content.substring(0, 100) + "..." + "\n" + "@示例账号 (http://short.example/app)";

		} else {
			words = content + "\n" + "@示例账号 (http://short.example/app)";

		}

		return words;
	}

	private void getArtical() {
		obj = com.renlavex.newapi.base.Thread.getThreadContent(mContext, tid);
		// A failed fetch leaves the header unset.
		if (obj == null) {
			return;
		}
		// The casts rely on the layout of getThreadContent's result array.
		List<com.renlavex.newapi.base.Thread> detailInfo = (List<com.renlavex.newapi.base.Thread>) obj[0];

		List<ThreadPic> pic = (List<ThreadPic>) obj[1];

		if (pic.size() != 0) {
			// Only the first picture's mini URL is kept, for the adapter.
			picUrl = pic.get(0).getMiniurl();
		}
		if (detailInfo != null && !detailInfo.equals("")) {
			// Only the first entry of the detail list is read.
			like_number = detailInfo.get(0).getLike();
			comment_number = detailInfo.get(0).getReplies();
			nickname = detailInfo.get(0).getAuthor();
			title = detailInfo.get(0).getSubject();
			locked = detailInfo.get(0).getLocked();
			String postdate = detailInfo.get(0).getPostdate();
			content = detailInfo.get(0).getContent();
			avatar_url = detailInfo.get(0).getIcon();
			// The avatar is downloaded synchronously on this worker thread so its bytes are ready
			// for sharing. loadImage later fetches it separately for display.
			Bitmap bmp = CommonUtil.getURLBitmap(avatar_url);
			if (bmp != null && !bmp.equals("")) {
				picture = CommonUtil.getBitmapByte(bmp);
			}
			authorId = detailInfo.get(0).getAuthorid();
			topped = detailInfo.get(0).getTopped();
			email = detailInfo.get(0).getEmail();
			gropuId = detailInfo.get(0).getGroupid();
			if (postdate != null) {
				created_at = CommonUtil.timeFormatConversion(postdate);
			}

			// Header fields are written before this message, so handler case 0 sees them all.
			handler.sendMessage(handler.obtainMessage(0));
		}

	}

	private void getComment() {
		// If an exception is thrown, the message still sent is the last code set, which is 1 until
		// a branch changes it.
		int commentInt = 1;
		try {
			if (commentList.isEmpty()) {
				Logger.d("content:" + content);
				// The first page is requested with offset "0", and its results go into commentList
				// before message 1 attaches the adapter to the list view.
				getList = Comment.getcomments(mContext, tid, "0");
				// The adapter keeps a reference to commentList, so later pages added to that list
				// show after notifyDataSetChanged.
				btla = new BBSTopicCommentListAdapter(BBSTopicActivity.this, commentList, content, like_number, comment_number, picUrl, title, tid, obj);
				commentInt = 1;
				if (getList != null) {
					commentList.addAll(getList);

				} else {
					commentInt = 4;
				}
			} else {
				int lastCount = btla.getCount();
				// The next page's offset is one less than the adapter's count, for example 21
				// gives 20.
				lastCount = lastCount - 1;
				getList = Comment.getcomments(mContext, tid, lastCount);
				commentInt = 2;
				// The page is added to the shown list on the UI thread, in message 2.
				if (getList == null) {
					commentInt = 3;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Codes: 1 first page loaded, 2 next page loaded, 3 no further page, 4 first page missing.
		handler.sendMessage(handler.obtainMessage(commentInt));
	}

	/**
	 * Created on the main thread, so its cases run on the UI thread. Case 0 fills the header,
	 * cases 1 to 4 finish comment loads and case 5 reports a like.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				tvNickname.setText(nickname);
				if (locked != null) {
					// A locked value of 1 prefixes the lock mark to the displayed title.
					Integer lockedInt = Integer.valueOf(locked);
					if (lockedInt == 1) {
						title = "[锁] " + title;
					}
				}
				tvTopicTitle.setText(title);
				tvCreatedAt.setText(created_at);

				if (gropuId != null) {// 权威认证
					// Only groups 4, 5 and 18 get a badge; any other value hides it, and a null
					// group leaves it as laid out.
					int level = Integer.valueOf(gropuId);
					if (level == 4) {
						ivAvatarIcon.setVisibility(View.VISIBLE);
						ivAvatarIcon.setImageResource(R.drawable.userlevel4);
					} else if (level == 5) {
						ivAvatarIcon.setVisibility(View.VISIBLE);
						ivAvatarIcon.setImageResource(R.drawable.userlevel5);
					} else if (level == 18) {
						ivAvatarIcon.setVisibility(View.VISIBLE);
						ivAvatarIcon.setImageResource(R.drawable.userlevel18);
					} else {
						ivAvatarIcon.setVisibility(View.GONE);
					}
				}

				if (topped != null) {
					int toppedInt = Integer.valueOf(topped);
					// Any topped level of 1 or more shows the same pinned icon.
					if (toppedInt >= 1) {
						ivZhiDing.setVisibility(View.VISIBLE);
						ivZhiDing.setImageResource(R.drawable.artical_level1);
					} else {
						ivZhiDing.setVisibility(View.GONE);
					}
				}
				loadImage(avatar_url);
				break;
			case 1:
				// Each finishing case clears loading so refresh can start again.
				loading = false;
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				listView.setAdapter(btla);
				break;
			case 2:
				loading = false;
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);

				// The fetched page is added here rather than on the worker, so the adapter's list
				// changes only on the UI thread.
				commentList.addAll(getList);
				btla.notifyDataSetChanged();
				break;
			// With no further page, the footer tap and the scroll listener are replaced by empty
			// ones, so no more fetches start from the list.
			case 3:
				loading = false;
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setText("评论已经获取到最后");
				txLoaded.setVisibility(View.VISIBLE);
				btla.notifyDataSetChanged();
				footerView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					}
				});
				listView.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					}
				});
				break;
			// A missing first page still attaches the adapter, so the header content shows, and
			// then ends paging the same way as case 3.
			case 4:
				loading = false;
				pbLoading.setVisibility(View.INVISIBLE);
				txLoading.setVisibility(View.INVISIBLE);
				txLoaded.setVisibility(View.VISIBLE);
				listView.setAdapter(btla);
				txLoaded.setText("评论已经获取到最后");
				txLoaded.setVisibility(View.VISIBLE);
				footerView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

					}
				});
				listView.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					}
				});
				break;
			case 5:
				// The like result arrives boxed in msg.obj from the thread started on the like
				// button.
				int message = (Integer) msg.obj;
				if (message > 0) {
					Toast.makeText(mContext, "添加喜欢成功", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	private void loadImage(String avatarUrl) {
		// A non-null return is applied at once; otherwise the callback sets whatever drawable it
		// is handed on the view passed in, ivHead.
		Drawable cacheImage = asyncImageLoader.loadDrawable(avatarUrl, ivHead, new ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
				imageView.setImageDrawable(imageDrawable);
			}
		});
		if (cacheImage != null) {
			ivHead.setImageDrawable(cacheImage);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		// After a successful return, the list is emptied so refresh reloads from the first page.
		case RESULT_OK:
			commentList = new ArrayList<Comment>();
			refresh();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void refresh() {
		// Returns without fetching while a load is in flight; loading is cleared only by handler
		// cases 1 to 4.
		if (loading) {
			return;
		}
		loading = true;
		pbLoading.setVisibility(View.VISIBLE);
		txLoading.setVisibility(View.VISIBLE);
		txLoaded.setVisibility(View.INVISIBLE);
		new Thread(new Runnable() {

			public void run() {
				getComment();
			}
		}).start();

	}

	private void initPopupWindow() {
		view = getLayoutInflater().inflate(R.layout.fragment_share, null);

		// The popup fills the width and fits its content height, and slides in and out with the
		// PushOutNIn style.
		share_pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		share_pop.setAnimationStyle(R.style.PushOutNIn);
		share_pop.setOutsideTouchable(true);
		share_pop.setFocusable(false);
		ColorDrawable dw = new ColorDrawable(0xff444444);
		share_pop.setBackgroundDrawable(dw);
		share_pop.update();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The picture folder is deleted only when adjustDelete is positive, the thread is not
		// marked shoucang, and picName is set.
		if (adjustDelete > 0 && !shoucang && picName != null) {
			CommonUtil.deleteFolderFile(picName);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the key; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
