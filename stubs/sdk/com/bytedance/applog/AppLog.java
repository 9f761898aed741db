/*
 * Stand-in for the Toutiao (AppLog) analytics SDK, which no registry here serves: it only logs each call
 * (tag "AppLog") so that the game can run and tests can see which reports were made.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    static void report(String event) {
        Log.i("AppLog", event);
    }

    public static void init(Context context, InitConfig config) {
        report("init " + config.aid);
    }

    public static void setUserUniqueID(String id) {
        report("setUserUniqueID " + id);
    }

    public static void onResume(Context context) {
        report("onResume");
    }

    public static void onPause(Context context) {
        report("onPause");
    }
}
