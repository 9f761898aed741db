/*
 * Checks the SDK's remaining screens: the exit dialog, server-hosted pages in WebDialog, file
 * choosing from those pages, the floating icon, and lifecycle forwarding. page() reads back what a
 * WebView loaded. Several steps idle the main looper because the SDK posts these dialogs there.
 */
package com.veldanix.yx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.veldanix.yx.model.centre.DialogController;
import com.veldanix.yx.model.ui.web.WebDialog;
import com.veldanix.yx.model.utils.CertTimer;

import org.junit.Test;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

public class ScreensTest extends SdkTestBase {
    private String page() throws Exception {
        String url = shadowOf((WebView) view(dialog(), "yw_webview")).getLastLoadedUrl();
        // Joins the last loaded URL with the body the server returns for it, so one regex can
        // check both the type parameter and the page text. The \A delimiter makes Scanner read the
        // whole stream as one token.
        return url + new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void exitConfirmsOrCancels() {
        gameInfo().isUCChannel = true;
        DialogController.getInstance().showDialog(activity, DialogController.DIALOG_TYPE.EXIT);
        Dialog exit = dialog();
        // Both clicks go to the same dialog. Confirm reports Exit ok and, with the UC flag set,
        // logs an exit to GismSDK; cancel reports -8 and dismisses the dialog.
        click(exit, "yw_exit_confirm");
        assertEquals("exit;", log("GismSDK"));
        click(exit, "yw_exit_cancel");
        assertEquals("[Exit ok, Exit -8 取消退出]", events.toString());
        assertFalse(exit.isShowing());
    }

    @Test
    public void webPagesComeFromTheServerAndClose() throws Exception {
        initSdk();
        sdk().signIn();
        click(dialog(), "yw_tv_register_agreement");
        Dialog web = dialog();
        assertTrue(page().matches(".*type=4.*用户协议.*"));
        click(web, "yw_iv_back");
        assertFalse(web.isShowing());
        sdk().showAccountDialog();
        // The account dialog is posted to the main looper and exists only after idling.
        shadowOf(activity.getMainLooper()).idle();
        click(dialog(), "yw_iv_close");
        // The closed account page is still the latest dialog, so its URL and body can be read
        // after dismissal.
        assertTrue(page().matches(".*type=1.*账号中心.*"));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void fileInputsGetTheChosenFileBack() throws Exception {
        initSdk();
        sdk().showAccountDialog();
        shadowOf(activity.getMainLooper()).idle();
        WebView view = view(dialog(), "yw_webview");
        WebChromeClient client = shadowOf(view).getWebChromeClient();
        final Object[] got = {"unset", "unset"};
        // The chooser starts an activity for a result with request code 10000, and a result with
        // that code hands the picked Uri back as a one-element array.
        client.onShowFileChooser(view, value -> got[0] = value, null);
        assertEquals(10000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri file = Uri.parse("content://files/1");
        sdk().onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, (Uri[]) got[0]);
        // The three-argument openFileChooser is reached by reflection. A cancelled result with
        // code 100 gives its callback null and clears both static upload holders.
        Method below = client.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        below.setAccessible(true);
        ValueCallback<Uri> callback = value -> got[1] = value;
        below.invoke(client, callback, "*/*", "");
        sdk().onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertNull(got[1]);
        assertNull(WebDialog.uploadMessage);
        assertNull(WebDialog.uploadMessageAboveL);
    }

    @Test
    public void floatIconShowsOpensTheAccountPageAndHides() throws Exception {
        initSdk();
        sdk().showCircleFloat();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The icon is a second child of the decor view and is removed on hide; clicking it opens
        // the account page in a WebDialog.
        assertEquals(2, decor.getChildCount());
        decor.getChildAt(1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(dialog() instanceof WebDialog);
        sdk().hideCircleFloat();
        assertEquals(1, decor.getChildCount());
    }

    @Test
    public void lifecycleReachesOnlyTheGamesChannelsAndDestroyCleansUp() throws Exception {
        sdk().onResume();
        sdk().onPause();
        assertEquals("", log("TurboAgent") + log("AppLog"));
        initSdk();
        gameInfo().isKSChannel = gameInfo().isTouTiaoChannel = true;
        sdk().onResume();
        sdk().onPause();
        assertEquals("pageResume;pagePause;", log("TurboAgent"));
        assertEquals("onResume;onPause;", log("AppLog"));
        sdk().signIn();
        Dialog register = dialog();
        CertTimer.timer = new Timer();
        CertTimer.task = new TimerTask() {
            @Override
            public void run() {
            }
        };
        CertTimer.timer.schedule(CertTimer.task, 60000);
        sdk().onDestroy();
        assertFalse(register.isShowing());
        // onDestroy has cancelled the task and timer: TimerTask.cancel returns false for an
        // already cancelled task, and a cancelled Timer throws IllegalStateException on schedule.
        assertFalse(CertTimer.task.cancel());
        assertThrows(IllegalStateException.class, () -> CertTimer.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
    }
}
