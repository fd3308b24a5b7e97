/*
 * Tests of the second start screen against LaunchBase's stub server and fresh state. They cover
 * the online layout: a server-fed promo row and buttons for rating, privacy, more apps, back and
 * start. Offline, privacy and more apps only toast. Share first asks for storage, then builds a
 * chooser with text and the launcher image. The native-ad platform list is ordered from stored
 * settings and shrinks when a load fails.
 */
package jobs.launch;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import ads.AdManager;
import melmelio.snack.video.player.Activity.Home_Activity;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Splash_Exit.Splesh.BackActivity;
import melmelio.snack.video.player.Splash_Exit.Splesh.SecondStart_Activity;
import melmelio.snack.video.player.Splash_Exit.Splesh.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class SecondStartTest extends LaunchBase {
    /** Online: the promo row from the server, each button's page or screen, Back to the exit list, Start to Home. */
    @Test
    public void buttonsAndPromoRow() throws Exception {
        SecondStart_Activity a = start(SecondStart_Activity.class);
        // Online the banner area is invisible, not gone; the offline test checks it is shown.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(MainTest.SERVER_LIST, list(a, R.id.grid_More_Apps1, 3));
        RecyclerView row = a.findViewById(R.id.grid_More_Apps1);
        // Index 0 is the first server entry; its tile opens that app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=example.red.notes", link(click(a, row.getChildAt(0))));

        Intent rate = click(a, R.id.rate_us_btn);
        assertEquals("https://play.google.com/store/apps/details?id=melmelio.snack.video.player", link(rate));
        // Rate opens the store in a new task that clears the existing one.
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, rate.getFlags());
        assertEquals(WebActivity.class.getName(), target(click(a, R.id.privacy_btn)));
        assertEquals("https://play.google.com/store/apps/developer?id=Example", link(click(a, R.id.more_btn)));
        a.onBackPressed();
        // Back starts the exit list but keeps this screen open, while Start opens Home and also
        // finishes this screen.
        assertEquals(BackActivity.class.getName(), target(shadowOf(a).getNextStartedActivity()));
        assertFalse(a.isFinishing());
        assertEquals(Home_Activity.class.getName(), target(click(a, R.id.start_btn)));
        assertTrue(a.isFinishing());
    }

    /** Offline: the banner shows, and Privacy and More apps only say so. */
    @Test
    public void offline() {
        online(false);
        SecondStart_Activity a = start(SecondStart_Activity.class);
        assertTrue(a.findViewById(R.id.banner_layout).isShown());
        // Offline the buttons start nothing, so click returns null; the toast is reset between
        // checks so the second cannot pass on the first toast.
        assertNull(click(a, R.id.privacy_btn));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(click(a, R.id.more_btn));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    /** Share asks for storage first; then a chooser with the text, the launcher image, and read access to its file. */
    @Test
    public void shareSendsTextAndImage() throws Exception {
        // FileProvider keeps its path roots in a static map; clearing it makes the provider read
        // roots for this test's folders rather than an earlier test's.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // its roots are this test's folders
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SecondStart_Activity a = start(SecondStart_Activity.class);
        // A stream registered for the first insert id captures the image the app writes to
        // MediaStore, so its bytes can be checked.
        ByteArrayOutputStream media = new ByteArrayOutputStream(); // the host's MediaStore keeps the inserted image
        shadowOf(a.getContentResolver()).setNextDatabaseIdForInserts(1);
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), media);
        // The first tap only asks for storage with request code 100; after the grant a second tap
        // builds the chooser.
        click(a, R.id.share_btn);
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent chooser = click(a, R.id.share_btn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" Created By :https://play.google.com/store/apps/details?id=melmelio.snack.video.player"));
        assertEquals("content://media/external/images/media/1", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The clip data holds the provider uri of the launcher image; its first 46 characters are
        // the provider authority, and decoding it proves the file is a readable image.
        Uri image = send.getClipData().getItemAt(0).getUri();
        assertEquals("content://melmelio.snack.video.player.provider", image.toString().substring(0, 46));
        assertNotNull(BitmapFactory.decodeStream(a.getContentResolver().openInputStream(image)));
        assertTrue(media.size() > 0);
    }

    /** A tall screen orders the ad platforms from the stored settings (rotating first, Unity dropped); a failed load drops its platform. */
    @Test
    @Config(qualifiers = "w360dp-h700dp-xhdpi")
    public void nativeAdPlatformOrder() {
        // Ads on, one platform enabled with a native unit, the alternate mode, and a three-name
        // sequence; the name missing from the alternate list is dropped, and the other two keep
        // their sequence order.
        prefs().edit().putInt("app_adShowStatus", 1)
                .putInt("Admob_ad_showAdStatus", 1).putString("Admob_Native1", "admob-native-1").putInt("app_howShowAd", 1)
                .putString("app_alernateAdShow", "Facebookaudiencenetwork,Admob")
                .putString("app_adPlatformSequence", "Admob,Unity,Facebookaudiencenetwork").commit();
        // Only create runs, so the queued ad load has not yet run when the list is first read.
        ActivityController<SecondStart_Activity> c = Robolectric.buildActivity(SecondStart_Activity.class).create();
        AdManager ads = AdManager.getInstance(app());
        assertEquals(Arrays.asList("Admob", "Facebookaudiencenetwork"), ads.adPlatforms);
        // Idling runs the first platform's load, which fails here, so that platform is removed and
        // no ad view is added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Facebookaudiencenetwork"), ads.adPlatforms);
        assertEquals(0, ((ViewGroup) c.get().findViewById(R.id.native_container)).getChildCount());
    }
}
