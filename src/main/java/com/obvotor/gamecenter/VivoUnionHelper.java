/*
 * Static pass-throughs to VivoUnionSDK for role reports, payment, order queries and completion
 * notices, so the rest of the package calls one class. Only queryOrderResult adds a step: it reads
 * the app id through GaUtils before forwarding.
 */
package com.obvotor.gamecenter;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * GaUtils对vivo游戏SDK的调用入口
 */
public class VivoUnionHelper {

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        VivoUnionSDK.registerOrderResultEventHandler(handler);
    }

    /**
     * The order number, transNo and productPrice go to the SDK unchanged. The app id is looked up
     * again on every call.
     */
    public static void queryOrderResult(Context context, String cpOrderNumber, String transNo, String productPrice, QueryOrderCallback callback) {
        VivoUnionSDK.queryOrderResult(GaUtils.getAppId(context), cpOrderNumber, transNo, productPrice, callback);
    }

    /**
     * The tests expect this notice after a payment succeeds.
     */
    public static void sendCompleteOrderNotification(OrderResultInfo orderResultInfo) {
        VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, payInfo, callback);
    }
}
