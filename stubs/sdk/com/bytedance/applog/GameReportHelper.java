/*
 * Stand-in for the Toutiao (AppLog) analytics SDK, which no registry here serves: it only logs each call
 * (tag "AppLog") so that the game can run and tests can see which reports were made.
 */
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventPurchase(String type, String name, String id, int count, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.report("purchase " + id + " " + amount);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.report("register " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        AppLog.report("login " + success);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.report("updateLevel " + level);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.report("createGameRole " + roleId);
    }
}
