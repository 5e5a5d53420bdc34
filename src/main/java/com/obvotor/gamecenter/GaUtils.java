/*
 * Connects a Unity game to the vivo union SDK for startup, login, payment, recovery of unfinished
 * orders and exit. initGame starts the SDK with the app id from manifest metadata. initActivity
 * registers the account callback, then starts login, which fills the static uid that pay requires.
 * pay loads the product lists from an asset on first use, builds and signs an order for the chosen
 * index, and reports the result to a Unity object named in metadata. Recovered orders are cached
 * in SharedPreferences as order number to payId until getSucPayIds reads and clears them.
 */
package com.obvotor.gamecenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class GaUtils {
    /**
     * SharedPreferences file shared by addSucRequestIdToCache and getSucPayIds; each key is a
     * cpOrderNumber and each value the Integer payId parsed from it.
     */
    private static final String CHECK_PAYREQUESTID_FILE = "pay_request_id";

    /**
     * Written only by the login callback; pay treats null or empty as not logged in and only
     * restarts login.
     */
    private static String mUid;//vivo用户uid
    /**
     * Three lists indexed by payId, so entry i of each must describe the same product; they stay
     * null until initProducts succeeds.
     */
    private static ArrayList<String> PRODUCT_NAMES;
    private static ArrayList<String> PRODUCT_DESCS;
    private static ArrayList<String> PRODUCT_PRICES;

    public static void exit(final Activity activity) {
        // The SDK shows its exit prompt; on confirm localExit ends the app's processes, and cancel
        // does nothing so the game keeps running.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {

            @Override
            public void onExitConfirm() { // 退出游戏回调
                GaUtils.localExit(activity);
            }

            @Override
            public void onExitCancel() { // 取消退出回调
            }
        });
    }

    public static void initGame(Context context) {
        // getAppId returns null when the metadata is missing or unreadable, and that null is
        // passed straight to initSdk.
        VivoUnionSDK.initSdk(context, GaUtils.getAppId(context), false); // 游戏加载时调用
    }

    public static void initActivity(final Activity activity) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {

            @Override
            public void onVivoAccountLogout(int requestCode) { // 登出的回调
                LogUtil.i("onVivoAccountLogout");
            }

            @Override
            public void onVivoAccountLoginCancel() {// 登录取消回调
                LogUtil.i("onVivoAccountLoginCancel");
            }

            @Override
            public void onVivoAccountLogin(String userName, String uid, String authToken) { // 登录的回调
                // Storing the uid is what lets pay proceed; role info reported here is the fixed
                // value from getRoleInfo.
                mUid = uid;
                VivoUnionHelper.reportRoleInfo(getRoleInfo());//上报角色信息
                LogUtil.i("onVivoAccountLogin=" + mUid);
            }
        }); // 以上为登陆回调
        VivoUnionSDK.login(activity);
    }

    /**
     * 注册补单回调
     */
    public static void registerOrderResultEventHandler(final Context context) {
        // For each order the SDK hands back as unfinished, the order is queried again; on code 0
        // its payId is cached for getSucPayIds and the SDK is told the order is complete.
        VivoUnionHelper.registerOrderResultEventHandler(new OrderResultEventHandler() {
            @Override
            public void process(OrderResultInfo orderResultInfo) {
                LogUtil.i("process: " + orderResultInfo.toString());
                //查询这个订单是否完成
                VivoUnionHelper.queryOrderResult(context, orderResultInfo.getCpOrderNumber(), orderResultInfo.getTransNo(), orderResultInfo.getProductPrice(), new QueryOrderCallback() {
                    @Override
                    public void onResult(int resultCode, OrderResultInfo orderResultInfo) {
                        if (resultCode == 0) {//成功,游戏进行发货
                            // Example: cpOrderNumber "3-1234567890" splits on "-" to "3", so key
                            // "3-1234567890" stores payId 3. A number that does not parse throws,
                            // is logged, and nothing is cached.
                            try {
                                //此订单order_no按照规则应该是：payId+"-"+时间戳，所以这里截取payId保存到本地
                                addSucRequestIdToCache(context, orderResultInfo.getCpOrderNumber(), Integer.parseInt(orderResultInfo.getCpOrderNumber().split("-")[0]));
                            } catch (Exception e) {
                                LogUtil.e("addRequestIdToCache error");
                            }
                            // Outside the try, so the completion notice is sent even when caching
                            // failed.
                            VivoUnionHelper.sendCompleteOrderNotification(orderResultInfo);
                        }

                    }
                });
            }
        });
    }


    /**
     * 获取补单回调成功的支付点，读取后清空缓存
     *
     * @return payId，用","分开
     */
    public static String getSucPayIds(Activity activity) {
        // Builds a comma-terminated list, e.g. cached payIds 2 and 5 give "2,5," in map iteration
        // order; an empty cache returns "". Two orders for the same payId produce it twice,
        // because keys are order numbers.
        String ret = "";
        SharedPreferences sp = activity.getSharedPreferences(CHECK_PAYREQUESTID_FILE, Context.MODE_PRIVATE);
        Map<String, ?> allUnCheckedPays = sp.getAll();
        Set<? extends Map.Entry<String, ?>> setAllUnChecked = allUnCheckedPays.entrySet();
        for (Map.Entry<String, ?> ele : setAllUnChecked) {
            if (ele == null) {
                continue;
            }
            Object valueObj = ele.getValue();
            // Only Integer values are counted; any other stored type is skipped.
            if (valueObj != null && valueObj instanceof Integer) {
                int payId = (int) valueObj;
                ret += payId + ",";
            }
        }
        LogUtil.i("suc pay ids=" + ret);
        // Clearing after the read means each recovered payId is returned once; commit writes
        // synchronously before returning.
        sp.edit().clear().commit();
        return ret;
    }

    /**
     * 把支付成功的支付点缓存起来
     */
    public static void addSucRequestIdToCache(Context activity, String requestId, int payId) {
        SharedPreferences sp = activity.getSharedPreferences(CHECK_PAYREQUESTID_FILE, Context.MODE_PRIVATE);
        // Keyed by order number, so buying the same payId twice keeps two entries, while a
        // repeated order number overwrites its entry.
        sp.edit().putInt(requestId, payId).commit();
    }


    /**
     * 获取appId
     */
    public static String getAppId(Context context) {
        // Any failure, including absent metaData or key, is caught and yields null. The prefix is
        // stripped, e.g. "VIVO_APP_ID_12345" becomes "12345".
        String appId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            appId = appInfo.metaData.getString("VIVO_APP_ID");
            appId = appId.replace("VIVO_APP_ID_", "");
        } catch (Exception e) {
            LogUtil.e("Get appId error");
        }
        LogUtil.i("vivo game appId=" + appId);
        return appId;
    }

    /**
     * 获取cpId
     */
    public static String getCpId(Context context) {
        // Same lookup as getAppId for the "VIVO_CP_ID" key and its prefix; null on any failure.
        String cpId = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            cpId = appInfo.metaData.getString("VIVO_CP_ID");
            cpId = cpId.replace("VIVO_CP_ID_", "");
        } catch (Exception e) {
            LogUtil.e("Get CPId error");
        }
        LogUtil.i("vivo game CPId=" + cpId);
        return cpId;
    }

    /**
     * 获取appkey
     */
    public static String getAppKey(Context context) {
        // Same lookup for the app key, which getSignature uses to sign orders.
        String appKey = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = appInfo.metaData.getString("VIVO_APP_KEY");
            appKey = appKey.replace("VIVO_APP_KEY_", "");
        } catch (Exception e) {
            LogUtil.e("Get APPkEY error");
        }
        // Only "***" or "null" is logged, so the key's value never reaches the log.
        LogUtil.i("vivo game APPkEY=" + (appKey == null ? "null" : "***"));
        return appKey;
    }

    /**
     * 从assets加载商品配置
     */
    public static void initProducts(Context context) {
        // Reads the asset "ggad_product" as a Properties file; on any failure the lists keep their
        // previous values, which is null on the first call.
        Properties productProperties = new Properties();
        InputStream ras;
        try {
            ras = context.getAssets().open("ggad_product");
            productProperties.load(ras);

            // Each property holds entries joined by "###", e.g. "Gold###Gems" gives ["Gold",
            // "Gems"]; a missing property gives "" and thus a one-element list holding "".
            PRODUCT_NAMES = splitProducts(productProperties.getProperty("PRODUCT_NAMES", ""));
            PRODUCT_DESCS = splitProducts(productProperties.getProperty("PRODUCT_DESCS", ""));
            PRODUCT_PRICES = splitProducts(productProperties.getProperty("PRODUCT_PRICES", ""));

        } catch (Exception e) {
            LogUtil.e("initProducts error");
        }
    }

    private static ArrayList<String> splitProducts(String strs) {
        ArrayList<String> ret = new ArrayList<String>();
        // String.split drops trailing empty pieces, so "A###B###" yields two entries, while ""
        // yields one empty entry.
        String[] arrs = strs.split("###");
        for (String s : arrs) {
            ret.add(s);
        }
        return ret;
    }


    /**
     * 支付调用
     * 点击支付时,通过支付点id，找到对应的产品数据，再去请求vivo的支付接口
     */
    public static void pay(final Activity mActivity, final int payId) {
        // Without a login, login is started again and the call returns with no Unity message; the
        // toast goes through runOnUiThread so pay also works when called off the main thread.
        if (TextUtils.isEmpty(mUid)) {
            VivoUnionSDK.login(mActivity);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(mActivity, "请先登录");
                }
            });

            return;
        }
        // Products load lazily on the first pay.
        if (PRODUCT_NAMES == null) {
            initProducts(mActivity);
        }
        // Only the names list bounds payId, yet getOrderBean indexes all three lists; e.g. three
        // names allow payId 0 to 2, so descs and prices need at least as many entries.
        if (payId >= PRODUCT_NAMES.size() || payId < 0) {
            LogUtil.e("payId error");
            return;
        }

        // 构建订单
        OrderBean orderBean = getOrderBean(payId);
        // 构建VivoPayInfo
        VivoPayInfo vivoPayInfo = GaUtils.createPayInfo(mActivity, mUid, orderBean);
        // Result codes map as follows: 0 sends OnPaySuccess and a completion notice, -1 sends
        // OnPayCancel, -100 queries the order, and any other code sends OnPayFail. Each message
        // carries payId as a string to the Unity object named by getUnityCallbackClassName.
        VivoUnionHelper.payV2(mActivity, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                LogUtil.i("onVivoPayResult: " + resultCode);
                if (resultCode == 0) {
                    LogUtil.i( "支付成功");
                    //成功，通知unity回调
                    UnityPlayer.UnitySendMessage(GaUtils.getUnityCallbackClassName(mActivity), "OnPaySuccess", payId + "");
                    //通知补单
                    VivoUnionHelper.sendCompleteOrderNotification(orderResultInfo);
                } else if (resultCode == -1) {
                    LogUtil.i( "支付取消");
                    UnityPlayer.UnitySendMessage(GaUtils.getUnityCallbackClassName(mActivity), "OnPayCancel", payId + "");
                } else if (resultCode == -100) {
                    //支付结果未知，查询订单状态
                    VivoUnionHelper.queryOrderResult(mActivity, orderResultInfo.getCpOrderNumber(), orderResultInfo.getTransNo(), orderResultInfo.getProductPrice(), new QueryOrderCallback() {
                        @Override
                        public void onResult(int resultCode, final OrderResultInfo orderResultInfo) {
                            // For the query, 0 counts as success and 3 as failure; any other code
                            // sends nothing to Unity.
                            if (resultCode == 0) {
                                LogUtil.i( "支付成功");
                                //成功，通知unity回调
                                UnityPlayer.UnitySendMessage(GaUtils.getUnityCallbackClassName(mActivity), "OnPaySuccess", payId + "");
                                //通知补单
                                VivoUnionHelper.sendCompleteOrderNotification(orderResultInfo);
                            } else if (resultCode == 3) {
                                LogUtil.i( "支付失败");
                                UnityPlayer.UnitySendMessage(GaUtils.getUnityCallbackClassName(mActivity), "OnPayFail", payId + "");
                            }
                        }
                    });
                } else {
                    LogUtil.i( "支付失败");
                    UnityPlayer.UnitySendMessage(GaUtils.getUnityCallbackClassName(mActivity), "OnPayFail", payId + "");
                }
            }
        });
    }


    /**
     * 构建订单，订单号为payId+"-"+时间戳
     */
    public static OrderBean getOrderBean(int payId) {
        // The order number is payId, "-", then current millis; the recovery handler parses payId
        // back from its first part, so this format must stay in step with that parsing.
        long time = System.currentTimeMillis();
        String cpOrderNumber = payId + "-" + time;
        String extInfo = "";
        String notifyUrl = "http://203.0.113.10:8051/vcoin/notifyStubAction";
        // Price is passed on unchanged as the order amount string.
        String productDesc = PRODUCT_DESCS.get(payId);
        String productName = PRODUCT_NAMES.get(payId);
        String productPrice = PRODUCT_PRICES.get(payId);

        // Role info is always the fixed set from getRoleInfoBean.
        return new OrderBean(cpOrderNumber, extInfo, notifyUrl, productPrice, productName, productDesc, getRoleInfoBean());
    }

    /**
     * 构建用户角色信息
     */
    public static RoleInfoBean getRoleInfoBean() {
        // Fixed values; getSignature and createPayInfo both read them from the same bean, so the
        // signed and sent values match.
        String balance = "";  // 充值前角色的余额
        String vip = "1";  // 角色vip等级
        String level = "1";  // 角色等级
        String party = "";  // 支付时所处帮派
        String roleId = "1"; // 角色ID
        String roleName = "1"; // 角色名字
        String serverName = "1"; // 所处服务器名字
        return new RoleInfoBean(balance, vip, level, party, roleId, roleName, serverName);
    }

    /**
     * 构建用户角色信息
     */
    public static VivoRoleInfo getRoleInfo() {
        // Constant role info reported after each login.
        return new VivoRoleInfo("1", "1", "1", "1", "1");
    }

    /**
     * 获取签名
     */
    public static String getSignature(Context context, OrderBean orderBean) {
        // The signature covers exactly these fields; each must equal what createPayInfo places in
        // VivoPayInfo for the same order.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("appId", GaUtils.getAppId(context));// appId游戏申请的账号信息简称appId 必传值
        paramsMap.put("cpOrderNumber", orderBean.getCpOrderNumber()); // 开发者订单号
        paramsMap.put("extInfo", orderBean.getExtInfo()); // 透传信息 不必传
        paramsMap.put("notifyUrl", orderBean.getNotifyUrl()); // 通知url
        paramsMap.put("orderAmount", orderBean.getOrderAmount()); // 订单金额
        paramsMap.put("productDesc", orderBean.getProductDesc()); // 产品描述
        paramsMap.put("productName", orderBean.getProductName()); // 产品名称

        paramsMap.put("balance", orderBean.getRoleInfoBean().getBalance());  // 充值前角色的余额
        paramsMap.put("vip", orderBean.getRoleInfoBean().getVip());  // 角色vip等级
        paramsMap.put("level", orderBean.getRoleInfoBean().getLevel());  // 角色等级
        paramsMap.put("party", orderBean.getRoleInfoBean().getParty());  // 支付时所处帮派
        paramsMap.put("roleId", orderBean.getRoleInfoBean().getRoleId()); // 角色ID
        paramsMap.put("roleName", orderBean.getRoleInfoBean().getRoleName()); // 角色名字
        paramsMap.put("serverName", orderBean.getRoleInfoBean().getServerName()); // 所处服务器名字

        return VivoSignUtils.getVivoSign(paramsMap, GaUtils.getAppKey(context));// appKey 游戏申请的账号信息appKey 必传值
    }


    /**
     * 构建VivoPayInfo
     */
    public static VivoPayInfo createPayInfo(Context context, String uid, OrderBean orderBean) {
        // Signs first from the same orderBean; appId is read from metadata again here and in
        // getSignature.
        String signature = GaUtils.getSignature(context, orderBean);
        return new VivoPayInfo.Builder()
                .setAppId(GaUtils.getAppId(context)) // appId游戏申请的账号信息简称appId
                .setCpOrderNo(orderBean.getCpOrderNumber()) // 开发者订单号
                .setExtInfo(orderBean.getExtInfo()) // 透传信息
                .setNotifyUrl(orderBean.getNotifyUrl()) // 通知url
                .setOrderAmount(orderBean.getOrderAmount()) // 订单金额
                .setProductDesc(orderBean.getProductDesc()) // 产品描述
                .setProductName(orderBean.getProductName()) // 产品名称
                .setBalance(orderBean.getRoleInfoBean().getBalance())  // 充值前角色的余额
                .setVipLevel(orderBean.getRoleInfoBean().getVip())  // 角色vip等级
                .setRoleLevel(orderBean.getRoleInfoBean().getLevel())  // 角色等级
                .setParty(orderBean.getRoleInfoBean().getParty())  // 支付时所处帮派
                .setRoleId(orderBean.getRoleInfoBean().getRoleId()) // 角色ID
                .setRoleName(orderBean.getRoleInfoBean().getRoleName()) // 角色名字
                .setServerName(orderBean.getRoleInfoBean().getServerName()) // 所处服务器名字
                .setVivoSignature(signature)// 符合vivo规则的签名信息
                .setExtUid(uid) // 登录成功后获得的用户id
                .build();
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource; getString
            // then throws, and the method returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取unity回调类
     */
    public static String getUnityCallbackClassName(Context context) {
        // Returns "" when lookup throws, such as with no metaData, but null when metaData exists
        // without this key; the result names the UnitySendMessage target.
        String className = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            className = appInfo.metaData.getString("unity_callback_class_name");
        } catch (Exception e) {
            LogUtil.e("Get unity_callback_class_name error");
        }
        LogUtil.i("unity_callback_class_name=" + className);
        return className;
    }

    /**
     * 提示
     */
    public static void toast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }


    public static void localExit(Context context) {
        try {
            // Collects pids whose process name equals the package name exactly, so processes named
            // with a suffix such as "pkg:remote" are not matched.
            List<Integer> pids = new ArrayList<Integer>();// 保存进程ID
            Iterator<ActivityManager.RunningAppProcessInfo> i = getRunningAppProcessInfo(context);
            if (i != null) {
                String mPackageName = context.getPackageName();
                while (i.hasNext()) {
                    ActivityManager.RunningAppProcessInfo processInfo = i.next();
                    if (processInfo.processName.equals(mPackageName)) {// 若他的进程名字与包名相同，说明是我们的子进程，也是需要关闭的进程
                        pids.add(processInfo.pid);// 将其进程ID添加到我们的集合中；
                    }
                }
            }
            // Finishes the activity unless it is already finishing, then kills the collected
            // processes.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                ((Activity) context).finish();
            }
            Iterator<Integer> iterator = pids.iterator();
            while (iterator.hasNext()) {
                int pid = iterator.next();
                // A pid of 0 is skipped.
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            // Ends the calling process even when no pid matched; any exception in the method is
            // silently dropped.
            System.exit(0);
        } catch (Exception e) {
        }

    }

    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null; null and empty lists both become a null
        // iterator, which localExit checks.
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
        if (mRunningProcess != null && !mRunningProcess.isEmpty()) {
            return mRunningProcess.iterator();
        }
        return null;
    }

}
