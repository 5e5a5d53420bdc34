/*
 * Loads a Vivo reward video, hands it to VideoActivity for playback and reports the outcome to
 * Unity through UnitySendMessage. A load records mAdPosition and clears isVideoCompletion;
 * onAdLoad stores the response and activity bridge in public fields and starts VideoActivity,
 * which reaches them through the static instance. Completion sends OnShowAdSuccess, and every
 * failure callback goes through callBackFail. Close events go to mRewardVideoUtilListener, which
 * VideoActivity sets to itself so it can finish.
 */
package com.obvotor.ad.util;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class RewardVideoUtil extends AdUtilParent implements VideoAdListener {

	/**
	 * Holds the most recently constructed helper; VideoActivity reads it, so a helper must exist
	 * before a load starts that activity.
	 */
	public static RewardVideoUtil instance;

	private VideoAdParams.Builder params;
	public VivoVideoAd mVideoAD;
	public VideoAdResponse mVideoADResponse;
	public ActivityBridge mActivityBridge;
	public RewardVideoUtilListener mRewardVideoUtilListener;
	/**
	 * Set by onVideoCompletion and read by VideoActivity.onResume, which finishes once it is true.
	 */
	public boolean isVideoCompletion;
	// Set while mVideoAD was built for a position id rather than the manifest reward id.
	private boolean isPositionVideoAd;

	public RewardVideoUtil(Activity activity) {
		super(activity);
		instance = this;
	}

	public void loadAd(int id) {
		if (isLoadAd()) {
			LogUtil.i("loadRewardVideo ---" + id);
			mAdPosition = id + "";
			// Reset on every load so a previous completion cannot make the next VideoActivity
			// finish when it resumes.
			isVideoCompletion = false;
			// An int-based load creates the SDK object for the manifest id when there is none for it
			// yet. Later calls reload it.
			if (mVideoAD == null || isPositionVideoAd) {
				isPositionVideoAd = false;
				params = new VideoAdParams.Builder(AdUtil.getRewardAd(mActivity));
				mVideoAD = new VivoVideoAd(mActivity, params.build(), this);
			}
			mVideoAD.loadAd();
		} else {
			LogUtil.i("RewardVideo ---loading=" + mAdPosition);
		}
	}

	@Override
	protected void toastLoadingAd() {
		AdUtil.toast(mActivity, "广告正在加载中，请不要频繁操作。。");
	}

	public void loadAd(String pos) {
		if (isLoadAd()) {
			LogUtil.i("loadRewardVideo ---" + pos);
			mAdPosition = pos;
			isVideoCompletion = false;
			params = new VideoAdParams.Builder(mAdPosition);
			// A string load always builds a fresh SDK object for pos and flags it, so the next int
			// load rebuilds for the manifest id instead of reusing this one.
			mVideoAD = new VivoVideoAd(mActivity, params.build(), this);
			isPositionVideoAd = true;
			mVideoAD.loadAd();
		} else {
			LogUtil.i("RewardVideo ---loading=" + mAdPosition);
		}
	}

	@Override
	public void onAdLoad(VideoAdResponse videoADResponse) {
		// isAdLoading, inherited from AdUtilParent, is cleared on both outcomes of the load.
		isAdLoading = false;
		if (null != videoADResponse) {
			// The bridge comes from the same VivoVideoAd that produced this response;
			// VideoActivity forwards its lifecycle to it.
			mActivityBridge = mVideoAD.getActivityBridge();
			mVideoADResponse = videoADResponse;
			Intent intent = new Intent(mActivity, VideoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);
		} else {
			LogUtil.i("onAdFailed:" + "errMsg=" + "no ad");
			callBackFail();
		}
	}

	@Override
	public void onAdFailed(String errMsg) {
		LogUtil.i("onAdFailed:" + "errMsg=" + errMsg);
		callBackFail();
	}

	@Override
	public void onVideoStart() {
		LogUtil.i("onVideoStart");
	}

	@Override
	public void onVideoCompletion() {
		LogUtil.i("onVideoCompletion");
		isVideoCompletion = true;
		// The position goes back as text: after loadAd(3), Unity receives "3" on the object named
		// by callbackName.
		UnityPlayer.UnitySendMessage(callbackName, "OnShowAdSuccess", mAdPosition + "");
	}

	@Override
	public void onVideoClose(int iPlayTime) {
		LogUtil.i("onVideoClose");
		if (mRewardVideoUtilListener != null) {
			mRewardVideoUtilListener.onVideoClose();
		}
	}

	@Override
	public void onVideoCloseAfterComplete() {
		LogUtil.i("onVideoCloseAfterComplete");
		if (mRewardVideoUtilListener != null) {
			mRewardVideoUtilListener.onVideoClose();
		}
	}

	@Override
	public void onVideoError(String s) {
		LogUtil.i("onAdFailed:" + "errMsg=" + s);
		callBackFail();
	}

	@Override
	public void onFrequency() {
		LogUtil.i("onAdFailed:" + "errMsg=" + "onFrequency");
		callBackFail();
	}

	@Override
	public void onNetError(String s) {
		LogUtil.i("onAdFailed:" + "errMsg=" + s);
		callBackFail();
	}

	@Override
	public void onRequestLimit() {
		LogUtil.i("onAdFailed:" + "errMsg=" + "onRequestLimit");
		callBackFail();
	}

	/**
	 * Shared by six failure paths (null load response, load failure, video error, frequency limit,
	 * network error, request limit): clears the loading flag, shows a short toast and reports
	 * OnShowAdFail with the position.
	 */
	private void callBackFail() {
		isAdLoading = false;
		AdUtil.toast(mActivity, "暂无广告");
		UnityPlayer.UnitySendMessage(callbackName, "OnShowAdFail", mAdPosition + "");
	}

	/**
	 * Lets the playing activity learn that the video was closed.
	 */
	public interface RewardVideoUtilListener {
		void onVideoClose();
	}
}
