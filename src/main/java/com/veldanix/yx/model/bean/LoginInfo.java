/*
 * Saved account pair u and p; both are empty strings by default.
 */
package com.veldanix.yx.model.bean;

// 本地保存的账号
public class LoginInfo {
    private String u = "";
    private String p = "";

    public LoginInfo() {
    }

    public LoginInfo(String u, String p) {
        this.u = u;
        this.p = p;
    }

    public String getU() {
        return u;
    }

    public String getP() {
        return p;
    }
}
