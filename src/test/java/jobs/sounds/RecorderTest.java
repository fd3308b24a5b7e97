/*
 * Exercises the video recorder against Robolectric's fake camera and surface. Nothing is really
 * recorded, so cameraWrote copies a sample clip to each path the recorder chose and registers that
 * file as having video, and nothingRecorded supplies a 100-byte file of zeros. mp4parser then
 * reads the final file's tracks to check their durations and audio timescales. The tests cover
 * timed recording with a time-range limit and a chosen sound, joining clips with their own audio,
 * and the mix task along with failing mix and join runs that must close their progress dialogs.
 */
package jobs.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import app.video.export.AudioMixTask;
import app.video.export.RecordingTimeRangeFragment;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import common.AppConstants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Video_Recording.Preview_Video_A;
import melmelio.snack.video.player.Tiktik.Video_Recording.Video_Recoder_A;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest extends SoundsJobs {

    /** The camera's side: the clip the recorder asked for is written, with the video flag the host reports. */
    static void cameraWrote(String path, File clip) throws Exception {
        // The metadata is keyed by the file's URI, so the shadow retriever reports a video track
        // for exactly this path.
        Files.copy(clip.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File(path))), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
    }

    /** A clip file the camera left (almost) empty. */
    static File nothingRecorded(String path) throws Exception {
        // A hundred zero bytes next to the clip path: not a playable MP4, which the join then
        // drops, as the 1.5 s video check below shows.
        File empty = new File(path + ".empty");
        Files.write(empty.toPath(), new byte[100]);
        return empty;
    }

    /**
     * The path is relative, so it resolves against the directory the tests run in.
     */
    static final File CLIP = new File("src/test/resources/jobs/sounds/clip.mp4");

    static String time(Video_Recoder_A recorder) {
        return ((TextView) recorder.findViewById(R.id.time_txt)).getText().toString();
    }

    /**
     * Returns the first track whose handler matches, such as "vide" or "soun", or null when there
     * is none.
     */
    static Track track(Movie movie, String handler) {
        for (Track track : movie.getTracks()) {
            if (track.getHandler().equals(handler)) {
                return track;
            }
        }
        return null;
    }

    /**
     * Duration in timescale units divided by units per second; for example, 66150 units at a
     * timescale of 44100 give 1.5 s.
     */
    static double seconds(Track track) {
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    @Test
    public void recordTimerSoundAndDoneMakeOneVideoWithTheChosenSound() throws Exception {
        Video_Recoder_A recorder = SoundChooserTest.recorder();
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) recorder.findViewById(R.id.camera_view)).getFakeSurfaceHolder();
        // Calls the surface callback by hand, as the host would, and the camera is previewing
        // after it.
        surface.getCallbacks().iterator().next().surfaceCreated(surface); // the host's screen surface
        assertTrue(shadowOf(recorder.camera).isPreviewing());
        recorder.findViewById(R.id.record_image).performClick();
        // Advancing the main looper by 1500 ms moves the timer text to 1.5 s of the 18 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("1.5s / 18s", time(recorder));
        recorder.findViewById(R.id.record_image).performClick();
        assertFalse(recorder.recording);

        recorder.findViewById(R.id.time_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordingTimeRangeFragment sheet = (RecordingTimeRangeFragment) recorder.getSupportFragmentManager().findFragmentByTag("time_range");
        sheet.rangeBar.setRangePinsByValue(0, 1); // below what is recorded: the pin goes back to 2 s
        assertEquals("2s/18s", sheet.rangeText.getText().toString());
        sheet.rangeBar.setRangePinsByValue(0, 3);
        assertEquals("3s/18s", sheet.rangeText.getText().toString());
        // Starting from the sheet records until the total reaches the chosen 3 s, so after 3 s of
        // looper time the recorder stops itself with the second clip at 1.5 s.
        sheet.rootView.findViewById(R.id.start_recording_layout).performClick();
        assertTrue(recorder.recording);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(recorder.recording);
        assertEquals("3.0s / 18s", time(recorder));
        // Each start of recording opens a new clip path: one for the button pair and one for the
        // sheet.
        assertEquals(2, recorder.clipPaths.size());
        cameraWrote(recorder.clipPaths.get(0), CLIP);
        cameraWrote(recorder.clipPaths.get(1), nothingRecorded(recorder.clipPaths.get(1)));

        // the chooser's answer: the downloaded sound and its extras
        recorder.findViewById(R.id.add_music_txt).performClick();
        // Add music starts the chooser for a result; the test then plays the chooser's part by
        // placing the sound as SelectedAudio.aac in the work folder and returning its extras.
        ShadowActivity.IntentForResult chooser = shadowOf(recorder).getNextStartedActivityForResult();
        Files.copy(new File("stubs/server/data/media/s1.aac").toPath(), new File(AppConstants.workFolder, "SelectedAudio.aac").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(recorder).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("isSelected", "yes").putExtra("sound_id", "1").putExtra("sound_name", "Morning Beep"));

        next(recorder);
        recorder.findViewById(R.id.done).performClick();
        // Done mixes on another thread, so the test waits until the preview start is queued.
        waitFor(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        Intent preview = next(recorder);
        assertEquals(Preview_Video_A.class.getName(), preview.getComponent().getClassName());
        assertEquals(AppConstants.finalVideoPath, preview.getStringExtra("path"));
        Movie made = MovieCreator.build(AppConstants.finalVideoPath);
        assertEquals(1.5, seconds(track(made, "vide")), 0.1); // the empty second clip is left out
        assertEquals(44100, track(made, "soun").getTrackMetaData().getTimescale()); // the sound's, not the clips'
        assertEquals(1.5, seconds(track(made, "soun")), 0.1); // the 1.9 s sound cut to the video
        // The chooser's sound_id is kept in the static field the post screen later reads.
        assertEquals("1", Video_Recoder_A.selectedSoundId);
    }

    @Test
    public void withoutASoundTheClipsAreJoinedWithTheirOwnAudio() throws Exception {
        // Two presses of about 1 s each, with no sound chosen.
        Video_Recoder_A recorder = SoundChooserTest.recorder();
        for (int i = 0; i < 2; i++) {
            recorder.findViewById(R.id.record_image).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            recorder.findViewById(R.id.record_image).performClick();
        }
        cameraWrote(recorder.clipPaths.get(0), CLIP);
        cameraWrote(recorder.clipPaths.get(1), CLIP);

        recorder.findViewById(R.id.done).performClick();
        waitFor(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        // With no sound chosen, no path extra is sent, yet the joined video is still written to
        // finalVideoPath.
        assertNull(next(recorder).getStringExtra("path"));
        Movie made = MovieCreator.build(AppConstants.finalVideoPath);
        // Each clip file is the 1.5 s sample, so the join lasts 3.0 s whatever the timer showed.
        assertEquals(3.0, seconds(track(made, "vide")), 0.1);
        // 22050 is the clips' own audio timescale, unlike the chosen sound's 44100 in the test
        // above.
        assertEquals(22050, track(made, "soun").getTrackMetaData().getTimescale());
    }

    /** The mix also runs as a task; a mix or a join that fails closes its dialog instead of leaving it up. */
    @Test
    public void mixAsATaskAndFailuresCloseTheDialog() throws Exception {
        Video_Recoder_A recorder = SoundChooserTest.recorder();
        String audio = "stubs/server/data/media/s1.aac";
        AudioMixTask mix = new AudioMixTask(recorder);
        // The arguments are the audio, the video and the output path, in that order.
        mix.execute(audio, CLIP.getPath(), AppConstants.finalVideoPath);
        waitFor(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        assertEquals(Preview_Video_A.class.getName(), next(recorder).getComponent().getClassName());
        AudioMixTask broken = new AudioMixTask(recorder);
        broken.execute(audio, CLIP.getPath() + ".missing", AppConstants.finalVideoPath);
        // A missing video makes the mix fail; the wait passes only once the task has finished and
        // its dialog is no longer showing.
        waitFor(() -> broken.getStatus() == AsyncTask.Status.FINISHED && !broken.dialog.isShowing());

        recorder.findViewById(R.id.record_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        recorder.findViewById(R.id.record_image).performClick();
        cameraWrote(recorder.clipPaths.get(0), CLIP);
        String out = AppConstants.finalVideoPath;
        // An output inside a folder that doesn't exist makes the join fail; the finally block
        // restores the static path for the tests that follow.
        AppConstants.finalVideoPath = AppConstants.workFolder + "gone/out.mp4";
        try {
            // Counting the dialogs first makes the wait match only a dialog shown by this Done
            // click.
            int shown = ShadowDialog.getShownDialogs().size();
            recorder.findViewById(R.id.done).performClick();
            waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
            // A failed join starts no preview.
            assertNull(next(recorder));
        } finally {
            AppConstants.finalVideoPath = out;
        }
    }
}
