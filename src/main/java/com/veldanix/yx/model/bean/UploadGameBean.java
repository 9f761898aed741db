/*
 * Role report data. Type, role id, name and level are fixed at construction, and uid and user name
 * are filled in later. All values are strings, including the level and the type code.
 */
package com.veldanix.yx.model.bean;

// 角色上报信息, type: 1-创建角色 2-进入游戏 3-角色升级
public class UploadGameBean {
    private final String type;
    private final String roleID;
    private final String roleName;
    private final String roleLV;
    private String uid;
    private String userName;

    public UploadGameBean(String type, String roleID, String roleName, String roleLV) {
        this.type = type;
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLV = roleLV;
    }

    public String getType() {
        return type;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLV() {
        return roleLV;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
