// Stand-in for vivo's ad SDK: initialisation only logs the app id.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        Log.i("VivoAdSDK", "init appId=" + appId);
    }
}
