package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad listener (play-services-ads is not served here).
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
