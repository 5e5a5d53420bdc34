/*
 * Full-screen host for the reward video loaded by RewardVideoUtil. It takes the helper's static
 * instance, registers itself as the close listener and plays the stored response inside itself;
 * resume, pause and back presses are passed to the SDK's activity bridge. It finishes when the
 * video closes, when it resumes after completion, or at once if no helper exists.
 */
package com.obvotor.ad.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

public class VideoActivity extends Activity implements RewardVideoUtil.RewardVideoUtilListener {

	private RewardVideoUtil mRewardVideoUtil;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before playVideoAD can add any content, as the platform
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mRewardVideoUtil = RewardVideoUtil.instance;
		if (mRewardVideoUtil != null) {
			mRewardVideoUtil.mRewardVideoUtilListener = this;
			// Relies on mVideoADResponse having been stored by onAdLoad, which is what starts this
			// activity.
			mRewardVideoUtil.mVideoADResponse.playVideoAD(this);
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mRewardVideoUtil != null && mRewardVideoUtil.mActivityBridge != null) {
			mRewardVideoUtil.mActivityBridge.onResume();
			// Finishing on resume after completion closes the activity even if no close callback
			// arrives.
			if(mRewardVideoUtil.isVideoCompletion){
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mRewardVideoUtil != null && mRewardVideoUtil.mActivityBridge != null) {
			mRewardVideoUtil.mActivityBridge.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper outlives this activity, so it must not keep it as its listener.
		if (mRewardVideoUtil != null && mRewardVideoUtil.mRewardVideoUtilListener == this) {
			mRewardVideoUtil.mRewardVideoUtilListener = null;
		}
	}

	@Override
	public void onBackPressed() {
		if (mRewardVideoUtil != null && mRewardVideoUtil.mActivityBridge != null) {
			// A true result means the SDK consumed the back press, so the activity stays open.
			if (mRewardVideoUtil.mActivityBridge.onBackPressed()) {
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onVideoClose() {
		finish();
	}
}
