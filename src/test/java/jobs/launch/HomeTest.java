/*
 * Tests of the home screen and the Application class, built on LaunchBase's fresh-start setup.
 * Each of three buttons opens its section, Back finishes Home and starts the start screen, and the
 * app sets up the permission helper's context and Fresco.
 */
package jobs.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;

import melmelio.snack.video.player.Activity.FirstActivity;
import melmelio.snack.video.player.Activity.Home_Activity;
import melmelio.snack.video.player.Activity.KxApp;
import melmelio.snack.video.player.Activity.MyDownloadVideo_Activity;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Splash_Exit.Splesh.SecondStart_Activity;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;
import util.PermissionUtil;

import org.junit.Test;

public class HomeTest extends LaunchBase {
    /** Each button opens its section once the ad closes; Back closes Home and opens the start screen. */
    @Test
    public void buttonsOpenTheSections() {
        Home_Activity a = start(Home_Activity.class);
        assertEquals(FirstActivity.class.getName(), target(click(a, R.id.video_player)));
        assertEquals(MainMenuActivity.class.getName(), target(click(a, R.id.tiktok)));
        assertEquals(MyDownloadVideo_Activity.class.getName(), target(click(a, R.id.my_creation)));
        a.onBackPressed();
        // The Back handling posts its work, so the looper is drained before checking the finish
        // and the started screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(SecondStart_Activity.class.getName(), target(shadowOf(a).getNextStartedActivity()));
    }

    /** KxApp is the Application: it readies the permission helper and Fresco. */
    @Test
    public void appStartsItsParts() {
        // Under Robolectric the application is the class the manifest names, so this cast confirms
        // KxApp is the running app.
        KxApp app = (KxApp) app();
        assertSame(app, PermissionUtil.context);
        assertTrue(Fresco.hasBeenInitialized());
    }
}
