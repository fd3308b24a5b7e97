package jobs.library;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import melmelio.snack.video.player.Activity.MyDownloadVideo_Activity;
import melmelio.snack.video.player.R;

/** My downloads: the app's download folder as a grid; a tap opens the file in a video player. */
public class DownloadsTest extends LibraryTest {

    /** A tap hands the file's path to a video player. */
    @Test
    public void gridOpensFileInAPlayer() throws Exception {
        clip("Snackly Video Player/b clip.mp4", 2);
        clip("Snackly Video Player/a.mp4", 1);
        MyDownloadVideo_Activity a = Robolectric.buildActivity(MyDownloadVideo_Activity.class).setup().get();
        GridView grid = a.findViewById(R.id.lstfavouriteVideo);
        idle();
        assertEquals("b clip.mp4", ((TextView) grid.getChildAt(1).findViewById(R.id.txtVideoName)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(new File(root, "Snackly Video Player/b clip.mp4").getPath(), view.getDataString());
        assertEquals("video/*", view.getType());
        a.findViewById(R.id.fback).performClick();
        assertTrue(a.isFinishing());
    }
}
