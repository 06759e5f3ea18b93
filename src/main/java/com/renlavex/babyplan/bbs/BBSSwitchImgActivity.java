/*
 * Shows the pictures whose URLs came in the "attach" extra, one at a time in a flipper, changing
 * picture on a horizontal fling.
 */
package com.renlavex.babyplan.bbs;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.carllee.views.webimage.WebImageView;
import com.renlavex.babycookbook.R;
import com.renlavex.common.activity.UmengActivity;

/**
 * 图片浏览：一次一张，左右滑动切换。
 */
public class BBSSwitchImgActivity extends UmengActivity {

	private ViewFlipper flipper;
	private GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_flip);
		flipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		String[] urls = getIntent().getStringArrayExtra("attach");
		// Without the extra there is nothing to show, so the screen closes at once.
		if (urls == null) {
			finish();
			return;
		}
		for (String url : urls) {
			WebImageView image = new WebImageView(this);
			image.setImageURL(url);
			flipper.addView(image);
		}
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts only when it moves more than 100 pixels sideways: from x 400 to
				// 250 is 150 leftwards and shows the next picture; smaller moves change nothing.
				if (e1.getX() - e2.getX() > 100) {
					flipper.showNext();
				} else if (e2.getX() - e1.getX() > 100) {
					flipper.showPrevious();
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the detector so that flings are seen.
		return detector.onTouchEvent(event);
	}
}
