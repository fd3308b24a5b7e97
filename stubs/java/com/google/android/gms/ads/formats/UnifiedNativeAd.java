package com.google.android.gms.ads.formats;

/**
 * Stand-in for the AdMob SDK's native ad. The stand-in loader never makes one.
 */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
