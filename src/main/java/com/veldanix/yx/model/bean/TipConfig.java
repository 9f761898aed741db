/*
 * Read-only tip settings parsed from JSON. A missing isTip gives false, and a missing title or
 * content gives an empty string.
 */
package com.veldanix.yx.model.bean;

import org.json.JSONObject;

// 登录后的提示配置
public class TipConfig {
    private final boolean tip;
    private final String title;
    private final String content;

    public TipConfig(JSONObject config) {
        tip = config.optBoolean("isTip");
        title = config.optString("title");
        content = config.optString("content");
    }

    public boolean isTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
