/*
 * Singleton holding the channel, app id and key, and the login mobile and token in plain mutable
 * fields. DialogController reads the mobile and token for silent login and sets both to null when
 * it fails. Nothing in this class saves them to storage.
 */
package com.veldanix.yx.model.config;

// 渠道、应用与登录凭证
public class ChannelManager {
    private static final ChannelManager instance = new ChannelManager();
    private String channel;
    private String appId;
    private String appKey;
    private String mobile;
    private String token;

    public static ChannelManager getInstance() {
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
