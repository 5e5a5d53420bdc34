/*
 * Hosts a Unity player view as the screen content and exposes load methods for interstitial,
 * reward video and banner ads, each forwarding to one helper built in onCreate. The player is
 * created before the helpers because the banner helper is given the player view as its container,
 * so banners appear over the game. On destroy, the reward helper's static reference is cleared
 * only if it still points at this activity's helper.
 */
package com.obvotor.ad;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvotor.ad.util.BannerAdUtil;
import com.obvotor.ad.util.InterstitialAdUtil;
import com.obvotor.ad.util.RewardVideoUtil;
import com.unity3d.player.UnityPlayer;

public class AdTestActivity extends Activity {


    private InterstitialAdUtil mInterstitialAdUtil;
    private RewardVideoUtil mRewardVideoUtil;
    private BannerAdUtil mBannerAdUtil;

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // initAds uses mUnityPlayer, so it must follow its creation, and any load method called
        // before onCreate would hit a null helper.
        initAds();
    }

    private void initAds() {
        mInterstitialAdUtil = new InterstitialAdUtil(this);
        mRewardVideoUtil = new RewardVideoUtil(this);
        // UnityPlayer is a FrameLayout, so the player view itself serves as the banner container.
        mBannerAdUtil = new BannerAdUtil(this, mUnityPlayer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static helper field must not keep this activity reachable once it is gone.
        if (RewardVideoUtil.instance == mRewardVideoUtil) {
            RewardVideoUtil.instance = null;
        }
    }


    public void loadInterstitialAd(int id) {
        mInterstitialAdUtil.loadAd(id);
    }

    public void loadInterstitialAdByPosition(String adPosition) {
        mInterstitialAdUtil.loadAd(adPosition);
    }

    public void loadRewardVideoAd(int id) {
        mRewardVideoUtil.loadAd(id);
    }

    /**
     * For reward videos the position string is sent to the SDK as the ad id in place of the
     * manifest id.
     */
    public void loadRewardVideoAdByPosition(String adPosition) {
        mRewardVideoUtil.loadAd(adPosition);
    }

    public void loadBannerAd(int id) {
        mBannerAdUtil.loadAd(id);
    }

    /**
     * The position string becomes the banner's SDK ad id.
     */
    public void loadBannerAdByPosition(String adPosition, int flag) {
        mBannerAdUtil.loadAd(adPosition, flag);
    }
}
