package jobs.library;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import melmelio.snack.video.player.Activity.FirstActivity;
import melmelio.snack.video.player.Activity.FolderDetailActivity;
import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.R;
import util.AppSettings;

/** FolderDetailActivity with VideoListFragment: a folder's videos, sorts, views, multi-select. */
public class FolderDetailTest extends LibraryTest {
    ActivityController<FirstActivity> home;
    ActivityController<FolderDetailActivity> screen;
    FolderDetailActivity d;
    File b, a, c;

    /** Movies holds b (9634 bytes), a (12515), c (10624), and b again when twice; its row is tapped. */
    void open(boolean twice) throws Exception {
        b = clip("Movies/b.mp4", 2);
        a = clip("Movies/a.mp4", 4);
        c = clip("Movies/c.mp4", 1);
        if (twice) rows.add(rows.get(0).clone());
        home = first();
        row(home.get().findViewById(R.id.recyclerView), 0).performClick();
        screen = Robolectric.buildActivity(FolderDetailActivity.class, started(home.get())).setup();
        d = screen.get();
    }

    RecyclerView list() {
        return d.listFragment.getView().findViewById(R.id.recyclerView);
    }

    List<String> titles() {
        return texts(list(), R.id.txtVideoTitle);
    }

    int span() {
        return ((GridLayoutManager) list().getLayoutManager()).getSpanCount();
    }

    boolean menuHas(int id) {
        idle();
        return ((Toolbar) d.findViewById(R.id.toolbar)).getMenu().findItem(id) != null;
    }

    String title() {
        return d.getSupportActionBar().getTitle().toString();
    }

    void select(int i) {
        View r = row(list(), i);
        r.performLongClick();
        r.performClick(); // the release after the long press
    }

    /** Slips mended: sorting by name listed videos of equal name and path twice each; a view swap after leaving threw. */
    @Test
    public void sortsAndViews() throws Exception {
        open(true);
        assertEquals("Movies", title());
        assertEquals(asList("b", "a", "c", "b"), titles());
        assertEquals("0:02", texts(list(), R.id.txtVideoDuration).get(0));
        assertTrue(texts(list(), R.id.txtVideoPath).get(0).matches("/mp4     [0-9.,]+ kB"));
        menu(d, R.id.menu_sort_by_az);
        assertEquals(asList("a", "b", "b", "c"), titles());
        menu(d, R.id.menu_sort_by_za);
        assertEquals(asList("c", "b", "b", "a"), titles());
        menu(d, R.id.menu_sort_by_size);
        assertEquals(asList("a", "c", "b", "b"), titles());

        assertTrue(menuHas(R.id.action_view_grid));
        menu(d, R.id.action_view_grid);
        assertTrue(AppSettings.getInstance(d).isGridView());
        assertTrue(menuHas(R.id.action_view_list));
        idle(600);
        assertEquals(2, span());
        assertEquals(4, titles().size());
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange(app.getResources().getConfiguration());
        assertEquals(4, span());
        menu(d, R.id.action_view_list);
        assertFalse(AppSettings.getInstance(d).isGridView());
        idle(600);
        assertFalse(list().getLayoutManager() instanceof GridLayoutManager);

        menu(d, R.id.action_go_to_playing);
        assertNull(started(d));
        row(list(), 1).performClick();
        assertStarted(d, PlayVideoActivity.class);
        menu(d, R.id.action_go_to_playing);
        assertStarted(d, PlayVideoActivity.class);
        // a toggle just before the screen is left swaps nothing after it
        menu(d, R.id.action_view_grid);
        screen.pause().stop();
        idle(600);
    }

    /**
     * Slips mended: share sent MIME "file/*"; the list swapped in on return was never attached; the
     * adapter reported old rows changed plus new rows inserted, so the list went blank after a delete.
     */
    @Test
    public void multiSelect() throws Exception {
        open(false);
        select(0);
        assertEquals("1 video", title());
        assertTrue(menuHas(R.id.action_delete));
        row(list(), 1).performClick();
        assertEquals("2 video", title());
        menu(d, R.id.action_share);
        Intent send = started(d).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(asList(Uri.parse(PROVIDER + "Movies/b.mp4"), Uri.parse(PROVIDER + "Movies/a.mp4")),
                send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        d.onBackPressed();
        assertEquals("Movies", title());
        assertFalse(menuHas(R.id.action_delete));
        select(2);
        d.onSupportNavigateUp();
        assertTrue(menuHas(R.id.action_view_grid));
        assertFalse(d.isFinishing());

        select(0);
        row(list(), 2).performClick();
        menu(d, R.id.action_play);
        assertStarted(d, PlayVideoActivity.class);
        assertEquals(asList(b.getPath(), c.getPath()), asList(pc.playlist.get(0).path, pc.playlist.get(1).path));
        assertEquals("Movies", title());

        select(0);
        row(list(), 1).performClick();
        menu(d, R.id.action_delete);
        assertEquals("Do you want to delete 2 video ?", message(press(AlertDialog.BUTTON_POSITIVE)));
        assertFalse(b.exists() || a.exists());
        assertEquals(asList("c"), titles());
        assertEquals("Movies", title());
        assertEquals(1, pc.currentFolder.videos.size());
        screen.pause().resume();
        assertTrue(d.listFragment.isAdded());
        assertEquals(asList("c"), titles());
        home.pause().resume();
        assertEquals(asList("1 video"), texts(home.get().findViewById(R.id.recyclerView), R.id.txtFolderSize));
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    /** Slips mended: a tap on the last row, still on screen just after a delete, read past the list; leaving selection needed the folder. */
    @Test
    public void tapOnRowJustDeleted() throws Exception {
        open(false);
        select(0);
        View last = row(list(), 2);
        option(list(), 1, R.id.option_delete).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        last.performClick();
        assertEquals("1 video", title());
        assertEquals(asList("b", "c"), titles());
        assertFalse(a.exists());
        // brought back without its folder, as after a restart of the app, it still leaves selection
        pc.currentFolder = null;
        d.onBackPressed();
        assertFalse(menuHas(R.id.action_delete));
    }
}
