package ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the ad template's AdMob native-ad listener: the AdMob stand-in never loads an ad, so
 * this only shows the container should one ever arrive.
 */
public class AdmobNativeListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ViewGroup container;

    public AdmobNativeListener(AdManager adManager, ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        container.setVisibility(View.VISIBLE);
    }
}
