/*
 * Static helpers read manifest meta-data and the device id. They also manage a private
 * SharedPreferences file named PREFS, which stores saved logins as a JSON array under "accounts",
 * each object holding "u" and "p". getLoginList and saveLogin read and rewrite that array, keeping
 * one entry per account with the latest last. The random helpers build credentials from lowercase
 * letters and digits.
 */
package com.veldanix.yx.model.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.veldanix.yx.Game15YXSDK;
import com.veldanix.yx.model.bean.GameInfo;
import com.veldanix.yx.model.bean.LoginInfo;
import com.veldanix.yx.model.centre.CentreManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class AccountUtils {
    private static final String PREFS = "yw_sdk";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    // 读取 AndroidManifest 中 application 的 meta-data, 没有时为 null
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = (info.metaData == null) ? null : info.metaData.get(key);
            // Meta-data that is not a string, such as a number or a boolean, comes back as its
            // String.valueOf text.
            return (value == null) ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean getBooleanMetaData(Context context, String key) {
        // An absent key gives null, which parseBoolean reads as false; only "true", in any letter
        // case, gives true.
        return Boolean.parseBoolean(getMetaData(context, key));
    }

    // 设备标识: 优先 OAID, 没有时使用 ANDROID_ID
    public static String getDeviceId(Context context) {
        String oaid = Game15YXSDK.getInstance().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key) {
        // A missing key reads as the empty string, never null.
        return prefs(context).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        // apply writes to disk later, but the new value is readable at once.
        prefs(context).edit().putString(key, value).apply();
    }

    // 登录过的账号, 最后登录的在最后
    public static List<LoginInfo> getLoginList(Context context) {
        List<LoginInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString("accounts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new LoginInfo(item.getString("u"), item.getString("p")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void saveLogin(Context context, String account, String password) {
        JSONArray array = new JSONArray();
        try {
            for (LoginInfo info : getLoginList(context)) {
                // Dropping the old entry and appending the new one moves a re-saved account to the
                // end with its new password.
                if (!info.getU().equals(account)) {
                    array.put(new JSONObject().put("u", info.getU()).put("p", info.getP()));
                }
            }
            array.put(new JSONObject().put("u", account).put("p", password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setPreference(context, "accounts", array.toString());
    }

    private static String random(String prefix, int length) {
        StringBuilder builder = new StringBuilder(prefix);
        // The prefix counts toward the length: "yw" plus 6 random characters gives 8, and an empty
        // prefix gives 10 random characters.
        while (builder.length() < length) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    // 随机账号 8 位, 随机密码 10 位, 两者不会相同
    public static String randomAccount() {
        return random("yw", 8);
    }

    public static String randomPassword() {
        return random("", 10);
    }

    // 清空注册弹窗保存的账号密码
    public void reset() {
        GameInfo gameInfo = CentreManager.getInstance().getGameInfo();
        gameInfo.account = "";
        gameInfo.password = "";
    }
}
