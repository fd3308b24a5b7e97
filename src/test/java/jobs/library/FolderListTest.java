/*
 * Checks FirstActivity, the folder list, against clips put with clip(), whose MediaStore rows the
 * Store provider serves in the order they were added. Each test puts its clips first, then builds
 * the screen through first(), which waits until the folders are loaded. Rows are read with texts()
 * and launches with started(), which consumes one intent per call. Playback is checked on the
 * bound VideoService's ExoPlayer through playing() and on its foreground notification.
 */
package jobs.library;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import media.VideoFileInfo;
import melmelio.snack.video.player.Activity.FirstActivity;
import melmelio.snack.video.player.Activity.FolderDetailActivity;
import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.Activity.SearchActivity;
import melmelio.snack.video.player.Activity.SettingsActivity;
import melmelio.snack.video.player.R;

/** FirstActivity: the device's videos by folder, its menu, folder rows and their options. */
public class FolderListTest extends LibraryTest {

    /** Movies/Trip/beach (MediaStore's first row), Movies/city, Movies/alps. */
    File three() throws Exception {
        // Put first, beach is row 0, so its folder Trip is met first and its VideoFileInfo heads
        // the queue.
        File beach = clip("Movies/Trip/beach.mp4", 1);
        clip("Movies/city.mp4", 2);
        clip("Movies/alps.mp4", 3);
        return beach;
    }

    /** Slip mended: a folder whose path held the next one's parent (Movies/Trip, Movies) took its videos. */
    @Test
    public void videosGroupedByFolder() throws Exception {
        File beach = three();
        // This row's file is never copied, so Movies/gone.mp4 does not exist; the expected "2
        // video" for Movies and a queue of 3 out of 4 rows show it must be left out.
        rows.add(new Object[]{root + "/Movies/gone.mp4", "gone.mp4", "gone", 1000L, 5L, 1L, 1, 1});
        FirstActivity a = first().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Folders appear in the order first met in the rows: Trip from row 0, then Movies from
        // rows 1 and 2.
        assertEquals(asList("Trip", "Movies"), texts(list, R.id.txtFolderName));
        assertEquals(asList(root + "/Movies/Trip", root + "/Movies"), texts(list, R.id.txtFolderPath));
        assertEquals(asList("1 video", "2 video"), texts(list, R.id.txtFolderSize));
        assertEquals(3, pc.queue.size());
        VideoFileInfo v = pc.queue.get(0);
        // Values traced from clip(): 2000 ms shows as "0:02", the format comes from the extension,
        // width 96 and height 160 join as "96x160", and sizeBytes is the copied file's length.
        assertEquals(asList(beach.getPath(), "beach.mp4", "beach", "0:02", "mp4", "96x160", beach.length()),
                asList(v.path, v.name, v.title, v.duration, v.format, v.resolution, v.sizeBytes));
        assertTrue(v.size, v.size.matches("[0-9.,]+ kB"));
        // The pattern leaves the day's last digit and the time open, so the local time zone of the
        // run does not change the result.
        assertTrue(v.dateAdded, v.dateAdded.matches("2023-11-1\\d \\d\\d:\\d\\d"));
    }

    /**
     * Sorts, launches and options on two folders: Movies with city and alps, Trip with beach.
     */
    @Test
    public void menuAndFolderRows() throws Exception {
        three();
        FirstActivity a = first().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        menu(a, R.id.menu_sort_by_az);
        assertEquals(asList("Movies", "Trip"), texts(list, R.id.txtFolderName));
        menu(a, R.id.menu_sort_by_za);
        assertEquals(asList("Trip", "Movies"), texts(list, R.id.txtFolderName));
        // By count, Movies (2) comes before Trip (1), so from here row 0 is Movies and row 1 is
        // Trip.
        menu(a, R.id.menu_sort_by_total_videos);
        assertEquals(asList("Movies", "Trip"), texts(list, R.id.txtFolderName));
        menu(a, R.id.action_search);
        assertStarted(a, SearchActivity.class);
        menu(a, R.id.action_setting);
        assertStarted(a, SettingsActivity.class);
        // Nothing has played yet, so the item only shows a toast.
        menu(a, R.id.action_go_to_playing);
        assertEquals("No video is playing", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));

        // A folder row opens the folder's screen.
        row(list, 1).performClick();
        assertStarted(a, FolderDetailActivity.class);
        assertEquals("Trip", pc.currentFolder.name);
        // Its options: play the folder full-screen from its first video, then as audio.
        option(list, 0, R.id.option_play).performClick();
        assertStarted(a, PlayVideoActivity.class);
        assertEquals("city", playing().title);
        assertEquals(2, svc.playerHolder.exoPlayer.getMediaItemCount());
        assertNull(shadowOf(svc).getLastForegroundNotification());
        // Row 1 is Trip; audio play starts no screen but puts the service in the foreground.
        option(list, 1, R.id.option_play_audio).performClick();
        assertNull(started(a));
        assertEquals("beach", playing().title);
        assertNotNull(shadowOf(svc).getLastForegroundNotification());
        // With audio playing, the item that only toasted before now opens the player screen.
        menu(a, R.id.action_go_to_playing);
        assertStarted(a, PlayVideoActivity.class);
    }

    /** Slips mended: the name kept its leading "/" and stayed URL-encoded. */
    @Test
    public void videoFromAnotherAppPlaysInPopup() throws Exception {
        // The space in the name is encoded as %20 in the file URI given as the intent's data.
        File f = clip("Download/My Clip.mp4", 1);
        FirstActivity a = Robolectric.buildActivity(FirstActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(f))).setup().get();
        // An ACTION_VIEW start binds the service, opens the popup player and finishes the list
        // screen.
        assertSame(svc, pc.service);
        assertNotNull(svc.player);
        assertEquals("My Clip.mp4", playing().name);
        assertTrue(a.isFinishing());
    }
}
