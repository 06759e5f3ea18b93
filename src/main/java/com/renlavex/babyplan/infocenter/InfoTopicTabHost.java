/*
 * Hosts two tabs, the user's topics and the user's replies, each its own activity.
 */
package com.renlavex.babyplan.infocenter;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.renlavex.babycookbook.R;

/**
 * 用户的帖子和回复，两个标签页。
 */
public class InfoTopicTabHost extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_topiclist);
		TabHost tabHost = getTabHost();
		// Both tab intents carry every extra this screen received, so each list gets the same
		// arguments.
		Intent topics = new Intent(this, InfoTopicListActivity.class).putExtras(getIntent());
		Intent comments = new Intent(this, InfoCommentListActivity.class).putExtras(getIntent());
		tabHost.addTab(tabHost.newTabSpec("topic").setIndicator("帖子").setContent(topics));
		tabHost.addTab(tabHost.newTabSpec("comment").setIndicator("回复").setContent(comments));
	}
}
