// Stand-in for vivo's ad SDK: callbacks of a reward video.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad(VideoAdResponse videoAdResponse);

    void onAdFailed(String errMsg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int playTime);

    void onVideoCloseAfterComplete();

    void onVideoError(String errMsg);

    void onFrequency();

    void onNetError(String errMsg);

    void onRequestLimit();
}
