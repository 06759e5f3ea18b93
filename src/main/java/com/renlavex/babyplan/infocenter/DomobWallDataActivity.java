/*
 * Loads an ad wall through DomobService and shows its items in a list. onCreate builds the service
 * with the publisher and placement IDs and calls reqAd, which registers the receive listener and
 * starts an asynchronous request. On success the listener stores the banner list, item list and
 * control info and calls showAd. showAd reports entry, builds the list adapter over the items and
 * sends item clicks back to the service; a failure is only logged. The back key reports exit.
 */
package com.renlavex.babyplan.infocenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.domob.android.wall.data.DomobAdInfo;
import cn.domob.android.wall.data.DomobControlInfo;
import cn.domob.android.wall.data.DomobService;
import cn.domob.android.wall.ui.DomobWallViewManager;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.adapter.DomobWallHomeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DomobWallDataActivity extends Activity {

	Context mContext;

	/**
	 * DomobService实例
	 */
	DomobService mDomobService;

	/**
	 * (信息墙首页)信息列表
	 */
	ListView mOnlyListView;

	/**
	 * (信息墙首页)数据源集合
	 */
	ArrayList<DomobAdInfo> mDomobWallItemInfos = new ArrayList<DomobAdInfo>();

	/**
	 * 广告数据集合
	 */
	ArrayList<DomobAdInfo> mDomobWallBannerInfos = new ArrayList<DomobAdInfo>();

	/**
	 * 控制信息的实例
	 */
	DomobControlInfo mDomobWallControlInfo;

	DomobWallHomeListAdapter mOneListAdapter;

	DomobWallViewManager mDomobWallViewManager;		//Domob广告墙管理界面的一些相关配置
	public final String publisherID = "YOUR_PUBLISHER_ID";		// your publisher id
	public final String placementID = "YOUR_PLACEMENT_ID";		// your placement id

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.domob_dev_data);
		mContext = this;
		mDomobService = new DomobService(mContext, publisherID, placementID);
		reqAd();
	}

	/**
	 * 请求广告数据
	 */
	public void reqAd() {
		mDomobService
				.setDomobReceiveDataListener(new DomobService.DomobReceiveDataListener() {

					@Override
					public void domobSuccessReceiveData(
							List<DomobAdInfo> bannerList,
							List<DomobAdInfo> itemList,
							DomobControlInfo controlInfo) {
						// The casts need the service to hand over ArrayList instances; any other
						// List type throws ClassCastException here.
						mDomobWallItemInfos = (ArrayList<DomobAdInfo>) itemList;
						mDomobWallBannerInfos = (ArrayList<DomobAdInfo>) bannerList;
						mDomobWallControlInfo = controlInfo;
						showAd();
					}

					@Override
					public void domobFailReceiveData(
							DomobService.DomobErrorCode errorCode, String errorContent) {
						Log.e("error", "error:"+errorContent);
					}

				});

		/**
		 * 请求广告数据
		 */
		mDomobService.requestDataAsyn();
	}

	public void showAd(){

		/**
		 * 插件统计
		 */
		mDomobService.doUserActionReport(DomobService.DomobReportUserActionType.ENTRY);


		mOnlyListView = (ListView) findViewById(R.id.list_only);

		/**
		 * 实例化只有列表视图的Adapter对象
		 */
		mOneListAdapter = new DomobWallHomeListAdapter(mContext,
				mDomobWallItemInfos, mDomobWallControlInfo, mDomobService);

		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mOnlyListView.setAdapter(mOneListAdapter);
			}
		});

		/**
		 * 给列表视图设定监听器
		 */
		mOnlyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of the item list: a click at position 3 tags and
				// reports item 2, with actual position 2.
				mDomobWallItemInfos.get(position - 1).setAdActualPosition(
						position - 1);
				mDomobService
						.domobOnClickWallItem(mDomobWallItemInfos
								.get(position - 1));
			}
		});
	}
	
	/**
	 *插件统计
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mDomobService.doUserActionReport(DomobService.DomobReportUserActionType.EXIT);
		}
		// Back is not consumed, so the default handling still runs after the exit report.
		return super.onKeyDown(keyCode, event);
	}
}
