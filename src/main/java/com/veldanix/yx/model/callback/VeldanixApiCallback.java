/*
 * Game-side callback: a result object on success, or a code and message on failure.
 */
package com.veldanix.yx.model.callback;

// 游戏实现的回调
public interface VeldanixApiCallback {
    void onSuccess(Object result);

    void onFailure(int code, String message);
}
