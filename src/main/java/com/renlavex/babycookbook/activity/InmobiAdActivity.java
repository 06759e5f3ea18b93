/*
 * Shows an InMobi banner and interstitial on a splash screen, then opens TodayRecommActivity.
 * onCreate inflates the layout and hands one shared IMAdRequest to both the banner view and the
 * interstitial. It requests the interstitial, tries to show it at once, then posts two delayed
 * tasks on the activity's Handler: a background swap after 2 seconds and navigation after 4
 * seconds. If the interstitial loads later, its listener calls onShowInAd again, so it can still
 * appear while the screen is open. onDestroy drops pending tasks and destroys both ad objects.
 */
package com.renlavex.babycookbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlavex.babycookbook.R;
import com.renlavex.babycookbook.TodayRecommActivity;
import com.renlavex.common.activity.UmengActivity;
import com.inmobi.androidsdk.IMAdInterstitial;
import com.inmobi.androidsdk.IMAdInterstitialListener;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

/**
 * 强插广告
 * 
 */
public class InmobiAdActivity extends UmengActivity{
	private static String LOG_TAG = "InmobiAdActivity";
	private IMAdView mIMAdView;
	private RelativeLayout ad_layout;
	private IMAdInterstitial mIMAdInterstitial;
	private IMAdRequest mAdRequest;
	/**
	 * Created along with the activity on the main thread, so the delayed tasks posted to it run on
	 * the UI thread, where changing views and starting activities is allowed.
	 */
	private Handler handler = new Handler();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.inmobi_ad);
			ad_layout=(RelativeLayout) findViewById(R.id.ad_layout);
			mIMAdView = (IMAdView)findViewById(R.id.imAdview);
			// Create a request object with all the required parameters.
			mAdRequest = new IMAdRequest();

			// The same request object is reused by onGetInAd for the interstitial, so both ads are
			// requested with the same parameters.
			mIMAdView.setIMAdRequest(mAdRequest);
			mIMAdView.loadNewAd(mAdRequest);
			// Both listener fields are set by field initializers, which run before onCreate, so
			// they are non-null here.
			mIMAdView.setIMAdListener(mIMAdListener);
			mIMAdInterstitial = new IMAdInterstitial(
					InmobiAdActivity.this, "YOUR_INMOBI_APP_ID");
			mIMAdInterstitial
					.setIMAdInterstitialListener(mIMAdInListener);

			// The interstitial is requested and checked at once; one that loads later is shown
			// when it has loaded.
			onGetInAd(mIMAdView);
			onShowInAd(mIMAdView);

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ad_layout.setBackgroundResource(R.drawable.bg_main);
				}
			}, 2000);// 延时2秒换背景

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					startActivity(new Intent(InmobiAdActivity.this,
							TodayRecommActivity.class));
					// Finishing after starting the next screen removes this one from the back
					// stack, so Back from the next screen does not come back here.
					finish();
				}
			}, 4000);// 延时4秒主动跳转
		} catch (InflateException e) {
			// These exceptions are only printed; every step after the one that threw is skipped,
			// which can include posting the two timers.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This the listener we will get all callbacks.
	 */
	private IMAdListener mIMAdListener = new IMAdListener() {
		@Override
		public void onShowAdScreen(IMAdView adView) {
			Log.i(LOG_TAG, "InMobiAdActivity-> onShowAdScreen, adView: "
					+ adView);
		}

		@Override
		public void onDismissAdScreen(IMAdView adView) {
			Log.i(LOG_TAG, "InMobiAdActivity-> onDismissAdScreen, adView: "
					+ adView);
		}

		@Override
		public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
			// A failed banner request is logged and shown as a short toast; nothing retries it.
			Log.i(LOG_TAG, "InMobiAdActivity-> onAdRequestFailed, adView: "
					+ adView + " ,errorCode: " + errorCode);
			Toast.makeText(
					InmobiAdActivity.this,
					"Ad failed to load. Check the logcat for logs. Errorcode: "
							+ errorCode, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onAdRequestCompleted(IMAdView adView) {
			Log.i(LOG_TAG,
					"InMobiAdActivity-> onAdRequestCompleted, adView: "
							+ adView);
		}

		@Override
		public void onLeaveApplication(IMAdView adView) {
			Log.i(LOG_TAG, "InMobiAdActivity-> onLeaveApplication, adView: "
					+ adView);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen left before its timers fire opens nothing.
		handler.removeCallbacksAndMessages(null);
		// The null checks cover an onCreate that threw before these fields were assigned.
		if (null != mIMAdView) {
			mIMAdView.destroy();
		}
		if (null != mIMAdInterstitial) {
			mIMAdInterstitial.destroy();
		}
	}

	/*
	 * Call from a button to reload the ad
	 */
	public void onRefreshAd(View v) {
		// Reloads without an argument, unlike onCreate, relying on the request already given to
		// the view through setIMAdRequest.
		mIMAdView.loadNewAd();
	}

	/*
	 * Call this from a button to get a new interstitial Ad.
	 */
	public void onGetInAd(View v) {
		// The result comes back through mIMAdInListener, not from this call.
		mIMAdInterstitial.loadNewAd(mAdRequest);
	}

	/*
	 * Call this from a button to show the interstitial.
	 */
	public void onShowInAd(View v) {
		// Calling show() in any other state is skipped; onAdRequestLoaded calls this again.
		if (mIMAdInterstitial.getState() == IMAdInterstitial.State.READY) {
			mIMAdInterstitial.show();
		}

	}

	/**
	 * This the interstitial listener we will get all callbacks.
	 */
	private IMAdInterstitialListener mIMAdInListener = new IMAdInterstitialListener() {
		@Override
		public void onShowAdScreen(IMAdInterstitial adInterstitial) {
			Log.i(LOG_TAG,
					"InMobiAdActivity-> onShowAdScreen, adInterstitial: "
							+ adInterstitial);
		}

		@Override
		public void onDismissAdScreen(IMAdInterstitial adInterstitial) {
			Log.i(LOG_TAG,
					"InMobiAdActivity-> onDismissAdScreen, adInterstitial: "
							+ adInterstitial);
		}

		@Override
		public void onAdRequestFailed(IMAdInterstitial adInterstitial,
				IMAdRequest.ErrorCode errorCode) {
			Log.i(LOG_TAG,
					"InMobiAdActivity-> onAdRequestFailed, adInterstitial: "
							+ adInterstitial + " ,errorCode: " + errorCode);
			Toast.makeText(
					InmobiAdActivity.this,
					"Interstitial Ad failed to load. Errorcode: "
							+ errorCode, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onAdRequestLoaded(IMAdInterstitial adInterstitial) {
			Log.i(LOG_TAG,
					"InMobiAdActivity-> onAdRequestLoaded, adInterstitial: "
							+ adInterstitial);
			Toast.makeText(InmobiAdActivity.this, "Interstitial Ad Loaded.",
					Toast.LENGTH_SHORT).show();
			// onShowInAd ignores its View argument, so null is passed.
			onShowInAd(null);
		}

		@Override
		public void onLeaveApplication(IMAdInterstitial adInterstitial) {
			Log.i(LOG_TAG,
					"InMobiAdActivity-> onLeaveApplication, adInterstitial: "
							+ adInterstitial);
		}
	};
}
