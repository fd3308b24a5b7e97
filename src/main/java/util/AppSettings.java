package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, in the app's default preferences file. preferences is shared by every
 * instance and set by the first getInstance or constructor call.
 */
public class AppSettings {
    public static final String KEY_THEME = "key_theme_setting";
    public static final String KEY_GRID = "TOGGLE_ALBUM_GRID";
    public static final String KEY_AUDIO_MODE = "key_audio_mode";
    public static final String KEY_BACKGROUND_AUDIO = "key_background_audio";

    public static SharedPreferences preferences;
    private static AppSettings instance;

    public AppSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null || preferences == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    /** Index 0 to 4 of the colour theme. */
    public int getThemeIndex() {
        return preferences.getInt(KEY_THEME, 0);
    }

    public boolean isGridView() {
        return preferences.getBoolean(KEY_GRID, false);
    }

    /** Audio mode: the service plays the next item with no picture. */
    public boolean isAudioMode() {
        return preferences.getBoolean(KEY_AUDIO_MODE, false);
    }

    public void setAudioMode(boolean audioMode) {
        preferences.edit().putBoolean(KEY_AUDIO_MODE, audioMode).apply();
    }

    /** Whether playback goes on in the background when the player screen is left. */
    public boolean isBackgroundAudioEnabled() {
        return preferences.getBoolean(KEY_BACKGROUND_AUDIO, false);
    }

    public void setBackgroundAudioEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_BACKGROUND_AUDIO, enabled).apply();
    }
}
