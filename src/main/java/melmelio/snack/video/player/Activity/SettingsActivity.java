/*
 * Lets the user pick one of five theme colours and switch background audio on or off, and restarts
 * the app at FirstActivity when the theme has changed. onCreate records the theme index held by
 * AppSettings in initialThemeIndex. The back and up handlers compare the current index with it: on
 * a difference they relaunch FirstActivity in a cleared task, otherwise they just close this
 * screen. The Done button always takes the relaunch path. The audio switch shows and saves the
 * stored background-audio flag and starts or stops the shared PlaybackController's foreground work
 * to match.
 */
package melmelio.snack.video.player.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.ThemeAdapter;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.customizeUI.WrapContentGridLayoutManager;
import theme.ThemeItem;
import app.player.BaseVideoActivity;
import app.player.PlaybackController;
import util.AppSettings;

import java.util.ArrayList;

public class SettingsActivity extends BaseVideoActivity {

    /**
     * Shared controller read from the static instance; only the audio switch uses it.
     */
    public PlaybackController playbackController = PlaybackController.instance;
    public ThemeAdapter themeAdapter;
    public RecyclerView themeList;
    /**
     * Theme index as it was when the screen opened; every exit path compares the current index
     * with it.
     */
    public int initialThemeIndex;

    public AppSettings settings;
    public TextView doneButton;
    public Switch backgroundAudioSwitch;

    @Override
    public void onBackPressed() {
        // Unchanged theme means ordinary back navigation; any other index restarts the app so
        // screens drawn with the old theme are not kept.
        if (settings.getThemeIndex() == initialThemeIndex) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, FirstActivity.class);
            // CLEAR_TASK only takes effect together with NEW_TASK; combined, they remove every
            // activity of the task before FirstActivity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        settings = AppSettings.getInstance(SettingsActivity.this);
        // Read after settings is loaded and only once, so changes made later on this screen show
        // up as a difference on exit.
        initialThemeIndex = settings.getThemeIndex();

        doneButton = findViewById(R.id.done);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like a theme change on the back paths, the task is cleared so every screen is
                // rebuilt.
                Intent intent = new Intent(SettingsActivity.this, FirstActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        backgroundAudioSwitch = findViewById(R.id.backgroundAudioSwitch);
        // The saved state is applied before the listener is attached, so restoring it does not
        // start or stop the service.
        backgroundAudioSwitch.setChecked(settings.isBackgroundAudioEnabled());

        backgroundAudioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On checks the foreground notification is started, off stops the foreground
                // service; the new state is saved afterwards in both cases.
                if (isChecked) {
                    playbackController.startForegroundNotification();
                } else {
                    playbackController.stopForegroundService();
                }
                settings.setBackgroundAudioEnabled(isChecked);
            }
        });
        // The null check skips the up-arrow setup when no action bar is attached.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        themeList = findViewById(R.id.recyclerView);
        themeAdapter = new ThemeAdapter(this);
        // Span count 5 matches the five theme items added below.
        themeList.setLayoutManager(new WrapContentGridLayoutManager(this, 5));
        themeList.setAdapter(themeAdapter);

        ArrayList<ThemeItem> itemList = new ArrayList<>();

        // Each item pairs a colour resource with a position index, 0 to 4 in the order added.
        itemList.add(new ThemeItem(R.color.theme2, 0));
        itemList.add(new ThemeItem(R.color.theme3, 1));
        itemList.add(new ThemeItem(R.color.theme4, 2));
        itemList.add(new ThemeItem(R.color.theme5, 3));
        itemList.add(new ThemeItem(R.color.theme6, 4));

        themeAdapter.setThemes(itemList);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up mirrors back: restart only on a theme change, but this activity finishes in both
        // cases.
        if (settings.getThemeIndex() != initialThemeIndex) {
            //relaunch app
            Intent intent = new Intent(this, FirstActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        // Returning true reports the up event as handled.
        return true;
    }
}
