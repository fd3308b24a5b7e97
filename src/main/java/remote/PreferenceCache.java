package remote;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps server answers and the time they came (the promo lists) across launches.
 */
public class PreferenceCache {
    private static PreferenceCache instance;

    public final SharedPreferences preferences;

    private PreferenceCache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("promo_cache", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceCache getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceCache(context);
        }
        return instance;
    }

    /** The stored text, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
