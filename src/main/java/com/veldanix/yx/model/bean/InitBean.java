/*
 * Immutable app id and key that the game passes to init.
 */
package com.veldanix.yx.model.bean;

// 游戏初始化参数
public class InitBean {
    private final String appId;
    private final String appKey;

    public InitBean(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
