/*
 * Shows a real-name certification form that takes a name and an ID number, sends them with the
 * cached username through ApiClient.certify, and reports the outcome to the certification callback
 * held by VeldanixCallBackManager. Closing the form reports failure -7 and, when fromPay is set,
 * fails the pay callback with -4. A static CertTimer timer and task pair calls timing every 60
 * seconds. It is started on close when the user's true-name type is "4", or on a "0" result. Any
 * other success result cancels it. Network results are posted through handler before touching
 * views or callbacks.
 */
package com.veldanix.yx.model.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldanix.yx.model.listener.ApiCallback;
import com.veldanix.yx.model.bean.GameInfo;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;
import com.veldanix.yx.model.centre.CentreManager;
import com.veldanix.yx.model.centre.DialogController;
import com.veldanix.yx.model.net.ApiClient;
import com.veldanix.yx.model.ui.BaseDialog;
import com.veldanix.yx.model.utils.CertTimer;
import com.veldanix.yx.model.utils.LayoutResolver;
import com.veldanix.yx.model.utils.ResourceResolver;

import java.util.Timer;
import java.util.TimerTask;

public class CertificationDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Captured once at construction; success later marks this instance's userInfo as certified,
     * while the back handler re-reads CentreManager's current GameInfo.
     */
    private GameInfo gameInfo = CentreManager.getInstance().getGameInfo();
    private Activity activity;
    private TextView backView;
    private Button confirmButton;
    private EditText nameField, idField;
    private String userName;
    /**
     * Decides whether cancelling also fails the pay callback and whether success also calls
     * onLoginSuccess.
     */
    private boolean fromPay;

    public CertificationDialog(@NonNull Activity activity, boolean fromPay) {
        super(activity);
        this.activity = activity;
        this.fromPay = fromPay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Outside touches do not dismiss, so leaving the form goes through the back view's handler
        // and its cancellation reports.
        setCanceledOnTouchOutside(false);
        setContentView(LayoutResolver.getLayout(activity, "yw_dialog_certification"));

        backView= findViewById(ResourceResolver.getId("yw_tv_certification_back", "id"));
        confirmButton=findViewById(ResourceResolver.getId("yw_bt_certification_confirm", "id"));
        nameField = findViewById(ResourceResolver.getId("yw_et_certification_name", "id"));
        idField = findViewById(ResourceResolver.getId("yw_et_certification_id", "id"));
         backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Cached so the certify request and every timer tick use the username present when the
        // form was built.
        userName = gameInfo.userInfo.getUsername();
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            // The null check on the shared timer keeps repeated closes from stacking timers;
            // schedule(task, 0, 60000) runs timing at once and then every 60000 ms, that is every
            // minute.
            if ("4".equals(CentreManager.getInstance().getGameInfo().userInfo.getTrueNameType())
                    && CertTimer.timer == null) {
                CertTimer.timer = new Timer();
                CertTimer.task = new TimerTask() {
                    public void run() {
                        timing(activity, userName);
                    }
                };
                CertTimer.timer.schedule(CertTimer.task, 0, 60000);
            }

            // Both the -7 cancel report and the -4 pay report need a registered certification
            // callback; with none, the form is just dismissed.
            if (VeldanixCallBackManager.getCertificationCallback() != null) {
                VeldanixCallBackManager.getCertificationCallback().onFailure(-7,"取消实名认证");

                if (fromPay) {
                    CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getPayCallback(), -4, "账号未实名");
                }
            }
            dismiss();
        } else if (v == confirmButton) {
            String name = nameField.getText().toString().trim();
            String id = idField.getText().toString().trim();

            // Inputs are trimmed first, so a name of only spaces counts as empty; the toast is
            // shown and the form stays open.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                CentreManager.getInstance().showToast("名字或者身份证都不能为空！");
                return;
            }

            submitCertification(name, id);
        }
    }

    private void submitCertification(String name, String id) {
        // Dialogs are closed before the request; a failure reopens the form through
        // showCertificationDialog with the same fromPay.
        DialogController.getInstance().dismissDialog();
        DialogController.getInstance().dismissLoading();

        ApiClient.getInstance().certify(activity, userName, name, id, new ApiCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set for every success result, before the result value is checked.
                        gameInfo.userInfo.setTrueName(true);

                        // Result "0" starts the timer only if both timer and task are null. Any
                        // other result cancels both and nulls them, so a later start check sees
                        // them clear.
                        if (result.equals("0")) {
                            if (CertTimer.timer == null && CertTimer.task == null) {
                                CertTimer.timer = new Timer();
                                CertTimer.task = new TimerTask() {
                                    public void run() {
                                        timing(activity, userName);
                                    }
                                };
                                CertTimer.timer.schedule(CertTimer.task, 0, 60000);
                            }
                        } else {
                            if (CertTimer.timer != null) {
                                CertTimer.timer.cancel();
                                CertTimer.timer = null;
                            }
                            if (CertTimer.task != null) {
                                CertTimer.task.cancel();
                                CertTimer.task = null;
                            }
                        }

                        // Success carries a null payload; in the payment flow onLoginSuccess also
                        // receives the updated userInfo.
                        if (VeldanixCallBackManager.getCertificationCallback() != null) {
                            VeldanixCallBackManager.getCertificationCallback().onSuccess(null);

                            if (fromPay) {
                                CentreManager.getInstance().onLoginSuccess(gameInfo.userInfo);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String message, final String extraData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The form is reopened before the server's code and message are forwarded,
                        // so the user can retry.
                        DialogController.getInstance().showCertificationDialog(activity, fromPay);

                        if (VeldanixCallBackManager.getCertificationCallback() != null) {
                            VeldanixCallBackManager.getCertificationCallback().onFailure(code,message);
                        }
                    }
                });
            }
        });
    }
}
