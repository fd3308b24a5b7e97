/*
 * Robolectric tests of SettingsActivity. One test covers the background-audio switch against the
 * service's notification and stop state. The other covers the five-colour theme list, the stored
 * key_theme_setting value, and how Back, Up and Done relaunch FirstActivity. The base setup clears
 * AppSettings.preferences, so each test starts from default settings.
 */
package jobs.player;

import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import melmelio.snack.video.player.Activity.FirstActivity;
import melmelio.snack.video.player.Activity.SettingsActivity;
import melmelio.snack.video.player.R;
import util.AppSettings;

public class SettingsActivityTest extends PlayerTestBase {

    /** The switch stores the setting and starts or stops the foreground notification. */
    @Test
    public void backgroundAudioSwitch() throws Exception {
        // Playback is started first, so turning the switch off has a playing player to pause.
        play();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The switch starts unchecked because the base setup has cleared the stored preferences.
        assertFalse(s.backgroundAudioSwitch.isChecked());
        s.backgroundAudioSwitch.performClick();
        assertTrue(AppSettings.getInstance(app).isBackgroundAudioEnabled());
        // Turning the switch on posts exactly one notification through the service's manager.
        assertEquals(1, shadowOf(service.notificationManager).size());
        s.backgroundAudioSwitch.performClick();
        assertFalse(AppSettings.getInstance(app).isBackgroundAudioEnabled());
        assertFalse(exo().getPlayWhenReady());
        // Turning it off again both pauses the player and makes the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // a screen that starts the service next brings no notification
        sc.startCommand(0, 2);
        assertEquals(0, shadowOf(service.notificationManager).size());
    }

    /** Five colours, the chosen one checked; a new choice is stored and back (or Done) reopens the library in it. */
    @Test
    public void themePickerRelaunchesTheLibraryInTheNewTheme() throws Exception {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = s.themeList;
        // All five rows are laid out at once, so child index and adapter position match for
        // checked().
        assertEquals(5, rows.getChildCount());
        assertTrue(checked(rows, 0));
        rows.getChildAt(2).performClick();
        // 100 ms of idle lets the list rebind, so the tick moves from row 0 to row 2.
        idle(100);
        assertTrue(checked(rows, 2));
        assertFalse(checked(rows, 0));
        // The theme is stored as the row index; the default of -1 makes a missing key fail rather
        // than read as 0.
        assertEquals(2, AppSettings.preferences.getInt("key_theme_setting", -1));
        s.onBackPressed();
        assertTrue(s.isFinishing());
        Intent relaunch = shadowOf(s).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), relaunch.getComponent().getClassName());
        // CLEAR_TASK together with NEW_TASK replaces the whole task, so the library restarts with
        // the new theme.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.getFlags());
        // Only create() is needed, because the theme is applied while the activity is created; row
        // 2 must resolve colorPrimary to R.color.theme4.
        FirstActivity library = Robolectric.buildActivity(FirstActivity.class, relaunch).create().get();
        TypedValue primary = new TypedValue();
        library.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(app.getColor(R.color.theme4), primary.data);
        // unchanged theme: the Up arrow only closes the screen
        shadowOf(app).clearNextStartedActivities();
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // android.R.id.home is the Up arrow in the action bar.
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        // Done relaunches the library on a cleared task as well
        again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        again.doneButton.performClick();
        assertTrue(again.isFinishing());
        // Done relaunches with the same flags as Back did after a change, even though this screen
        // changed nothing.
        assertEquals(relaunch.getFlags(), shadowOf(again).getNextStartedActivity().getFlags());
    }

    /**
     * A row counts as chosen when its btn_choice tick is visible.
     */
    static boolean checked(RecyclerView rows, int i) {
        return rows.getChildAt(i).findViewById(R.id.btn_choice).getVisibility() == VISIBLE;
    }
}
