package ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ad template's AdMob load listener: a failed load falls back to the next platform.
 */
public class AdmobAdListener extends AdListener {
    public final AdManager adManager;
    public final ViewGroup container;

    public AdmobAdListener(AdManager adManager, ViewGroup container) {
        this.adManager = adManager;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adManager.loadFallbackNative(container);
    }
}
