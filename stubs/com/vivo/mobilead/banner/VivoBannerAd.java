// Stand-in for vivo's ad SDK: a banner is a plain bar with the word AD; an empty ad id fails.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private TextView mAdView;

    public VivoBannerAd(Activity activity, final BannerAdParams params, final IAdListener listener) {
        if (!TextUtils.isEmpty(params.posId)) {
            mAdView = new TextView(activity);
            mAdView.setText("AD");
            mAdView.setGravity(Gravity.CENTER);
            mAdView.setTextColor(Color.WHITE);
            mAdView.setBackgroundColor(Color.rgb(0, 90, 200));
            mAdView.setPadding(0, 24, 0, 24);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.posId)) {
                    listener.onAdFailed(new VivoAdError("no banner for an empty ad id"));
                } else {
                    listener.onAdReady();
                    listener.onAdShow();
                }
            }
        });
    }

    public View getAdView() {
        return mAdView;
    }

    public void destroy() {
        mAdView = null;
    }
}
