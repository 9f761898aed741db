/*
 * Layout names resolve through the context's resources; getIdentifier gives 0 for an unknown name.
 */
package com.veldanix.yx.model.utils;

import android.content.Context;

// 按名称查找布局 id
public class LayoutResolver {
    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
