package jobs.sounds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import common.AppConstants;
import common.AppUtils;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

/** Shared setup of the sounds / recording / sign-in job tests: a fresh stub server and fresh app state. */
public abstract class SoundsJobs {
    protected String base;

    @Before
    public void freshState() throws Exception {
        base = TestServer.start();
        AppConstants.preferences = null; // an earlier test's app
        AppConstants.init(RuntimeEnvironment.getApplication());
        for (File old : new File(AppConstants.workFolder).listFiles()) {
            old.delete(); // an earlier test's recordings and sound
        }
        AppUtils.loader = null;
    }

    /** Idles the main looper until the condition holds (real threads do the I/O), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in 10 s", condition.getAsBoolean());
    }

    /** The next screen the activity started. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asks the stub server directly (what another client would see). */
    protected JSONObject ask(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Signs user id in the way Login_A keeps a user. */
    protected static void signedIn(String id) {
        AppConstants.preferences.edit().putString("u_id", id).putBoolean("is_login", true).commit();
    }
}
