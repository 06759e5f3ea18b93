/*
 * Shows one recipe, chosen by the integer "id" extra, from the map built out of the Cai.plist
 * asset, and lets the user step through recipes in CookbookHelper.getCookbookIds() order. onCreate
 * parses the map once into map, and cookbook holds the recipe on screen. initUI fills every view
 * from cookbook, so next and previous only swap cookbook and call initUI again. That call rebinds
 * the content, reattaches the listeners and scrolls back to the top.
 */
package com.renlavex.babycookbook.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babycookbook.customize.MyArrayAdapter;
import com.renlavex.babycookbook.entity.Cookbook;
import com.renlavex.babycookbook.util.CookbookHelper;
import com.renlavex.babycookbook.util.PListReader;
import com.renlavex.common.activity.UmengActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CookbookDetailActivity extends UmengActivity {
	private Context mContext;

	/**
	 * Recipes keyed by their id as a string. Its size is the total shown in the counter and bounds
	 * the next button.
	 */
	private HashMap<String, Cookbook> map;
	private Cookbook cookbook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cookbook_detail);
		mContext = this;

		Bundle bundle = this.getIntent().getExtras();
		// Without extras nothing is loaded and the layout keeps its default content.
		if (bundle != null) {
			int id = bundle.getInt("id");

			try {
				map = CookbookHelper.getCookbookList(PListReader.read(
						mContext.getAssets().open("Cai.plist"),
						1));
				cookbook = map.get(String.valueOf(id));
				initUI();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void initUI() {
		final TextView titleTextView = (TextView) findViewById(R.id.textViewTitle);

		final ImageView iconImageView = (ImageView) findViewById(R.id.imageViewIcon);
		final ImageView dateImageView = (ImageView) findViewById(R.id.imageViewDate);
		final LinearLayout containerLayout = (LinearLayout) findViewById(R.id.LinearLayoutContainer);
		final TextView methodTextView = (TextView) findViewById(R.id.textViewMethod);

		final TextView usageTextView = (TextView) findViewById(R.id.textViewUsage);
		final TextView countTextView = (TextView) findViewById(R.id.textViewCount);

		final ImageButton gotoNextImageButton = (ImageButton) findViewById(R.id.imageViewGotoNext);
		final ImageButton gotoPreviousImageButton = (ImageButton) findViewById(R.id.imageViewGotoPrevious);
		final ImageButton gotoMainImageButton = (ImageButton) findViewById(R.id.imageViewGotoMain);

		final ScrollView mainScrollView = (ScrollView) findViewById(R.id.scrollViewContainer);

		try {
			titleTextView.setText(cookbook.getName());
			if (cookbook.getName().length() > 8) {
				titleTextView.setTextSize(20);
			} else {
				titleTextView.setTextSize(25);
			}

			InputStream in = mContext.getAssets().open(
					"cookbook/"
							+ MyArrayAdapter.StringToBase64(cookbook.getName()));
			Bitmap icon = BitmapFactory.decodeStream(in);
			in.close();

			// Scales the picture to the full display width and keeps its aspect ratio. A 400x300
			// image on a 1080-wide display gets height 1080 / 400 * 300 = 810.
			float srcWidth = icon.getWidth();
			float newWidth = getWindowManager().getDefaultDisplay().getWidth();
			float imgHeight = newWidth / srcWidth * icon.getHeight();

			iconImageView.setImageBitmap(icon);
			iconImageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int) imgHeight));

			// The index maps keys of the form "a,b" to recipe id lists. The first key whose list
			// holds this recipe supplies the duration image, named by the part before the comma.
			// HashMap iteration order decides which key wins if several match.
			HashMap<String, ArrayList<Integer>> hashMap = CookbookHelper
					.getCookbookIndex(PListReader.read(mContext.getAssets()
							.open("Cai.plist"), 1));
			for (String date : hashMap.keySet()) {
				if (hashMap.get(date).contains(cookbook.getId())) {
					in = mContext.getAssets().open(
							"duration/" + date.split(",")[0] + ".png");
					dateImageView.setImageBitmap(BitmapFactory.decodeStream(in));
					in.close();
					break;
				}
			}

			// Cleared first because initUI runs again on each next or previous tap and would
			// otherwise append a second set of material images.
			containerLayout.removeAllViews();
			LinearLayout layout = null;
			int currentWidth = 0;
			// Rows wrap against the container's measured width, or against the display width while
			// the container is still unmeasured (0). With 480 px, four 110 px images fill 440 and
			// the fifth starts a new row.
			for (String m : cookbook.getMaterial()) {
				ImageView imageView = new ImageView(mContext);
				in = mContext.getAssets().open(m + ".png");
				Bitmap image = BitmapFactory.decodeStream(in);
				in.close();
				imageView.setImageBitmap(image);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(110,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				imageView.setPadding(0, 0, 5, 0);
				// each material takes its fixed 110 px width; start a new row when full
				if (layout == null
						|| ((currentWidth + 110) > ((containerLayout
								.getMeasuredWidth() == 0) ? getWindowManager()
								.getDefaultDisplay().getWidth() : containerLayout
								.getMeasuredWidth()))) {
					currentWidth = 0;
					layout = new LinearLayout(mContext);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setGravity(Gravity.LEFT);
					containerLayout.addView(layout);
				}
				layout.addView(imageView);
				currentWidth += 110;
			}

			methodTextView.setText(cookbook.getMethod());
			methodTextView.setLineSpacing(1.5f, 1.5f);
			usageTextView.setText(cookbook.getUsage());
			// The position is the recipe's index in getCookbookIds() plus one, so the first recipe
			// reads "1 / size".
			countTextView.setText((CookbookHelper.getCookbookIds().indexOf(
					cookbook.getId()) + 1)
					+ " / " + map.size());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The listeners are attached after the try block, so they are set even when an asset fails
		// to load.
		gotoNextImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentPosition = CookbookHelper.getCookbookIds().indexOf(
						cookbook.getId());
				// Position map.size() - 1 counts as the end of the list, and a tap there does
				// nothing. Likewise position 0 stops the previous button.
				if (currentPosition == (map.size() - 1)) {
					return;
				}
				cookbook = map.get(String.valueOf(CookbookHelper
						.getCookbookIds().get(currentPosition + 1)));
				initUI();
			}
		});

		gotoPreviousImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentPosition = CookbookHelper.getCookbookIds().indexOf(
						cookbook.getId());
				if (currentPosition == 0) {
					return;
				}
				cookbook = map.get(String.valueOf(CookbookHelper
						.getCookbookIds().get(currentPosition - 1)));
				initUI();
			}
		});

		gotoMainImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each redraw starts at the top of the scroll view.
		mainScrollView.scrollTo(0, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
