/*
 * Purchase order data. Product id, name and price are fixed at construction; pay channel, user
 * name, uid and order id are set afterwards. pay_channel starts as an empty string, while
 * userName, uid and orderId stay null until they are set.
 */
package com.veldanix.yx.model.bean;

// 游戏下单信息
public class OrderInfo {
    private final String productId;
    private final String productName;
    private final String price;
    private String pay_channel = "";
    private String userName;
    private String uid;
    private String orderId;

    public OrderInfo(String productId, String productName, String price) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
