/* Stand-in for the InMobi ad SDK, which is not rebuilt here: no ad is ever shown and no request fails. */
package com.inmobi.androidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IMAdView extends View {
	public IMAdView(Context context) {
		super(context);
	}

	public IMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIMAdRequest(IMAdRequest request) {
	}

	public void loadNewAd() {
	}

	public void loadNewAd(IMAdRequest request) {
	}

	public void setIMAdListener(IMAdListener listener) {
	}

	public void destroy() {
	}
}
