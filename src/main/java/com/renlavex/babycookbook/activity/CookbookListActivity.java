/*
 * Lists recipes in groups, each headed by an image from duration/. A side index bar jumps to a
 * group, MaterialListActivity picks a material filter, and a tap opens CookbookDetailActivity.
 * onCreate parses Cai.plist into dateHashMap (group key to recipe ids) and cookbookHashMap
 * (recipes by string id). initUI then turns these into a MatrixCursor of header and recipe rows. A
 * Handler switches between the filtered set (message 0) and the full set (message 1), and
 * isCallBack marks filtered mode, which hides the bar.
 */
package com.renlavex.babycookbook.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babycookbook.customize.MyArrayAdapter;
import com.renlavex.babycookbook.entity.Cookbook;
import com.renlavex.babycookbook.util.CookbookHelper;
import com.renlavex.babycookbook.util.MaterialHelper;
import com.renlavex.babycookbook.util.PListReader;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CookbookListActivity extends UmengActivity {
	private Context mContext;

	private ListView cookbookListView;
	private LinearLayout indexerBarLinearLayout;
	private ImageButton gotoMaterialImageButton;
	private ImageButton gotoMainImageButton;

	/**
	 * Group keys have the form "a,b". The integer a orders the groups and names the header image,
	 * and b must equal one of the bar's tags for a jump to find the group.
	 */
	private HashMap<String, ArrayList<Integer>> dateHashMap = null;
	/**
	 * Maps each bar tag to the list position of its group's header row. initUI fills it.
	 */
	private HashMap<String, Integer> positionRecorder;
	/**
	 * Recipes currently listed, keyed by id as a string. Each handler message replaces it with the
	 * filtered or the full set.
	 */
	private HashMap<String, Cookbook> cookbookHashMap = null;

	/**
	 * Either flag keeps the index bar visible. setSidebarVisibility hides the bar one second after
	 * both have turned false.
	 */
	private boolean isScrolling;
	private boolean isTouching;

	private Handler handler;
	/**
	 * True while a material filter is applied.
	 */
	private boolean isCallBack;

	private View.OnClickListener gotoMaterialOnClickListener;
	private View.OnClickListener refreshOnClickListener;
	private View.OnClickListener finishOnClickListener;

	/**
	 * True when the last list item is visible. It enables the bottom stretch in the list's touch
	 * listener.
	 */
	private boolean isHitBottom;
	// 滑动距离
	private int distance;
	// 上一次触摸事件的Y坐标
	private float previousY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cookbook_list);
		mContext = this;

		cookbookListView = (ListView) findViewById(R.id.listViewCookbookList);
		indexerBarLinearLayout = (LinearLayout) findViewById(R.id.LinearLayoutIndexerBar);
		gotoMaterialImageButton = (ImageButton) findViewById(R.id.imageViewGotoMaterial);
		gotoMainImageButton = (ImageButton) findViewById(R.id.imageViewGotoMain);
		positionRecorder = new HashMap<String, Integer>();

		gotoMaterialOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(CookbookListActivity.this,
						MaterialListActivity.class);
				startActivityForResult(it, 1);
			}
		};

		refreshOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message is queued, so the handler reloads the full list on a later pass of
				// the main looper rather than inside this click.
				handler.sendMessage(handler.obtainMessage(1));
			}
		};

		finishOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};

		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// msg.obj carries the material type id as a string, as passed from
					// onActivityResult.
					cookbookHashMap = MaterialHelper.getMaterialTypeList().get(
							Integer.valueOf(String.valueOf(msg.obj)));
					indexerBarLinearLayout.setVisibility(View.GONE);
					gotoMaterialImageButton.setVisibility(View.GONE);
					// In filtered mode the main button restores the full list instead of closing
					// the screen.
					gotoMainImageButton.setOnClickListener(refreshOnClickListener);
					isCallBack = true;
					initUI();
					break;
				case 1:
					try {
						// If reading the asset fails, the previous set stays in cookbookHashMap.
						cookbookHashMap = CookbookHelper
								.getCookbookList(PListReader.read(mContext
										.getAssets().open("Cai.plist"),
										1));
					} catch (IOException e) {
						e.printStackTrace();
					}
					indexerBarLinearLayout.setVisibility(View.VISIBLE);
					gotoMaterialImageButton.setVisibility(View.VISIBLE);
					gotoMainImageButton.setOnClickListener(finishOnClickListener);
					isCallBack = false;
					initUI();
					break;
				}
				// Returning false lets the Handler's own handleMessage run afterwards as well.
				return false;
			}
		});

		// dateHashMap is built only here. Filters change cookbookHashMap, while the group keys
		// stay the same.
		try {
			dateHashMap = CookbookHelper.getCookbookIndex(PListReader.read(
					mContext.getAssets().open("Cai.plist"),
					1));
			cookbookHashMap = CookbookHelper.getCookbookList(PListReader.read(
					mContext.getAssets().open("Cai.plist"),
					1));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// initUI must run after the loading above because it reads both maps.
		initUI();

		final String[] tags = { "4月", "5月", "6月", "7月", "8月", "9月", "10月",
				"11-12月", "13-15月", "16-18月", "19-21月", "22-24月", "25-36月",
				"4-6岁" };
		for (String tag : tags) {
			TextView textView = new TextView(mContext);
			// Each tag gets an equal share of the display height less 180 px. With 1280 px and 14
			// tags, that is 1100 / 14 = 78 px.
			textView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, (getWindowManager()
							.getDefaultDisplay().getHeight() - 180)
							/ tags.length));
			textView.setText(tag);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);// 水平居中
			textView.setTextColor(Color.BLACK);
			indexerBarLinearLayout.addView(textView);
		}

		indexerBarLinearLayout.setBackgroundColor(Color.GRAY);
		indexerBarLinearLayout.getBackground().setAlpha(100);

		indexerBarLinearLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event marks the bar as touched, and only ACTION_UP clears it.
				isTouching = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					isTouching = false;
					break;
				}

				// The touch Y is mapped to a tag by equal slices of the bar's measured height and
				// clamped to the first or last tag. With height 1092, each slice is 78 px and Y
				// 200 selects index 2.
				int eventY = (int) event.getY();
				int layoutHeigth = indexerBarLinearLayout.getMeasuredHeight();
				int tagHeight = layoutHeigth / tags.length;

				int currentIndex = eventY / tagHeight;

				if (currentIndex >= tags.length) {
					currentIndex = tags.length - 1;
				} else if (currentIndex < 0) {
					currentIndex = 0;
				}

				// Looks up the header row that initUI recorded for that tag.
				int position = positionRecorder.get(tags[currentIndex]);
				cookbookListView.setSelection(position);
				setSidebarVisibility();
				return true;
			}
		});

		gotoMaterialImageButton.setOnClickListener(gotoMaterialOnClickListener);
		gotoMainImageButton.setOnClickListener(finishOnClickListener);

	}

	@Override
	public void onBackPressed() {
		// Back leaves filtered mode first, and only from the full list does it close the screen.
		if(isCallBack){
			handler.sendMessage(handler.obtainMessage(1));
		}else{
			super.onBackPressed();
		}
	}

	private void initUI() {
		final String id = "id", title = "title", description = "description", icon = "icon";
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", id, title,
				description, icon });

		// Groups are sorted by the integer before the comma, so every key's first part must parse
		// as an integer.
		List<String> stringList = Arrays.asList(dateHashMap.keySet().toArray(
				new String[] {}));
		Collections.sort(stringList, new Comparator<String>() {
			public int compare(String first, String second) {
				Integer digit1 = Integer.valueOf(first.split(",")[0]);
				Integer digit2 = Integer.valueOf(second.split(",")[0]);
				return digit1.compareTo(digit2);
			}
		});

		// i counts the rows added so far, which makes it the list position of the next row.
		int i = 0;
		for (String date : stringList) {
			ArrayList<Integer> list = dateHashMap.get(date);
			// A header row is added only if at least one recipe of the group is in
			// cookbookHashMap. Its id 0 marks it as a header, and its icon column holds the group
			// key. Example: a group with ids 12 and 30, where only 30 is listed, gives a header at
			// i and recipe 30 at i + 1.
			for (Integer recordId : list) {
				if (cookbookHashMap.keySet().contains(
						String.valueOf(recordId))) {
					cursor.addRow(new Object[] { 0, 0, "", "", date });
					positionRecorder.put(date.split(",")[1], i++);
					break;
				}
			}
			for (Integer recordId : list) {
				String _key = String.valueOf(recordId);
				if (cookbookHashMap.keySet().contains(_key)) {
					Cookbook _cookbook = cookbookHashMap.get(_key);
					// Recipe rows put the name in the icon column, and the binder tells them from
					// headers because their value has no comma.
					cursor.addRow(new Object[] { _cookbook.getId(),
							_cookbook.getId(), _cookbook.getName(),
							_cookbook.getUsage(), _cookbook.getName() });
					i++;
				}
			}
		}

		SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, R.layout.cookbook_list_item, cursor,
				new String[] { id, title, description, icon }, new int[] {
						R.id.textView_id, R.id.textView_title,
						R.id.textView_describe, R.id.imageView_icon });
		// Only the ImageView column is bound here. For the other columns this returns false and
		// SimpleCursorAdapter's default text binding applies.
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor cursor,
					int columnIndex) {
				if (view.getClass().getName()
						.equals(ImageView.class.getName())) {
					ImageView icon = (ImageView) view;
					// This depends on the item layout: the icon's parent is a RelativeLayout whose
					// second child is the text block.
					RelativeLayout layout = (RelativeLayout) icon.getParent();
					LinearLayout textLayout = (LinearLayout) layout.getChildAt(1);
					String content = cursor.getString(columnIndex);
					try {
						// A comma means a header row: show the group image, hide the text and make
						// the background transparent. Rows are recycled, so each branch resets
						// every property the other branch changes.
						if (content.contains(",")) {
							String[] contents = content.split(",");
							InputStream in = mContext.getAssets().open(
									"duration/" + contents[0] + ".png");
							icon.setImageBitmap(BitmapFactory.decodeStream(in));
							in.close();
							icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
							icon.setPadding(10, 0, 0, 0);
							layout.getBackground().setAlpha(0);
							textLayout.setVisibility(View.GONE);
							layout.setLayoutParams(new ListView.LayoutParams(
									200, 70));
						} else {
							InputStream in = mContext.getAssets().open("cookbook/"
									+ MyArrayAdapter.StringToBase64(content));
							icon.setImageBitmap(BitmapFactory.decodeStream(in));
							in.close();
							icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
							icon.setPadding(3, 5, 3, 5);
							layout.getBackground().setAlpha(200);
							textLayout.setVisibility(View.VISIBLE);
							layout.setLayoutParams(new ListView.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;
			}
		});
		cookbookListView.setAdapter(adapter);

		cookbookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Only rows whose root is exactly a RelativeLayout are handled. Header rows carry
				// id "0" and open nothing.
				if (view.getClass().getName()
						.equals(RelativeLayout.class.getName())) {
					String _id = ((TextView) view.findViewById(R.id.textView_id)).getText().toString();
					if(!"0".equals(_id)){
						Bundle bundle=new Bundle();
						bundle.putInt("id", Integer.valueOf(_id));
						Intent it = new Intent(mContext, CookbookDetailActivity.class);
						it.putExtras(bundle);
						startActivity(it);
					}
				}
			}
		});
		
		// 绑定滚动时监听
		cookbookListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView,
					int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					isScrolling = false;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				default:
					isScrolling = true;
					break;
				}
				setSidebarVisibility();
			}

			@Override
			public void onScroll(AbsListView absListView,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Recomputed on every scroll callback.
				isHitBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
			}
		});

		cookbookListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A previousY of 0 means there is no reference yet, so the first event after
				// reaching the bottom only records its Y.
				if (isHitBottom) {
					if (previousY == 0) {
						previousY = event.getY();
					} else {
						// Upward finger movement adds to distance. Moving from Y 500 to 470 adds
						// 30.
						distance += (previousY - event.getY());
						Logger.d(distance);
						previousY = event.getY();

						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							previousY = 0;
							distance = 0;

							// Lifting the finger drops the stretch and resets the tracking so the
							// next drag starts fresh.
							cookbookListView.setPadding(0, 0, 0, 0);
							break;
						case MotionEvent.ACTION_MOVE:
							if (distance > 0) {
								// The bottom padding grows with the drag, and the selection pins
								// the last row, so the list appears stretched past its end.
								cookbookListView.setPadding(0, 0, 0, distance);
								cookbookListView
										.setSelection(cookbookListView
												.getAdapter().getCount() - 1);
							}
							break;
						}
					}
				}
				
				// Returns false so the ListView still handles the touch itself.
				return false;
			}
		});

		setSidebarVisibility();
	}

	/**
	 * In filtered mode the bar keeps the GONE state the handler gave it.
	 */
	private synchronized void setSidebarVisibility() {
		if (isCallBack) {
			return;
		}
		if (isScrolling || isTouching) {
			indexerBarLinearLayout.setVisibility(View.VISIBLE);
		} else {
			// The check is repeated after one second, so a scroll or touch that starts in between
			// keeps the bar visible.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isScrolling && !isTouching) {
						indexerBarLinearLayout.setVisibility(View.INVISIBLE);
					}
				}
			}, 1000);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the material picker. RESULT_OK with an id filters the list, and any other
		// result restores the full list.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				handler.sendMessage(handler.obtainMessage(0,
						bundle.getString("id")));
			} else {
				handler.sendMessage(handler.obtainMessage(1));
			}
		}
	}
}
