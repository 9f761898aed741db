/*
 * Stand-in for the UC (Gism) analytics SDK, which no registry here serves: it only logs each call
 * (tag "GismSDK") so that the game can run and tests can see which reports were made.
 */
package com.gism.sdk;

import android.util.Log;

public class GismSDK {
    public static void init(GismConfig config) {
        Log.i("GismSDK", "init " + config.appId);
    }

    public static void onLaunchApp() {
        Log.i("GismSDK", "launch");
    }

    public static void onEvent(String event) {
        Log.i("GismSDK", event);
    }

    public static void onExitApp() {
        Log.i("GismSDK", "exit");
    }
}
