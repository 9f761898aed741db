/*
 * Each test works on the shared Robolectric application and its meta-data bundle. Some edit
 * meta-data and re-run onCreate or attachBaseContext to see start-up react. Others call sdk().init
 * and wait for the recorded Init event, with game settings supplied by the local server through
 * addGame with APP_ID and APP_KEY. Tests that move yw_server restore it in finally.
 */
package com.veldanix.yx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.veldanix.permission.EasyPermission;
import com.veldanix.permission.EasyPermissionHelper;
import com.veldanix.permission.EasyPermissionResult;
import com.veldanix.yx.model.bean.InitBean;
import com.veldanix.yx.model.config.ChannelManager;
import com.veldanix.yx.model.utils.AccountUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AppStartTest extends SdkTestBase {
    private final VeldaNixApplication app = (VeldaNixApplication) RuntimeEnvironment.getApplication();

    @Test
    public void applicationStoresChannelAndStartsGismOnlyWithAllItsMetaData() throws Exception {
        // The Robolectric application is the same instance the SDK exposes as its singleton.
        assertEquals(app, VeldaNixApplication.getInstance());
        assertEquals("yw_official", ChannelManager.getInstance().getChannel());
        // With only two of the three uc_ keys set, start-up must log nothing under GismSDK; adding
        // uc_channel makes onCreate log "init 77".
        metaData().putString("uc_aid", "77");
        metaData().putString("uc_gameName", "game");
        app.onCreate();
        assertTrue(ShadowLog.getLogsForTag("GismSDK").isEmpty());
        metaData().putString("uc_channel", "uc");
        app.onCreate();
        assertEquals("init 77", ShadowLog.getLogsForTag("GismSDK").get(0).msg);
    }

    @Test
    public void deviceIdIsTheOaidWhereTheDeviceHasOneElseAndroidId() {
        // Without an OAID, getDeviceId falls back to ANDROID_ID, which is "a1d2" here.
        assertEquals("a1d2", AccountUtils.getDeviceId(app));
        MdidSdkHelper.deviceOaid = "oaid-42";
        try {
            // attachBaseContext on a new application reads the OAID from MdidSdkHelper again;
            // finally repeats it with null so later tests see no OAID.
            new VeldaNixApplication().attachBaseContext(app);
            assertEquals("oaid-42", AccountUtils.getDeviceId(app));
        } finally {
            MdidSdkHelper.deviceOaid = null;
            new VeldaNixApplication().attachBaseContext(app);
        }
        assertEquals("a1d2", AccountUtils.getDeviceId(app));
    }

    @Test
    public void initFetchesTheGameSettings() throws Exception {
        // Server-side settings reach GameInfo: both flags, the tip config, and gameConfig, whose
        // gameName the server sets to the app id.
        server.addGame(APP_ID, APP_KEY).put("certificationFlag", "1").put("purchaseReportFlag", 1)
                .getJSONObject("tipConfig").put("isTip", true);
        assertFalse(sdk().isInitialized());
        initSdk();
        assertTrue(sdk().isInitialized());
        assertEquals(APP_ID, gameInfo().gameConfig.getString("gameName"));
        assertEquals("1", gameInfo().certificationFlag);
        assertEquals(1, gameInfo().purchaseReportFlag);
        assertTrue(gameInfo().tipConfig.isTip());
    }

    @Test
    public void initRunsAfterThePermissionRequestIsAnswered() throws Exception {
        String[] perms = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Denied permissions make init first ask with request code 8 and wait.
        shadowOf(app).denyPermissions(perms);
        sdk().init(activity, new InitBean(APP_ID, APP_KEY));
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(sdk().isInitialized());
        // Init goes ahead once the answer arrives, even with one permission refused.
        sdk().onRequestPermissionsResult2(8, perms, new int[]{0, -1});
        awaitEvent("Init ok");
        assertTrue(sdk().isInitialized());
    }

    @Test
    public void permissionAnswersReachTheirHooks() {
        final List<String> seen = new ArrayList<>();
        // Each hook appends a label, so the sequence of outcomes can be compared as one string.
        EasyPermissionResult result = new EasyPermissionResult() {
            @Override
            public void onPermissionsAccess(int requestCode) {
                seen.add("access");
            }

            @Override
            public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                seen.add("dismiss " + permissions);
            }

            @Override
            public boolean onDismissAsk(int requestCode, List<String> permissions) {
                seen.add("ask " + permissions);
                return true;
            }
        };
        String[] perms = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        shadowOf(app).denyPermissions(perms);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[1], true);
        // In order: all granted gives access; only the second refused gives dismiss with that
        // permission; both refused gives ask with both.
        int[][] answers = {{0, 0}, {0, -1}, {-1, -1}};
        for (int[] answer : answers) {
            EasyPermission.build().mRequestCode(3).mContext(activity).mPerms(perms).mResult(result).requestPermission();
            EasyPermissionHelper.getInstance().onRequestPermissionsResult(3, perms, answer, activity);
        }
        // A result with no pending request adds nothing, so exactly three labels appear.
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(3, perms, answers[0], activity);
        assertEquals("[access, dismiss [" + perms[1] + "], ask [" + perms[0] + ", " + perms[1] + "]]", seen.toString());
    }

    @Test
    public void initFailuresReachTheInitCallback() throws Exception {
        // A wrong app key makes the server reject the signature with -1.
        sdk().init(activity, new InitBean(APP_ID, "wrong"));
        assertEquals("Init -1 签名错误", awaitEvent("Init"));
        String address = metaData().getString("yw_server");
        // Nothing answers on port 1, so post reports its generic network failure.
        metaData().putString("yw_server", "http://127.0.0.1:1/");
        try {
            sdk().init(activity, new InitBean(APP_ID, APP_KEY));
            assertEquals("Init -1 网络异常，请稍后重试", awaitEvent("Init"));
        } finally {
            metaData().putString("yw_server", address);
        }
        // Neither failure marks the SDK initialized.
        assertFalse(sdk().isInitialized());
    }
}
