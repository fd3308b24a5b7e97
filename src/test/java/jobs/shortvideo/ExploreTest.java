/*
 * Robolectric tests of the Discover tab of the main menu, run against ShortVideoBase's stub
 * server. explore() opens tab 1 and returns the fragment at the same pager index. The tests then
 * wait until titleItems and sectionVideos are filled from the server reply, and check the shown
 * cells and the activities that taps start. A second test feeds DiscoverResponseCallback
 * hand-written JSON to cover empty and sparse replies without the server.
 */
package jobs.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.tabs.TabLayout;

import app.video.feed.VideoInfo;
import common.AppConstants;
import discover.DiscoverFragment;
import discover.DiscoverResponseCallback;
import melmelio.snack.video.player.Activity.MyDownloadVideo_Activity;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;
import melmelio.snack.video.player.Tiktik.WatchVideos.WatchVideos_F;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends ShortVideoBase {

    /**
     * Tab 1 is clicked through its view, as a user would tap it, and the fragment is read from the
     * same index of the pager adapter's list.
     */
    private static DiscoverFragment explore(MainMenuActivity menu) {
        ((View) ((TabLayout) menu.findViewById(R.id.tabs)).getTabAt(1).view).performClick();
        // Idling lets the pager switch pages and create the fragment before it is returned.
        idle();
        return (DiscoverFragment) menu.mainMenuFragment.pagerAdapter.fragments.get(1);
    }

    /**
     * The ids are joined with no separator, so the stub's single-digit ids read as a string:
     * videos 1 then 3 give "13".
     */
    private static String ids(ArrayList<VideoInfo> videos) {
        StringBuilder s = new StringBuilder();
        for (VideoInfo v : videos) {
            s.append(v.videoId);
        }
        return s.toString();
    }

    private static View cell(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers idle before they read a cell.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Section titles and the first section; a title shows its section; a video opens the watch list. */
    @Test
    public void sectionsFromServerAndTaps() throws Exception {
        MainMenuActivity menu = startMenu();
        DiscoverFragment explore = explore(menu);
        // The wait ends only once all three titles and the first section's two videos have
        // arrived.
        waitFor(() -> explore.titleItems.size() == 3 && explore.sectionVideos.size() == 2);
        idle();
        assertEquals("Dance", ((TextView) cell(explore.titleRecycler, 0)).getText().toString());
        assertEquals("13", ids(explore.sectionVideos));

        // Tapping the second title swaps sectionVideos for its section, ids 4 then 2, and colours
        // that title.
        cell(explore.titleRecycler, 1).performClick();
        idle();
        assertEquals("42", ids(explore.sectionVideos));
        assertEquals(ContextCompat.getColor(menu, R.color.discovery_color), ((TextView) cell(explore.titleRecycler, 1)).getCurrentTextColor());

        // Cell 1 of the video grid starts WatchVideos_F with the whole section list and the tapped
        // position 1, not just the one video.
        cell(explore.categoryRecycler, 1).performClick();
        Intent watch = shadowOf(menu).getNextStartedActivity();
        assertEquals(WatchVideos_F.class.getName(), watch.getComponent().getClassName());
        assertEquals("42", ids((ArrayList<VideoInfo>) watch.getSerializableExtra("arraylist")));
        assertEquals(1, watch.getIntExtra("position", -1));

        explore.downloadButton.performClick();
        assertEquals(MyDownloadVideo_Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** A server error shows its message once; a reply with no sections, or bare videos, shows what it has. */
    @Test
    public void serverErrorShownOnce() throws Exception {
        // The discover address is pointed at a path the stub server does not know, and this is set
        // before the tab first loads.
        AppConstants.discoverApi = server + "discover_gone";
        DiscoverFragment explore = explore(startMenu());
        // A non-null jsonResponse marks the reply as handled, so the toast checks run after the
        // error path.
        waitFor(() -> explore.jsonResponse != null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("No such address: /discover_gone", ShadowToast.getTextOfLatestToast());
        assertEquals(0, explore.sectionVideos.size());
        // no sections at all, then a section whose video has no user, count or sound
        DiscoverResponseCallback reply = new DiscoverResponseCallback(explore);
        // An empty msg array leaves the section empty instead of failing.
        reply.onResponse("{\"code\":\"200\",\"msg\":[]}");
        assertEquals(0, explore.sectionVideos.size());
        // A video carrying only an id is still listed.
        reply.onResponse("{\"code\":\"200\",\"msg\":[{\"section_name\":\"New\",\"sections_videos\":[{\"id\":\"9\"}]}]}");
        assertEquals("9", ids(explore.sectionVideos));
    }
}
