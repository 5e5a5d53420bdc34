/*
 * Shows a Vivo banner inside a caller-supplied FrameLayout, pinned to its bottom edge. Each load
 * first tears down the previous banner and empties the container, then builds a new VivoBannerAd
 * with this object as listener and adds its view. Loads are gated by isLoadAd from AdUtilParent,
 * and mAdPosition keeps the last position for the log lines. The listener callbacks only log.
 */
package com.obvotor.ad.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class BannerAdUtil extends AdUtilParent implements IAdListener {

	private BannerAdParams.Builder mBannerAdParams;
	private VivoBannerAd mVivoBannerAd;
	private FrameLayout mAdContainer;

	public BannerAdUtil(Activity activity, FrameLayout adContainer) {
		super(activity);
		this.mAdContainer = adContainer;
	}

	public void loadAd(int id) {
		if (isLoadAd()) {
			LogUtil.i("load banner Ad ---" + id);
			// Releasing the old SDK banner and clearing the container first means at most one
			// banner view is ever inside mAdContainer.
			destroy();
			mAdPosition = id + "";
			// The banner id comes from the manifest. The id argument only labels the position.
			mBannerAdParams = new BannerAdParams.Builder(AdUtil.getBannerAd(mActivity));
			mVivoBannerAd = new VivoBannerAd(mActivity, mBannerAdParams.build(), this);
			// getAdView can be null; the container then stays empty because destroy already
			// cleared it.
			View adView = mVivoBannerAd.getAdView();
			if (adView != null) {
				mAdContainer.removeAllViews();
				// Full width and content height with bottom gravity keep the banner along the
				// container's lower edge whatever the container's height.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.BOTTOM;
				mAdContainer.addView(adView, layoutParams);
			}
		} else {
			LogUtil.i("load banner Ad ---loading=" + mAdPosition);
		}
	}

	/**
	 * Unlike loadAd(int), pos is handed to the SDK as the ad position id itself instead of reading
	 * the manifest banner id; flag plays no part in the load.
	 */
	public void loadAd(String pos, int flag) {
		if (isLoadAd()) {
			LogUtil.i("load banner Ad ---" + pos);
			destroy();
			mAdPosition = pos;
			mBannerAdParams = new BannerAdParams.Builder(mAdPosition);
			mVivoBannerAd = new VivoBannerAd(mActivity, mBannerAdParams.build(), this);
			View adView = mVivoBannerAd.getAdView();
			if (adView != null) {
				mAdContainer.removeAllViews();
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.BOTTOM;
				mAdContainer.addView(adView, layoutParams);
			}
		} else {
			LogUtil.i("load banner Ad ---loading=" + mAdPosition);
		}
	}

	@Override
	protected void toastLoadingAd() {
	}

	@Override
	public void onAdShow() {
		LogUtil.i("onAdShow");
	}

	@Override
	public void onAdFailed(VivoAdError vivoAdError) {
		LogUtil.i("onAdFailed:" + vivoAdError.getErrorMsg());
	}

	@Override
	public void onAdReady() {
		LogUtil.i("onAdReady");
	}

	@Override
	public void onAdClick() {
		LogUtil.i("onAdClick");
	}

	@Override
	public void onAdClosed() {
		LogUtil.i("onAdClosed");
	}

	/**
	 * Clears the container even when no banner has been built yet; the SDK destroy runs only once
	 * a banner exists.
	 */
	public void destroy() {
		mAdContainer.removeAllViews();
		if (mVivoBannerAd != null) {
			mVivoBannerAd.destroy();
		}
	}
}
