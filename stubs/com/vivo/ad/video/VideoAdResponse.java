// Stand-in for vivo's ad SDK: a loaded reward video; playing it starts and completes at once.
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VideoAdResponse {
    private final ActivityBridge mBridge;

    public VideoAdResponse(ActivityBridge bridge) {
        mBridge = bridge;
    }

    public void playVideoAD(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mBridge.listener.onVideoStart();
                mBridge.completed = true;
                mBridge.listener.onVideoCompletion();
            }
        });
    }
}
