/*
 * Applies a tapped theme choice. It marks the item's themeId as selected in the adapter, redraws
 * the list through setThemes and stores the id under key_theme_setting in AppSettings' shared
 * preferences.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import theme.ThemeItem;
import util.AppSettings;

public class ThemeChoiceClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final ThemeItem item;


    public ThemeChoiceClickListener(ThemeAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        adapter.selectedTheme = item.themeId;
        adapter.setThemes(adapter.themes);

        SharedPreferences.Editor editor = AppSettings.preferences.edit();
        editor.putInt("key_theme_setting", item.themeId);
        editor.apply();
    }
}
