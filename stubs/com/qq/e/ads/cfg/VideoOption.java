/*
 * Stand-in for the GDT (Tencent) ad SDK, not the real service: only what the app calls.
 */
package com.qq.e.ads.cfg;

/** The placeholder ads hold no video, so the options are taken and not used. */
public class VideoOption {
    public static class AutoPlayPolicy {
        public static final int ALWAYS = 1;
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
