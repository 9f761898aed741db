package com.veldanix.yx.model.utils;

import android.content.Context;

public class ChannelUtils {
    // 渠道号写在 AndroidManifest 的 meta-data 中
    public static String getChannel(Context context) {
        return AccountUtils.getMetaData(context, "channel");
    }
}
