/*
 * Robolectric tests of behaviour shared by the library screens, using helpers inherited from
 * LibraryTest. A stored theme index selects the matching colour set. A screen starts and binds the
 * video service, and releases the binding when destroyed before it connects. Storage permission is
 * asked read first, then write, before the folder list loads, and a denial finishes the screen.
 * Coming back from the overlay settings starts the popup player only once overlays are allowed.
 */
package jobs.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import melmelio.snack.video.player.Activity.FirstActivity;
import melmelio.snack.video.player.Activity.SearchActivity;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.videoService.VideoService;
import util.AppSettings;
import util.PermissionUtil;
import videolist.FolderListFragment;

/** BaseVideoActivity: theme, service, permission results, overlay permission. */
public class BaseScreenTest extends LibraryTest {
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE, WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** The saved theme applies; the screen starts and binds the service, and unbinds it when closed. */
    @Test
    public void savedThemeAndService() {
        // getInstance runs first so AppSettings.preferences exists before theme index 3 is stored;
        // that index is expected to give the basic4 primary colour.
        AppSettings.getInstance(app);
        AppSettings.preferences.edit().putInt("key_theme_setting", 3).commit();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TypedValue value = new TypedValue();
        // colorPrimary is resolved through the activity's own theme, following references, so the
        // value reflects the saved theme.
        a.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        assertEquals(ContextCompat.getColor(app, R.color.basic4_primary), value.data);
        assertEquals(VideoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertSame(svc, pc.service);
        // a screen closed before the service connects lets its binding go
        pc.service = null;
        // Only create then destroy run, so the service never connects and the binding must still
        // be released.
        ActivityController<SearchActivity> early = Robolectric.buildActivity(SearchActivity.class).create();
        early.destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(early.get().serviceConnection));
    }

    /** Storage asked at start: read, then write, then the folder list; a denial closes the screen. */
    @Test
    public void permissionResults() throws Exception {
        clip("Movies/city.mp4", 2);
        // Both storage permissions start denied, so the screen must ask and the folder list
        // fragment is not yet added.
        shadowOf(app).denyPermissions(READ, WRITE);
        FirstActivity a = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertFalse(a.listFragment.isAdded());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Only read is asked first; write is asked only after read comes back granted.
        assertArrayEquals(new String[]{READ}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(READ);
        answer(a, PackageManager.PERMISSION_GRANTED);
        assertArrayEquals(new String[]{WRITE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(WRITE);
        answer(a, PackageManager.PERMISSION_GRANTED);
        FolderListFragment folders = (FolderListFragment) a.listFragment;
        // With both granted the folder list loads in the background; the single clip under Movies
        // should give exactly one folder.
        waitFor(() -> folders.folders != null && folders.folders.size() == 1);

        shadowOf(app).denyPermissions(READ, WRITE);
        FirstActivity b = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Denial finishes the screen and leaves no pending request in PermissionUtil.
        answer(b, PackageManager.PERMISSION_DENIED);
        assertTrue(b.isFinishing());
        assertTrue(PermissionUtil.requests.isEmpty());
    }

    /** The system's answer to the last permission request. */
    static void answer(Activity a, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Builds the result the platform delivers for a permission request, with the asked names
        // and one result, and dispatches it under the request-permissions key so the activity's
        // permission callback runs.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, data);
    }

    /** Slip mended: the request code was compared with the result code: no popup after the grant. */
    @Test
    public void overlayPermissionResult() throws Exception {
        clip("Movies/city.mp4", 2);
        // Overlays start forbidden, so the popup option first sends the user to the overlay
        // settings for a result.
        ShadowSettings.setCanDrawOverlays(false);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        option(list, 0, R.id.option_play_popup).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // A return while overlays are still forbidden must not create the player.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(svc.player);
        // The request is started again so a second result can arrive; both results are cancelled,
        // so only the overlay permission decides whether the popup starts, here playing city.
        a.startActivityForResult(request.intent, request.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(svc.player);
        assertEquals("city", playing().title);
    }
}
