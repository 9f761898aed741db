/*
 * Resources of any type resolve by name through the application singleton, so no Context is
 * passed; an unknown name gives 0.
 */
package com.veldanix.yx.model.utils;

import com.veldanix.yx.VeldaNixApplication;

// 按名称查找资源 id
public class ResourceResolver {
    public static int getId(String name, String type) {
        VeldaNixApplication app = VeldaNixApplication.getInstance();
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
