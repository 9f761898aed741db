/*
 * Stand-in for the device's OAID (advertising id) service, which only a phone has. It reports
 * that this device has no OAID, unless a test sets deviceOaid.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static String deviceOaid;

    public interface Listener {
        void onOaid(boolean supported, String oaid);
    }

    public static void InitSdk(Context context, int mode, Listener listener) {
        listener.onOaid(deviceOaid != null, deviceOaid);
    }
}
