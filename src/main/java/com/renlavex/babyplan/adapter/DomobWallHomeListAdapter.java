/*
 * Builds one list row per ad-wall entry, showing the ad's name and brief text. When the control
 * info allows, it also shows an action button whose icon and label depend on the ad's action type.
 * Tapping the button hands the entry to mDomobService, and each row that is built is reported to
 * that service as an impression. getView dereferences mDomobControlInfo and mDomobService, so rows
 * can be built only by an adapter made with the four-argument constructor. The empty constructor
 * leaves an empty list and therefore zero rows.
 */
package com.renlavex.babyplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.domob.android.wall.data.DomobAdInfo;
import cn.domob.android.wall.data.DomobControlInfo;
import cn.domob.android.wall.data.DomobService;

import com.renlavex.babycookbook.R;

import java.util.ArrayList;

public class DomobWallHomeListAdapter extends BaseAdapter {
	Context context;
	ArrayList<DomobAdInfo> mDomobAdInfos = new ArrayList<DomobAdInfo>();
	DomobControlInfo mDomobControlInfo;
	DomobService mDomobService;

	public DomobWallHomeListAdapter() {

	}

	public DomobWallHomeListAdapter(Context context,
			ArrayList<DomobAdInfo> mDomobWallItemInfo) {
		this.mDomobAdInfos = mDomobWallItemInfo;
		this.context = context;
	}

	public DomobWallHomeListAdapter(Context context,
			ArrayList<DomobAdInfo> mDomobWallItemInfo,
			DomobControlInfo mDomobControlInfo, DomobService mDomobService) {
		this.mDomobAdInfos = mDomobWallItemInfo;
		this.context = context;
		this.mDomobControlInfo = mDomobControlInfo;
		this.mDomobService = mDomobService;
	}

	@Override
	public int getCount() {
		return mDomobAdInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mDomobAdInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View mRelativeLayout = null;
		// A recycled convertView is not reused: each row is built, wired up and
		// impression-reported for its own ad.
		convertView = null;
		if (convertView == null) {
			mRelativeLayout = LayoutInflater.from(context)
					.inflate(R.layout.domob_home_list_element, null);
			ImageView mImageViewlogo = (ImageView) mRelativeLayout
					.findViewById(R.id.lsit_logo);
			TextView mTextViewName = (TextView) mRelativeLayout
					.findViewById(R.id.list_name);
			TextView mTextViewDescribe = (TextView) mRelativeLayout
					.findViewById(R.id.list_describe);
			RelativeLayout mImageViewActionTypeBg = (RelativeLayout) mRelativeLayout
					.findViewById(R.id.list_actiontype_bg);
			ImageView mImageViewActionType = (ImageView) mRelativeLayout
					.findViewById(R.id.list_actiontype);
			TextView mTextViewActionDes = (TextView) mRelativeLayout
					.findViewById(R.id.list_action_des);

			// INVISIBLE rather than GONE keeps the button's space, so the name and description
			// keep the same layout whether or not the button shows.
			if (!mDomobControlInfo.isButtonShow()) {
				mImageViewActionTypeBg.setVisibility(View.INVISIBLE);
				mTextViewActionDes.setVisibility(View.INVISIBLE);
			} else {
				// The action type is matched by its enum constant name. DOWNLOAD gets the download
				// icon and label, both browser types share the browser icon and label, and any
				// other type keeps the layout's defaults.
				if (mDomobAdInfos.get(position).getAdActionType().name()
						.equals("DOWNLOAD")) {
					mImageViewActionType
							.setBackgroundResource(R.drawable.domob_list_download);
					mTextViewActionDes.setText("免费下载");
				} else if (mDomobAdInfos.get(position).getAdActionType().name()
						.equals("INTERNAL_BROWSER")) {
					mImageViewActionType
							.setBackgroundResource(R.drawable.domob_list_browser);
					mTextViewActionDes.setText("浏览");
				} else if (mDomobAdInfos.get(position).getAdActionType().name()
						.equals("EXTERNAL_BROWSER")) {
					mImageViewActionType
							.setBackgroundResource(R.drawable.domob_list_browser);
					mTextViewActionDes.setText("浏览");
				} else if (mDomobAdInfos.get(position).getAdActionType().name()
						.equals("LAUNCH")) {
				}
			}

			// The final position captured here ties the click to the entry this row was built for.
			mImageViewActionTypeBg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDomobService
							.domobOnClickWallItemButton(mDomobAdInfos.get(position));
				}
			});
			mTextViewName.setText(mDomobAdInfos.get(position).getAdName());
			mTextViewDescribe.setText(mDomobAdInfos.get(position)
					.getAdBriefText());

			
			// Every getView call rebuilds the row, so a row that scrolls back into view is
			// reported again.
			mDomobService
					.doImpReport(mDomobAdInfos.get(position));

		} else {
			mRelativeLayout = convertView;
		}

		return mRelativeLayout;
	}

}
