package com.obvotor.ad.util;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Shared state of the ad helpers: the activity, the position being loaded and the loading guard.
 */
public abstract class AdUtilParent {

	// A load still in flight after this long no longer blocks the next one.
	private static final long LOADING_TIMEOUT_MS = 5000;

	protected Activity mActivity;
	protected String mAdPosition;
	protected boolean isAdLoading;
	// The Unity object that receives the callbacks.
	protected String callbackName;
	private long mLoadStartTime;

	public AdUtilParent(Activity activity) {
		this.mActivity = activity;
		this.callbackName = AdUtil.getUnityCallbackClassName(activity);
	}

	protected abstract void toastLoadingAd();

	/**
	 * Refuses a load while another began less than LOADING_TIMEOUT_MS ago, else marks one begun.
	 */
	protected boolean isLoadAd() {
		long now = SystemClock.uptimeMillis();
		if (isAdLoading && now - mLoadStartTime < LOADING_TIMEOUT_MS) {
			toastLoadingAd();
			return false;
		}
		isAdLoading = true;
		mLoadStartTime = now;
		return true;
	}
}
