// Stand-in for vivo's ad SDK: an interstitial is a dialog with the word AD; an empty ad id fails.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private final Activity mActivity;
    private final InterstitialAdParams mParams;
    private final IAdListener mListener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        mActivity = activity;
        mParams = params;
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mParams.posId)) {
                    mListener.onAdFailed(new VivoAdError("no interstitial for an empty ad id"));
                } else {
                    mListener.onAdReady();
                }
            }
        });
    }

    public void showAd() {
        TextView adView = new TextView(mActivity);
        adView.setText("AD");
        adView.setTextSize(48);
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(adView);
        dialog.show();
        mListener.onAdShow();
    }
}
