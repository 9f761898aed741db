package com.veldanix.yx.model.utils;

import java.util.Timer;
import java.util.TimerTask;

// 实名认证定时检查
public class CertTimer {
    /**
     * Static Timer and TimerTask slots; signing out or switching accounts clears timer.
     */
    public static Timer timer;
    public static TimerTask task;
}
