// Stand-in for vivo's game SDK: one local account, a local order book, and payments that answer
// unpaid unless a test sets them to paid.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * All state is static and in memory: payV2 records each order, queryOrderResult reads it back, and
 * registerOrderResultEventHandler replays paid orders that sendCompleteOrderNotification has not
 * marked complete.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final int PAY_FAILED = -2;
    private static final int PAY_UNKNOWN = -100;
    private static final int ORDER_PAID = 0;
    private static final int ORDER_UNPAID = 3;

    private static VivoAccountCallback sAccountCallback;
    // Every order asked for, by cpOrderNumber.
    private static final Map<String, OrderResultInfo> sOrders = new LinkedHashMap<String, OrderResultInfo>();
    // Only tests set these: whether a payment is charged, and whether its result gets lost (-100).
    private static boolean sPaid;
    private static boolean sResultUnknown;

    public static void initSdk(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "initSdk appId=" + appId);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login");
        if (sAccountCallback != null) {
            // Answers at once, on the calling thread, with a fixed user and uid and a fresh random
            // token, where vivo's SDK first shows its own login screen.
            sAccountCallback.onVivoAccountLogin("local", "10001", UUID.randomUUID().toString());
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        OrderResultInfo order = new OrderResultInfo(payInfo.values.get("cpOrderNo"), UUID.randomUUID().toString(), payInfo.values.get("orderAmount"));
        order.paid = sPaid;
        sOrders.put(order.getCpOrderNumber(), order);
        Log.i(TAG, "payV2 " + order);
        callback.onVivoPayResult(sResultUnknown ? PAY_UNKNOWN : sPaid ? 0 : PAY_FAILED, order);
    }

    public static void queryOrderResult(String appId, String cpOrderNumber, String transNo, String productPrice, QueryOrderCallback callback) {
        OrderResultInfo order = sOrders.get(cpOrderNumber);
        Log.i(TAG, "queryOrderResult appId=" + appId + " " + order);
        callback.onResult(order != null && order.paid ? ORDER_PAID : ORDER_UNPAID, order);
    }

    public static void sendCompleteOrderNotification(OrderResultInfo orderResultInfo) {
        Log.i(TAG, "sendCompleteOrderNotification " + orderResultInfo);
        orderResultInfo.completed = true;
    }

    /** Hands the handler each paid order that was never reported complete. */
    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        for (OrderResultInfo order : sOrders.values()) {
            if (order.paid && !order.completed) {
                handler.process(order);
            }
        }
    }
}
