/*
 * Covers choosing a sound for a recording: the recorder opens SoundsActivity for a result, and
 * that screen loads its sections and favourites from the stub server. It previews sounds in an
 * ExoPlayer and toggles favourites on the server. On done it copies the sound to SelectedAudio.aac
 * in the work folder and returns the sound's id and name. The static helpers lay out nested
 * RecyclerViews so rows can be clicked by position, and they read back texts, heart icons and
 * player URIs for the assertions.
 */
package jobs.sounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sound.picker.SoundListFragment;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.tabs.TabLayout;

import common.AppConstants;

import java.io.File;
import java.nio.file.Files;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;
import melmelio.snack.video.player.Tiktik.Video_Recording.Video_Recoder_A;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import sounds.SoundsActivity;

@RunWith(RobolectricTestRunner.class)
public class SoundChooserTest extends SoundsJobs {

    /** The recorder, opened from the main menu's record button, signed in and with the camera allowed. */
    static Video_Recoder_A recorder() {
        // The recorder path expects a signed-in user and both camera and audio permissions; these
        // are set before the menu exists, so its record button opens the recorder.
        signedIn("101");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.record_btn).performClick();
        return Robolectric.buildActivity(Video_Recoder_A.class, next(menu)).setup().get();
    }

    /** Row i of the list (laid out first). */
    static View row(RecyclerView list, int i) {
        // Idling first delivers pending adapter updates. Without the measure and layout at a fixed
        // 1080×1920, no holders are bound, findViewHolderForAdapterPosition returns null and the
        // row lookup throws a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static View soundRow(SoundsActivity screen, int section, int i) {
        // Each section row holds its own sounds_list, so the inner list is laid out in turn;
        // soundRow(screen, 1, 0) is the first sound of the second section.
        return row((RecyclerView) row(screen.sectionsList, section).findViewById(R.id.sounds_list), i);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int heart(View row) {
        // Compares icons by the resource id the shadow records for the drawable, rather than by
        // drawable instance.
        return shadowOf(((ImageButton) row.findViewById(R.id.fav_btn)).getDrawable()).getCreatedFromResId();
    }

    static String uri(SimpleExoPlayer player) {
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void chooserListsSectionsPreviewsOneSoundAndReturnsTheDownloadedOne() throws Exception {
        Video_Recoder_A recorder = recorder();
        recorder.findViewById(R.id.add_music_txt).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(recorder).getNextStartedActivityForResult();
        SoundsActivity screen = Robolectric.buildActivity(SoundsActivity.class, asked.intent).setup().get();
        // The two categories come from the stub server's seed; waiting on the model avoids laying
        // out an empty list.
        waitFor(() -> screen.categories.size() == 2);
        assertEquals("Pop", text(row(screen.sectionsList, 0), R.id.section_name));
        assertEquals("Two Tones", text(soundRow(screen, 0, 1), R.id.sound_name));

        soundRow(screen, 0, 0).performClick();
        SimpleExoPlayer first = screen.player;
        assertEquals(base + "media/s1.aac", uri(first));
        soundRow(screen, 0, 1).performClick();
        // A second preview builds a new player rather than reusing the first, and that player
        // plays s2.
        assertNotSame(first, screen.player);
        assertEquals(base + "media/s2.aac", uri(screen.player));

        // Done on the first sound of the second section returns sound 3, and the screen drops its
        // player to null before finishing.
        soundRow(screen, 1, 0).findViewById(R.id.done).performClick();
        waitFor(screen::isFinishing);
        assertEquals(null, screen.player);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("yes", result.getStringExtra("isSelected"));
        assertEquals("3", result.getStringExtra("sound_id"));
        // The copied file must be byte-identical to the seed media, which shows the whole sound
        // was downloaded into the work folder.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/media/s3.aac").toPath()),
                Files.readAllBytes(new File(AppConstants.workFolder, "SelectedAudio.aac").toPath()));
        // Robolectric does not route the result between the two activities, so it is handed to the
        // recorder by hand; this is what sets soundId and the button label.
        shadowOf(recorder).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("3", recorder.soundId);
        assertEquals("Quiet Step", text(recorder.getWindow().getDecorView(), R.id.add_music_txt));
    }

    @Test
    public void heartOnTheSoundsTabTogglesTheFavouriteOnTheServer() throws Exception {
        // No user is signed in here, so the favourite is stored on the server under fb_id "0", as
        // the ask calls check.
        SoundsActivity screen = Robolectric.buildActivity(SoundsActivity.class).setup().get();
        waitFor(() -> screen.categories.size() == 2);
        assertEquals(R.drawable.ic_my_un_favourite, heart(soundRow(screen, 0, 1)));
        soundRow(screen, 0, 1).findViewById(R.id.fav_btn).performClick();
        // The toggle is a server request on a real thread; waitFor polls the model's favourite
        // flag, "1" or "0", before the heart icon is checked.
        waitFor(() -> "1".equals(screen.categories.get(0).sounds.get(1).favourite));
        assertEquals(R.drawable.ic_my_favourite, heart(soundRow(screen, 0, 1)));
        assertEquals("2", ask("my_fav_sounds", "{\"fb_id\":\"0\"}").getJSONArray("msg").getJSONObject(0).getString("id"));

        soundRow(screen, 0, 1).findViewById(R.id.fav_btn).performClick();
        waitFor(() -> "0".equals(screen.categories.get(0).sounds.get(1).favourite));
        assertEquals(R.drawable.ic_my_un_favourite, heart(soundRow(screen, 0, 1)));
        assertEquals(0, ask("my_fav_sounds", "{\"fb_id\":\"0\"}").getJSONArray("msg").length());
    }

    @Test
    public void favouritesTabListsRemovesPreviewsAndReturnsTheUsersSounds() throws Exception {
        signedIn("101");
        SoundsActivity screen = Robolectric.buildActivity(SoundsActivity.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        SoundListFragment favourites = screen.favouritesFragment;
        waitFor(() -> favourites.soundList.size() == 2);
        // The favourites tab hides the sections list.
        assertEquals(View.GONE, screen.sectionsList.getVisibility());
        RecyclerView list = favourites.getView().findViewById(R.id.recylerview);
        assertEquals("Morning Beep", text(row(list, 0), R.id.sound_name));

        // On this tab the heart removes the sound: Morning Beep leaves the list, and the server
        // keeps only sound 3 for user 101.
        row(list, 0).findViewById(R.id.fav_btn).performClick();
        waitFor(() -> favourites.soundList.size() == 1);
        assertEquals("Quiet Step", text(row(list, 0), R.id.sound_name));
        JSONArray onServer = ask("my_fav_sounds", "{\"fb_id\":\"101\"}").getJSONArray("msg");
        assertEquals(1, onServer.length());
        assertEquals("3", onServer.getJSONObject(0).getString("id"));

        row(list, 0).performClick();
        assertEquals(base + "media/s3.aac", uri(favourites.player));
        row(list, 0).findViewById(R.id.done).performClick();
        waitFor(screen::isFinishing);
        // The returned intent also carries the sound name; here the copied file is only checked
        // for being non-empty.
        assertEquals("Quiet Step", shadowOf(screen).getResultIntent().getStringExtra("sound_name"));
        assertTrue(new File(AppConstants.workFolder, "SelectedAudio.aac").length() > 0);
    }
}
