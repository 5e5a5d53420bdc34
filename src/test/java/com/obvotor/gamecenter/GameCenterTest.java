/*
 * Robolectric tests for the game-centre side: app start, login, payment through GaUtils and
 * VivoUnionHelper, the cache of pay ids, the exit dialog, manifest lookups and the vivo signature.
 * The stubbed VivoUnionSDK logs each call under its own tag and answers payments from two static
 * flags. setPay changes those flags and the @After method resets them, so one test's paid state
 * does not carry into the next. Assertions read the logs by tag, so they depend on the exact
 * message text.
 */
package com.obvotor.gamecenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.obvotor.ad.util.AdUtil;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    private TestActivity activity;

    /**
     * Joins every message logged under one tag, each ending in a newline, so a whole line can be
     * matched with contains, equals or endsWith. A tag with no messages gives the empty string.
     */
    public static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    // The vivo stand-in answers unpaid; only tests set it otherwise.
    private static void setPay(boolean paid, boolean resultUnknown) {
        // These write private static fields by name, so renaming them in VivoUnionSDK breaks the
        // pay tests at run time, not at compile time.
        ReflectionHelpers.setStaticField(VivoUnionSDK.class, "sPaid", paid);
        ReflectionHelpers.setStaticField(VivoUnionSDK.class, "sResultUnknown", resultUnknown);
    }

    @Before
    public void start() {
        // Activity setup also runs the login and the role report that startLogsInAndReportsTheRole
        // checks.
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // Restores the default unpaid answer after every test.
        setPay(false, false);
    }

    @Test
    public void appStartHandsTheManifestIdsToTheSdks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GaApplication);
        // The app id and the ad app id are logged as they reach the two SDKs during app start.
        assertTrue(logs("VivoUnionSDK").contains("initSdk appId=105000001\n"));
        assertTrue(logs("VivoAdSDK").contains("init appId=a0b1c2d3e4f5\n"));
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void startLogsInAndReportsTheRole() {
        // Login happens during activity setup, and here it gives uid 10001.
        assertTrue(logs("GaUtils").contains("onVivoAccountLogin=10001\n"));
        assertTrue(logs("VivoUnionSDK").contains("reportRoleInfo [1, 1, 1, 1, 1]\n"));
    }

    @Test
    public void clickMeOrdersProductZeroAndUnityHearsTheResult() {
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click orders product 0: the order number is 0- followed by digits and the price is
        // 600. With the default unpaid answer, Unity hears OnPayFail(0).
        assertTrue(logs("VivoUnionSDK").matches("(?s).*payV2 OrderResultInfo\\{cpOrderNumber=0-\\d+, .*productPrice=600, paid=false.*"));
        assertEquals("GameCallback.OnPayFail(0)\n", logs("Unity"));

        // With a paid answer, Unity hears OnPaySuccess(0) and the SDK gets a completion notice.
        setPay(true, false);
        activity.pay(0);
        assertTrue(logs("Unity").endsWith("GameCallback.OnPaySuccess(0)\n"));
        assertTrue(logs("VivoUnionSDK").contains("sendCompleteOrderNotification"));
    }

    @Test
    public void unknownPayResultTakesTheOrderQuerysAnswer() {
        // When the result is unknown, the pay path queries the order with the app id and follows
        // the query's answer, which here is paid.
        setPay(true, true);
        activity.pay(0);
        assertTrue(logs("VivoUnionSDK").contains("queryOrderResult appId=105000001"));
        assertEquals("GameCallback.OnPaySuccess(0)\n", logs("Unity"));

        // An unpaid answer to the query ends in OnPayFail for product 1.
        setPay(false, true);
        activity.pay(1);
        assertTrue(logs("Unity").endsWith("GameCallback.OnPayFail(1)\n"));
    }

    @Test
    public void payBeforeLoginAsksForLoginAndOrdersNothing() {
        // Clearing the stored uid makes pay treat the player as logged out. The log is cleared so
        // that only what pay does next is seen.
        ReflectionHelpers.setStaticField(GaUtils.class, "mUid", null);
        ShadowLog.clear();
        activity.pay(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Pay logs in again and reports the role, and no order reaches payV2 or Unity.
        assertEquals("login\nreportRoleInfo [1, 1, 1, 1, 1]\n", logs("VivoUnionSDK"));
        assertEquals("", logs("Unity"));
    }

    @Test
    public void payIdOutsideTheProductsGoesNoFurther() {
        // Pay ids 3 and -1 each log payId error and stop before any SDK call.
        activity.pay(3);
        activity.pay(-1);
        assertTrue(logs("GaUtils").contains("payId error\npayId error\n"));
        assertFalse(logs("VivoUnionSDK").contains("payV2"));
        assertEquals("", logs("Unity"));
    }

    @Test
    public void paidOrderNeverConfirmedIsCachedAtTheNextStart() {
        setPay(true, false);
        // Order 2-1 at 9800 is paid, but the callback ignores the result, so it is never
        // confirmed.
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setCpOrderNo("2-1").setOrderAmount("9800").build();
        VivoUnionHelper.payV2(activity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                // the game ended before it heard the result
            }
        });
        ((Application) RuntimeEnvironment.getApplication()).onCreate();
        // Running the application start again delivers the unconfirmed order and caches its pay
        // id, 2. Reading the cache returns the ids with trailing commas.
        assertEquals("2,", activity.getSucPayIds());
        // A second read is empty, because each read clears the cache.
        assertEquals("", activity.getSucPayIds());
    }

    @Test
    public void cachedPayIdsAreReturnedAndCleared() {
        GaUtils.addSucRequestIdToCache(activity, "0-1", 0);
        GaUtils.addSucRequestIdToCache(activity, "2-2", 2);
        // The ids come back in the order they were added, each followed by a comma: 0 then 2 gives
        // 0,2,.
        assertEquals("0,2,", activity.getSucPayIds());
        assertEquals("", activity.getSucPayIds());
    }

    @Test
    public void exitDialogCancelKeepsTheGame() {
        activity.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button dismisses the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toastAndLogShow() {
        activity.toast("hello");
        activity.log("a line");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("GaUtils").contains("a line\n"));
    }

    @Test
    public void manifestSettingsLoseTheirPrefixes() {
        Application app = RuntimeEnvironment.getApplication();
        // These are the values the getters return from the metadata. The splash id getter returns
        // the empty string here, not null.
        assertEquals("105000001", GaUtils.getAppId(app));
        assertEquals("a1b2c3d4e5f6", GaUtils.getCpId(app));
        assertEquals("0123456789abcdef0123456789abcdef", GaUtils.getAppKey(app));
        assertEquals("GameCenter", GaUtils.getAppName(app));
        assertEquals("2002", AdUtil.getRewardAd(app));
        assertEquals("GameCallback", AdUtil.getUnityCallbackClassName(app));
        assertEquals("", AdUtil.getSplashAdId(app));
    }

    @Test
    public void signatureSkipsEmptyValuesSortsKeysAndAppendsTheKeysMd5() {
        // A HashMap gives no key order, so this checks the sorting. extInfo is empty and has to be
        // dropped from the signed text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("productName", "金币");
        params.put("extInfo", "");
        params.put("orderAmount", "600");
        params.put("appId", "105000001");
        // md5("appId=105000001&orderAmount=600&productName=金币&" + md5("key"))
        assertEquals("c0d89ca75bcae74e9bc71ce43e0b51ff", VivoSignUtils.getVivoSign(params, "key"));
    }
}
