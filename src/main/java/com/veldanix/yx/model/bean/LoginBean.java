/*
 * User record built from the login response JSON. Every field defaults to an empty string or
 * false. The JSON constructor uses optString and optBoolean, so missing keys give empty strings
 * and false instead of exceptions. Only trueName can change after construction.
 */
package com.veldanix.yx.model.bean;

import org.json.JSONObject;

// 登录接口返回的用户信息
public class LoginBean {
    private String uuid = "";
    private String username = "";
    private String token = "";
    private String trueNameType = "";
    private boolean trueName;
    private boolean adult;

    public LoginBean() {
    }

    public LoginBean(JSONObject data) {
        uuid = data.optString("uuid");
        username = data.optString("username");
        token = data.optString("token");
        trueNameType = data.optString("trueNameType");
        trueName = data.optBoolean("trueName");
        adult = data.optBoolean("adult");
    }

    public String getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getTrueNameType() {
        return trueNameType;
    }

    public boolean isTrueName() {
        return trueName;
    }

    public void setTrueName(boolean trueName) {
        this.trueName = trueName;
    }

    public boolean isAdult() {
        return adult;
    }
}
