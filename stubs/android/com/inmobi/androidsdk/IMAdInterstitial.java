/* Stand-in for the InMobi ad SDK, which is not rebuilt here: no ad is ever shown and no request fails. */
package com.inmobi.androidsdk;

import android.app.Activity;

public class IMAdInterstitial {
	public enum State {
		INIT, READY
	}

	public IMAdInterstitial(Activity activity, String appId) {
	}

	public void setIMAdInterstitialListener(IMAdInterstitialListener listener) {
	}

	public void loadNewAd(IMAdRequest request) {
	}

	public State getState() {
		return State.INIT;
	}

	public void show() {
	}

	public void destroy() {
	}
}
