/*
 * A menu screen of info-centre links. onCreate looks up the back label and six row views, and then
 * setListener attaches one click handler to each. Back closes the screen, two rows open web pages
 * through an implicit view intent, and two start other info-centre screens. One row offers a
 * plain-text share through a chooser, and the disclaimer row shows a managed dialog that
 * onCreateDialog builds.
 */
package com.renlavex.babyplan.infocenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.common.activity.UmengActivity;

public class InfoMoreActivity extends UmengActivity {

	private static final String TAG = "INFOCENTERACTIVITY";
	private TextView info_center_back;
	Context mContext;
	private LinearLayout sina_weibo;
	private LinearLayout tencent_weibo;
	private LinearLayout recommendation;
	private LinearLayout common_problem;
	private LinearLayout refer_a_friend;/* 分享 */
	private LinearLayout exoneration_clause;/* 免责条款 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_more);
		mContext = this;
		info_center_back = (TextView) findViewById(R.id.info_center_back);
		sina_weibo = (LinearLayout) findViewById(R.id.info_center_sina_weibo);
		tencent_weibo = (LinearLayout) findViewById(R.id.info_center_tencent_weibo);
		recommendation = (LinearLayout) findViewById(R.id.info_center_recommendation);
		common_problem = (LinearLayout) findViewById(R.id.info_center_common_problem);
		refer_a_friend = (LinearLayout) findViewById(R.id.info_center_refer_a_friend);
		exoneration_clause = (LinearLayout) findViewById(R.id.info_center_exoneration_clause);
		// Listeners are attached only after every findViewById above, because setListener
		// dereferences each of these fields.
		setListener();
	}

	private void setListener() {
		info_center_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InfoMoreActivity.this.finish();
			}
		});

		sina_weibo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An implicit VIEW intent with an http URI lets the system pick a browser or
				// another handler for the page.
				startActivity(new Intent().setAction(Intent.ACTION_VIEW)
						.setData(Uri.parse("http://weibo.com/sampleaccount")));
			}
		});
		tencent_weibo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent()
						.setAction(Intent.ACTION_VIEW)
						.setData(Uri.parse("http://t.qq.com/sampleaccount")));
			}
		});
		recommendation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(InfoMoreActivity.this,
						InfoRecommendActivity.class));
			}
		});
		common_problem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(InfoMoreActivity.this,
						InfoNormalProblem.class));
			}
		});

		refer_a_friend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_SEND with type text/plain carries the share text and subject from string
				// resources, and createChooser lets the user pick among the apps that accept it.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT,
						getString(R.string.text_share));
				intent.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.text_share_subject));
				startActivity(Intent.createChooser(intent,
						getString(R.string.label_share_to)));
			}
		});

		exoneration_clause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// showDialog builds the dialog through onCreateDialog the first time this id is
				// used and reuses that instance afterwards.
				showDialog(DIALOG_LAW);
			}
		});

	}

	public static boolean isUploadIng = false;

	/**
	 * The id passed to showDialog and matched in onCreateDialog; it must differ from any other
	 * dialog id this activity uses.
	 */
	public final static int DIALOG_LAW = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_LAW:
			// A null listener on the confirm button is enough, because an AlertDialog button
			// closes its dialog by itself.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.disclaimer)
					.setMessage(R.string.disclaimer_content)
					.setPositiveButton(R.string.confirm, null).create();
			break;
		default:
			// Ids other than DIALOG_LAW fall through to the base class.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
}
