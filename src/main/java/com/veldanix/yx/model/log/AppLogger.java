/*
 * Three static wrappers send messages to Android Log at the debug, info and verbose levels.
 */
package com.veldanix.yx.model.log;

import android.util.Log;

import com.sysavik.bzsg.yx15.BuildConfig;

// 调试版本才输出日志
public class AppLogger {
    /**
     * Every message appears in logcat under this one tag.
     */
    private static final String TAG = "veldanix";

    public static void debug(String message) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        if (BuildConfig.DEBUG) {
            Log.i(TAG, message);
        }
    }

    public static void log(String message) {
        if (BuildConfig.DEBUG) {
            Log.v(TAG, message);
        }
    }
}
