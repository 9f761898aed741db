/*
 * Asks the player to confirm leaving the game. Confirm calls the exit callback's onSuccess and,
 * when GameInfo's isUCChannel is set, also calls GismSDK.onExitApp. Cancel reports failure -8 to
 * the exit callback through CentreManager, then closes the loading indicator and the dialog.
 * Touches outside the dialog do not close it, so one of the two buttons decides.
 */
package com.veldanix.yx.model.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.veldanix.yx.model.log.AppLogger;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;
import com.veldanix.yx.model.centre.CentreManager;
import com.veldanix.yx.model.centre.DialogController;
import com.veldanix.yx.model.ui.BaseDialog;
import com.veldanix.yx.model.utils.LayoutResolver;
import com.veldanix.yx.model.utils.ResourceResolver;
import com.gism.sdk.GismSDK;

public class ExitDialog extends BaseDialog {
    private Button confirmButton;
    private Button cancelButton;
    private Activity activity;

    public ExitDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        setContentView(LayoutResolver.getLayout(activity,"yw_dialog_exit"));

        confirmButton=findViewById(ResourceResolver.getId("yw_exit_confirm", "id"));
        cancelButton = findViewById(ResourceResolver.getId("yw_exit_cancel","id"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出游戏
                if (VeldanixCallBackManager.getExitCallback() != null) {
                    // The Gism exit call sits inside the callback check, so it is made only when
                    // an exit callback is registered; with none, confirm has no effect.
                    VeldanixCallBackManager.getExitCallback().onSuccess(null);

                    if (CentreManager.getInstance().getGameInfo().isUCChannel) {
                        AppLogger.log("uc上报退出");
                        GismSDK.onExitApp();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消退出
                CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getExitCallback(), -8, "取消退出");
                // Loading is closed before the dialog itself, the reverse of the order used by the
                // certification form.
                DialogController.getInstance().dismissLoading();
                DialogController.getInstance().dismissDialog();
            }
        });
    }

}
