/*
 * Handles the config JSON in a fixed order: STATUS must be true, then APP_SETTINGS sets the
 * need-internet flag on splash and in adPrefs, then the privacy link and ad settings go to
 * AdManager. Exactly one SplashCallback method (onRedirect, onUpdate or onContinue) ends a
 * readable answer. Any JSONException, including a false STATUS, goes to
 * ConfigErrorListener.retryOrContinue. That method reads splash.needInternet, which is either the
 * value just stored or the earlier one if the failure came first.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.Response;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The config answer: it stores the need-internet flag, the privacy link and the ad settings, then
 * redirects to a new app, asks for an update, or goes on. An answer that cannot be read goes back to
 * the retry dialog when the app needs the internet, else the app goes on.
 */
public class ConfigSuccessListener implements Response.Listener<JSONObject> {
    /**
     * Keys read from the PLACEMENT object. Each name also prefixes the stored keys, for example
     * "Admob_ad_showAdStatus" and "Admob_Native1".
     */
    public static final String[] PLATFORMS = {"Admob", "Facebookaudiencenetwork"};

    public final ADS_SplashActivity splash;
    public final SharedPreferences.Editor adPrefs;
    public final Dialog dialog;
    public final TextView retryButton;
    public final Activity activity;
    public final SplashCallback callback;
    public final int versionCode;

    public ConfigSuccessListener(ADS_SplashActivity splash, SharedPreferences.Editor adPrefs, Dialog dialog, TextView retryButton,
                                 Activity activity, SplashCallback callback, int versionCode) {
        this.splash = splash;
        this.adPrefs = adPrefs;
        this.dialog = dialog;
        this.retryButton = retryButton;
        this.activity = activity;
        this.callback = callback;
        this.versionCode = versionCode;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (!response.getBoolean("STATUS")) {
                // Thrown so that a false STATUS takes the same catch path as an unreadable answer.
                throw new JSONException("STATUS false");
            }
            JSONObject settings = response.getJSONObject("APP_SETTINGS");
            // Any value ending in "1" counts as true, so "1" gives true and "0" or "true" give
            // false. getString throws when the key is missing, which sends the answer to the
            // catch.
            splash.needInternet = settings.getString("app_needInternet").endsWith("1");
            adPrefs.putBoolean("need_internet", splash.needInternet).apply();

            String privacyLink = settings.optString("app_privacyPolicyLink");
            // An empty or missing link leaves AdManager's earlier privacyPolicyUrl in place.
            if (!TextUtils.isEmpty(privacyLink)) {
                AdManager.privacyPolicyUrl = privacyLink;
            }

            SharedPreferences.Editor editor = AdManager.prefs.edit();
            // optInt gives 0 and optString gives "" for a missing key, so an absent field
            // overwrites its stored value with that default.
            editor.putInt("app_adShowStatus", settings.optInt("app_adShowStatus"));
            editor.putInt("app_howShowAd", settings.optInt("app_howShowAd"));
            editor.putString("app_adPlatformSequence", settings.optString("app_adPlatformSequence"));
            editor.putString("app_alernateAdShow", settings.optString("app_alernateAdShow"));
            JSONObject placements = response.optJSONObject("PLACEMENT");
            for (String platform : PLATFORMS) {
                // A missing PLACEMENT object or platform entry leaves that platform's stored keys
                // unchanged.
                JSONObject placement = placements == null ? null : placements.optJSONObject(platform);
                if (placement != null) {
                    editor.putInt(platform + "_ad_showAdStatus", placement.optInt("ad_showAdStatus"));
                    editor.putString(platform + "_Native1", placement.optString("Native1"));
                }
            }
            editor.apply();

            // Redirect is checked before the update prompt, so it wins when both flags are 1.
            if (settings.optInt("app_redirectOtherAppStatus") == 1) {
                // getString throws when app_newPackageName is missing. The settings are already
                // applied by then, and the catch still runs the retry-or-continue path.
                callback.onRedirect("https://play.google.com/store/apps/details?id=" + settings.getString("app_newPackageName"));
            } else if (settings.optInt("app_updateAppDialogStatus") == 1
                    && listsVersion(settings.optString("app_versionCode"), versionCode)) {
                callback.onUpdate("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            } else {
                callback.onContinue();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ConfigErrorListener.retryOrContinue(splash, dialog, retryButton, callback);
        }
    }

    /** True when the comma list of version codes that must update holds this version. */
    static boolean listsVersion(String versionCodes, int versionCode) {
        // trim allows spaces, so "12, 15" with version 15 returns true. A missing key gives "",
        // which splits to a single "" that never matches, so the result is false.
        for (String code : versionCodes.split(",")) {
            if (code.trim().equals(String.valueOf(versionCode))) {
                return true;
            }
        }
        return false;
    }
}
