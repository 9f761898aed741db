/*
 * Fluent builder for a runtime permission request. The m-prefixed setters store the request code,
 * context, permissions and result handler. requestPermission answers at once when every permission
 * is already held; otherwise it parks the handler in EasyPermissionHelper under the request code
 * and asks the system.
 */
package com.veldanix.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class EasyPermission {
    private int requestCode;
    private Context context;
    private String[] perms;
    private EasyPermissionResult result;

    public static EasyPermission build() {
        return new EasyPermission();
    }

    /**
     * Returns true only when every listed permission is granted, so an empty list gives true.
     */
    public boolean hasPermission(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result;
        return this;
    }

    // 申请权限, 结果由 EasyPermissionHelper.onRequestPermissionsResult 交回
    public void requestPermission() {
        if (hasPermission(context, perms)) {
            result.onPermissionsAccess(requestCode);
            return;
        }
        // The handler is parked before the system request so the answer can be matched by request
        // code; the cast requires context to be an Activity.
        EasyPermissionHelper.getInstance().put(requestCode, result);
        ((Activity) context).requestPermissions(perms, requestCode);
    }
}
