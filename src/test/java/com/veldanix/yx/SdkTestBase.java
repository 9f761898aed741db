/*
 * Shared fixture written from the game's side. Each test gets a local SdkServer holding one game,
 * a new CentreManager, a new Activity, and a recorder for every callback. Tests drive dialogs
 * through the view helpers, poll with await, and read callbacks from events as "Name ok" or "Name
 * code message". Static SDK state, including the CentreManager instance, the float icon, the
 * channel token and mobile, and CertTimer's fields, outlives a test, so setUp and tearDown reset
 * it.
 */
package com.veldanix.yx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.veldanix.yx.model.bean.GameInfo;
import com.veldanix.yx.model.bean.InitBean;
import com.veldanix.yx.model.callback.VeldanixApiCallback;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;
import com.veldanix.yx.model.centre.CentreManager;
import com.veldanix.yx.model.centre.DialogController;
import com.veldanix.yx.model.config.ChannelManager;
import com.veldanix.yx.model.ui.circlefloat.FloatManager;
import com.veldanix.yx.model.utils.CertTimer;
import com.veldanix.yx.model.utils.ResourceResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import stubserver.SdkServer;

// 游戏一方: 设置回调, 记录 sdk 的应答; 服务端替身运行在 manifest 中的地址
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final String APP_ID = "1001";
    protected static final String APP_KEY = "key-1001";
    protected SdkServer server;
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();
    protected final Map<String, Object> results = new HashMap<>();

    @Before
    public void setUpGame() throws Exception {
        server = SdkServer.start(18615);
        server.addGame(APP_ID, APP_KEY);
        // Nulls the private static singleton so getInstance builds a new CentreManager, instead of
        // carrying over the previous test's game, user and order.
        Field instance = CentreManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FloatManager.getInstance().hide();
        ChannelManager.getInstance().setToken(null);
        ChannelManager.getInstance().setMobile(null);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1d2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : new String[]{"Init", "SignIn", "SignOut", "Switch", "Pay", "UploadGame", "Certification", "Exit"}) {
            // Calls each static setter named "set" + name + "Callback", e.g. setPayCallback; a
            // renamed setter fails here with NoSuchMethodException.
            VeldanixCallBackManager.class.getMethod("set" + name + "Callback", VeldanixApiCallback.class)
                    .invoke(null, recorder(name));
        }
    }

    @After
    public void tearDownGame() {
        // Keeps dialogs and timers from this test from reaching the next one.
        CentreManager.getInstance().onDestroy();
        CertTimer.timer = null;
        CertTimer.task = null;
    }

    private VeldanixApiCallback recorder(final String name) {
        return new VeldanixApiCallback() {
            @Override
            public void onSuccess(Object result) {
                events.add(name + " ok");
                results.put(name, result);
            }

            @Override
            public void onFailure(int code, String message) {
                // Code and message are joined with single spaces, so an empty message leaves a
                // trailing space, as in "Pay -4 ".
                events.add(name + " " + code + " " + message);
            }
        };
    }

    // 替身 SDK 在该 tag 下记录的调用
    protected String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each message ends with ';', so onResume then onPause gives "onResume;onPause;", and
            // a tag with no entries gives "".
            text.append(item.msg).append(';');
        }
        return text.toString();
    }

    protected Bundle metaData() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Returns the meta-data of Robolectric's internal mutable package info, so a test can
        // change manifest entries in place.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    protected CentreManager sdk() {
        return CentreManager.getInstance();
    }

    protected GameInfo gameInfo() {
        return sdk().getGameInfo();
    }

    protected void await(Callable<Boolean> condition) throws Exception {
        // Runs up to 1000 rounds of idling, checking and sleeping 10 ms, about ten seconds in all.
        // Idling runs what was posted to the main looper, such as callbacks and dialogs. A timeout
        // fails with the current events in the message.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out; events " + events, false);
    }

    // 等待游戏收到以 prefix 开头的回调, 取出并返回它
    protected String awaitEvent(final String prefix) throws Exception {
        final String[] found = new String[1];
        await(() -> {
            for (String event : events) {
                // Takes only the first match in list order and removes only that occurrence, so
                // repeated calls with one prefix return successive matches.
                if (found[0] == null && event.startsWith(prefix)) {
                    found[0] = event;
                }
            }
            return found[0] != null;
        });
        events.remove(found[0]);
        return found[0];
    }

    protected void initSdk() throws Exception {
        sdk().init(activity, new InitBean(APP_ID, APP_KEY));
        assertEquals("Init ok", awaitEvent("Init"));
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected <T extends android.view.View> T view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceResolver.getId(id, "id"));
    }

    protected void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
        // Idles so that work posted by the click, such as opening the next dialog, runs before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    protected String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    protected boolean shows(String id) {
        Dialog dialog = dialog();
        // The latest dialog may already be dismissed, and findViewById gives null when the id is
        // not in that dialog's layout.
        return dialog != null && dialog.isShowing() && view(dialog, id) != null;
    }

    protected void certify(String name, String id) {
        type(dialog(), "yw_et_certification_name", name);
        type(dialog(), "yw_et_certification_id", id);
        click(dialog(), "yw_bt_certification_confirm");
    }

    // 注册并登录一个新账号, 返回账号
    protected String signUp() throws Exception {
        // The account is "u" plus the first eight UUID characters, e.g. "u3f2a9c1e", so each call
        // creates a new account.
        String account = "u" + UUID.randomUUID().toString().substring(0, 8);
        sdk().signIn();
        // signIn may open a login form with a register link instead of the register form, so the
        // link is followed only when it shows.
        if (shows("yw_ll_login_acc_register")) {
            click(dialog(), "yw_ll_login_acc_register");
        }
        type(dialog(), "yw_et_register_acc", account);
        type(dialog(), "yw_et_register_pass", "pass1234");
        click(dialog(), "yw_bt_register_register");
        // Only a SignIn success is awaited and removed; a failure would time out here.
        awaitEvent("SignIn ok");
        return account;
    }
}
