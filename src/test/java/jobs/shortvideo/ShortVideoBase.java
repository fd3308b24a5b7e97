package jobs.shortvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.mainmenu.MainMenuFragment;
import app.video.feed.HomeFragment;
import app.video.feed.VideoAdapter;
import common.AppConstants;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;
import testsupport.TestServer;

/** Shared setup: a fresh stub server, fresh preferences, and the wait for real threads. */
public abstract class ShortVideoBase {
    protected String server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        AppConstants.preferences = null;
        MainMenuActivity.launchIntent = null;
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in the menu's place: the menu itself, or a screen opened over it. */
    protected static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment);
    }

    /** The feed row (page) at position. */
    protected static VideoAdapter.FeedViewHolder row(HomeFragment home, int position) {
        return (VideoAdapter.FeedViewHolder) home.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** A finger's path over v: down at the first point, moves, up at the last, 10 ms apart. */
    protected static void touch(View v, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * i, action, xy[i], xy[i + 1], 0));
        }
    }

    /** A single tap, confirmed (the double-tap wait passes). */
    protected static void tap(View v) {
        touch(v, 100, 100, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
    }

    protected static void doubleTap(View v) {
        touch(v, 100, 100, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        touch(v, 100, 100, 100, 100);
    }

    protected static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Signs in as a seed user, the way Login_A stores it. */
    protected static void signIn(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_name", 0).edit()
                .putString("u_id", id).putBoolean("is_login", true).putString("token", "t" + id).commit();
    }

    /** Idles the main looper until the condition holds (real threads answer), up to 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    protected static MainMenuActivity startMenu() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    /** The feed page of the menu, once the server's feed shows. */
    protected static HomeFragment feed(MainMenuActivity menu) throws Exception {
        MainMenuFragment fragment = menu.mainMenuFragment;
        waitFor(() -> fragment.pagerAdapter.fragments.get(0) != null
                && ((HomeFragment) fragment.pagerAdapter.fragments.get(0)).player != null);
        return (HomeFragment) fragment.pagerAdapter.fragments.get(0);
    }
}
