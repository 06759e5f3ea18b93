/* Stand-in for the InMobi ad SDK, which is not rebuilt here: no ad is ever shown and no request fails. */
package com.inmobi.androidsdk;

public interface IMAdInterstitialListener {
	void onShowAdScreen(IMAdInterstitial ad);

	void onDismissAdScreen(IMAdInterstitial ad);

	void onAdRequestFailed(IMAdInterstitial ad, IMAdRequest.ErrorCode errorCode);

	void onAdRequestLoaded(IMAdInterstitial ad);

	void onLeaveApplication(IMAdInterstitial ad);
}
