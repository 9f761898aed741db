/*
 * Process-wide registry that pairs pending permission requests with their handlers by request
 * code. It routes the system's answer to one of the three EasyPermissionResult methods. Each entry
 * is removed when its answer arrives, so a second answer with the same code is ignored.
 */
package com.veldanix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissionHelper {
    private static final EasyPermissionHelper instance = new EasyPermissionHelper();
    private final SparseArray<EasyPermissionResult> waiting = new SparseArray<>();

    public static EasyPermissionHelper getInstance() {
        return instance;
    }

    void put(int requestCode, EasyPermissionResult result) {
        // A new request with the same code replaces the handler that was waiting.
        waiting.put(requestCode, result);
    }

    // 由 Activity 的 onRequestPermissionsResult 转交
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        EasyPermissionResult result = waiting.get(requestCode);
        if (result == null) {
            return;
        }
        waiting.remove(requestCode);
        List<String> denied = new ArrayList<>();
        // askAgain stays true only if the system would still show a rationale for every denied
        // permission. Example: two permissions are denied, one with rationale true and one with
        // false; askAgain ends false and onDismissAsk is called.
        boolean askAgain = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                askAgain &= activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            result.onPermissionsAccess(requestCode);
        } else if (askAgain) {
            result.onPermissionsDismiss(requestCode, denied);
        } else {
            result.onDismissAsk(requestCode, denied);
        }
    }
}
