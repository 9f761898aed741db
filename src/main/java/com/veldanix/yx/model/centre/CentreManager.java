/*
 * Central singleton that the game calls for init, sign-in, sign-out, account switch, payment, role
 * upload and real-name checks, keeping the whole session in one shared GameInfo. init records the
 * activity and channel flags, asks for phone-state and storage permissions where needed, and then
 * startSdk hands first setup to DialogController. When notifyInitSuccess and onLoginSuccess are
 * called, they start the channel analytics and the periodic real-name check. signIn, pay,
 * uploadRoleInfo and startCertification report a failure code until markInitialized has run, and
 * pay, uploadRoleInfo, startCertification, signOut and switchAccount also need a stored login
 * token. ApiClient results are posted to mainHandler before dialogs or game callbacks are touched,
 * and the static CertTimer fields hold the one periodic check, which sign-out, account switching
 * and onDestroy cancel.
 */
package com.veldanix.yx.model.centre;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.veldanix.permission.EasyPermission;
import com.veldanix.permission.EasyPermissionHelper;
import com.veldanix.permission.EasyPermissionResult;
import com.veldanix.yx.model.config.ChannelManager;
import com.veldanix.yx.model.listener.ApiCallback;
import com.veldanix.yx.model.bean.GameInfo;
import com.veldanix.yx.model.bean.InitBean;
import com.veldanix.yx.model.bean.LoginBean;
import com.veldanix.yx.model.bean.LoginInfo;
import com.veldanix.yx.model.bean.OrderInfo;
import com.veldanix.yx.model.bean.UploadGameBean;
import com.veldanix.yx.model.log.AppLogger;
import com.veldanix.yx.model.callback.VeldanixApiCallback;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;
import com.veldanix.yx.model.net.ApiClient;
import com.veldanix.yx.model.ui.Activity.PayActivity;
import com.veldanix.yx.model.ui.circlefloat.FloatManager;
import com.veldanix.yx.model.ui.web.WebDialog;
import com.veldanix.yx.model.utils.AccountUtils;
import com.veldanix.yx.model.utils.CertTimer;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CentreManager {

    /**
     * Host activity stored by init. Dialogs, metadata reads, preference lookups and toasts all go
     * through it, and RealNameCheckTask reads it directly, so almost nothing here works before
     * init has run.
     */
    Activity activity;
    /**
     * Session state shared with DialogController and the callback classes: channel flags, login
     * token, user info, the current order and the certification flags. The object is created once,
     * and only its fields change afterwards.
     */
    GameInfo gameInfo = new GameInfo();
    /**
     * Single instance, created lazily in getInstance under lock.
     */
    private static CentreManager instance;
    private static Object lock = new Object();
    private String packageName;
    /**
     * Set only by markInitialized. isInitialized gates sign-in, payment, role upload and
     * certification on it, and startSdk skips DialogController.init once it is true.
     */
    private boolean initialized = false;
    private boolean ready = false;
    /**
     * Read by pay in the type "2" branch, where a true value shows the pay tip once and is then
     * cleared.
     */
    private boolean payTipShown = false;

    // 主线程的 handler, 方便在主线程执行任务
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Bound to the main looper, so ApiClient callbacks post here before they show dialogs or call
     * the game's callbacks.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private CentreManager() {
    }

    /**
     * The null check and the creation both run inside the lock, so two threads calling at once
     * still share one instance.
     */
    public static CentreManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new CentreManager();
            }
        }
        return instance;
    }

    //判断是否有缓存的账号
    private boolean hasCachedLogin() {
        // Reloads the stored account list on every call and treats its last entry as the most
        // recent login. With three entries, index 2 becomes lastLogin.
        gameInfo.loginList = AccountUtils.getLoginList(activity);
        if (gameInfo.loginList != null && gameInfo.loginList.size() > 0) {
            gameInfo.lastLogin = gameInfo.loginList.get(gameInfo.loginList.size() - 1);
        }
        // An empty or null list leaves any earlier lastLogin in place. A null lastLogin or an
        // empty U value gives false.
        return (gameInfo.lastLogin != null) ? !"".equals(gameInfo.lastLogin.getU()) : false;
    }

    //是否进行了实名认证
    private boolean isRealNameVerified() {
        // Reads the verification flag from userInfo, so it depends on user info from a completed
        // login.
        return (gameInfo == null) ? false : gameInfo.userInfo.isTrueName();
    }

    //确认初始化
    public boolean isInitialized() {
        return (gameInfo == null) ? false : initialized;
    }

    public void markInitialized() {
        initialized = true;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Starts the AppLog SDK with the toutiao id and the current channel. It is called from
     * notifyInitSuccess only when the toutiao channel flag is on.
     */
    private void initAppLog() {

        AccountUtils.getMetaData(this.activity, "AppLog_Debug");  // 读取调试模式配置
        AccountUtils.getMetaData(this.activity, "AppLog_Host");    // 读取调试接口地址
        String appLog_aid = AccountUtils.getMetaData(this.activity, "appLog_ttid"); //  读取头条id
        AppLogger.debug("appLog_aid=" + appLog_aid);
        AppLogger.debug("gChannnel:" + ChannelManager.getInstance().getChannel());

        int aid = 0;
        if (!TextUtils.isEmpty(appLog_aid)) { //头条id不为空时转换为数字
            // A non-numeric appLog_ttid makes Integer.valueOf throw NumberFormatException here,
            // which stops AppLog setup before AppLog.init is reached.
            aid = Integer.valueOf(appLog_aid);
        }
        InitConfig config = new InitConfig(appLog_aid, ChannelManager.getInstance().getChannel());
        config.setUriConfig(0);
        config.setEnablePlay(true);
        // Falls back to game_test when gameConfig has no gameName entry.
        config.setAppName(gameInfo.gameConfig.optString("gameName", "game_test"));
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(this.activity, config); // 初始化 SDK
    }

    /**
     * Records the activity and the channel credentials, reads three channel flags from manifest
     * metadata, and then reaches startSdk on every path, either directly or after the permission
     * request finishes.
     */
    public void init(final Activity activity, final InitBean initBean) {
        this.activity = activity;
        ChannelManager.getInstance().setAppId(initBean.getAppId()); // 设置渠道id
        ChannelManager.getInstance().setAppKey(initBean.getAppKey()); // 设置渠道key

        this.packageName = this.activity.getPackageName(); // 获取当前包名

        //查看传入的参数是否有快手、头条、gism等
        gameInfo.isTouTiaoChannel = AccountUtils.getBooleanMetaData(this.activity, "isTouTiaoChannel");
        gameInfo.isUCChannel = AccountUtils.getBooleanMetaData(this.activity, "isUCChannel");
        gameInfo.isKSChannel = AccountUtils.getBooleanMetaData(this.activity, "isKSChannel");

        //权限验证，当系统版本低于23版本时不使用动态权限，大于23时则需动态授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppLogger.info("initSDK=====>" + Build.VERSION.SDK_INT);
            startSdk(activity);
        } else {
            // When both permissions are already held, no prompt is shown.
            if (EasyPermission.build().hasPermission(this.activity, "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                startSdk(activity);
            } else {
                // 无论是否授权，结束后都继续启动
                EasyPermission.build().mRequestCode(8).mContext(this.activity).mPerms("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                startSdk(activity);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                                super.onPermissionsDismiss(requestCode, permissions);
                                startSdk(activity);

                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                                startSdk(activity);
                                return true;
                            }
                        }).requestPermission();

            }
        }
    }

    /**
     * Starts the plugins for the enabled channels, stores the device id in gameInfo, and passes
     * the shared gameInfo to DialogController.init for first-time setup.
     */
    private void startSdk(final Activity activity) {
        //开启gism渠道插件
        if (gameInfo.isUCChannel) {
            GismSDK.onLaunchApp();
        }

        // 开启快手渠道插件
        if (gameInfo.isKSChannel) {
            AppLogger.info("");
            initKuaishou();
        }

        // 获取设备标识
        gameInfo.deviceId = AccountUtils.getDeviceId(this.activity);

        // Skipped once markInitialized has run, so a repeated init call does not set up the dialog
        // controller again.
        if (!isInitialized()) {
            DialogController.getInstance().init(gameInfo, activity);
        }
    }

    // 初始化快手
    private void initKuaishou() {
        //游戏appId
        String appId = AccountUtils.getMetaData(activity, "");
        // 游戏名称
        String appName = AccountUtils.getMetaData(activity, "ks_gameName");
        // 渠道名
        String appChannel = AccountUtils.getMetaData(activity, "ks_channel");

        //初始化
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(this.activity)
                .setAppId(appId) //appId
                .setAppName(appName) //app名称
                .setAppChannel(appChannel) //当前app渠道
                .setEnableDebug(true)
                .build());

    }

    /**
     * The login token is the only login state checked here. onLoginSuccess sets it, and signOut
     * and switchAccount clear it to "".
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(gameInfo.loginToken);
    }

    //登录
    public void signIn() {
        //判断sdk是否已初始化
        if (!isInitialized()) {
            // The sign-in callback is called here without a null check, so one must be registered
            // before signIn is called.
            VeldanixCallBackManager.getSignInCallback().onFailure(
                    -3, "");
        }
        // 判断是否已登录
        else if (isLoggedIn()) {
            VeldanixCallBackManager.getSignInCallback().onFailure(
                    -3, "账号已登录！");
            // 未登录，进行登录
        } else {

            String token = AccountUtils.getPreference(activity, "token");
            String mobile = AccountUtils.getPreference(activity, "mobile");
            // 未退出游戏，再次登陆时，用于判断是否有本地账号和token
            if (!(TextUtils.isEmpty(token)) && !(TextUtils.isEmpty(mobile))) {
                // The stored credentials are put into ChannelManager before silentLogin is called,
                // so they are in place when it runs.
                ChannelManager.getInstance().setMobile(mobile);
                ChannelManager.getInstance().setToken(token);
                // 调用静默登录
                DialogController.getInstance().silentLogin(activity);

            } else {
                // With no cached account the dialog opens in REG mode, otherwise in LOGIN mode.
                if (!hasCachedLogin()) {
                    DialogController.getInstance().showSignDialog(activity,
                            DialogController.SIGN_TYPE.REG);
                } else {
                    DialogController.getInstance().showSignDialog(activity,
                            DialogController.SIGN_TYPE.LOGIN);
                }
            }
        }
    }

    // 登出
    public void signOut() {
        //验证是否已登录
        if (!isLoggedIn()) {
            if (VeldanixCallBackManager.getSignOutCallback() != null) {
                VeldanixCallBackManager.getSignOutCallback().onFailure(-5, "");
            }
        }
        // 登出
        else {
            // 清除登录信息
            gameInfo.loginToken = "";
            // 关闭定时任务
            if (CertTimer.timer != null) {
                CertTimer.timer.cancel();
                CertTimer.timer = null;
            }
            if (CertTimer.task != null) {
                CertTimer.task.cancel();
                CertTimer.task = null;
            }
            // 重置游戏实名认证标识
            gameInfo.certificationFlag = "0";
            // 重置游戏是否实名认证
            gameInfo.needCertification = false;
            // 重置游戏平台信息
            gameInfo.platformInfo = "";
            gameInfo.platformData = "";
            // 隐藏浮标
            this.hideCircleFloat();
            // 头条登出
            if (gameInfo.isTouTiaoChannel) {
                AppLog.setUserUniqueID(null);
            }

            if (VeldanixCallBackManager.getSignOutCallback() != null) {
                VeldanixCallBackManager.getSignOutCallback().onSuccess(null);
            }

        }
    }

    // 切换账号
    public void switchAccount() {
        //验证是否已登录
        if (!isLoggedIn()) {
            if (VeldanixCallBackManager.getSwitchCallback() != null) {
                VeldanixCallBackManager.getSwitchCallback().onFailure(-5, "");
            }
        }
        // 登出
        else {
            // 清除登录信息
            gameInfo.loginToken = "";
            // 关闭定时任务
            if (CertTimer.timer != null) {
                CertTimer.timer.cancel();
                CertTimer.timer = null;
            }
            if (CertTimer.task != null) {
                CertTimer.task.cancel();
                CertTimer.task = null;
            }
            // 重置游戏实名认证标识
            gameInfo.certificationFlag = "0";
            // 重置游戏是否实名认证
            gameInfo.needCertification = false;
            // 隐藏浮标
            this.hideCircleFloat();
            // 头条登出
            if (gameInfo.isTouTiaoChannel) {
                AppLog.setUserUniqueID(null);
            }

            if (VeldanixCallBackManager.getSwitchCallback() != null) {
                VeldanixCallBackManager.getSwitchCallback().onSuccess(null);
            }

        }
    }

    // 支付
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pay(final OrderInfo orderInfo) {

        if (!isInitialized()) {
            if (VeldanixCallBackManager.getPayCallback() != null) {
                VeldanixCallBackManager.getPayCallback().onFailure(-4, "");
            }
        }
        // 未登录
        else if (!isLoggedIn()) {
            if (VeldanixCallBackManager.getPayCallback() != null) {
                VeldanixCallBackManager.getPayCallback().onFailure(-4, "");
            }
        }
        // 已初始化，已登录
        else {
            // 保存订单信息
            orderInfo.setUserName(gameInfo.userInfo.getUsername());
            orderInfo.setUid(gameInfo.userInfo.getUuid());
            // createOrder, onPaySuccess and reportFailure read this stored order, so it has to be
            // set before the request starts.
            gameInfo.orderInfo = orderInfo;
            // 判断游戏是否开启头条充值上报
            if (gameInfo.testPurchaseReport.equals("1")) {
                AppLogger.info("头条测试付费上报");
                int price = (int) Math.ceil(Double.valueOf(gameInfo.orderInfo.getPrice()));
                GameReportHelper.onEventPurchase("pay", orderInfo.getProductName(),
                        orderInfo.getProductId(), 1, orderInfo.getPay_channel(), "", true, price);
            }
            // 判断当前游戏实名认证状态
            if ((gameInfo.userInfo.isTrueName() == false
                    && "4".equals(gameInfo.userInfo.getTrueNameType()))) {
                DialogController.getInstance().showDialog(activity,
                        DialogController.DIALOG_TYPE.PAY_TIP);
                return;
            } else {
                // 判断是否为开放实名制
                // 完成实名制 || 开放实名制
                if ("1".equals(gameInfo.userInfo.getTrueNameType()) || gameInfo.userInfo.isTrueName()) {
                    // 直接发起订单请求
                } // 定时抽查实名制
                else if ("2".equals(gameInfo.userInfo.getTrueNameType())) {
                    if (payTipShown) { //如果抽到
                        // 显示实名认证 强制实名
                        DialogController.getInstance().showDialog(activity,
                                DialogController.DIALOG_TYPE.PAY_TIP);
                        payTipShown = false;
                        return;
                    }
                } // 强制实名制
                else if ("3".equals(gameInfo.userInfo.getTrueNameType())) {
                    // 显示实名认证 强制实名
                    DialogController.getInstance().showDialog(activity,
                            DialogController.DIALOG_TYPE.PAY_TIP);
                    return;
                }
            }

            // 发起订单请求
            ApiClient.getInstance().queryPayState(activity, orderInfo, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject result) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.optInt("payState") == 1) {
                                // Only the keys of payChannel are passed on. For {"x":1,"y":2} the
                                // list holds "x" and "y" in the iterator's order.
                                Iterator<String> keys = result.optJSONObject("payChannel").keys();
                                ArrayList<String> channels = new ArrayList<String>();
                                while (keys.hasNext()) {
                                    channels.add(keys.next());
                                }
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("payChannel", channels);
                                Intent intent = new Intent(activity, PayActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            } else {
                                createOrder(orderInfo);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final int state, final String message, final String detail) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A JSON detail with a non-empty title becomes a message dialog that
                            // shows the server message as its content. An empty detail, a missing
                            // title or unparsable JSON goes to reportFailure with the original
                            // state instead.
                            if (!TextUtils.isEmpty(detail)) {
                                try {
                                    JSONObject object = new JSONObject(detail);
                                    String title = object.optString("title");
                                    if (!TextUtils.isEmpty(title)) {
                                        Map<String, Object> datas = new HashMap<>();
                                        datas.put("title", title);
                                        datas.put("content", message);
                                        datas.put("type", "");
                                        DialogController.getInstance().showMessageDialog(activity, datas);

                                    } else {
                                        getInstance().reportFailure(VeldanixCallBackManager.getPayCallback(), state, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getInstance().reportFailure(VeldanixCallBackManager.getPayCallback(), state, message);
                                }
                            } else {
                                getInstance().reportFailure(VeldanixCallBackManager.getPayCallback(), state, message);
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Sends the order to the server. On success it copies the returned order_id into
     * gameInfo.orderInfo on the main thread, and failures go to the pay callback through
     * reportFailure.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void createOrder(OrderInfo orderInfo) {
        // One-element arrays let the anonymous callback store results, because locals captured by
        // an inner class must be effectively final.
        final String[] orderIds = {""};
        final String[] payUrls = {""};
        ApiClient.getInstance().createOrder(activity, orderInfo, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        orderIds[0] = result.optString("order_id");
                        payUrls[0] = result.optString("pay_url");
                        // Writes into the order saved by pay, so this path relies on pay having
                        // set gameInfo.orderInfo first.
                        getInstance().getGameInfo().orderInfo.setOrderId(orderIds[0]);
                    }
                });
            }

            @Override
            public void onFailure(final int state, final String message, String detail) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().reportFailure(VeldanixCallBackManager.getPayCallback(), state, message);
                    }
                });
            }
        });
    }

    // 上传角色信息
    public void uploadRoleInfo(final UploadGameBean data) {

        if (!isInitialized()) {
            // The upload callback is called here without a null check, unlike the result delivery
            // further down.
            VeldanixCallBackManager.getUploadGameCallback().onFailure(-6, "");
        }
        // 未登录
        else if (!isLoggedIn()) {
            VeldanixCallBackManager.getUploadGameCallback().onFailure(-6, "");

        }
        // 已登录 已初始化
        else {
            String type = data.getType();
            // 1-创建角色 3-角色等级提升
            if (type.equals("3")) {
                // 上报Gism角色升级事件
                if (gameInfo.isUCChannel) {
                    AppLogger.info("");
                    // When a channel flag is on, getRoleLV must hold a decimal integer. "12" is
                    // reported as level 12, and a non-numeric value throws NumberFormatException
                    // before the upload.
                    GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(Integer.parseInt(data.getRoleLV())).build());
                }

                // 上报头条角色等级提升事件
                if (gameInfo.isTouTiaoChannel) {
                    GameReportHelper.onEventUpdateLevel(Integer.parseInt(data.getRoleLV()));
                }
                //上报快手的角色升级事件
                if (gameInfo.isKSChannel) {
                    AppLogger.info("");
                    TurboAgent.onGameUpgradeRole(Integer.parseInt(data.getRoleLV()));
                }

            }

            if (type.equals("1")) {
                // 上报头条创建角色事件
                if (gameInfo.isTouTiaoChannel) {
                    GameReportHelper.onEventCreateGameRole(data.getRoleID());
                }
                // 上报Gism角色创建事件
                if (gameInfo.isUCChannel) {
                    AppLogger.info("");
                    GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
                }
                //上报快手角色创建事件
                if (gameInfo.isKSChannel) {
                    AppLogger.info("");
                    TurboAgent.onGameCreateRole(data.getRoleName());
                }

            }

            //开始上报
            data.setUid(gameInfo.userInfo.getUuid());
            data.setUserName(gameInfo.userInfo.getUsername());
            // Results are posted to the main thread and dropped when no upload callback is
            // registered.
            ApiClient.getInstance().uploadGameInfo(activity, data, new ApiCallback<Void>() {
                @Override
                public void onSuccess(final Void result) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (VeldanixCallBackManager.getUploadGameCallback() != null) {
                                VeldanixCallBackManager.getUploadGameCallback().onSuccess(null);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final int state, final String message, String detail) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (VeldanixCallBackManager.getUploadGameCallback() != null) {
                                VeldanixCallBackManager.getUploadGameCallback().onFailure(state, message);
                            }
                        }
                    });
                }
            });
        }
    }

    // 提供给游戏动态调用实名认证接口
    public void startCertification() {
        if (!isInitialized()) {
            if (VeldanixCallBackManager.getCertificationCallback() != null) {
                VeldanixCallBackManager.getCertificationCallback().onFailure(-7, "");
            }
            return;
        }
        // 判断是否登录
        else if (!isLoggedIn()) {
            if (VeldanixCallBackManager.getCertificationCallback() != null) {
                VeldanixCallBackManager.getCertificationCallback().onFailure(-7, "");
            }
        } else {
            // 判断是否实名认证
            if (isRealNameVerified()) {
                if (VeldanixCallBackManager.getCertificationCallback() != null) {
                    VeldanixCallBackManager.getCertificationCallback().onFailure(-7, "");
                }
                return;
            }
            // 显示实名认证弹窗
            DialogController.getInstance().showCertificationDialog(activity, false);
        }
    }

    /**
     * Goes through runOnMainThread, so the account dialog can be requested from any thread.
     */
    public void showAccountDialog() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DialogController.getInstance().showAccountDialog(activity);
            }
        });
    }

    //显示浮标
    public void showCircleFloat() {
        FloatManager.getInstance().init(activity);
        FloatManager.getInstance().show();
    }

    //关闭浮标
    public void hideCircleFloat() {
        FloatManager.getInstance().hide();
    }

    // 获取sdk内部 gameInfo 信息
    public GameInfo getGameInfo() {
        // Fills lastLogin with an empty LoginInfo so callers never see null there. The shared
        // object itself is returned.
        if (gameInfo.lastLogin == null) {
            gameInfo.lastLogin = new LoginInfo();
        }
        return gameInfo;
    }

    /**
     * Posts even when the caller is already on the main thread, so the runnable runs after the
     * current message. The activity fallback is used only when mainHandler is null.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        } else if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Forwards the page-resume event to the analytics SDKs of the enabled channels.
     */
    public void onResume() {
        if (gameInfo.isKSChannel) {
            AppLogger.info("ks onResume");
            TurboAgent.onPageResume(activity);
        }
        if (gameInfo.isTouTiaoChannel) {
            AppLogger.info("头条onResume");
            AppLog.onResume(activity);
        }
    }

    public void onPause() {
        if (gameInfo.isKSChannel) {
            AppLogger.info("");
            TurboAgent.onPagePause(activity);
        }
        if (gameInfo.isTouTiaoChannel) {
            AppLogger.info("");
            AppLog.onPause(activity);
        }
    }

    /**
     * Cancels the real-name Timer and task, then dismisses and releases DialogController's
     * dialogs.
     */
    public void onDestroy() {
        //退出时关闭所有timer
        if (CertTimer.timer != null) {
            CertTimer.timer.cancel();
        }
        if (CertTimer.task != null) {
            CertTimer.task.cancel();
        }
        DialogController.getInstance().dismissDialogs();
        DialogController.getInstance().release();

    }

    // 在界面中传入相应参数，由此回调
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10000) {
            if (WebDialog.uploadMessage != null) {
                WebDialog.chooseBelow(resultCode, intent);
            } else if (WebDialog.uploadMessageAboveL != null) {
                WebDialog.chooseAbove(resultCode, intent);
            } else {
                showToast("");
            }
        } else if (requestCode == 100) {
            if (WebDialog.uploadMessage != null) {
                WebDialog.chooseBelow(resultCode, intent);
            } else if (WebDialog.uploadMessageAboveL != null) {
                WebDialog.chooseAbove(resultCode, intent);
            } else {
                showToast("");
            }
        }
    }

    /**
     * Passes permission results to EasyPermissionHelper so that the request started in init
     * reaches its EasyPermissionResult.
     */
    public void onRequestPermissionsResult2(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    /**
     * Does nothing before init has stored an activity. Otherwise the toast is posted to the main
     * thread.
     */
    public void showToast(final String message) {
        if (activity != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The init callback receives success first. AppLog and Kuaishou activation start only when
     * that callback is registered.
     */
    public void notifyInitSuccess() {
        if (VeldanixCallBackManager.getInitCallback() != null) {
            VeldanixCallBackManager.getInitCallback().onSuccess(null);
            // 开启头条
            if (gameInfo.isTouTiaoChannel) {
                AppLogger.info("");
                this.initAppLog();
            }


            //开启快手
            if (gameInfo.isKSChannel) {
                AppLogger.info("");
                TurboAgent.onAppActive();
            }


        }
    }

    /**
     * Stores the token that isLoggedIn checks. Only when a sign-in callback is registered does it
     * report success, show the float, start certification if required, schedule the real-name
     * check and report the toutiao login.
     */
    public void onLoginSuccess(LoginBean loginBean) {
        gameInfo.loginToken = loginBean.getToken();
        if (VeldanixCallBackManager.getSignInCallback() != null) {
            VeldanixCallBackManager.getSignInCallback().onSuccess(loginBean);
            //显示浮标
            showCircleFloat();
            //登录后且开放实名制则动态调用实名认证方法
            if (gameInfo.needCertification) {
                CentreManager.getInstance().startCertification();
            }
            // 强制实名则用户登陆后认证
            if (gameInfo.certificationFlag.equals("1")) {
                CentreManager.getInstance().startCertification();
            }
            // For type "4", a verified adult needs no check. Anyone else gets a check every 60 000
            // ms, starting at once.
            if ("4".equals(gameInfo.userInfo.getTrueNameType())) {
                // 定时抽查
                if (gameInfo.userInfo.isTrueName() && gameInfo.userInfo.isAdult()) {
                } else {
                    // 创建定时器，每分钟查询一次
                    // 首先判断是否有定时器了
                    if (CertTimer.timer != null) {
                        CertTimer.timer.cancel();
                        CertTimer.timer = null;
                    }

                    if (CertTimer.task != null) {
                        CertTimer.task.cancel();
                        CertTimer.task = null;
                    }
                    AppLogger.info("ddd:"
                            + gameInfo.userInfo.getTrueNameType()
                            + !gameInfo.userInfo.isTrueName() + !gameInfo.userInfo.isAdult());
                    if (CertTimer.timer == null && CertTimer.task == null) {
                        // The Timer runs the task on its own background thread, and checkRealName
                        // posts its UI work to mainHandler. A delay of 0 and a period of 1000 * 60
                        // give one check immediately and then one per minute.
                        CertTimer.timer = new Timer();
                        CertTimer.task = new TimerTask() {
                            @Override
                            public void run() {
                                checkRealName(activity, gameInfo.userInfo.getUsername());
                            }
                        };
                        CertTimer.timer.schedule(CertTimer.task, 0, 1000 * 60);
                    }

                }
            }
            if (gameInfo.isTouTiaoChannel) {
                AppLogger.info("");
                // The uuid from loginBean becomes the AppLog user id, which signOut and
                // switchAccount later reset to null.
                AppLog.setUserUniqueID(loginBean.getUuid());
                GameReportHelper.onEventLogin("login", true);
            }

        }
    }

    /**
     * Reports success to the game, then sends purchase analytics built from the order stored by
     * pay. The toutiao report also needs purchaseReportFlag 1 and rounds the price up in the same
     * way pay does.
     */
    public void onPaySuccess(String payResult) {
        if (VeldanixCallBackManager.getPayCallback() != null) {
            VeldanixCallBackManager.getPayCallback().onSuccess(payResult);

            // 获取头条充值信息上报
            if (gameInfo.isTouTiaoChannel && (gameInfo.purchaseReportFlag == 1)) {
                AppLogger.info("头条上报付费");
                GameReportHelper.onEventPurchase("pay", gameInfo.orderInfo.getProductName(),
                        gameInfo.orderInfo.getProductId(), 1, gameInfo.orderInfo.getPay_channel(), "",
                        true, (int) Math.ceil(Double.valueOf(gameInfo.orderInfo.getPrice())));
            }
            // 进行Gism充值成功上报
            if (gameInfo.isUCChannel) {
                AppLogger.info("");
                // The price string must parse as a number. "6.00" becomes 6.0f.
                float price = Float.parseFloat(gameInfo.orderInfo.getPrice());
                GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(true)
                        .payAmount(price).build());
            }

            // 进行快手充值成功上报
            if (gameInfo.isKSChannel) {
                AppLogger.info("");
                TurboAgent.onPay(Double.valueOf(this.gameInfo.orderInfo.getPrice()));
            }
        }
    }

    // 向游戏厂商返回功能错误信息
    public void reportFailure(VeldanixApiCallback callback, int errCode,
                              String msg) {
        if (callback != null) {
            callback.onFailure(errCode, msg);
            switch (errCode) {
                case -2:  //注册
                    if (gameInfo.isUCChannel) {
                        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                                .isRegisterSuccess(false)
                                .registerType("account").build());
                    }
                    // 注册失败，头条统计
                    if (gameInfo.isTouTiaoChannel) {
                        GameReportHelper.onEventRegister("register",
                                false);
                    }
                    break;
                case -3: //登录
                    if (gameInfo.isTouTiaoChannel) {
                        GameReportHelper.onEventLogin("login", false);
                    }
                    break;
                case -4: //支付
                    if (gameInfo.isUCChannel) {
                        float price = Float.parseFloat(gameInfo.orderInfo
                                .getPrice());
                        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                                .isPaySuccess(false).payAmount(price).build());
                    }
                    break;
            }
        }
    }

    //实名认证检查
    public void checkRealName(final Activity activity, final String username) {
        if ("4".equals(getInstance().getGameInfo().userInfo.getTrueNameType())) {
            ApiClient.getInstance().checkRealName(activity, username, new ApiCallback<String>() {
                @Override
                public void onSuccess(final String result) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.equals("1")) {
                                // 关闭定时器
                                if (CertTimer.timer != null) {
                                    CertTimer.timer.cancel();
                                    CertTimer.timer = null;
                                }
                                if (CertTimer.task != null) {
                                    CertTimer.task.cancel();
                                    CertTimer.task = null;
                                }
                                DialogController.getInstance().showLimitDialog(activity);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(final int state, final String message, final String detail) {
                    // Unlike the success path, this parses detail on the calling thread and posts
                    // only the dialog; showToast posts on its own. Unparsable detail is only
                    // printed, and the user sees nothing.
                    if (!TextUtils.isEmpty(detail)) {
                        try {
                            JSONObject object = new JSONObject(detail);
                            final String title = object.optString("title");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(title)) {
                                        Map<String, Object> datas = new HashMap<>();
                                        datas.put("title", title);
                                        datas.put("content", message);
                                        DialogController.getInstance().showMessageDialog(activity, datas);
                                    } else {
                                        getInstance().showToast(message);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getInstance().showToast(message);
                    }

                }
            });
        } else {
            // A user whose type is no longer "4" ends the periodic check here.
            if (CertTimer.timer != null) {
                CertTimer.timer.cancel();
                CertTimer.timer = null;
            }
            if (CertTimer.task != null) {
                CertTimer.task.cancel();
                CertTimer.task = null;
            }
        }
    }
}
