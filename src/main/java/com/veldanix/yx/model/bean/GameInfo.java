/*
 * Mutable holder for the sdk's per-game state: login history, the current user, channel flags,
 * server-sent config and the credentials typed during registration. Other classes write its public
 * fields directly; DialogController does so after init and login.
 */
package com.veldanix.yx.model.bean;

import org.json.JSONObject;

import java.util.List;

// sdk 内部的游戏与用户状态
public class GameInfo {
    public List<LoginInfo> loginList;
    public LoginInfo lastLogin;
    // 当前登录的用户, 未登录时为空的 LoginBean
    public LoginBean userInfo = new LoginBean();
    public String loginToken;
    public String deviceId;
    public boolean isTouTiaoChannel;
    public boolean isUCChannel;
    public boolean isKSChannel;
    // 游戏配置, 由初始化接口下发
    public JSONObject gameConfig = new JSONObject();
    public TipConfig tipConfig;
    /**
     * Set when the login tip is confirmed, so later logins with this GameInfo skip the tip.
     */
    public boolean tipConfirmed;
    public String certificationFlag = "0";
    public boolean needCertification;
    public String testPurchaseReport = "0";
    public int purchaseReportFlag;
    public String platformInfo;
    public String platformData;
    public OrderInfo orderInfo;
    // 注册弹窗中的账号密码
    public String account;
    public String password;
    public boolean registered;
}
