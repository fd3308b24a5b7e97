/*
 * Prepares the host before each library test: it resets static state left by earlier tests, grants
 * storage and overlay permissions, creates VideoService and routes binds for it to that instance,
 * and registers Store under the "media" authority so queries on Media.EXTERNAL_CONTENT_URI reach
 * it. Tests then call clip() to put files and rows, build a screen, and use the helpers, which run
 * the paused main looper before reading rows, dialogs or started intents. Rows live in a static
 * list because Robolectric, not the test, creates Store.
 */
package jobs.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import app.player.PlaybackController;
import media.VideoFileInfo;
import melmelio.snack.video.player.Activity.FirstActivity;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.videoService.VideoService;
import util.AppSettings;
import util.PermissionUtil;
import videolist.FolderListFragment;

/**
 * The host's side of the library screens: clips on the device's storage, MediaStore's rows for them
 * (a provider for Media.EXTERNAL_CONTENT_URI), storage and overlay permissions, VideoService's binder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public abstract class LibraryTest {
    /**
     * Content URI prefix for files under root; appending a relative path gives the expected shared
     * URI, e.g. PROVIDER + "Movies/alps.mp4".
     */
    static final String PROVIDER = "content://melmelio.snack.video.player.provider/external/";
    /**
     * Cleared before each test; its order is the cursor's order, so the first clip put is
     * MediaStore's first row.
     */
    static final List<Object[]> rows = new ArrayList<>();
    Application app;
    VideoService svc;
    File root;
    final PlaybackController pc = PlaybackController.instance;

    /** MediaStore's video index: the rows the test put, in that order. */
    public static class Store extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // Column order must match every row array: path, display name, title, duration in ms,
            // size in bytes, date added, width, height.
            MatrixCursor cursor = new MatrixCursor(new String[]{Media.DATA, Media.DISPLAY_NAME, Media.TITLE,
                    Media.DURATION, Media.SIZE, Media.DATE_ADDED, Media.WIDTH, Media.HEIGHT});
            // Uri, projection, selection and sort order are ignored, so every query returns all
            // rows as added.
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes change nothing here; rows change only through the static list.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
    }

    /**
     * JUnit runs this before each test, so each starts from reset static state and an empty row
     * list.
     */
    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static state of earlier tests: the shared controller, settings of an older app, pending
        // requests, FileProvider's roots under an older storage folder.
        pc.service = null; pc.currentItem = null; pc.currentFolder = null; pc.playlist = new ArrayList<>();
        // The chained assignment sets all three flags to false.
        pc.selectionMode = pc.stopped = pc.resumePending = false;
        AppSettings.preferences = null;
        PermissionUtil.requests.clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        rows.clear();
        root = Environment.getExternalStorageDirectory();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With overlays allowed, popup play needs no round trip through the settings screen.
        ShadowSettings.setCanDrawOverlays(true);
        svc = Robolectric.setupService(VideoService.class);
        // A bindService for VideoService now gets svc's own binder, so screens use the same
        // instance the tests inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class), svc.onBind(null));
        // "media" is MediaStore's authority.
        Robolectric.buildContentProvider(Store.class).create("media");
    }

    @After
    public void tearDownHost() {
        svc.onDestroy();
    }

    /** Copies stub clip n to the storage path rel and adds its MediaStore row (2 s, 96x160). */
    File clip(String rel, int n) throws Exception {
        File file = new File(root, rel);
        file.getParentFile().mkdirs();
        // Stub clips are read from a path relative to the working directory; Files.copy without
        // options throws if the target exists, so a path can be put only once per test.
        Files.copy(new File("stubs/server/data/media/v" + n + ".mp4").toPath(), file.toPath());
        String name = file.getName();
        // The title drops ".mp4"; date added grows by one per row, e.g. the third clip gets
        // 1700000000 + 2.
        rows.add(new Object[]{file.getPath(), name, name.replace(".mp4", ""), 2000L, file.length(), 1700000000L + rows.size(), 96, 160});
        return file;
    }

    /** The library's first screen, once its folders are loaded. */
    static ActivityController<FirstActivity> first() throws Exception {
        ActivityController<FirstActivity> screen = Robolectric.buildActivity(FirstActivity.class).setup();
        // Folders load on another thread, so this polls until the fragment's folders field is set.
        waitFor(() -> ((FolderListFragment) screen.get().listFragment).folders != null);
        return screen;
    }

    static void idle() {
        idle(50);
    }

    static void idle(int ms) {
        // The main looper is paused; idleFor moves its clock forward and runs every task due by
        // then, so a post delayed 600 ms needs idle(600).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits (up to 10 s) for work on real threads, running the main looper meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms sleep give the 10 s; each round also runs 50 ms of looper time so
        // results posted back to the main thread land.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // A last check after the loop, so success in the final round still passes.
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The texts of view id in the rows shown. */
    static List<String> texts(RecyclerView list, int id) {
        idle();
        List<String> out = new ArrayList<>();
        // Only children laid out on screen are read, so the tall screen qualifier bounds how many
        // rows show.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    static View row(RecyclerView list, int i) {
        idle();
        // i counts laid-out children, not adapter positions.
        return list.getChildAt(i);
    }

    /** Opens row i's option sheet; gives its option view id. */
    static View option(RecyclerView list, int i, int id) {
        row(list, i).findViewById(R.id.imageViewOption).performClick();
        // The sheet is the most recent dialog shown.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static Dialog press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        // Runs tasks posted by the button's handler, such as a delete and the list update, before
        // the caller asserts; the dialog is returned so its message can still be read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    VideoFileInfo playing() {
        // Throws a NullPointerException when the player has no current item.
        return (VideoFileInfo) svc.playerHolder.exoPlayer.getCurrentMediaItem().playbackProperties.tag;
    }

    static void menu(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
    }

    static void assertStarted(Activity activity, Class<?> screen) {
        // Fails with a NullPointerException when nothing was started.
        assertEquals(screen.getName(), started(activity).getComponent().getClassName());
    }

    static Intent started(Activity activity) {
        // Each call consumes one started intent and gives null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
