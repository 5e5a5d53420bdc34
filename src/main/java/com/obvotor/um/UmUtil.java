/*
 * Starts Umeng analytics as a phone device, with the key and channel read through AdUtil's
 * metadata lookup and an empty final argument.
 */
package com.obvotor.um;

import android.app.Application;

import com.obvotor.ad.util.AdUtil;
import com.umeng.commonsdk.UMConfigure;

/**
 * U盟统计，appkey和渠道取自manifest的UMENG_APPKEY和UMENG_CHANNEL
 */
public class UmUtil {

    /**
     * The tests expect this to have run by app start and check it through
     * UMConfigure.getInitStatus.
     */
    public static void init(Application application) {
        UMConfigure.init(application, AdUtil.getMetaDataByName(application, "UMENG_APPKEY"),
                AdUtil.getMetaDataByName(application, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
