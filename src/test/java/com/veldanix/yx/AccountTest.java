/*
 * These Robolectric tests drive sign-in, registration, sign-out and account switching through the
 * SDK's dialogs. Each callback is recorded as an "Event code message" string that awaitEvent
 * reads, and the local server keeps track of registered users. Tests that point yw_server at
 * another local server restore the original address in finally, because later tests read the same
 * meta-data bundle.
 */
package com.veldanix.yx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.veldanix.yx.model.bean.LoginBean;
import com.veldanix.yx.model.ui.dialog.RegisterDialog;
import com.veldanix.yx.model.utils.AccountUtils;
import com.veldanix.yx.model.utils.CertTimer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

public class AccountTest extends SdkTestBase {
    private boolean floatShown() {
        // The icon counts as any decor-view child beyond the first.
        return ((ViewGroup) activity.getWindow().getDecorView()).getChildCount() > 1;
    }

    @Test
    public void signInIsRoutedByStateAndSavedAccounts() throws Exception {
        // Before initSdk, signIn fails with code -3 and an empty message.
        sdk().signIn();
        assertEquals("SignIn -3 ", awaitEvent("SignIn"));
        initSdk();
        sdk().signIn();
        // With no saved accounts, the first signIn opens the register dialog.
        assertTrue(dialog() instanceof RegisterDialog);
        String account = signUp();
        sdk().signIn();
        // Signing in again while logged in reports -3 instead of opening a dialog.
        assertEquals("SignIn -3 账号已登录！", awaitEvent("SignIn"));
        sdk().signOut();
        sdk().signIn();
        // After sign-out, the login dialog is prefilled with the last saved account and its
        // password.
        assertTrue(shows("yw_et_login_acc_acc"));
        assertEquals(account, text(dialog(), "yw_et_login_acc_acc"));
        assertEquals("pass1234", text(dialog(), "yw_et_login_acc_pass"));
    }

    @Test
    public void registerWithTheOfferedAccountSignsInAndShowsTheFloat() throws Exception {
        initSdk();
        sdk().signIn();
        String account = text(dialog(), "yw_et_register_acc");
        String password = text(dialog(), "yw_et_register_pass");
        // randomAccount gives 8 characters and randomPassword 10, so the offered pair can never
        // match.
        assertNotEquals(account, password);
        click(dialog(), "yw_bt_register_register");
        assertEquals("SignIn ok", awaitEvent("SignIn"));
        LoginBean bean = (LoginBean) results.get("SignIn");
        assertEquals(account, bean.getUsername());
        assertTrue(sdk().isLoggedIn());
        assertTrue(floatShown());
        // saveLogin ran on success, so the new account and password are stored at index 0.
        assertEquals(account, AccountUtils.getLoginList(activity).get(0).getU());
        assertEquals(password, AccountUtils.getLoginList(activity).get(0).getP());
    }

    @Test
    public void registerDialogRefusesBadInput() throws Exception {
        initSdk();
        sdk().signIn();
        Dialog dialog = dialog();
        // Each row holds an account, a password and the toast expected for that rejection: empty
        // field, short account, long password, equal pair, Chinese text, a space.
        String[][] cases = {{"", "pass1234", "账号或密码都不能为空！"}, {"abc", "pass1234", "账号应为6–12个字母,数字"},
                {"abcdef", "1234567890123", "密码应为6~12位字母、数字"}, {"abcdef", "abcdef", "账号和密码不能一样！"},
                {"abcdef中", "pass1234", "账号密码中不能包含中文"}, {"abc def", "pass1234", "账号或密码中不能包含空格"}};
        for (String[] c : cases) {
            type(dialog, "yw_et_register_acc", c[0]);
            type(dialog, "yw_et_register_pass", c[1]);
            click(dialog, "yw_bt_register_register");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(dialog, "yw_et_register_acc", "abcdefg");
        // Clicking the checkbox unticks the agreement, which blocks registration even with valid
        // input; the dialog stays open.
        click(dialog, "yw_iv_register_checked");
        click(dialog, "yw_bt_register_register");
        assertEquals("必须同意协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void registerFailuresShowTheMessageOrReachTheCallback() throws Exception {
        initSdk();
        String account = signUp();
        sdk().signOut();
        sdk().switchAccount();
        gameInfo().loginList = null;
        sdk().signIn();
        click(dialog(), "yw_ll_login_acc_register");
        type(dialog(), "yw_et_register_acc", account);
        click(dialog(), "yw_bt_register_register");
        // An existing account brings up a tip dialog with the server's message rather than a
        // callback.
        await(() -> shows("yw_tip_title"));
        assertEquals("注册失败", text(dialog(), "yw_tip_title"));
        assertEquals("账号已存在", text(dialog(), "yw_tip_content"));
        click(dialog(), "yw_tip_confirm");
        assertTrue(dialog() instanceof RegisterDialog);
        type(dialog(), "yw_et_register_acc", "abc@def");
        click(dialog(), "yw_bt_register_register");
        // A malformed account reaches the sign-in callback with -2, and the register dialog stays
        // open.
        assertEquals("SignIn -2 账号或密码格式错误", awaitEvent("SignIn -2"));
        assertTrue(dialog() instanceof RegisterDialog && dialog().isShowing());
    }

    @Test
    public void registerAndItsSignInFailuresWithPlainExtraDataReachTheCallback() throws Exception {
        initSdk();
        sdk().signIn();
        String account = text(dialog(), "yw_et_register_acc");
        // A second local server answers every request with code -3 and a plain-string data field,
        // which tests the non-JSON extraData path.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            byte[] answer = "{\"code\":-3,\"msg\":\"服务繁忙\",\"data\":\"busy\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        busy.start();
        String address = metaData().getString("yw_server");
        String busyAddress = "http://127.0.0.1:" + busy.getAddress().getPort() + "/";
        try {
            metaData().putString("yw_server", busyAddress);
            click(dialog(), "yw_bt_register_register");
            // The register request itself fails, so the register dialog stays open.
            assertEquals("SignIn -3 服务繁忙", awaitEvent("SignIn"));
            assertTrue(dialog() instanceof RegisterDialog && dialog().isShowing());
            metaData().putString("yw_server", address);
            view(dialog(), "yw_bt_register_register").performClick();
            // The loop waits up to about 5 seconds (500 × 10 ms) for the real server to record the
            // user, and only then redirects, so that the sign-in that follows fails.
            for (int i = 0; i < 500 && server.user(account) == null; i++) {
                Thread.sleep(10);
            }
            metaData().putString("yw_server", busyAddress);
            assertEquals("SignIn -3 服务繁忙", awaitEvent("SignIn"));
            // A failed sign-in after a successful registration falls back to the login dialog.
            assertTrue(shows("yw_et_login_acc_acc"));
        } finally {
            // Restoring the address in finally keeps later tests on the real server even when an
            // assertion fails.
            metaData().putString("yw_server", address);
            busy.stop(0);
        }
    }

    @Test
    public void tipAndCertificationFollowTheSettings() throws Exception {
        // certificationFlag "1" and isTip true make registration show a tip first and the
        // certification form after it.
        server.addGame(APP_ID, APP_KEY).put("certificationFlag", "1").getJSONObject("tipConfig").put("isTip", true);
        initSdk();
        sdk().signIn();
        click(dialog(), "yw_bt_register_register");
        await(() -> shows("yw_tip_title"));
        assertEquals("温馨提示", text(dialog(), "yw_tip_title"));
        // The user is not logged in until the tip is confirmed.
        assertFalse(sdk().isLoggedIn());
        click(dialog(), "yw_tip_confirm");
        assertEquals("SignIn ok", awaitEvent("SignIn"));
        assertTrue(shows("yw_et_certification_id"));
    }

    @Test
    public void accountDialogSignsInAndLeadsToTheOtherDialogs() throws Exception {
        initSdk();
        String account = signUp();
        sdk().signOut();
        sdk().signIn();
        type(dialog(), "yw_et_login_acc_pass", "wrong123");
        view(dialog(), "yw_bt_login_acc_login").performClick();
        assertEquals("登录中...", text(dialog(), "text_loading"));
        Dialog loading = dialog();
        await(() -> shows("yw_tip_title"));
        // The loading dialog shown during the request is closed before the tip appears.
        assertFalse(loading.isShowing());
        assertEquals("密码错误", text(dialog(), "yw_tip_content"));
        click(dialog(), "yw_tip_confirm");
        type(dialog(), "yw_et_login_acc_acc", "nobody1");
        click(dialog(), "yw_bt_login_acc_login");
        // An unknown account reaches the callback, whereas a wrong password gave a tip.
        assertEquals("SignIn -3 账号不存在", awaitEvent("SignIn -3"));
        type(dialog(), "yw_et_login_acc_acc", account);
        type(dialog(), "yw_et_login_acc_pass", "pass1234");
        click(dialog(), "yw_bt_login_acc_login");
        assertEquals("SignIn ok", awaitEvent("SignIn ok"));
        sdk().signOut();
        sdk().signIn();
        click(dialog(), "yw_ll_login_acc_register");
        assertTrue(dialog() instanceof RegisterDialog);
        sdk().signIn();
        click(dialog(), "yw_ll_login_acc_phone");
        assertTrue(shows("yw_et_login_phone_phone"));
    }

    @Test
    public void signOutAndSwitchResetTheSession() throws Exception {
        initSdk();
        sdk().signOut();
        sdk().switchAccount();
        // Without a session, both calls report -5 with an empty message.
        assertEquals("[SignOut -5 , Switch -5 ]", events.toString());
        events.clear();
        for (int i = 0; i < 2; i++) {
            signUp();
            gameInfo().certificationFlag = "1";
            // Setting a Timer and certificationFlag "1" lets each pass check that sign-out and
            // switching both reset them.
            CertTimer.timer = new java.util.Timer();
            if (i == 0) {
                sdk().signOut();
            } else {
                sdk().switchAccount();
            }
            assertFalse(sdk().isLoggedIn());
            assertFalse(floatShown());
            assertNull(CertTimer.timer);
            // The reset puts certificationFlag back to "0".
            assertEquals("0", gameInfo().certificationFlag);
            assertEquals(i == 0 ? "SignOut ok" : "Switch ok", awaitEvent(i == 0 ? "SignOut" : "Switch"));
        }
    }
}
