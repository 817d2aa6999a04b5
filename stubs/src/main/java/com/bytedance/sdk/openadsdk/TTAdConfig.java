// Stand-in for the pangle ad SDK (an ad service), which this build does not have. It keeps what it is given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public final String appId, appName;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
    }

    /** Only the app id and name are kept; the display options have no effect here. */
    public static class Builder {

        private String appId, appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean use) { return this; }

        public Builder titleBarTheme(int theme) { return this; }

        public Builder allowShowNotify(boolean allow) { return this; }

        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder directDownloadNetworkType(int... types) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
