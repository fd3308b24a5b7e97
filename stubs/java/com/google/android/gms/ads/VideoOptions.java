package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's video options. No ad is ever shown, so the options are not kept.
 */
public class VideoOptions {
    VideoOptions() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
