/*
 * Robolectric test that runs the sample game against a local stub server on port 18615, registered
 * with the same app id and key that GameActivity uses. It grants two permissions up front,
 * launches the activity and waits for a non-loading dialog. It then reads the account field,
 * clicks register and keeps the main looper running so the work that follows can finish.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.veldanix.yx.model.utils.ResourceResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SdkServer;

// 在 Robolectric 中运行示例游戏, 服务端替身在本机
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between tries, so it waits
     * about five seconds at most. A dialog that contains the text_loading view is the loading
     * dialog and is skipped.
     */
    private static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(ResourceResolver.getId("text_loading", "id")) == null) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new IllegalStateException("no dialog");
    }

    @Test
    public void play() throws Exception {
        SdkServer.start(18615).addGame("1001", "key-1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.buildActivity(GameActivity.class).setup();
        Dialog dialog = waitForDialog();
        TextView account = dialog.findViewById(ResourceResolver.getId("yw_et_register_acc", "id"));
        System.out.println("on screen: " + dialog.getClass().getSimpleName() + ", account " + account.getText());
        System.out.println("tapping register");
        dialog.findViewById(ResourceResolver.getId("yw_bt_register_register", "id")).performClick();
        // 300 rounds of idle plus a 10 ms sleep keep the looper turning for about three seconds,
        // so callbacks posted after the click run before the test returns.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
