/*
 * Shows the common questions page, an HTML file from the app's assets, in the layout's WebView.
 */
package com.renlavex.babyplan.infocenter;

import android.os.Bundle;
import android.webkit.WebView;

import com.renlavex.babycookbook.R;
import com.renlavex.common.activity.UmengActivity;

/**
 * 常见问题，来自 assets 中的网页。
 */
public class InfoNormalProblem extends UmengActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_problem);
		((WebView) findViewById(R.id.mywebview)).loadUrl("file:///android_asset/normal_problem.html");
	}
}
