/*
 * Stand-in for the Toutiao (AppLog) analytics SDK, which no registry here serves: it only logs each call
 * (tag "AppLog") so that the game can run and tests can see which reports were made.
 */
package com.bytedance.applog;

public class InitConfig {
    final String aid;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
    }

    public void setUriConfig(int config) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAppName(String name) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
