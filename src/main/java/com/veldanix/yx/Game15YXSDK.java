/*
 * Singleton that starts the device advertising-id (OAID) lookup and keeps the result. getOaid
 * returns null until the listener fires, and also when the device reports no support.
 */
package com.veldanix.yx;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

public class Game15YXSDK {
    private static final Game15YXSDK instance = new Game15YXSDK();
    private String oaid;

    public static Game15YXSDK getInstance() {
        return instance;
    }

    // 向设备的 OAID 服务获取广告标识并保存
    public void initOaidSDK(Context context, int mode) {
        MdidSdkHelper.InitSdk(context, mode, new MdidSdkHelper.Listener() {
            @Override
            public void onOaid(boolean supported, String id) {
                oaid = supported ? id : null;
            }
        });
    }

    public String getOaid() {
        return oaid;
    }
}
