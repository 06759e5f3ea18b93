/*
 * Base activity that reports each pause and resume to Umeng's MobclickAgent for session analytics
 * and gives subclasses network and login checks. A subclass that overrides onPause or onResume
 * must call through to super so the analytics calls still run.
 */
package com.renlavex.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.umeng.analytics.MobclickAgent;

public abstract class UmengActivity extends Activity {

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/*
	 * 判断是否联网
	 */
	public boolean isConnectInternet() {

		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, and that counts as offline.
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null)
			return networkInfo.isConnected();
		else
			return false;
	}

	public boolean hasInternet() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// The roaming term is always true, so this method and hasInternetConnection below return
		// the same as isConnectInternet.
		return info != null && info.isConnected() && (info.isRoaming() || true);
	}
	
	/**
	 * 判断是否有网络连接
	 */
	public boolean hasInternetConnection() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && (info.isRoaming() || true);
	}
	
	/**
	 * 判断用户是否登陆
	 */
	public boolean userState(){
		// A user counts as logged in when any EMAIL value is stored in the private "USER"
		// preferences; a missing key reads as null.
		SharedPreferences mSharedPreferences = getSharedPreferences("USER",MODE_PRIVATE);
		String userEmail = mSharedPreferences.getString("EMAIL", null);
		return userEmail!=null;
	}

}
