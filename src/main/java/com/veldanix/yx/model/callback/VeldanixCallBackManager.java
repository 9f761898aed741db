/*
 * Static slots that each hold one callback the game registered: init, sign-in, sign-out, switch,
 * pay, role upload, certification and exit. Setting a slot replaces the earlier callback. A slot
 * stays null until it is set, so callers such as DialogController check for null before using it.
 * The fields are static and last for the whole process, not for a single activity.
 */
package com.veldanix.yx.model.callback;

// 游戏设置的回调
public class VeldanixCallBackManager {
    private static VeldanixApiCallback initCallback;
    private static VeldanixApiCallback signInCallback;
    private static VeldanixApiCallback signOutCallback;
    private static VeldanixApiCallback switchCallback;
    private static VeldanixApiCallback payCallback;
    private static VeldanixApiCallback uploadGameCallback;
    private static VeldanixApiCallback certificationCallback;
    /**
     * Read by the limit dialog, which reports exit success through this callback before the UC
     * channel exit call.
     */
    private static VeldanixApiCallback exitCallback;

    public static VeldanixApiCallback getInitCallback() {
        return initCallback;
    }

    public static void setInitCallback(VeldanixApiCallback callback) {
        initCallback = callback;
    }

    public static VeldanixApiCallback getSignInCallback() {
        return signInCallback;
    }

    public static void setSignInCallback(VeldanixApiCallback callback) {
        signInCallback = callback;
    }

    public static VeldanixApiCallback getSignOutCallback() {
        return signOutCallback;
    }

    public static void setSignOutCallback(VeldanixApiCallback callback) {
        signOutCallback = callback;
    }

    public static VeldanixApiCallback getSwitchCallback() {
        return switchCallback;
    }

    public static void setSwitchCallback(VeldanixApiCallback callback) {
        switchCallback = callback;
    }

    public static VeldanixApiCallback getPayCallback() {
        return payCallback;
    }

    public static void setPayCallback(VeldanixApiCallback callback) {
        payCallback = callback;
    }

    public static VeldanixApiCallback getUploadGameCallback() {
        return uploadGameCallback;
    }

    public static void setUploadGameCallback(VeldanixApiCallback callback) {
        uploadGameCallback = callback;
    }

    public static VeldanixApiCallback getCertificationCallback() {
        return certificationCallback;
    }

    public static void setCertificationCallback(VeldanixApiCallback callback) {
        certificationCallback = callback;
    }

    public static VeldanixApiCallback getExitCallback() {
        return exitCallback;
    }

    public static void setExitCallback(VeldanixApiCallback callback) {
        exitCallback = callback;
    }
}
