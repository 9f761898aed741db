/*
 * Account registration form. Account and password are prefilled from the shared GameInfo, or with
 * a random pair from AccountUtils when either is empty. The input is validated, registered through
 * ApiClient, and then signed in with the same credentials. Before the request the dialog window is
 * captured to a bitmap. After a successful registration it is saved as a PNG under Pictures/15yx
 * and passed to the media scanner, and register events go to each analytics SDK whose channel flag
 * is set in GameInfo. Failures reopen a sign dialog and either show a message dialog titled from
 * the server's extra JSON or report to the sign-in callback.
 */
package com.veldanix.yx.model.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.veldanix.yx.model.listener.ApiCallback;
import com.veldanix.yx.model.bean.GameInfo;
import com.veldanix.yx.model.bean.LoginBean;
import com.veldanix.yx.model.log.AppLogger;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;
import com.veldanix.yx.model.centre.CentreManager;
import com.veldanix.yx.model.centre.DialogController;
import com.veldanix.yx.model.net.ApiClient;
import com.veldanix.yx.model.ui.BaseDialog;
import com.veldanix.yx.model.utils.AccountUtils;
import com.veldanix.yx.model.utils.ResourceResolver;
import com.veldanix.yx.model.utils.StringUtils;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDialog extends BaseDialog implements View.OnClickListener {
    /**
     * An ImageView used as a checkbox; its drawable is swapped to match agreeFlag.
     */
    private ImageView  agreementCheckBox;
    private TextView agreementText;
    private LinearLayout phoneLayout,accountLayout;
    private Button registerButton;
    private EditText accountField,passwordField;
    /**
     * Shared state: this dialog writes account, password, registered and userInfo on this object.
     */
    GameInfo gameInfo = CentreManager.getInstance().getGameInfo();
    /**
     * Values prefilled into the form; onClick copies savedAccount back into gameInfo.account on
     * every click.
     */
    String savedAccount ="";
    String savedPassword ="";
    private Activity activity;


    public RegisterDialog(Activity activity) {
        super(activity);
        this.activity=activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadSavedAccount();
    }

    private void initViews() {

        setContentView(ResourceResolver.getId("yw_dialog_register","layout"));
        setCanceledOnTouchOutside(false);

         accountField= findViewById(ResourceResolver.getId("yw_et_register_acc", "id"));
         passwordField= findViewById(ResourceResolver.getId("yw_et_register_pass", "id"));
         agreementCheckBox= findViewById(ResourceResolver.getId("yw_iv_register_checked", "id"));
         agreementText= findViewById(ResourceResolver.getId("yw_tv_register_agreement", "id"));
         phoneLayout= findViewById(ResourceResolver.getId("yw_ll_register_phone", "id"));
         accountLayout= findViewById(ResourceResolver.getId("yw_ll_register_acc", "id"));
         registerButton= findViewById(ResourceResolver.getId("yw_bt_register_register", "id"));
        phoneLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        registerButton.setOnClickListener(this);


        loadSavedAccount();
    }

    private void loadSavedAccount() {
        savedAccount = gameInfo.account;
        savedPassword = gameInfo.password;

        // Both values are replaced together. For example, stored account "abc123" with an empty
        // password gets a fresh random account and password, so a half-stored pair is never shown.
        if (TextUtils.isEmpty(savedAccount) || TextUtils.isEmpty(savedPassword)) {
            savedAccount = AccountUtils.randomAccount();
            savedPassword = AccountUtils.randomPassword();
        }

        accountField.setText(savedAccount);
        passwordField.setText(savedPassword);
    }
     /**
      * Starts as agreed; the agreement image toggles it, and registration is refused while it is
      * false.
      */
     final boolean[] agreeFlag = new boolean[]{true};
    @Override
    public void onClick(View v) {
        final String account = accountField.getText().toString().trim();
        final String password = passwordField.getText().toString().trim();

        // Runs before the branch check, so any click restores the prefilled account; only a valid
        // registration attempt replaces it with the typed one.
        gameInfo.account = savedAccount;
        if (registerButton == v) {
            if (!agreeFlag[0]) {
                Toast.makeText(activity, "必须同意协议", Toast.LENGTH_SHORT).show();
                return;
            }
            String errorMessage = checkInput(account, password);
            if (errorMessage != null) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                return;
            }

            // Captured before the request and kept until saveScreenshot writes it on success or
            // the failure handler clears it.
            screenshot = captureScreen();

            // The typed credentials go into GameInfo before the request and stay there whatever
            // the outcome.
            gameInfo.account = account;
            gameInfo.password = password;

            DialogController.getInstance().showLoading(null);

            ApiClient.getInstance().register(activity, account, password, new ApiCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The screenshot is saved first, so a save exception is caught inside
                            // saveScreenshot and does not stop the events and sign-in below.
                            saveScreenshot();

                            gameInfo.registered = true;
                            // Each channel flag is checked on its own, so several SDKs can receive
                            // the register event.
                            if (gameInfo.isTouTiaoChannel) {
                                AppLog.setUserUniqueID(gameInfo.userInfo.getUuid());
                                GameReportHelper.onEventRegister("register", true);
                            }

                            if (gameInfo.isUCChannel) {
                                AppLogger.log("uc注册上报");
                                GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                                        .isRegisterSuccess(true)
                                        .registerType("account")
                                        .build());
                            }

                            if (gameInfo.isKSChannel) {
                                AppLogger.log("ks 注册");
                                TurboAgent.onRegister();
                            }

                            // The loading indicator is swapped for one showing the sign-in text,
                            // then sign-in reuses the just-registered account and password.
                            DialogController.getInstance().dismissLoading();
                            DialogController.getInstance().showLoading("登录中...");

                            doSignIn(account, password);
                        }
                    });
                }

                @Override
                public void onFailure(final int code, final String message, final String extraData) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the capture so nothing from the failed attempt is saved.
                            screenshot = null;

                            DialogController.getInstance().dismissLoading();
                            DialogController.getInstance().showSignDialog(activity, DialogController.SIGN_TYPE.REG);

                            // If extraData is not valid JSON, json stays an empty object,
                            // optString gives "", and the report branch runs. For example,
                            // extraData {"title":"T"} gives a message dialog with title T, the
                            // server message as content, and type "2".
                            if (!TextUtils.isEmpty(extraData)) {
                                JSONObject json = new JSONObject();
                                try {
                                    json = new JSONObject(extraData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String title = json.optString("title");
                                if (!TextUtils.isEmpty(title)) {
                                    Map<String, Object> extra = new HashMap<>();
                                    extra.put("title", title);
                                    extra.put("content", message);
                                    extra.put("type", "2");

                                    DialogController.getInstance().showMessageDialog(activity, extra);
                                } else {
                                    DialogController.getInstance().showSignDialog(activity, DialogController.SIGN_TYPE.REG);
                                    CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getSignInCallback(), code, message);
                                }
                            } else {
                                DialogController.getInstance().showSignDialog(activity, DialogController.SIGN_TYPE.REG);
                                CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getSignInCallback(), code, message);
                            }
                        }
                    });
                }
            });

        } else if (v == phoneLayout) {
            // Switches to phone registration after calling reset on a new AccountUtils.
            new AccountUtils().reset();
            DialogController.getInstance().showSignDialog(activity, DialogController.SIGN_TYPE.REG_PHONE);
        } else if (v == accountLayout) {
            // Switching to login clears the stored account and password in GameInfo.
            gameInfo.account = "";
            gameInfo.password = "";

            DialogController.getInstance().showSignDialog(activity, DialogController.SIGN_TYPE.LOGIN);

        } else if (v == agreementCheckBox) {
            // Flag and icon change together, so the icon always matches whether registration is
            // allowed.
            if (agreeFlag[0]) {
                agreementCheckBox.setImageResource(ResourceResolver.getId("yw_login_user_default","drawable"));
                agreeFlag[0] = false;
            } else {
                agreementCheckBox.setImageResource(ResourceResolver.getId("yw_login_user_selected","drawable"));
                agreeFlag[0] = true;
            }
        } else if (v == agreementText) {
            // The user agreement page is opened in a web dialog, passing "4" as given.
            DialogController.getInstance().showWebDialog(activity, DialogController.WEB_TYPE.USER_AGREEMENT, "4");
        }
    }

    /**
     * Returns the message for the first failing rule, or null when all pass. Rules are checked in
     * this order: empty, account length 6–12, password length 6–12, equal values, Chinese
     * characters, spaces. For example, account "abc12" (5 chars) gets the account-length message
     * even if the password is also bad. Inputs are trimmed before this, so the space check only
     * catches inner spaces. Any exception from StringUtils gives a generic error message.
     */
    private String checkInput(String account, String password) {
        String errorMessage = null;

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            errorMessage = "账号或密码都不能为空！";
        } else if (account.length() < 6 || account.length() > 12) {
            errorMessage = "账号应为6\u201312个字母,数字";
        } else if (password.length() < 6 || password.length() > 12) {
            errorMessage = "密码应为6~12位字母、数字";
        } else if (password.equals(account)) {
            errorMessage = "账号和密码不能一样！";
        } else {
            try {
                if (StringUtils.containsChinese(account) || StringUtils.containsChinese(password)) {
                    errorMessage = "账号密码中不能包含中文";
                } else if (StringUtils.containsSpace(account) || StringUtils.containsSpace(password)) {
                    errorMessage = "账号或密码中不能包含空格";
                }
            } catch (Exception e) {
                errorMessage = "账号密码输入错误";
                e.printStackTrace();
            }
        }

        return errorMessage;
    }

    /**
     * Signs in after registration. On success the returned LoginBean replaces gameInfo.userInfo.
     * The TIP dialog is shown when tipConfig is null, or when the tip is unconfirmed and isTip is
     * true; otherwise onLoginSuccess finishes the login.
     */
    private void doSignIn(String account, final String password) {
        ApiClient.getInstance().signIn(activity, ApiClient.SIGN_IN, account, password, new ApiCallback<LoginBean>() {
            @Override
            public void onSuccess(final LoginBean result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogController.getInstance().dismissLoading();

                        gameInfo.userInfo = result;
                        // Trace: tipConfig null shows TIP; tipConfirmed true goes to
                        // onLoginSuccess; unconfirmed with isTip false also goes to
                        // onLoginSuccess.
                        if ((gameInfo.tipConfig == null) || (!gameInfo.tipConfirmed && gameInfo.tipConfig.isTip())) {
                            DialogController.getInstance().showDialog(activity, DialogController.DIALOG_TYPE.TIP);
                        } else {
                            CentreManager.getInstance().onLoginSuccess(result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String message, final String extraData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogController.getInstance().dismissLoading();

                        // Same extraData handling as a registration failure, but the message
                        // dialog gets type "1" and the fallback reopens the LOGIN sign dialog.
                        if (!TextUtils.isEmpty(extraData)) {
                            JSONObject json = new JSONObject();
                            try {
                                json = new JSONObject(extraData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String title = json.optString("title");
                            if (!TextUtils.isEmpty(title)) {
                                Map<String, Object> extra = new HashMap<>();
                                extra.put("title", title);
                                extra.put("content", message);
                                extra.put("type", "1");

                                DialogController.getInstance().showMessageDialog(activity, extra);
                            } else {
                                DialogController.getInstance().showSignDialog(activity, DialogController.SIGN_TYPE.LOGIN);
                                CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getSignInCallback(), code, message);
                            }
                        } else {
                            DialogController.getInstance().showSignDialog(activity, DialogController.SIGN_TYPE.LOGIN);
                            CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getSignInCallback(), code, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Window capture taken by captureScreen and consumed by saveScreenshot.
     */
    private Bitmap screenshot;

    /**
     * 截图
     */
    private Bitmap captureScreen() {
        Bitmap bitmap = null;
        // Without a window there is nothing to capture; null makes saveScreenshot return early.
        if (getWindow() == null) {
            return bitmap;
        }
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The drawing cache bitmap belongs to the view, so Bitmap.createBitmap makes a separate
        // copy that stays valid after the cache changes.
        bitmap = view.getDrawingCache();

        return bitmap == null ? null : Bitmap.createBitmap(bitmap);
    }


    /**
     * 保存截屏到相册
     */
    private void saveScreenshot() {
        if (screenshot == null) {
            return;
        }

        try {
            // The file is named <dir>/<currentTimeMillis>.png, so successive registrations write
            // separate files.
            String path = Environment.getExternalStorageDirectory().getPath() + "/Pictures/15yx";
            String filePath = path + File.separator + System.currentTimeMillis() + ".png";

            File dir = new File(path);
            // mkdirs also creates any missing parent folders.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File pictureFile = new File(filePath);
            // Try-with-resources closes the stream even when compress throws; PNG is lossless, so
            // the quality value 100 has no effect.
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }

            // The media scanner broadcast makes the new file appear in gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(pictureFile));
            getContext().sendBroadcast(intent);

            // Cleared only after a complete save; if any step throws, the catch leaves screenshot
            // set.
            screenshot = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
