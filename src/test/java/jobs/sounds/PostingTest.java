/*
 * Covers the last two recording screens, using files in the app's work paths. The preview test
 * copies the sample clip to finalVideoPath and checks that the preview loops it. It then checks
 * that Next composes a file byte-identical to the input and starts the post screen with the draft
 * name carried along; once the input is deleted, Next shows "Try Again" and starts nothing. The
 * post test signs in, sets the recorder's static sound id, fills in the description and privacy,
 * and posts. It then queries the stub server's feed to confirm the upload carried those values.
 */
package jobs.sounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;

import common.AppConstants;
import common.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;
import melmelio.snack.video.player.Tiktik.Video_Recording.Post_Video_A;
import melmelio.snack.video.player.Tiktik.Video_Recording.Preview_Video_A;
import melmelio.snack.video.player.Tiktik.Video_Recording.Video_Recoder_A;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostingTest extends SoundsJobs {

    /**
     * Reads the whole file into memory, so the two videos can be compared byte for byte.
     */
    static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void previewPlaysTheVideoAndNextComposesItForThePostScreen() throws Exception {
        // REPLACE_EXISTING lets the copy overwrite an output left in place by another test.
        Files.copy(RecorderTest.CLIP.toPath(), new File(AppConstants.finalVideoPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent fromMix = new Intent(RuntimeEnvironment.getApplication(), Preview_Video_A.class)
                .putExtra("path", AppConstants.finalVideoPath).putExtra("draft_file", "draft-1");
        Preview_Video_A preview = Robolectric.buildActivity(Preview_Video_A.class, fromMix).setup().get();
        assertTrue(preview.player.getCurrentMediaItem().playbackProperties.uri.getPath().endsWith("output_final.mp4"));
        assertEquals(Player.REPEAT_MODE_ALL, preview.player.getRepeatMode());

        preview.findViewById(R.id.next_btn).performClick();
        // Composing runs off the main thread, so the test waits until a start is queued; peek
        // leaves that start in the queue.
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent post = next(preview);
        assertEquals(Post_Video_A.class.getName(), post.getComponent().getClassName());
        assertEquals("draft-1", post.getStringExtra("draft_file"));
        // With a single clip, the composed file equals the input byte for byte.
        assertArrayEquals(bytes(AppConstants.finalVideoPath), bytes(Preview_Video_A.composedFile()));
        // The shared progress loader is cleared once composing ends.
        assertNull(AppUtils.loader);

        // the composer fails: the user is told to try again and stays here
        new File(AppConstants.finalVideoPath).delete();
        preview.findViewById(R.id.next_btn).performClick();
        waitFor(() -> "Try Again".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing new was queued, because the earlier start was already taken off the queue.
        assertNull(shadowOf(preview).peekNextStartedActivity());
    }

    /**
     * The post screen works on the composed file, so that file is put in place before the activity
     * is built.
     */
    private Post_Video_A postScreen() throws Exception {
        Files.copy(RecorderTest.CLIP.toPath(), new File(Preview_Video_A.composedFile()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return Robolectric.buildActivity(Post_Video_A.class).setup().get();
    }

    /**
     * Opens the privacy picker and clicks list item number item; the checks show 1 gives Private
     * and 0 gives Public.
     */
    private void pickPrivacy(Post_Video_A post, int item) {
        post.findViewById(R.id.privacy_type_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
    }

    @Test
    public void postUploadsTheVideoWhichThenShowsInTheFeed() throws Exception {
        signedIn("102");
        // The post screen reads this static field to choose the sound it sends with the upload.
        Video_Recoder_A.selectedSoundId = "4"; // the recorder's chosen sound
        Post_Video_A post = postScreen();
        ((EditText) post.findViewById(R.id.description_edit)).setText("#nature my walk");
        pickPrivacy(post, 1);
        assertEquals("Private", ((TextView) post.findViewById(R.id.privcy_type_txt)).getText().toString());
        // Switching back to item 0 shows that the last pick is the one sent: the server records
        // Public.
        pickPrivacy(post, 0);

        post.findViewById(R.id.post_btn).performClick();
        // Post closes the screen and opens the menu at once, while the upload goes on and its
        // toast appears later.
        assertTrue(post.isFinishing());
        assertEquals(MainMenuActivity.class.getName(), next(post).getComponent().getClassName());
        waitFor(() -> "Video uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // Asks the stub server's feed, where the newest video is at index 0.
        JSONObject newest = ask("feed", "{\"fb_id\":\"0\"}").getJSONArray("msg").getJSONObject(0);
        assertEquals("#nature my walk", newest.getString("description"));
        assertEquals("102", newest.getString("fb_id"));
        assertEquals("4", newest.getJSONObject("sound").getString("id"));
        assertEquals("Public", newest.getString("privacy_type"));
    }
}
