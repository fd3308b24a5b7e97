/*
 * Follows a hashtag from the first feed row into the tagged-videos grid, which replaces the menu
 * in its fragment slot, and waits for the stub server's two results. It checks the title, the view
 * counts and their compact format, then that a cell starts the watch-list activity with the whole
 * list and the tapped position, and that Back restores the menu. The watch list is then built from
 * that same intent to check that playback starts at the tapped video. Finally a bare response is
 * fed straight to the response handler.
 */
package jobs.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.tagged.TaggedVideosFragment;
import app.tagged.TaggedVideosResponseHandler;
import app.video.feed.HomeFragment;
import app.video.feed.VideoInfo;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;
import melmelio.snack.video.player.Tiktik.WatchVideos.WatchVideos_F;

@RunWith(RobolectricTestRunner.class)
public class TagsTest extends ShortVideoBase {

    /**
     * Reads the view-count text of the grid cell at position; the cell must already be laid out,
     * or the holder is null and this throws.
     */
    private static String views(TaggedVideosFragment tagged, int position) {
        TextView text = tagged.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_txt);
        return text.getText().toString();
    }

    /** A #tag of the feed opens its grid over the menu, bare entries too; a cell opens the watch list there; Back returns. */
    @Test
    public void tagGridOpensWatchListAtTappedVideo() throws Exception {
        MainMenuActivity menu = startMenu();
        HomeFragment home = feed(menu);
        // Clicks the second tag of the first row's tag list.
        row(home, 0).tagList.getLayoutManager().findViewByPosition(1).performClick();
        idle();
        TaggedVideosFragment tagged = (TaggedVideosFragment) top(menu);
        waitFor(() -> tagged.videos.size() == 2);
        idle();
        assertEquals("funny", tagged.titleText.getText().toString());
        assertEquals("3", tagged.videos.get(1).videoId);
        assertEquals("12", views(tagged, 1));
        // Changing the model and rebinding the cell shows the formatting: a count of 2500000 is
        // displayed as "2.5 M".
        tagged.videos.get(0).viewCount = "2500000";
        tagged.adapter.notifyItemChanged(0);
        idle();
        assertEquals("2.5 M", views(tagged, 0));

        tagged.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent watch = shadowOf(menu).getNextStartedActivity();
        assertEquals(WatchVideos_F.class.getName(), watch.getComponent().getClassName());
        // The whole two-video list is passed on, together with the index of the tapped cell.
        assertEquals(2, ((ArrayList<VideoInfo>) watch.getSerializableExtra("arraylist")).size());
        assertEquals(1, watch.getIntExtra("position", -1));

        tagged.getView().findViewById(R.id.back_btn).performClick();
        idle();
        // An identity check: the menu's own fragment is back in the slot, not a new copy.
        assertTrue(top(menu) == menu.mainMenuFragment);

        // The watch list: the same full-screen player, starting at the tapped video.
        WatchVideos_F list = Robolectric.buildActivity(WatchVideos_F.class, watch).setup().get();
        // The watch-list screen puts its player fragment under the same container id, so top()
        // finds it there.
        HomeFragment player = (HomeFragment) top(list);
        waitFor(() -> player.player != null);
        assertEquals(1, player.currentPage);
        // The player starts on the tapped video's file: the server base plus video/3.mp4.
        assertEquals(server + "video/3.mp4", player.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.player.getPlayWhenReady());
        // an entry without its user, count and sound is kept too
        new TaggedVideosResponseHandler(tagged).onResponse("{\"code\":\"200\",\"msg\":[{\"id\":\"7\"},{\"id\":\"3\"}]}");
        // The list still holds two entries, with "7" first, so the response replaced the earlier
        // videos rather than being added to them.
        assertEquals("7", tagged.videos.get(0).videoId);
        assertEquals(2, tagged.videos.size());
    }
}
