/*
 * Drives the main menu screen under Robolectric, writing the sign-in state to shared preferences
 * before each activity is built so the menu reads it at start. The first test taps between the two
 * tabs and checks several results: the pager page, each tab's text color, the tab bar background
 * and the navigation bar color. It also checks that the feed player pauses away from Home and
 * resumes on return, and it feeds a horizontal swipe straight to the pager. The second test checks
 * where the login and record buttons lead, first for a guest and then after a sign-in made between
 * pause and resume.
 */
package jobs.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.time.Duration;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.video.feed.HomeFragment;
import discover.DiscoverFragment;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Accounts.Login_A;
import melmelio.snack.video.player.Tiktik.Main_Menu.Custom_ViewPager;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;
import melmelio.snack.video.player.Tiktik.Video_Recording.Video_Recoder_A;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends ShortVideoBase {

    /**
     * Reads the text color of tab i's custom view, which is how these checks tell the selected tab
     * from the other; it throws if the tab has no custom view.
     */
    private static int tabColor(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text)).getCurrentTextColor();
    }

    /** Home and Explore tabs: custom views, restyled on a tab tap; the pager does not swipe; a start for a missing tab stays on Home. */
    @Test
    public void tabsSwitchPagesAndRestyle() throws Exception {
        // Must come before the activity is built, since the menu reads the token "t101" from
        // preferences when it starts.
        signIn("101");
        Intent start = new Intent(app(), MainMenuActivity.class).putExtra("action_type", "video");
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, start).setup().get();
        // The activity keeps its launch intent and token in static fields; the base class's
        // @Before clears launchIntent so one test's start can't leak into the next.
        assertEquals("video", MainMenuActivity.launchIntent.getStringExtra("action_type"));
        assertEquals("t101", MainMenuActivity.token);
        TabLayout tabs = menu.findViewById(R.id.tabs);
        Custom_ViewPager pager = menu.findViewById(R.id.viewpager);
        int red = ContextCompat.getColor(menu, R.color.discovery_color);
        int gray = ContextCompat.getColor(menu, R.color.darkgray);
        assertEquals(2, tabs.getTabCount());
        assertEquals(red, tabColor(tabs, 0));
        assertEquals(ContextCompat.getColor(menu, R.color.colorwhite_50), tabColor(tabs, 1));
        // feed() blocks until the Home page exists and has its player, which needs the stub
        // server's answer on a real thread.
        HomeFragment home = feed(menu);
        assertTrue(home.player.getPlayWhenReady());

        // The swipe runs x from 300 to 200 to 100 to 10 at y 200, with events 10 ms apart: DOWN
        // first, UP last, MOVE between; every event must be refused by both intercept and touch
        // handling.
        long t = SystemClock.uptimeMillis();
        float[] xs = {300, 200, 100, 10};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent swipe = MotionEvent.obtain(t, t + 10 * i, action, xs[i], 200, 0);
            assertFalse(pager.onInterceptTouchEvent(swipe));
            assertFalse(pager.onTouchEvent(swipe));
        }
        // Runs any scroll the events might have queued, so page 0 really means the pager did not
        // move.
        idle();
        assertEquals(0, pager.getCurrentItem());

        ((View) tabs.getTabAt(1).view).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(menu.mainMenuFragment.pagerAdapter.fragments.get(1) instanceof DiscoverFragment);
        assertFalse(home.player.getPlayWhenReady());
        assertEquals(red, tabColor(tabs, 1));
        assertEquals(gray, tabColor(tabs, 0));
        int primary = ContextCompat.getColor(menu, R.color.colorPrimary);
        // While Discover shows, the tab bar gets a solid colorPrimary background and the
        // navigation bar takes the same color.
        assertEquals(primary, ((ColorDrawable) tabs.getBackground()).getColor());
        assertEquals(primary, menu.getWindow().getNavigationBarColor());

        ((View) tabs.getTabAt(0).view).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.player.getPlayWhenReady());
        assertEquals(red, tabColor(tabs, 0));
        assertEquals(ContextCompat.getColor(menu, R.color.colorwhite_50), tabColor(tabs, 1));
        // Back on Home the bar background is no longer a plain color drawable, and the navigation
        // bar returns to white1.
        assertFalse(tabs.getBackground() instanceof ColorDrawable);
        assertEquals(ContextCompat.getColor(menu, R.color.white1), menu.getWindow().getNavigationBarColor());
        // a start for the messages tab, which this bar lacks, stays on Home
        menu = Robolectric.buildActivity(MainMenuActivity.class, new Intent(start).putExtra("action_type", "message")).setup().get();
        feed(menu);
        // Waits 1500 ms so any delayed tab selection from the start action has had time to run
        // before position 0 is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, ((TabLayout) menu.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    /** The recorder and sign-in buttons; sign-in shows only while signed out; the feed pauses with the screen. */
    @Test
    public void buttonsOpenRecorderAndSignIn() throws Exception {
        // No signIn call here, so the menu starts for a guest and shows the login button.
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = controller.get();
        View login = menu.findViewById(R.id.login_btn);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        // getNextStartedActivity takes the intent off the queue, so the next check sees only the
        // record button's start.
        assertEquals(Login_A.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // A guest can't post: Record opens the sign-in screen.
        menu.findViewById(R.id.record_btn).performClick();
        assertEquals(Login_A.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        HomeFragment home = feed(menu);
        controller.pause();
        assertFalse(home.player.getPlayWhenReady());
        // Signing in while paused shows that resume reads the preferences again: afterwards the
        // login button is gone and the token is t102.
        signIn("102");
        controller.resume();
        assertTrue(home.player.getPlayWhenReady());
        assertEquals(View.GONE, login.getVisibility());
        assertEquals("t102", MainMenuActivity.token);
        menu.findViewById(R.id.record_btn).performClick();
        assertEquals(Video_Recoder_A.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
