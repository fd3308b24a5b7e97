/*
 * Checks PlayVideoActivity's controls against playback over a two-item playlist, twelve.mp4 then
 * two.mp4. Each test opens the screen with openScreen(), where open() adds 600 ms of main looper
 * time, then acts through buttons, menu items or accessibility actions and asserts on exo(),
 * service, settings and view state. Asynchronous changes such as a track switch are awaited with
 * waitFor, delayed UI updates with idle.
 */
package jobs.player;

import static android.content.pm.ActivityInfo.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static net.steamcrafted.materialiconlib.MaterialDrawableBuilder.IconValue.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.lang.reflect.Field;
import java.util.Map;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder.IconValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.R;
import util.AppSettings;

public class PlayVideoActivityTest extends PlayerTestBase {

    PlayVideoActivity open() throws InterruptedException {
        PlayVideoActivity a = openScreen().get();
        // 600 ms of main looper time lets the player and delayed UI posts run before assertions.
        idle(600);
        return a;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String timeShown(View timeBar) {
        // The time bar's accessibility description carries its shown time, such as "00:00".
        return timeBar.createAccessibilityNodeInfo().getContentDescription().toString();
    }

    /** Slip: the button set both icons, so it showed "pause" whatever the player did. */
    @Test
    public void playPauseButtonShowsWhatTheNextTapDoes() throws Exception {
        PlayVideoActivity a = open();
        // The screen starts playing, so the button shows pause; each tap flips playWhenReady and
        // the icon.
        assertTrue(a.playPauseDrawable.isShowingPause());
        a.playPauseButton.performClick();
        assertFalse(exo().getPlayWhenReady());
        assertFalse(a.playPauseDrawable.isShowingPause());
        a.playPauseButton.performClick();
        assertTrue(exo().getPlayWhenReady());
        assertTrue(a.playPauseDrawable.isShowingPause());
    }

    /** Slip: a scrub left the seeking flag set, so the time bar stopped following the player. */
    @Test
    public void scrubSeeksAndTheTimeBarFollowsThePlayerAgain() throws Exception {
        // Set before opening so the screen starts in landscape, where the ±10 s buttons show.
        RuntimeEnvironment.setQualifiers("+land");
        PlayVideoActivity a = open();
        assertEquals(VISIBLE, a.skipPrev10sLayout.getVisibility());
        // five TalkBack scroll steps, a twentieth of the 12 s each
        for (int i = 0; i < 5; i++) {
            a.previewTimeBar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        }
        // Five steps of 12 s / 20 = 600 ms each give 3000 ms.
        assertTrue(exo().getCurrentPosition() >= 3000);
        // −10 s from about 3 s stops at 0, shown "00:00"; +10 s then reaches 10 s, shown "00:1…";
        // idle(500) lets the bar update.
        a.skipPrev10sButton.performClick();
        idle(500);
        assertEquals("00:00", timeShown(a.previewTimeBar));
        a.skipNext10sButton.performClick();
        idle(500);
        assertTrue(timeShown(a.previewTimeBar).startsWith("00:1"));
    }

    /** Missing body: the scrub preview asks for the frame at the position. */
    @Test
    public void scrubLoadsThePreviewFrame() throws Exception {
        PlayVideoActivity a = open();
        // A Glide target over the preview view reads the request Glide keeps on that view, so none
        // exists before a scrub.
        DrawableImageViewTarget preview = new DrawableImageViewTarget(a.previewImageView);
        assertNull(preview.getRequest());
        a.previewTimeBar.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        assertNotNull(preview.getRequest());
    }

    /** Slip: the result check compared the request code with the result code. */
    @Test
    public void overlayAllowedInSettingsOpensThePopup() throws Exception {
        PlayVideoActivity a = open();
        // Overlays are not allowed yet, so the button asks for the settings screen for a result
        // instead of opening the popup.
        a.popupButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertFalse(a.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is RESULT_CANCELED; the test expects the now granted permission alone to
        // decide, so the screen finishes and one popup opens.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertEquals(1, popups().size());
    }

    /** Repeat/shuffle and resize cycle; the rotation is kept for the next start. */
    @Test
    public void modeButtons() throws Exception {
        ActivityController<PlayVideoActivity> ac = openScreen();
        PlayVideoActivity a = ac.get();
        assertEquals(REPEAT_OFF, a.repeatModeButton.getIcon());
        // Click i must show icons[i] and set modes[i], ExoPlayer's repeat modes (0 off, 1 one, 2
        // all); shuffle is on only after the first click, giving off, shuffle, all, one, off.
        IconValue[] icons = {SHUFFLE, REPEAT, REPEAT_ONCE, REPEAT_OFF};
        int[] modes = {0, 2, 1, 0};
        for (int i = 0; i < 4; i++) {
            a.repeatModeButton.performClick();
            assertEquals(icons[i], a.repeatModeButton.getIcon());
            assertEquals(modes[i], exo().getRepeatMode());
            assertEquals(i == 0, exo().getShuffleModeEnabled());
        }
        // Resize modes step through AspectRatioFrameLayout's 1 fixed width, 2 fixed height, 3
        // fill, 4 zoom and back to 0 fit.
        for (int mode : new int[]{1, 2, 3, 4, 0}) {
            a.resizeButton.performClick();
            assertEquals(mode, a.playerView.getResizeMode());
        }
        assertEquals(SCREEN_ORIENTATION_FULL_SENSOR, a.getRequestedOrientation());
        // Each tap moves full sensor to sensor portrait, then to sensor landscape.
        a.rotationButton.performClick();
        assertEquals(SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
        a.rotationButton.performClick();
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(PHONE_ROTATE_LANDSCAPE, a.rotationButton.getIcon());
        // the device turns: the -10 s / +10 s buttons show in landscape
        assertEquals(GONE, a.skipNext10sLayout.getVisibility());
        RuntimeEnvironment.setQualifiers("+land");
        ac.configurationChange();
        assertEquals(VISIBLE, a.skipNext10sLayout.getVisibility());
        // A fresh screen reads the kept setting and starts in sensor landscape.
        PlayVideoActivity next = Robolectric.buildActivity(PlayVideoActivity.class).setup().get();
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, next.getRequestedOrientation());
    }

    @Test
    public void brightnessAndVolumePanels() throws Exception {
        PlayVideoActivity a = open();
        a.brightnessButton.performClick();
        assertEquals(VISIBLE, a.brightnessRegion.getVisibility());
        assertEquals(GONE, a.volumeRegion.getVisibility());
        // Progress 40 yields window brightness 0.4, a hundredth per step.
        drag(a.brightnessSeekBar, 40);
        assertEquals(0.4f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        a.volumeButton.performClick();
        assertEquals(VISIBLE, a.volumeRegion.getVisibility());
        assertEquals(GONE, a.brightnessRegion.getVisibility());
        // Volume progress maps straight to the music stream's index.
        drag(a.volumeSeekBar, 5);
        assertEquals(5, ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    static void drag(SeekBar bar, int progress) {
        Bundle args = new Bundle();
        args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, progress);
        // The set-progress action changes the bar as a user change, so its listener runs; it
        // returns false if the bar does not take it.
        assertTrue(bar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, args));
    }

    /** Taps and idling hide / show the controls; locked, a tap shows only the unlock button. */
    @Test
    public void lockAndIdleHiding() throws Exception {
        PlayVideoActivity a = open();
        // A tap on the controls hides them and a tap on the container shows them again; 3600 ms
        // idle hides them with the toolbar.
        a.controlView.performClick();
        assertFalse(a.controlView.isVisible());
        a.controlContainer.performClick();
        assertTrue(a.controlView.isVisible());
        idle(3600);
        assertFalse(a.controlView.isVisible());
        assertEquals(GONE, a.toolbar.getVisibility());
        a.controlContainer.performClick();
        assertEquals(VISIBLE, a.toolbar.getVisibility());
        // Locking hides the controls, shows only the unlock button and holds portrait; that button
        // hides after idle, and a tap on the container brings back only it.
        a.lockButton.performClick();
        assertFalse(a.controlView.isVisible());
        assertEquals(VISIBLE, a.enableAllButton.getVisibility());
        assertEquals(SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.getRequestedOrientation());
        idle(3600);
        assertEquals(GONE, a.enableAllButton.getVisibility());
        a.controlContainer.performClick();
        assertFalse(a.controlView.isVisible());
        assertEquals(VISIBLE, a.enableAllButton.getVisibility());
        // Unlocking shows the controls and returns to the full sensor.
        a.enableAllButton.performClick();
        assertTrue(a.controlView.isVisible());
        assertEquals(SCREEN_ORIENTATION_FULL_SENSOR, a.getRequestedOrientation());
    }

    /** Next / previous buttons; the title follows the playing item. */
    @Test
    public void titleFollowsNextAndPrevious() throws Exception {
        PlayVideoActivity a = open();
        assertEquals("twelve.mp4", a.getSupportActionBar().getTitle());
        a.skipNextButton.performClick();
        // The switch happens asynchronously, so the title is polled until it follows the new item.
        waitFor(() -> "two.mp4".equals(a.getSupportActionBar().getTitle()));
        assertEquals(1, service.getPlayingIndex());
        a.skipPrevButton.performClick();
        waitFor(() -> "twelve.mp4".equals(a.getSupportActionBar().getTitle()));
        assertEquals(0, service.getPlayingIndex());
    }

    /** Playlist rows, the playing one marked; a tap plays a row, remove takes it out. */
    @Test
    public void playlistPanel() throws Exception {
        PlayVideoActivity a = open();
        // The panel shows one row per playlist item; the playing row's background is the
        // playlist_current colour.
        shadowOf(a).clickMenuItem(R.id.action_menu);
        assertEquals(VISIBLE, a.playlistExpandable.getVisibility());
        idle(100);
        RecyclerView rows = a.playlistView;
        assertEquals(2, rows.getChildCount());
        assertEquals("twelve", text(rows.getChildAt(0).findViewById(R.id.txtPlaylistTitle)));
        assertTrue(marked(rows, 0));
        assertFalse(marked(rows, 1));
        // Tapping row 1 plays it; idle(600) lets the marks move before they are checked.
        rows.getChildAt(1).performClick();
        waitFor(() -> service.getPlayingIndex() == 1);
        idle(600);
        assertTrue(marked(rows, 1));
        assertFalse(marked(rows, 0));
        // Removing row 0 takes it from the shared playlist, the panel and the player's items.
        rows.getChildAt(0).findViewById(R.id.btnRemoveItem).performClick();
        idle(100);
        assertEquals(1, pc.playlist.size());
        assertEquals(1, rows.getChildCount());
        // The player drops it too: Previous has nothing before "two".
        assertEquals(1, exo().getMediaItemCount());
        a.closeListButton.performClick();
        assertEquals(GONE, a.playlistExpandable.getVisibility());
    }

    boolean marked(RecyclerView rows, int i) {
        // A row counts as marked only with a plain colour background equal to playlist_current.
        Drawable bg = rows.getChildAt(i).getBackground();
        return bg instanceof ColorDrawable && ((ColorDrawable) bg).getColor() == app.getColor(R.color.playlist_current);
    }

    /** Menu: info dialog, share through the file provider; Up closes. */
    @Test
    public void infoAndShareMenu() throws Exception {
        // FileProvider keeps the storage roots of an earlier test's app
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Reflection, since sCache is private and static; it must be cleared before the screen
        // resolves a share URI.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        PlayVideoActivity a = open();
        shadowOf(a).clickMenuItem(R.id.action_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("twelve", text(info.findViewById(R.id.txtVideoTitle)));
        // The location shows the path of the first list item.
        assertEquals(list.get(0).path, text(info.findViewById(R.id.txtLocation_value)));
        shadowOf(a).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The file sits at the storage root, so its URI is the provider's external prefix plus the
        // name.
        assertEquals("content://melmelio.snack.video.player.provider/external/twelve.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    /** Leaving pauses; with background audio on it plays on with the notification. */
    @Test
    public void backgroundAudioButtonAndLeaving() throws Exception {
        ActivityController<PlayVideoActivity> ac = openScreen();
        PlayVideoActivity a = ac.get();
        // Leaving without background audio pauses playback.
        ac.pause().stop();
        assertFalse(exo().getPlayWhenReady());
        ac.start().resume();
        a.playPauseButton.performClick();
        // Background audio on: the setting is saved, the button turns green and the service is in
        // the foreground under its notification id.
        a.bgAudioButton.performClick();
        assertTrue(AppSettings.getInstance(app).isBackgroundAudioEnabled());
        assertEquals(Color.GREEN, a.bgAudioButton.getColor());
        assertEquals(service.notificationId, shadowOf(service).getLastForegroundNotificationId());
        ac.pause().stop();
        // With background audio on, leaving keeps playing.
        assertTrue(exo().getPlayWhenReady());
        ac.start().resume();
        // Turning it off shows white, leaves the foreground, pauses and stops the service.
        a.bgAudioButton.performClick();
        assertEquals(Color.WHITE, a.bgAudioButton.getColor());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(exo().getPlayWhenReady());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
