/*
 * Reads ad settings from the app's manifest meta-data and wraps a few small platform helpers for
 * the ad classes. Each getter asks getMetaDataByName for one key and strips a fixed prefix from
 * the stored text. init passes the stripped app id to the Vivo ad manager, so the manifest must
 * carry VIVO_AD_APP_ID before init runs. A missing key or a failed lookup yields an empty string,
 * never null, so callers can chain replace on the result.
 */
package com.obvotor.ad.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.Toast;

import com.vivo.mobilead.manager.VivoAdManager;

public class AdUtil {

	public static void init(Application application) {
		VivoAdManager.getInstance().init(application, getAppId(application));
	}

	public static String getSplashAdId(Context activity) {
		// replace removes every occurrence of the prefix, so a manifest value "GA_ID_123" becomes
		// "123"; a value without the prefix comes back unchanged.
		return getMetaDataByName(activity, "ga_splash_id").replace("GA_ID_", "");
	}

	public static String getLandSplashAdId(Context activity) {
		return getMetaDataByName(activity, "ga_land_splash_id").replace("GA_ID_", "");
	}

	public static String getInterstitialAd(Context activity) {
		return getMetaDataByName(activity, "ga_interstitial_id").replace("GA_ID_", "");
	}

	public static String getRewardAd(Context activity) {
		return getMetaDataByName(activity, "ga_reward_id").replace("GA_ID_", "");
	}

	public static String getNativeAd(Context activity) {
		return getMetaDataByName(activity, "ga_native_id").replace("GA_ID_", "");
	}

	public static String getBannerAd(Context activity) {
		return getMetaDataByName(activity, "ga_banner_id").replace("GA_ID_", "");
	}

	public static String getSplashAdTitle(Context activity) {
		return getMetaDataByName(activity, "ga_splash_title").replace("GA_ID_", "");
	}

	public static String getSplashAdContent(Context activity) {
		return getMetaDataByName(activity, "ga_splash_content").replace("GA_ID_", "");
	}

	public static String getAppId(Context context) {
		// Same scheme as the ad ids but with its own prefix: "VIVO_AD_APP_ID_555" becomes "555".
		return getMetaDataByName(context, "VIVO_AD_APP_ID").replace("VIVO_AD_APP_ID_", "");
	}

	public static String getUnityCallbackClassName(Context activity) {
		return getMetaDataByName(activity, "unity_callback_class_name");
	}

	/**
	 * Returns the string meta-data for name, or "" when the key is absent, holds a non-string
	 * value, or the lookup throws; the result is logged either way.
	 */
	public static String getMetaDataByName(Context activity, String name) {
		String value = null;
		try {
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data; the resulting exception is
			// caught and logged below.
			value = appInfo.metaData.getString(name);
		} catch (Exception e) {
			LogUtil.e("get metadata fail=" + name);
		}
		if (value == null) {
			value = "";
		}
		LogUtil.i(name + "=" + value);
		return value;
	}

	public static void toast(Context act, String str) {
		Toast.makeText(act, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A null context counts as landscape.
	 */
	public static boolean isLandscape(Context mActivity) {
		if (mActivity == null) {
			return true;
		}
		return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
