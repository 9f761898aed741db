/*
 * Covers phone sign-in: requesting an SMS code, reading it back from the local SdkServer, signing
 * in, and what the SDK keeps in preferences for a later silent sign-in. phoneSignIn is the shared
 * path. The tests check the saved values, the local input checks, and the fallback taken when a
 * saved token is refused.
 */
package com.veldanix.yx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldanix.yx.model.bean.LoginBean;
import com.veldanix.yx.model.ui.dialog.RegisterDialog;
import com.veldanix.yx.model.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneTest extends SdkTestBase {
    private static final String MOBILE = "13800000001";

    private void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void phoneSignIn() throws Exception {
        sdk().signIn();
        // Seeds a saved account to prove that switching to the phone form clears GameInfo.account.
        gameInfo().account = "kept01";
        click(dialog(), "yw_ll_register_phone");
        assertEquals("", gameInfo().account);
        type(dialog(), "yw_et_login_phone_phone", MOBILE);
        click(dialog(), "yw_bt_login_phone_auth");
        // The code arrives asynchronously, so the test polls the server until one exists for this
        // number.
        await(() -> server.code(MOBILE) != null);
        type(dialog(), "yw_et_login_phone_auth", server.code(MOBILE));
        click(dialog(), "yw_bt_login_phone_login");
        assertEquals("SignIn ok", awaitEvent("SignIn"));
    }

    @Test
    public void phoneSignInSavesMobileAndToken() throws Exception {
        initSdk();
        phoneSignIn();
        LoginBean bean = (LoginBean) results.get("SignIn");
        assertEquals(MOBILE, bean.getUsername());
        assertEquals(MOBILE, AccountUtils.getPreference(activity, "mobile"));
        assertEquals(bean.getToken(), AccountUtils.getPreference(activity, "token"));
        assertTrue(sdk().isLoggedIn());
    }

    @Test
    public void phoneDialogRefusesBadNumbersAndCodes() throws Exception {
        initSdk();
        sdk().signIn();
        click(dialog(), "yw_ll_register_phone");
        type(dialog(), "yw_et_login_phone_phone", "12345");
        click(dialog(), "yw_bt_login_phone_auth");
        awaitToast("手机号格式错误");
        type(dialog(), "yw_et_login_phone_phone", MOBILE);
        click(dialog(), "yw_bt_login_phone_login");
        awaitToast("请输入验证码");
        assertTrue(shows("yw_et_login_phone_phone"));
        type(dialog(), "yw_et_login_phone_phone", MOBILE);
        // A wrong code is answered with a tip dialog, and confirming it returns to the phone form.
        // None of these failures reaches the game's callbacks.
        type(dialog(), "yw_et_login_phone_auth", "000000");
        click(dialog(), "yw_bt_login_phone_login");
        await(() -> shows("yw_tip_title"));
        assertEquals("验证码错误", text(dialog(), "yw_tip_content"));
        click(dialog(), "yw_tip_confirm");
        assertTrue(shows("yw_et_login_phone_phone"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void silentSignInUsesTheSavedTokenUntilTheServerRefusesIt() throws Exception {
        initSdk();
        phoneSignIn();
        sdk().signOut();
        // With a saved token, signIn succeeds without any dialog and returns the phone account.
        sdk().signIn();
        assertEquals("SignIn ok", awaitEvent("SignIn"));
        assertEquals(MOBILE, ((LoginBean) results.get("SignIn")).getUsername());
        sdk().signOut();
        // When the server refuses the token, the SDK clears both token and mobile and opens the
        // register dialog instead of reporting SignIn.
        AccountUtils.setPreference(activity, "token", "stale");
        sdk().signIn();
        await(() -> dialog() instanceof RegisterDialog);
        assertEquals("", AccountUtils.getPreference(activity, "token"));
        assertEquals("", AccountUtils.getPreference(activity, "mobile"));
        assertFalse(events.toString().contains("SignIn"));
    }
}
