/*
 * Requests a vivo interstitial ad and displays it from the ready callback, with the class acting
 * as its own listener. Both loadAd overloads check isLoadAd() before creating a new
 * VivoInterstitialAd. The ready and failure callbacks clear the inherited isAdLoading flag.
 */
package com.obvotor.ad.util;

import android.app.Activity;

import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Loads an interstitial and shows it as soon as it is ready.
 */
public class InterstitialAdUtil extends AdUtilParent implements IAdListener {

	/**
	 * Replaced on every load; onAdReady shows whichever instance was created last.
	 */
	private VivoInterstitialAd mVivoInterstitialAd;

	public InterstitialAdUtil(Activity activity) {
		super(activity);
	}

	public void loadAd(int id) {
		if (isLoadAd()) {
			LogUtil.i("load interstitial Ad ---" + id);
			// Stored as text, e.g. id 3 becomes "3", so the logs read the same field the String
			// overload sets.
			mAdPosition = id + "";
			// The interstitial id comes from the manifest. The id argument only labels the position.
			load(AdUtil.getInterstitialAd(mActivity));
		} else {
			LogUtil.i("load interstitial Ad ---loading=" + mAdPosition);
		}
	}

	public void loadAd(String pos) {
		if (isLoadAd()) {
			LogUtil.i("load interstitial Ad ---" + pos);
			mAdPosition = pos;
			// Here the position string itself is used as the ad id.
			load(mAdPosition);
		} else {
			LogUtil.i("load interstitial Ad ---loading=" + mAdPosition);
		}
	}

	private void load(String adId) {
		mVivoInterstitialAd = new VivoInterstitialAd(mActivity, new InterstitialAdParams.Builder(adId).build(), this);
		mVivoInterstitialAd.load();
	}

	/**
	 * Left empty, so this ad type shows no loading toast.
	 */
	@Override
	protected void toastLoadingAd() {
	}

	@Override
	public void onAdReady() {
		LogUtil.i("onAdReady");
		// Cleared before the ad is shown.
		isAdLoading = false;
		mVivoInterstitialAd.showAd();
	}

	@Override
	public void onAdFailed(VivoAdError vivoAdError) {
		LogUtil.i("onAdFailed:" + vivoAdError.getErrorMsg());
		// Cleared on failure as well; nothing is shown and no retry is made.
		isAdLoading = false;
	}

	@Override
	public void onAdShow() {
		LogUtil.i("onAdShow");
	}

	@Override
	public void onAdClick() {
		LogUtil.i("onAdClick");
	}

	@Override
	public void onAdClosed() {
		LogUtil.i("onAdClosed");
	}
}
