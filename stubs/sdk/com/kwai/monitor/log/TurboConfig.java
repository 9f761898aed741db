/*
 * Stand-in for the Kuaishou (Turbo) analytics SDK, which no registry here serves: it only logs each call
 * (tag "TurboAgent") so that the game can run and tests can see which reports were made.
 */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    final String appName;

    TurboConfig(String appName) {
        this.appName = appName;
    }

    public static class TurboConfigBuilder {
        private String appName;

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String channel) {
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean debug) {
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(appName);
        }
    }
}
