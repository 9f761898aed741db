/*
 * Stand-in for the UC (Gism) analytics SDK, which no registry here serves: it only logs each call
 * (tag "GismSDK") so that the game can run and tests can see which reports were made.
 */
package com.gism.sdk;

import android.content.Context;

public class GismConfig {
    final String appId;

    GismConfig(String appId) {
        this.appId = appId;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String appId;

        public Builder appID(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String name) {
            return this;
        }

        public Builder appChannel(String channel) {
            return this;
        }

        public GismConfig build() {
            return new GismConfig(appId);
        }
    }
}
