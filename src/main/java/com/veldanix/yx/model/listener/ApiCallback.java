package com.veldanix.yx.model.listener;

/**
 * Answer of one ApiClient request; extraData is the answer's data as JSON text, where a title may stand.
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message, String extraData);
}
