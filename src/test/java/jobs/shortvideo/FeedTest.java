/*
 * Robolectric tests of the short-video feed in the main menu against ShortVideoBase's stub server.
 * They cover one video per page with the visible one playing, likes both signed in and signed out,
 * the long-press save, swipes and links to the owner's profile, and Back. playing() reads the
 * player's current URI and image() reads the drawable resource id. The rows are looked up again
 * through row() after each server change instead of being held.
 */
package jobs.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tags.TagAdapter;
import app.video.feed.HomeFragment;
import app.video.feed.UserProfileFragment;
import app.video.feed.VideoAdapter.FeedViewHolder;
import app.video.feed.VideoInfo;
import files.FileUtil;
import melmelio.snack.video.player.Activity.MyDownloadVideo_Activity;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;
import melmelio.snack.video.player.Tiktik.WatchVideos.WatchVideos_F;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends ShortVideoBase {

    private static String playing(HomeFragment home) {
        // The current media item's URI names the video that is playing, such as server +
        // "video/4.mp4" for the first row.
        return home.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static int image(ImageView v) {
        // This only works for drawables made from a resource id; the Robolectric shadow records
        // that id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The feed from the server, one page a video, the visible one playing; a tap pauses and resumes. */
    @Test
    public void feedPlaysVisibleVideoWithItsRow() throws Exception {
        // Signing in happens before the menu starts, so the first load of the feed is made as user
        // 101.
        signIn("101");
        HomeFragment home = feed(startMenu());
        // The first page shows video 4, and its row must show the owner, the sound, a like count
        // of 2 and a filled heart.
        assertEquals(4, home.videos.size());
        assertEquals(server + "video/4.mp4", playing(home));
        assertTrue(home.player.getPlayWhenReady());
        FeedViewHolder row = row(home, 0);
        assertEquals("@chen.wu", row.username.getText().toString());
        assertEquals("Soft Rain", row.soundName.getText().toString());
        assertEquals("2", row.likeText.getText().toString());
        assertEquals(R.drawable.ic_like_fill, image(row.likeImage));
        TagAdapter tags = (TagAdapter) row.tagList.getAdapter();
        // The tags come back as a List, whose toString gives the bracketed, comma-separated form.
        assertEquals("[nature, funny]", tags.tags.toString());

        // Each tap flips both the fragment's isPaused flag and the player's playWhenReady.
        tap(row.playerView);
        assertTrue(home.isPaused);
        assertFalse(home.player.getPlayWhenReady());
        tap(row.playerView);
        assertFalse(home.isPaused);
        assertTrue(home.player.getPlayWhenReady());

        // Scrolling to page 1 must update currentPage and switch the player to video 3, still
        // playing.
        home.recyclerView.smoothScrollToPosition(1);
        waitFor(() -> home.currentPage == 1);
        assertEquals(server + "video/3.mp4", playing(home));
        assertTrue(home.player.getPlayWhenReady());
    }

    /** Like button and double tap: signed out only a toast; signed in the server and the row change. */
    @Test
    public void likeNeedsSignInThenUpdatesServerAndRow() throws Exception {
        // No sign-in yet, so the like button and the double tap may only show toasts.
        HomeFragment home = feed(startMenu());
        FeedViewHolder row = row(home, 0);
        row.likeLayout.performClick();
        assertEquals("Please Login.", ShadowToast.getTextOfLatestToast());
        // The child count is taken before the double tap; an unchanged count afterwards proves
        // that no heart overlay was added while signed out.
        int children = row.mainLayout.getChildCount();
        doubleTap(row.playerView);
        assertEquals("Please Login into app", ShadowToast.getTextOfLatestToast());
        assertEquals(children, row.mainLayout.getChildCount());

        signIn("103");
        row.likeLayout.performClick();
        // The row is looked up again on each poll, and the count going from 2 to 3 with liked set
        // to "1" shows the server reply reached the row.
        waitFor(() -> "3".equals(row(home, 0).likeText.getText().toString()));
        assertEquals("1", home.videos.get(0).liked);
        assertEquals(R.drawable.ic_like_fill, image(row(home, 0).likeImage));

        FeedViewHolder again = row(home, 0);
        // A double tap on a video already liked unlikes it, so the count falls back to 2. The
        // heart overlay is still appended after the old children, at index children.
        doubleTap(again.playerView);
        ImageView heart = (ImageView) again.mainLayout.getChildAt(children);
        assertEquals(R.drawable.ic_like_fill, image(heart));
        waitFor(() -> "2".equals(row(home, 0).likeText.getText().toString()));
        assertEquals("0", home.videos.get(0).liked);
        assertEquals(R.drawable.ic_like, image(row(home, 0).likeImage));
        // The fade runs as the screen draws; when it ends the heart is gone.
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        again.mainLayout.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        again.mainLayout.draw(canvas);
        idle();
        assertEquals(null, heart.getParent());
    }

    /** Long press offers Save, which downloads into the downloads folder; a left swipe opens the profile. */
    @Test
    public void longPressSavesAndSwipeOpensProfile() throws Exception {
        // Both storage permissions are granted so that Save can write to external storage.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainMenuActivity menu = startMenu();
        HomeFragment home = feed(menu);
        longPress(row(home, 0).playerView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save Video", dialog.getListView().getAdapter().getItem(0).toString());
        dialog.getListView().performItemClick(null, 0, 0);
        // The saved file is named from the video id, video_4.mp4, inside the app's folder on
        // external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "Snackly Video Player/video_4.mp4");
        waitFor(() -> "Video saved".equals(ShadowToast.getTextOfLatestToast()));
        // An equal length to the stub server's v4.mp4 shows that the whole file was downloaded.
        assertEquals(new File("stubs/server/data/media/v4.mp4").length(), saved.length());
        // FileUtil lists that folder, and the new file must be its first entry.
        assertEquals(saved.getAbsolutePath(), FileUtil.getFilePaths("/Snackly Video Player/").get(0));

        // A drag from x 300 to 600 at a steady y, moving right, must leave the menu on top.
        touch(row(home, 0).playerView, 300, 300, 400, 300, 500, 300, 600, 300);
        idle();
        assertTrue(top(menu) == menu.mainMenuFragment);
        // The same drag from 600 back to 300, moving left, opens the profile of user id 103.
        touch(row(home, 0).playerView, 600, 300, 500, 300, 400, 300, 300, 300);
        idle();
        UserProfileFragment profile = (UserProfileFragment) top(menu);
        assertEquals("103", profile.getArguments().getString("user_id"));
    }

    /** Comment opens the downloads screen; the picture opens the owner's profile over the menu; Back returns, then closes. */
    @Test
    public void rowLinksOpenDownloadsAndProfile() throws Exception {
        MainMenuActivity menu = startMenu();
        HomeFragment home = feed(menu);
        // The comment button opens the downloads screen, not a comment view.
        row(home, 0).commentLayout.performClick();
        assertEquals(MyDownloadVideo_Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The picture pushes a profile fragment above the menu, and the feed player must not keep
        // playing underneath.
        row(home, 0).userPic.performClick();
        idle();
        UserProfileFragment profile = (UserProfileFragment) top(menu);
        assertFalse(home.player != null && home.player.getPlayWhenReady());
        // The profile loads one video and its picture; the wait ends only when the loaded image
        // has replaced the placeholder.
        waitFor(() -> profile.videos.size() == 1);
        idle();
        assertEquals("Chen Wu", profile.nameText.getText().toString());
        waitFor(() -> profile.userImage.getDrawable() != null && image(profile.userImage) != R.drawable.image_placeholder);
        ((RecyclerView) profile.getView().findViewById(R.id.recylerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the profile's only video starts WatchVideos_F with a list whose first entry is
        // video 4.
        Intent watch = shadowOf(menu).getNextStartedActivity();
        assertEquals(WatchVideos_F.class.getName(), watch.getComponent().getClassName());
        assertEquals("4", ((ArrayList<VideoInfo>) watch.getSerializableExtra("arraylist")).get(0).videoId);

        // The profile's back button pops back to the menu, and the feed must be playing again.
        profile.getView().findViewById(R.id.back_btn).performClick();
        idle();
        assertTrue(top(menu) == menu.mainMenuFragment);
        assertTrue(feed(menu).player.getPlayWhenReady());
        // With no fragment left above the menu, Back finishes the activity.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
