/*
 * Stand-in for the Kuaishou (Turbo) analytics SDK, which no registry here serves: it only logs each call
 * (tag "TurboAgent") so that the game can run and tests can see which reports were made.
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static void report(String event) {
        Log.i("TurboAgent", event);
    }

    public static void init(TurboConfig config) {
        report("init " + config.appName);
    }

    public static void onAppActive() {
        report("appActive");
    }

    public static void onPageResume(Activity activity) {
        report("pageResume");
    }

    public static void onPagePause(Activity activity) {
        report("pagePause");
    }

    public static void onRegister() {
        report("register");
    }

    public static void onPay(double amount) {
        report("pay " + amount);
    }

    public static void onGameCreateRole(String roleName) {
        report("createRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        report("upgradeRole " + level);
    }
}
