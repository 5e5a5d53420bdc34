// Stand-in for vivo's ad SDK: the playing video's side of its host activity.
package com.vivo.ad.video;

public class ActivityBridge {
    final VideoAdListener listener;
    boolean completed;

    public ActivityBridge(VideoAdListener listener) {
        this.listener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Back closes the video, after its completion or before it, and is consumed. */
    public boolean onBackPressed() {
        if (completed) {
            listener.onVideoCloseAfterComplete();
        } else {
            listener.onVideoClose(0);
        }
        return true;
    }
}
