package jobs.launch;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import ads.AdManager;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Splash_Exit.Splesh.BackActivity;
import melmelio.snack.video.player.Splash_Exit.Splesh.Exit_Activity;
import melmelio.snack.video.player.Splash_Exit.Splesh.SecondStart_Activity;
import melmelio.snack.video.player.Splash_Exit.Splesh.SpleshActivity;
import melmelio.snack.video.player.Splash_Exit.Splesh.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ExitFlowTest extends LaunchBase {
    /** The exit list: cached while fresh, else from the server; Back shows the interstitial, then the exit screen. */
    @Test
    public void exitListThenBack() throws Exception {
        cache().putString("exit_json", "{\"data\":[{\"application_name\":\"Cached App\",\"application_link\":\"x\",\"icon\":\"app4.png\"}]}");
        cache().putString("time_of_get_app_EXIT", minutesAgo(359));
        assertEquals(Arrays.asList("Cached App"), list(start(BackActivity.class), R.id.grid_More_Apps, 1));
        cache().putString("time_of_get_app_EXIT", minutesAgo(361));
        BackActivity a = start(BackActivity.class);
        assertEquals(Arrays.asList("Amber Weather", "Red Notes"), list(a, R.id.grid_More_Apps, 2));
        RecyclerView grid = a.findViewById(R.id.grid_More_Apps);
        assertEquals("https://play.google.com/store/apps/details?id=example.amber.weather", link(click(a, grid.getChildAt(0))));

        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Exit_Activity.class.getName(), target(shadowOf(a).getNextStartedActivity()));
        assertTrue(a.isFinishing());
    }

    /** Exit closes the app, Rate opens the store, Home the start screen again; the exit part shows only online. */
    @Test
    public void exitScreenButtons() {
        Exit_Activity a = start(Exit_Activity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.exit).getVisibility());
        Intent rate = click(a, R.id.rate_btn);
        assertEquals("market://details?id=melmelio.snack.video.player", link(rate));
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, rate.getFlags());
        assertEquals(SecondStart_Activity.class.getName(), target(click(a, R.id.home_btn)));
        assertFalse(a.isFinishing());
        click(a, R.id.exit_btn);
        assertTrue(a.isFinishing());
        online(false);
        assertEquals(View.GONE, start(Exit_Activity.class).findViewById(R.id.exit).getVisibility());
    }

    /** The privacy page the web screen loads is the link the config answer gave; other links go to an app. */
    @Test
    public void privacyPageIsTheConfigLink() throws Exception {
        start(SpleshActivity.class);
        waitFor(() -> !AdManager.privacyPolicyUrl.isEmpty());
        WebActivity w = start(WebActivity.class);
        assertEquals(base + "privacy", shadowOf(w.webView).getLastLoadedUrl());
        // A link no installed app opens leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(w.webView).getWebViewClient().shouldOverrideUrlLoading(w.webView, "mailto:help@example.com"));
    }
}
