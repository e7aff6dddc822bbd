/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves; an ad service is not
 * rebuilt. Written from the app's calls: every request answers that no ad was served, through
 * the listener that the caller registered, on the main thread.
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    private final String customData;

    private ServerSideVerificationOptions(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }

    public static class Builder {
        private String customData;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(customData);
        }
    }
}
