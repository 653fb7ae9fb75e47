/* Stand-in for the com.bytedance.sdk.openadsdk ad SDK, which cannot be had here: the SDK's settings; only the app id is used. */
package com.bytedance.sdk.openadsdk;

/**
 * Builds the settings passed to TTAdSdk.init. Only appId counts here, since TTAdSdk.isInitialized
 * needs it non-empty. appName is stored but unused, and every other builder option ignores its
 * argument, unlike the SDK, which applies them.
 */
public class TTAdConfig {
    final String appId;
    final String appName;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean value) {
            return this;
        }

        public Builder titleBarTheme(int value) {
            return this;
        }

        public Builder allowShowNotify(boolean value) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean value) {
            return this;
        }

        public Builder debug(boolean value) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean value) {
            return this;
        }

        public Builder asyncInit(boolean value) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
