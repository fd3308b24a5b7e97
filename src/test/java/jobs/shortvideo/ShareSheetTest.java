/*
 * Registers a chat activity that accepts plain-text ACTION_SEND in Robolectric's package manager,
 * then opens the share sheet from the first feed row and tries each of its actions. Copy puts the
 * video link on the clipboard and shows a toast. The grid's only entry starts that activity with
 * the link as extra text. Save is tried with no active network, where the sheet stays open, and
 * then online, where the sheet closes and a "Video saved" toast follows once the real-thread save
 * ends.
 */
package jobs.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.lorlelia.VideoActionFragment;
import app.video.feed.HomeFragment;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest extends ShortVideoBase {

    /** Share opens the sheet for the video: Copy link, an app of the grid gets the link, Save hands the video to the feed's save (online only). */
    @Test
    public void shareSheetCopiesSendsAndSaves() throws Exception {
        // Together with the filter below, this activity becomes the only text/plain ACTION_SEND
        // target, which is why the grid has exactly one item.
        ComponentName chat = new ComponentName("org.example.chat", "org.example.chat.ShareActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(chat, filter);

        MainMenuActivity menu = startMenu();
        HomeFragment home = feed(menu);
        row(home, 0).sharedLayout.performClick();
        idle();
        // The sheet is added to the feed's child fragment manager under an empty tag.
        VideoActionFragment sheet = (VideoActionFragment) home.getChildFragmentManager().findFragmentByTag("");
        assertEquals("4", sheet.videoId);
        // For this video the delete row is hidden.
        assertEquals(View.GONE, sheet.rootView.findViewById(R.id.delete_layout).getVisibility());

        sheet.rootView.findViewById(R.id.copy_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://api.videoapp.example/4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link Copy in clipboard", ShadowToast.getTextOfLatestToast());

        // The grid of apps is filled after the sheet opens, so the test waits until the first cell
        // is laid out before counting or clicking.
        waitFor(() -> sheet.recyclerView != null && sheet.recyclerView.getAdapter() != null
                && sheet.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, sheet.recyclerView.getAdapter().getItemCount());
        sheet.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent sent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(chat, sent.getComponent());
        assertEquals("http://api.videoapp.example/4", sent.getStringExtra(Intent.EXTRA_TEXT));

        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Keeps the current network info so it can be restored, then reports no active network to
        // simulate being offline.
        shadowOf(network).setActiveNetworkInfo(null);
        sheet.rootView.findViewById(R.id.save_video_layout).performClick();
        idle();
        // Offline, Save leaves the sheet added.
        assertTrue(sheet.isAdded());
        shadowOf(network).setActiveNetworkInfo(online);
        sheet.rootView.findViewById(R.id.save_video_layout).performClick();
        idle();
        // Either state counts, depending on whether the removal transaction has finished by the
        // time of the check.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
        waitFor(() -> "Video saved".equals(ShadowToast.getTextOfLatestToast()));
    }
}
