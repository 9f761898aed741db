package com.veldanix.permission;

import java.util.List;

// 权限申请结果, 按需重写
public abstract class EasyPermissionResult {
    // 全部授权
    public void onPermissionsAccess(int requestCode) {
    }

    // 部分被拒绝
    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
    }

    // 被拒绝且不再询问, 返回 true 表示已自行处理
    public boolean onDismissAsk(int requestCode, List<String> permissions) {
        return false;
    }
}
