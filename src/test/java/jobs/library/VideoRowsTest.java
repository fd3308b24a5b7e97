/*
 * Opens SearchActivity over five clips, waits until its adapter holds all five, then checks the
 * search filter, play actions and the option sheet's share, rename, info and delete. Shown rows
 * start in MediaStore order: alps, city, trip day, Trip 2, party; within a test, later steps
 * depend on the renames and deletes of earlier ones. Results are read from the rows shown, files
 * on storage, paths reported to the media scanner and the playing item.
 */
package jobs.library;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import fragments.RenameDialogFragment;
import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.Activity.SearchActivity;
import melmelio.snack.video.player.R;

/** SearchActivity and the video rows it shares with the folder screen: tap, option sheet. */
public class VideoRowsTest extends LibraryTest {
    SearchActivity a;
    RecyclerView list;
    File alps, city, trip;

    void open() throws Exception {
        alps = clip("Movies/alps.mp4", 1);
        city = clip("Movies/city.mp4", 2);
        // "trip day" and "Trip 2" differ in case, which the "TRIP" search below relies on.
        trip = clip("Movies/Trip/trip day.mp4", 3);
        clip("DCIM/Trip 2.mp4", 4);
        clip("DCIM/party.mp4", 5);
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = a.findViewById(R.id.recyclerView);
        // The list loads on another thread; five rows means every clip is in.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void searchByName() throws Exception {
        open();
        // "TRIP" matches "trip day" and "Trip 2" whatever the case; "trip d" narrows to one; an
        // empty text brings all five back in MediaStore order.
        a.searchField.setText("TRIP");
        assertEquals(asList("trip day", "Trip 2"), texts(list, R.id.txtVideoTitle));
        a.searchField.setText("trip d");
        assertEquals(asList("trip day"), texts(list, R.id.txtVideoTitle));
        a.searchField.setText("");
        assertEquals(asList("alps", "city", "trip day", "Trip 2", "party"), texts(list, R.id.txtVideoTitle));
        // Row 2 is "trip day"; the tapped item becomes the current item and is the same object the
        // player plays.
        row(list, 2).performClick();
        assertStarted(a, PlayVideoActivity.class);
        assertEquals(trip.getPath(), pc.currentItem.path);
        assertSame(pc.currentItem, playing());
    }

    @Test
    public void playOptionsAndTap() throws Exception {
        open();
        // Row 1 is city; popup play creates the service's popup player.
        option(list, 1, R.id.option_play_popup).performClick();
        assertNotNull(svc.player);
        assertEquals(city.getPath(), pc.currentItem.path);
        assertSame(pc.currentItem, playing());
        // With the popup live, a tap plays in it.
        row(list, 0).performClick();
        // The tap plays in the popup, so no screen is started.
        assertNull(started(a));
        assertEquals(alps.getPath(), pc.currentItem.path);
        assertSame(pc.currentItem, playing());
        // Row 4 is party; audio play closes the popup and puts the service in the foreground.
        option(list, 4, R.id.option_play_audio).performClick();
        assertNull(svc.player);
        assertNull(started(a));
        assertEquals("party", playing().title);
        assertNotNull(shadowOf(svc).getLastForegroundNotification());
    }

    @Test
    public void shareRenameInfoDelete() throws Exception {
        open();
        // Row 0 is alps: the chooser wraps an ACTION_SEND carrying its FileProvider URI and a read
        // grant.
        option(list, 0, R.id.option_share).performClick();
        Intent send = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse(PROVIDER + "Movies/alps.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Row 2 is trip day; the rename dialog is the manager's only fragment, and its field shows
        // the title without the extension.
        option(list, 2, R.id.option_rename).performClick();
        idle();
        RenameDialogFragment rename = (RenameDialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals("trip day", rename.nameField.getText().toString());
        rename.nameField.setText("Holiday");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Renamed", ShadowToast.getTextOfLatestToast());
        assertFalse(trip.exists());
        // The new name keeps the folder and the ".mp4" extension, and row 2 is updated in place.
        assertTrue(new File(root, "Movies/Trip/Holiday.mp4").exists());
        assertEquals("Holiday", texts(list, R.id.txtVideoTitle).get(2));
        // MediaStore is told of both paths.
        assertEquals(new HashSet<>(asList(trip.getPath(), new File(root, "Movies/Trip/Holiday.mp4").getPath())),
                ShadowMediaScannerConnection.getSavedPaths());

        option(list, 1, R.id.option_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        String shown = "";
        // Fields are joined with "|" so one regex checks all seven in order: title, path, format,
        // duration, date, size, resolution.
        for (int id : new int[]{R.id.txtVideoTitle, R.id.txtLocation_value, R.id.txtFormat_value, R.id.txtDuration_value,
                R.id.txtDateAdded_value, R.id.txtFileSize_value, R.id.txResolution_value}) {
            shown += ((TextView) info.findViewById(id)).getText() + "|";
        }
        assertTrue(shown, shown.matches("city\\|" + city.getPath() + "\\|mp4\\|0:02\\|2023-11-1.*\\|[0-9.,]+ kB\\|96x160\\|"));

        // Row 1 is city; the message is read after the press, and the rows after it move up.
        option(list, 1, R.id.option_delete).performClick();
        assertEquals("Do you want to delete city ?", message(press(AlertDialog.BUTTON_POSITIVE)));
        assertFalse(city.exists());
        assertEquals(asList("alps", "Holiday", "Trip 2", "party"), texts(list, R.id.txtVideoTitle));
        // A new search still lacks the deleted video and shows the new name.
        a.searchField.setText("i");
        // Of the four left, only "Holiday" and "Trip 2" contain an i; city would match but is
        // gone.
        assertEquals(asList("Holiday", "Trip 2"), texts(list, R.id.txtVideoTitle));
    }
}
