package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for the ad template's ad manager (not served anywhere). Ads are not rebuilt here: an
 * interstitial closes at once and its callback runs, and a native ad loads nothing. The settings come
 * from the stored ad config.
 */
public class AdManager {
    public interface AdCompletionListener {
        void onAdClosed();
    }

    public interface AdListener {
        void onAdClosed();
    }

    public interface AdCallback {
        void onComplete();
    }

    public interface Callback {
        void onAdDismissed();
    }

    /** The stored ad config (file named after the package); SpleshActivity opens it. */
    public static SharedPreferences prefs;
    public static Context appContext;
    public static String appId = "";
    public static String appKey = "";
    public static String nativeAdUnitId = "";
    public static String AdmobNative = "";
    public static String AdmobNative_Exit = "";
    public static String FacebookNative = "";
    public static String FacebookNative_Exit = "";
    public static String adUnitId = "";
    public static String adPlacement = "";
    public static int adStatus;
    public static int nativeAdCount;
    public static int admobEnabled;
    public static int facebookEnabled;
    /** The config's privacy link, which WebActivity shows. */
    public static String privacyPolicyUrl = "";

    private static AdManager instance;

    public String admobNativeId = "";
    public String facebookNativeId = "";
    public ArrayList<String> adPlatforms = new ArrayList<>();

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        appContext = context.getApplicationContext();
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(appContext.getPackageName(), 0);
        }
        return instance;
    }

    /** Reads the ad settings that ConfigSuccessListener stored. */
    public void init(Activity activity, String appId, String appKey) {
        adStatus = prefs.getInt("app_adShowStatus", 0);
        admobEnabled = prefs.getInt("Admob_ad_showAdStatus", 0);
        facebookEnabled = prefs.getInt("Facebookaudiencenetwork_ad_showAdStatus", 0);
        nativeAdUnitId = AdmobNative = AdmobNative_Exit = adUnitId = prefs.getString("Admob_Native1", "");
        FacebookNative = FacebookNative_Exit = prefs.getString("Facebookaudiencenetwork_Native1", "");
    }

    public void showInterstitial(Activity activity, AdCompletionListener listener, int clicks, String platform) {
        listener.onAdClosed();
    }

    public void showInterstitial(Activity activity, AdListener listener, int clicks, String platform) {
        listener.onAdClosed();
    }

    public void showAd(Activity activity, AdCallback callback, int clicks, String platform) {
        callback.onComplete();
    }

    public void showAd(Activity activity, Callback callback, int clicks, String platform) {
        callback.onAdDismissed();
    }

    /** Preloads an interstitial: nothing to load in this stand-in. */
    public void loadAd(Activity activity, String unitId, String placement) {
    }

    /** Native ads load nothing in this stand-in. */
    public void loadNativeAd(View container, String admobId, String facebookId) {
    }

    public void loadNativeAd(Activity activity, String facebookId, String admobId) {
    }

    public void showNativeAd(ViewGroup container, String facebookId, String admobId) {
    }

    /** Drops the platform that failed to load; nothing else is loaded. */
    public void loadFallbackNative(ViewGroup container) {
        if (!adPlatforms.isEmpty()) {
            adPlatforms.remove(0);
        }
    }
}
