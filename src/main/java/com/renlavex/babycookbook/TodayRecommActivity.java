/*
 * Shows one day's recommended meals for the baby. A plist asset maps a status string, computed
 * from the stored birthday, to a list of entries, and one entry is spread across six meal lists.
 * onCreate loads the baby and the "cookbook" preferences and decides whether today is a new day.
 * The first onResume, and any later one where the birthday changed, calls prepare; it picks an
 * index (drawn at random on a new day or a changed birthday, otherwise the saved one) and hands
 * the entry to initUI. initUI binds the lists, sizes and hides them, wires the navigation buttons
 * and adds a pull-down padding effect to the scroll view.
 */
package com.renlavex.babycookbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlavex.babycookbook.activity.CookbookDetailActivity;
import com.renlavex.babycookbook.activity.CookbookListActivity;
import com.renlavex.babycookbook.clz.OriginalBaby;
import com.renlavex.babycookbook.clz.ThreeMonthBaby;
import com.renlavex.babycookbook.customize.MyArrayAdapter;
import com.renlavex.babycookbook.entity.Recommend;
import com.renlavex.babycookbook.util.PListReader;
import com.renlavex.babyplan.bbs.BBSCategoryListActivity;
import com.renlavex.babyplan.infocenter.InfoBabyActivity;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.AsyncImageLoader;
import com.renlavex.common.utils.DateUtil;
import com.renlavex.common.utils.Logger;
import com.renlavex.newapi.base.Baby;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Random;

public class TodayRecommActivity extends UmengActivity {

	/**
	 * Parsed asset content, keyed by the string from getStatusByInfo; each value is the list from
	 * which one entry is picked.
	 */
	private Map<String, ArrayList<String>> map = null;
	private Context mContext = null;
	private Baby baby;
	private SharedPreferences preferences;
	private ImageButton babyIconImageButton;
	private ScrollView mainScrollView;
	private FrameLayout paddingTopFrameLayout;

	/**
	 * Last touch Y while pulling at the top; 0 also means no point is recorded yet, so the next
	 * touch only records a position.
	 */
	private float previousY;
	/**
	 * Accumulated drag in pixels, used directly as the padding frame's height.
	 */
	private int distance;

	/**
	 * An empty path shows the default avatar, an "http" prefix goes through AsyncImageLoader, and
	 * anything else is decoded as a local file path.
	 */
	private void setHead(final String url) {
		if ("".equals(url)) {
			babyIconImageButton.setImageResource(R.drawable.ic_avatar);
			return;
		}
		if (url.startsWith("http")) {
			AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
			Drawable cachedImage = asyncImageLoader.loadDrawable(url, babyIconImageButton, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					imageView.setImageDrawable(imageDrawable);
				}
			});
			// Shows whatever loadDrawable returns now; the callback above sets the drawable it is
			// handed later.
			babyIconImageButton.setImageDrawable(cachedImage);
		} else {
			babyIconImageButton.setImageBitmap(BitmapFactory.decodeFile(url));
		}
	}

	@Override
	public void onBackPressed() {
		// Ends the whole process rather than only finishing this screen.
		System.exit(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new Baby is built on each resume so it can be compared with the one held since the
		// last prepare.
		Baby tmpBaby = new Baby(mContext);
		// The button is only assigned in initUI, so before the first prepare the avatar is skipped
		// here; initUI sets it itself.
		if (babyIconImageButton != null) {
			setHead(tmpBaby.getIcon().trim());
		}
		// A blank nickname opens the baby info screen, and the code below still runs.
		if (isBabyNotSet(tmpBaby)){
			Intent intent = new Intent(mContext, InfoBabyActivity.class);
			startActivity(intent);
		}

		// babyTheSame is also read inside prepare. isDone starts false, so the first resume always
		// prepares; later resumes rebuild only when the birthday string differs.
		babyTheSame = baby.getBirthday().equals(tmpBaby.getBirthday());
		if (!babyTheSame || !isDone) {
			baby = tmpBaby;
			prepare();
			isDone = true;
		}
	}

	private void prepare() {
		try {
			final InputStream in = mContext.getAssets().open("DayliCai.plist");
			// The Runnable is invoked with run() directly, so it executes on the calling UI
			// thread.
			new Runnable() {
				@Override
				public void run() {
					map = PListReader.read(in, 0);
					ArrayList<String> check = map.get(getStatusByInfo());
					Logger.d(getStatusByInfo());
					int temp;
					// A new day or a different birthday draws a fresh index and stores it under
					// "index"; otherwise the stored one is reused, so the menu stays the same all
					// day. Example: with 7 entries the draw yields 0 to 6.
					if (shouldRefresh || !babyTheSame) {
						temp = getRandon(check.size());
						preferences.edit().putInt("index", temp).commit();
					} else {
						temp = preferences.getInt("index", 0);
					}

					initUI(new Recommend(check.get(temp)));
				}
			}.run();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private boolean babyTheSame;
	private boolean isDone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_recomm);

		mContext = this;

		baby = new Baby(mContext);

		preferences = getSharedPreferences("cookbook", Context.MODE_PRIVATE);
		// Must run before onResume, since prepare reads shouldRefresh.
		checkFirstOfDay();
	}

	private boolean shouldRefresh;

	/**
	 * Compares today's day of year with the stored "lastOpen" value. Example: stored 45, today 46,
	 * so the value becomes 46 and shouldRefresh is true; a second open on day 46 gives false.
	 */
	private void checkFirstOfDay() {
		int now = DateUtil.getDayOfYear();
		int day = preferences.getInt("lastOpen", 0);
		// A stored 0 means no day has been saved yet.
		if (day == 0) {// first time
			preferences.edit().putInt("lastOpen", now).commit();
			shouldRefresh = true;
		} else if (day == now) {
			shouldRefresh = false;
		} else {
			preferences.edit().putInt("lastOpen", now).commit();
			shouldRefresh = true;
		}
	}

	private void initUI(Recommend recommend) {
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only rows that are RelativeLayouts carry a recipe id. The hidden id text must
				// parse as an integer, or Integer.valueOf throws NumberFormatException.
				if (view.getClass().getName().equals(RelativeLayout.class.getName())) {
					TextView tmpTextView = (TextView) view.findViewById(R.id.textView_id);
					Bundle bundle = new Bundle();
					bundle.putInt("id", Integer.valueOf(tmpTextView.getText().toString()));
					Intent intent = new Intent(mContext, CookbookDetailActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		};

		ListView breakfirsListView = (ListView) findViewById(R.id.listViewBreakfast);
		ListView breakfirstPlusListView = (ListView) findViewById(R.id.listViewBreakfastPlus);
		ListView lunchListView = (ListView) findViewById(R.id.listViewLunch);
		ListView lunchPlusListView = (ListView) findViewById(R.id.listViewLunchPlus);
		ListView supperListView = (ListView) findViewById(R.id.listViewSupper);
		ListView supperPlusListView = (ListView) findViewById(R.id.listViewSupperPlus);
		ImageButton gotoCookbookImageButton = (ImageButton) findViewById(R.id.imageViewGotoCookbook);
		ImageButton gotoBBSImageButton = (ImageButton) findViewById(R.id.imageButtonGotoBBS);
		babyIconImageButton = (ImageButton) findViewById(R.id.imageButtonBabyIcon);
		mainScrollView = (ScrollView) findViewById(R.id.scrollViewContainer);
		paddingTopFrameLayout = (FrameLayout) findViewById(R.id.frameLayoutPaddingTop);

		ArrayAdapter<String> breakfirstAdapter = new MyArrayAdapter<String>(mContext, R.layout.recommend_list_item,
				R.id.textViewFake, recommend.getBreakfirst());
		ArrayAdapter<String> breakfirstPlusAdapter = new MyArrayAdapter<String>(mContext, R.layout.recommend_list_item,
				R.id.textViewFake, recommend.getBreakfirstPlus());
		ArrayAdapter<String> lunchAdapter = new MyArrayAdapter<String>(mContext, R.layout.recommend_list_item,
				R.id.textViewFake, recommend.getLunch());
		ArrayAdapter<String> lunchPlusAdapter = new MyArrayAdapter<String>(mContext, R.layout.recommend_list_item,
				R.id.textViewFake, recommend.getLunchPlus());
		ArrayAdapter<String> supperAdapter = new MyArrayAdapter<String>(mContext, R.layout.recommend_list_item,
				R.id.textViewFake, recommend.getSupper());
		ArrayAdapter<String> supperPlusAdapter = new MyArrayAdapter<String>(mContext, R.layout.recommend_list_item,
				R.id.textViewFake, recommend.getSupperPlus());

		breakfirsListView.setAdapter(breakfirstAdapter);
		breakfirstPlusListView.setAdapter(breakfirstPlusAdapter);
		lunchListView.setAdapter(lunchAdapter);
		lunchPlusListView.setAdapter(lunchPlusAdapter);
		supperListView.setAdapter(supperAdapter);
		supperPlusListView.setAdapter(supperPlusAdapter);

		breakfirsListView.setOnItemClickListener(listener);
		breakfirstPlusListView.setOnItemClickListener(listener);
		lunchListView.setOnItemClickListener(listener);
		lunchPlusListView.setOnItemClickListener(listener);
		supperListView.setOnItemClickListener(listener);
		supperPlusListView.setOnItemClickListener(listener);

		// Heights are fixed from the item contents first; hideOrNot then acts on each list's
		// parent, not the list itself.
		setHeight(breakfirsListView);
		setHeight(breakfirstPlusListView);
		setHeight(lunchListView);
		setHeight(lunchPlusListView);
		setHeight(supperListView);
		setHeight(supperPlusListView);
		hideOrNot(breakfirsListView);
		hideOrNot(breakfirstPlusListView);
		hideOrNot(lunchListView);
		hideOrNot(lunchPlusListView);
		hideOrNot(supperListView);
		hideOrNot(supperPlusListView);

		gotoCookbookImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, CookbookListActivity.class));
			}
		});
		gotoBBSImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, BBSCategoryListActivity.class));
			}
		});
		// Set here because onResume skips the avatar while the button is still null.
		setHead(baby.getIcon().trim());
		babyIconImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, InfoBabyActivity.class));
			}
		});
		// At the top of the scroll, dragging down grows a padding frame by the dragged distance;
		// lifting the finger hides it and resets the state.
		mainScrollView.setOnTouchListener(new View.OnTouchListener() {
			// Captured once when the listener is created: the scroll view's first child.
			LinearLayout layout = (LinearLayout) mainScrollView.getChildAt(0);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean handled = false;
				boolean isOnTop = mainScrollView.getScrollY() == 0;
				boolean isOnBottom = layout.getMeasuredHeight() == mainScrollView.getScrollY() + mainScrollView.getHeight();

				if (isOnTop) {
					// The first event at the top only records Y and is consumed.
					if (previousY == 0) {
						Logger.d("first touch,record point");
						previousY = event.getY();
						handled = true;
					} else {
						// The step since the last event is added to distance. Example: Y goes from
						// 100 to 130, so distance grows by 30 and the frame becomes 30 px tall.
						int tempDistance = (int) (event.getY() - previousY);
						previousY = event.getY();
						distance += tempDistance;
						if (event.getAction() == MotionEvent.ACTION_MOVE && distance > 0) {
							Logger.d("finger down");
							Logger.d("action on top");
							paddingTopFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, distance));
							paddingTopFrameLayout.setVisibility(View.VISIBLE);
							handled = true;
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							paddingTopFrameLayout.setVisibility(View.GONE);
							previousY = 0;
							distance = 0;
						}
					}

				}
				// A true result consumes the event, so the scroll view does not handle it.
				return handled;
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Adds 0.5 so that truncating to int rounds to the nearest pixel. Example: 80 dip at density
	 * 1.5 gives 120.5, stored as 120.
	 */
	private float dipToPixel(int dip) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		return dip * scale + 0.5f;
	}

	private void hideOrNot(ListView lv) {
		int count = lv.getAdapter().getCount();

		// Only a list holding a single item is checked. An empty string there means the meal has
		// no entry, so the whole enclosing section is hidden; any other list shows it.
		if (count == 1) {
			// check text
			String value = String.valueOf(lv.getAdapter().getItem(0));
			if ("".equals(value)) {
				View view = (View) lv.getParent();
				view.setVisibility(View.GONE);
			}else{
				View view = (View) lv.getParent();
				view.setVisibility(View.VISIBLE);
			}
		} else {
			((View) lv.getParent()).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sums an estimated height per item: 80 dip for a numeric item, otherwise 22 dip per full 20
	 * characters plus 40 dip when characters remain. Example: 45 characters gives 2 lines, 44 dip,
	 * remainder 5, so 84 dip; exactly 40 characters gives 44 dip.
	 */
	private void setHeight(ListView lv) {
		int totalHeight = 0;
		int textHeight = 0;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			String value = String.valueOf(lv.getAdapter().getItem(i));
			if (MyArrayAdapter.isNum(value)){
				totalHeight += dipToPixel(80);
			}else{
				int  lines = value.length() / 20;
				textHeight = lines * 22;
				// The compound += narrows the float from dipToPixel back to int on each item.
				totalHeight += dipToPixel((value.length() % 20 > 0) ? textHeight + 40 : textHeight);
			}
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, totalHeight);
		lv.setLayoutParams(params);
	}

	/**
	 * range must be positive; an empty list makes nextInt throw IllegalArgumentException.
	 */
	private int getRandon(int range) {
		Random random = new Random();
		int result = random.nextInt(range);
		return result;
	}

	/**
	 * A dash after the first character selects yyyy-MM-dd, otherwise yyyy/MM/dd; an unparsable
	 * string returns 0.
	 */
	private long convertStringToDate(String dateString) {
		long result = 0;
		SimpleDateFormat sdf;
		if (dateString.indexOf("-") > 0)
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		else
			sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			Date date = sdf.parse(dateString);
			result = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds a ThreeMonthBaby from the birthday in milliseconds; its getDate result is the key
	 * into map.
	 */
	private String getStatusByInfo() {
		OriginalBaby baby = new ThreeMonthBaby();
		baby.setBirthday(convertStringToDate(this.baby.getBirthday()));
		return baby.getDate();
	}

	private boolean isBabyNotSet(Baby baby) {
		return "".equals(baby.getB_nicename().trim());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
}
