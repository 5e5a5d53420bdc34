/*
 * Runs once per process start and brings up, in this order, the payment and login SDK, statistics,
 * the pending-order recovery handler, and ads.
 */
package com.obvotor.gamecenter;

import android.app.Application;

import com.obvotor.ad.util.AdUtil;
import com.obvotor.um.UmUtil;

public class GaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GaUtils.initGame(this);//Vivo的SDK初始化
        UmUtil.init(this);//U盟统计初始化
        GaUtils.registerOrderResultEventHandler(this);//Vivo的补单
        AdUtil.init(this);//广告初始化
    }
}
