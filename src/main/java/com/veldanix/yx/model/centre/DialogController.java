/*
 * Drives the sdk's dialogs and the login path behind them. init copies the server config into
 * GameInfo. The sign dialogs call signIn, which shows loading, calls ApiClient and then either
 * finishes login or routes the failure through refuse. Every flow dialog passes through show,
 * which keeps one current dialog and stores the one it replaced in previous. The loading dialog is
 * tracked separately. ApiClient callbacks that change dialogs or GameInfo first move to the main
 * thread through post.
 */
package com.veldanix.yx.model.centre;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gism.sdk.GismSDK;
import com.veldanix.yx.model.bean.GameInfo;
import com.veldanix.yx.model.bean.LoginBean;
import com.veldanix.yx.model.bean.TipConfig;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;
import com.veldanix.yx.model.config.ChannelManager;
import com.veldanix.yx.model.listener.ApiCallback;
import com.veldanix.yx.model.net.ApiClient;
import com.veldanix.yx.model.ui.BaseDialog;
import com.veldanix.yx.model.ui.dialog.CertificationDialog;
import com.veldanix.yx.model.ui.dialog.ExitDialog;
import com.veldanix.yx.model.ui.dialog.RealNameAgreementDialog;
import com.veldanix.yx.model.ui.dialog.RegisterDialog;
import com.veldanix.yx.model.ui.web.WebDialog;
import com.veldanix.yx.model.utils.AccountUtils;
import com.veldanix.yx.model.utils.LayoutResolver;
import com.veldanix.yx.model.utils.ResourceResolver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// sdk 的弹窗流程: 同一时间一个当前弹窗, 打开新弹窗时关闭当前弹窗并记下它
public class DialogController {
    /**
     * Chooses which sign dialog to build, and also names the dialog that a failed login returns
     * to.
     */
    public enum SIGN_TYPE {REG, LOGIN, REG_PHONE}

    public enum DIALOG_TYPE {TIP, PAY_TIP, EXIT}

    public enum WEB_TYPE {USER_AGREEMENT, ACCOUNT}

    private static final DialogController instance = new DialogController();
    /**
     * current is the visible flow dialog, previous is the one it replaced, and loading is the
     * progress dialog; release clears all three.
     */
    private Dialog current;
    private Dialog previous;
    private Dialog loading;

    public static DialogController getInstance() {
        return instance;
    }

    /**
     * Looked up on every call, so it returns whatever GameInfo CentreManager holds at that moment.
     */
    private GameInfo gameInfo() {
        return CentreManager.getInstance().getGameInfo();
    }

    /**
     * Passes the work to CentreManager.runOnMainThread.
     */
    private void post(Runnable runnable) {
        CentreManager.getInstance().runOnMainThread(runnable);
    }

    // 初始化: 获取游戏配置
    public void init(final GameInfo gameInfo, final Activity activity) {
        // On success the config fields are copied into the given gameInfo, then init is marked
        // done and the game is notified. On failure, only the init callback hears of it, and only
        // if one is set.
        ApiClient.getInstance().init(activity, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject config) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // optJSONObject returns null when gameConfig is missing, which replaces
                        // the empty default.
                        gameInfo.gameConfig = config.optJSONObject("gameConfig");
                        gameInfo.tipConfig = new TipConfig(config.optJSONObject("tipConfig"));
                        // Missing flags fall back to "0", false and 0.
                        gameInfo.certificationFlag = config.optString("certificationFlag", "0");
                        gameInfo.needCertification = config.optBoolean("needCertification");
                        gameInfo.testPurchaseReport = config.optString("testPurchaseReport", "0");
                        gameInfo.purchaseReportFlag = config.optInt("purchaseReportFlag");
                        // The init flag is set before the game is notified, so a sign-in started
                        // from the init callback, as GameActivity does, comes after it.
                        CentreManager.getInstance().markInitialized();
                        CentreManager.getInstance().notifyInitSuccess();
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String message, String extraData) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (VeldanixCallBackManager.getInitCallback() != null) {
                            VeldanixCallBackManager.getInitCallback().onFailure(code, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Dismisses the current dialog unless it is the one being shown, then moves it into previous.
     * Example: login is open and register is shown, so login is dismissed, previous becomes login
     * and current becomes register; showDialog(activity) then reshows login and previous becomes
     * register.
     */
    private void show(Dialog dialog) {
        if (current != null && current != dialog) {
            current.dismiss();
        }
        previous = current;
        current = dialog;
        dialog.show();
    }

    // 弹窗布局, 按名称查找
    private Dialog dialog(Activity activity, String layout) {
        // Each call creates a new BaseDialog that ignores taps outside it.
        Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(LayoutResolver.getLayout(activity, layout));
        return dialog;
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException where the
     * caller uses it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Dialog dialog, String id) {
        return (T) dialog.findViewById(ResourceResolver.getId(id, "id"));
    }

    /**
     * Trims the text, so spaces around a typed account, password, phone number or code are
     * dropped.
     */
    private static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString().trim();
    }

    /**
     * REG shows RegisterDialog. LOGIN builds the account dialog prefilled from
     * gameInfo().lastLogin. The remaining type, REG_PHONE, builds the phone dialog. Each call
     * builds a new dialog.
     */
    public void showSignDialog(final Activity activity, SIGN_TYPE type) {
        if (type == SIGN_TYPE.REG) {
            show(new RegisterDialog(activity));
        } else if (type == SIGN_TYPE.LOGIN) {
            final Dialog dialog = dialog(activity, "yw_dialog_login_acc");
            ((EditText) view(dialog, "yw_et_login_acc_acc")).setText(gameInfo().lastLogin.getU());
            ((EditText) view(dialog, "yw_et_login_acc_pass")).setText(gameInfo().lastLogin.getP());
            view(dialog, "yw_bt_login_acc_login").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes LOGIN as back, so a failure reopens this dialog or shows a message
                    // that leads back to it.
                    signIn(activity, ApiClient.SIGN_IN, text(dialog, "yw_et_login_acc_acc"),
                            text(dialog, "yw_et_login_acc_pass"), SIGN_TYPE.LOGIN);
                }
            });
            view(dialog, "yw_ll_login_acc_register").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSignDialog(activity, SIGN_TYPE.REG);
                }
            });
            view(dialog, "yw_ll_login_acc_phone").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSignDialog(activity, SIGN_TYPE.REG_PHONE);
                }
            });
            show(dialog);
        } else {
            final Dialog dialog = dialog(activity, "yw_dialog_phone_login");
            view(dialog, "yw_bt_login_phone_auth").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failed code request goes through refuse with REG_PHONE; success only shows
                    // a toast, and the dialog stays open.
                    ApiClient.getInstance().sendCode(activity, text(dialog, "yw_et_login_phone_phone"), new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            CentreManager.getInstance().showToast("验证码已发送");
                        }

                        @Override
                        public void onFailure(final int code, final String message, final String extraData) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    refuse(activity, code, message, extraData, SIGN_TYPE.REG_PHONE);
                                }
                            });
                        }
                    });
                }
            });
            view(dialog, "yw_bt_login_phone_login").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Phone login sends the phone number and the code in the account and password
                    // slots.
                    signIn(activity, ApiClient.PHONE_SIGN_IN, text(dialog, "yw_et_login_phone_phone"),
                            text(dialog, "yw_et_login_phone_auth"), SIGN_TYPE.REG_PHONE);
                }
            });
            show(dialog);
        }
    }

    // 静默登录: 使用保存的手机号和 token
    public void silentLogin(Activity activity) {
        // A null back means a failure clears the stored mobile and token and calls sign-in again,
        // instead of reopening a dialog.
        signIn(activity, ApiClient.TOKEN_SIGN_IN, ChannelManager.getInstance().getMobile(),
                ChannelManager.getInstance().getToken(), null);
    }

    // back: 登录失败时回到的弹窗, 静默登录时为 null
    private void signIn(final Activity activity, final String method, final String account, String password,
                        final SIGN_TYPE back) {
        showLoading("登录中...");
        ApiClient.getInstance().signIn(activity, method, account, password, new ApiCallback<LoginBean>() {
            @Override
            public void onSuccess(final LoginBean result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Mobile and token are saved to preferences for every method except plain
                        // account login (SIGN_IN).
                        if (!ApiClient.SIGN_IN.equals(method)) {
                            AccountUtils.setPreference(activity, "mobile", account);
                            AccountUtils.setPreference(activity, "token", result.getToken());
                        }
                        GameInfo info = gameInfo();
                        // The user is stored before the tip decision, so the tip's confirm button
                        // can pass the same user to onLoginSuccess.
                        info.userInfo = result;
                        // The tip comes first when no tip config exists, or when a tip is required
                        // and not yet confirmed. Example: isTip true and tipConfirmed false show
                        // the TIP dialog; after one confirm, later logins go straight to
                        // onLoginSuccess.
                        if ((info.tipConfig == null) || (!info.tipConfirmed && info.tipConfig.isTip())) {
                            showDialog(activity, DIALOG_TYPE.TIP);
                        } else {
                            CentreManager.getInstance().onLoginSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String message, final String extraData) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Interactive logins return to their dialog through refuse.
                        if (back != null) {
                            refuse(activity, code, message, extraData, back);
                            return;
                        }
                        // Both the saved preferences and ChannelManager's copies are cleared
                        // before CentreManager.signIn is called again.
                        AccountUtils.setPreference(activity, "mobile", "");
                        AccountUtils.setPreference(activity, "token", "");
                        ChannelManager.getInstance().setMobile(null);
                        ChannelManager.getInstance().setToken(null);
                        CentreManager.getInstance().signIn();
                    }
                });
            }
        });
    }

    // 失败应答带 title 时显示消息弹窗, 否则回到 back 弹窗并通知游戏(账号登录)或提示(手机登录)
    private void refuse(Activity activity, int code, String message, String extraData, SIGN_TYPE back) {
        // title stays empty when extraData is empty or is not valid JSON.
        String title = "";
        try {
            title = TextUtils.isEmpty(extraData) ? "" : new JSONObject(extraData).optString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(title)) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("title", title);
            extra.put("content", message);
            // LOGIN gives type "1" and any other back gives "3"; showMessageDialog uses this to
            // pick the dialog to reopen.
            extra.put("type", back == SIGN_TYPE.LOGIN ? "1" : "3");
            showMessageDialog(activity, extra);
            return;
        }
        showSignDialog(activity, back);
        if (back == SIGN_TYPE.LOGIN) {
            CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getSignInCallback(), code, message);
        } else {
            CentreManager.getInstance().showToast(message);
        }
    }

    /**
     * TIP builds the login tip from gameInfo().tipConfig. PAY_TIP offers real-name certification
     * or the agreement, and its back button reports -4 to the pay callback. EXIT shows ExitDialog.
     */
    public void showDialog(final Activity activity, DIALOG_TYPE type) {
        if (type == DIALOG_TYPE.TIP) {
            TipConfig tip = gameInfo().tipConfig;
            show(tipDialog(activity, tip.getTitle(), tip.getContent(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation is recorded before login finishes, so later logins with
                    // this GameInfo skip the tip.
                    gameInfo().tipConfirmed = true;
                    dismissDialog();
                    CentreManager.getInstance().onLoginSuccess(gameInfo().userInfo);
                }
            }));
        } else if (type == DIALOG_TYPE.PAY_TIP) {
            Dialog dialog = dialog(activity, "yw_dialog_pay_tip");
            view(dialog, "yw_bt_pay_tip_realname").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true marks this certification as started from payment.
                    showCertificationDialog(activity, true);
                }
            });
            view(dialog, "yw_bt_pay_content").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(new RealNameAgreementDialog(activity));
                }
            });
            view(dialog, "yw_iv_pay_tip_back").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getPayCallback(), -4, "账号未实名");
                }
            });
            show(dialog);
        } else {
            show(new ExitDialog(activity));
        }
    }

    // 重新显示被当前弹窗替换的弹窗
    public void showDialog(Activity activity) {
        // Does nothing when no dialog has been replaced.
        if (previous != null) {
            show(previous);
        }
    }

    /**
     * Dismisses the dialog but keeps the reference, so current still points to it until
     * clearDialog drops it.
     */
    public void dismissDialog() {
        if (current != null) {
            current.dismiss();
        }
    }

    public void clearDialog() {
        current = null;
    }

    /**
     * Dismisses all three tracked dialogs but leaves the fields set; release clears them.
     */
    public void dismissDialogs() {
        for (Dialog dialog : new Dialog[]{current, previous, loading}) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Drops the references without dismissing anything.
     */
    public void release() {
        current = null;
        previous = null;
        loading = null;
    }

    /**
     * Shared layout for the tip, message and limit dialogs. The confirm button does only what the
     * caller's listener does.
     */
    private Dialog tipDialog(Activity activity, String title, String content, View.OnClickListener confirm) {
        Dialog dialog = dialog(activity, "yw_dialog_tip");
        ((TextView) view(dialog, "yw_tip_title")).setText(title);
        ((TextView) view(dialog, "yw_tip_content")).setText(content);
        view(dialog, "yw_tip_confirm").setOnClickListener(confirm);
        return dialog;
    }

    // 标题和内容的消息弹窗, 确认后 type "1" 回到账号登录, "2" 回到注册, "3" 回到手机登录
    public void showMessageDialog(final Activity activity, Map<String, Object> datas) {
        // type is compared with equals against strings, so a missing, non-string or unknown type
        // only closes the dialog.
        final Object type = datas.get("type");
        show(tipDialog(activity, (String) datas.get("title"), (String) datas.get("content"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if ("1".equals(type)) {
                    showSignDialog(activity, SIGN_TYPE.LOGIN);
                } else if ("2".equals(type)) {
                    showSignDialog(activity, SIGN_TYPE.REG);
                } else if ("3".equals(type)) {
                    showSignDialog(activity, SIGN_TYPE.REG_PHONE);
                }
            }
        }));
    }

    // 防沉迷时长已到, 确认后退出游戏
    public void showLimitDialog(Activity activity) {
        // The exit callback receives success with null. The UC channel exit call runs only when an
        // exit callback is set.
        show(tipDialog(activity, "防沉迷提示", "您今日的游戏时间已达上限，请注意休息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (VeldanixCallBackManager.getExitCallback() != null) {
                    VeldanixCallBackManager.getExitCallback().onSuccess(null);
                    if (gameInfo().isUCChannel) {
                        GismSDK.onExitApp();
                    }
                }
            }
        }));
    }

    public void showCertificationDialog(Activity activity, boolean fromPay) {
        show(new CertificationDialog(activity, fromPay));
    }

    public void showAccountDialog(Activity activity) {
        showWebDialog(activity, WEB_TYPE.ACCOUNT, "1");
    }

    // 网页弹窗显示在当前弹窗之上, 关闭后回到当前弹窗
    public void showWebDialog(Activity activity, WEB_TYPE type, String page) {
        // Shown directly rather than through show, so current and previous stay unchanged; the URL
        // comes from ApiClient for the given page.
        new WebDialog(activity, type == WEB_TYPE.USER_AGREEMENT ? "用户协议" : "账号中心",
                ApiClient.getInstance().pageUrl(activity, page)).show();
    }

    // 加载中弹窗, 同时关闭当前弹窗, 失败时由调用方重新打开
    public void showLoading(String text) {
        // Any older loading dialog is closed first, so only one is tracked.
        dismissLoading();
        dismissDialog();
        // Built on CentreManager's activity, not on an activity passed in.
        loading = dialog(CentreManager.getInstance().getActivity(), "yw_dialog_loading");
        ((TextView) view(loading, "text_loading")).setText(text);
        loading.show();
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
