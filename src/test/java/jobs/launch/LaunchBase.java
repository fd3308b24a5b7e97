/*
 * Base class for the launch-screen tests. Before each test it starts the stub server and resets
 * the app's static caches, so each test behaves like a cold start. Tests then start activities and
 * click views, reading back the intent each click started. They wait for background threads by
 * pumping the main looper, and collect the texts shown under a view. Helpers also switch
 * connectivity and write cached values and timestamps, so a test can choose online or offline and
 * a fresh or stale cache.
 */
package jobs.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.AdManager;
import remote.AppLinks;
import remote.PreferenceCache;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.TestServer;

/** Shared setup of the launch-screen tests: a fresh stub server and the app's static state of a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchBase {
    /**
     * Stub server base URL for the current test; expected addresses are built from it.
     */
    protected String base;

    @Before
    public void freshStart() throws Exception {
        base = TestServer.start();
        // PreferenceCache keeps its singleton in a private static field; nulling it makes the next
        // getInstance build a new cache, so no test sees an earlier test's values.
        Field cache = PreferenceCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        AdManager.prefs = null;
        AdManager.nativeAdCount = 0;
        AppLinks.acLink = AppLinks.privacyLink = "";
        AdManager.privacyPolicyUrl = "";
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; a connected Wi-Fi info makes it
        // see one.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper (its clock 10 times faster) while the app's threads work, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // On reaching the limit it returns quietly, so callers must still assert the result
        // afterwards.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Clicks the view, runs what it posts, and gives the screen the activity then started (or null). */
    protected static Intent click(Activity a, int id) {
        return click(a, a.findViewById(id));
    }

    protected static Intent click(Activity a, View v) {
        v.performClick();
        // Clicks often post their work, so the looper is drained first; getNextStartedActivity
        // consumes the intent, so a later call returns null until another start.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The texts of a list once it has at least n rows. */
    protected static List<String> list(Activity a, int id, int n) throws InterruptedException {
        ViewGroup list = a.findViewById(id);
        waitFor(() -> list.getChildCount() >= n);
        return texts(list);
    }

    protected static PreferenceCache cache() {
        return PreferenceCache.getInstance(app());
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences(app().getPackageName(), 0);
    }

    protected static String minutesAgo(int minutes) {
        // minutes * 60000L is long arithmetic, so large counts cannot overflow int; for example
        // 361 gives a time 21,660,000 ms back.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    protected static String target(Intent intent) {
        assertNotNull("a screen opens", intent);
        // Explicit intents give the class name; implicit ones give the action, a space and the
        // data, which reads "null" when no data is set.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    protected static String link(Intent intent) {
        return String.valueOf(intent.getData());
    }

    /** The texts the user sees under a view. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews count; children are then walked depth-first, in child order.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
