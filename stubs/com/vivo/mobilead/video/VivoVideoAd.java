// Stand-in for vivo's ad SDK: a reward video request, filled unless its ad id is empty.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;

public class VivoVideoAd {
    private final VideoAdParams mParams;
    private final VideoAdListener mListener;
    private ActivityBridge mActivityBridge;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        mParams = params;
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mParams.posId)) {
                    mListener.onAdFailed("no video for an empty ad id");
                } else {
                    mActivityBridge = new ActivityBridge(mListener);
                    mListener.onAdLoad(new VideoAdResponse(mActivityBridge));
                }
            }
        });
    }

    public ActivityBridge getActivityBridge() {
        return mActivityBridge;
    }
}
