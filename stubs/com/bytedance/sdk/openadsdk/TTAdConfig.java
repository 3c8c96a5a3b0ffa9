/*
 * Stand-in for the ad SDK, which is not part of this repository: an ad network is not rebuilt
 * here. It keeps only the members that TTAdManagerHolder calls, and answers on the main thread,
 * later, as the real service does, with plain placeholder ads.
 */
package com.bytedance.sdk.openadsdk;


public class TTAdConfig {

    // The stand-in serves every app alike, so it keeps none of these settings.
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
