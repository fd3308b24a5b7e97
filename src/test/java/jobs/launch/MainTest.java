package jobs.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import common.AppConstants;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Splash_Exit.Splesh.BackActivity;
import melmelio.snack.video.player.Splash_Exit.Splesh.MainActivity;
import melmelio.snack.video.player.Splash_Exit.Splesh.SecondStart_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MainTest extends LaunchBase {
    static final List<String> SERVER_LIST = Arrays.asList("Red Notes", "Teal Clock", "Green Tasks");

    /** First start: the permissions are asked, both promo lists load once, the grid shows the server's apps; a tap opens the app's page, Start the next screen. */
    @Test
    public void gridFromServerThenStart() throws Exception {
        MainActivity a = start(MainActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(10, asked.requestCode);
        assertEquals(7, asked.requestedPermissions.length);
        assertEquals(SERVER_LIST, list(a, R.id.grid_More_Apps, 3));
        assertEquals("1", prefs().getString("gm", ""));
        waitFor(() -> !cache().getString("exit_json").isEmpty());
        assertTrue(cache().getString("exit_json").contains("Amber Weather"));

        RecyclerView grid = a.findViewById(R.id.grid_More_Apps);
        assertEquals("https://play.google.com/store/apps/details?id=example.teal.clock", link(click(a, grid.getChildAt(1))));
        assertEquals(SecondStart_Activity.class.getName(), target(click(a, R.id.llStart)));
        assertTrue(a.isFinishing());
    }

    /** The cached list shows while under 6 hours old, and is fetched again when older. */
    @Test
    public void cachedListWhileFresh() throws Exception {
        prefs().edit().putString("gm", "1").commit(); // a later launch: the first start's task does not run again
        cache().putString("splash1_json", "{\"data\":[{\"application_name\":\"Cached App\",\"application_link\":\"x\",\"icon\":\"app4.png\"}]}");
        cache().putString("time_of_get_app_splash", minutesAgo(359));
        assertEquals(Arrays.asList("Cached App"), list(start(MainActivity.class), R.id.grid_More_Apps, 1));
        cache().putString("time_of_get_app_splash", minutesAgo(361));
        assertEquals(SERVER_LIST, list(start(MainActivity.class), R.id.grid_More_Apps, 1));
    }

    /** An empty answer is cached as it is; each promo screen then asks once (the first start's task twice), not without end. */
    @Test
    public void anEmptyAnswerIsAskedForOnce() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", x -> {
            asked.incrementAndGet();
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        empty.start();
        AppConstants.setBaseUrl("http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, SecondStart_Activity.class, BackActivity.class)) {
                asked.set(0);
                start(screen);
                for (int i = 0; i < 100 && asked.get() <= 3; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(10);
                }
                assertTrue(screen.getSimpleName() + " asked " + asked, asked.get() <= 3);
            }
        } finally {
            empty.stop(0);
        }
    }
}
