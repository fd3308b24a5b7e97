/*
 * Tests of the splash screen's config step against LaunchBase's stub server. The splash builds the
 * request address, stores the answer in the ad preferences and the privacy link, and opens the
 * main promo screen after a six-second wait. With a null config address the request fails: the app
 * either goes on or, when a stored flag says it needs internet, shows a retry dialog that follows
 * connectivity. A helper rewrites the stub config files to raise the redirect and update dialogs
 * and returns the page their button opens.
 */
package jobs.launch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import ads.AdManager;
import ads.UrlCipher;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Splash_Exit.Splesh.MainActivity;
import melmelio.snack.video.player.Splash_Exit.Splesh.SpleshActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class SplashTest extends LaunchBase {
    /**
     * Fresh folder per test for the rewritten stub data, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The config answer is stored, then Main opens after the 6 s wait. */
    @Test
    public void configIsStoredAndMainOpensAfterTheWait() throws Exception {
        SpleshActivity a = start(SpleshActivity.class);
        // The package name is the first query value and a fixed value appears among later
        // parameters; apiUrl is the message, so a mismatch prints it.
        assertTrue(a.apiUrl, a.apiUrl.startsWith(base + "ad_config?PHSUGSG6783019KG=melmelio.snack.video.player&"));
        assertTrue(a.apiUrl, a.apiUrl.contains("&DTNHGNH7843DFGHBSA=13421&"));
        // The background request has finished writing its answer once the sequence key appears.
        waitFor(() -> AdManager.prefs.contains("app_adPlatformSequence"));
        assertEquals(base + "privacy", AdManager.privacyPolicyUrl);
        assertEquals("Admob,Facebookaudiencenetwork", AdManager.prefs.getString("app_adPlatformSequence", ""));
        assertFalse(app().getSharedPreferences("ad_pref", 0).getBoolean("need_internet", true));
        // Five seconds of looper time fall short of the delayed start; the sixth second triggers
        // it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), target(shadowOf(a).getNextStartedActivity()));
        assertTrue(a.isFinishing());
    }

    /** No config address (UrlCipher throws), so the request fails: the app goes on, or, when it needs the internet, the retry dialog asks. */
    @Test
    public void failedConfigGoesOnOrAsksToRetry() throws Exception {
        UrlCipher.configUrl = null;
        SpleshActivity a = start(SpleshActivity.class);
        waitFor(() -> a.isFinishing());
        // Without the need_internet flag, the failed request still leads on to Main.
        assertEquals(MainActivity.class.getName(), target(shadowOf(a).getNextStartedActivity()));

        // Storing need_internet turns the same failure into the retry dialog instead of going on.
        app().getSharedPreferences("ad_pref", 0).edit().putBoolean("need_internet", true).apply();
        SpleshActivity b = start(SpleshActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView retry = ShadowDialog.getLatestDialog().findViewById(R.id.retry_buttton);
        assertEquals("Retry", retry.getText().toString());

        online(false);
        // After a second offline the dialog's button changes text and opens system settings, which
        // target renders as the action plus " null" for no data.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Connect to the internet", retry.getText().toString());
        assertEquals(Settings.ACTION_SETTINGS + " null", target(click(b, retry)));
        online(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back online, Retry restarts the splash itself and finishes this instance.
        assertEquals(SpleshActivity.class.getName(), target(click(b, retry)));
        assertTrue(b.isFinishing());
    }

    /** A config that moves the app, or that lists this version for update: a dialog whose button opens the store page. */
    @Test
    public void redirectAndUpdateOpenTheStore() throws Exception {
        assertEquals("https://play.google.com/store/apps/details?id=example.new.app",
                dialog("Install Now", "app_redirectOtherAppStatus", "1", "app_newPackageName", "\"example.new.app\""));
        assertEquals("https://play.google.com/store/apps/details?id=melmelio.snack.video.player",
                dialog("Update Now", "app_updateAppDialogStatus", "1", "app_versionCode", "\"3,1\""));
    }

    /** Runs the splash against a stub server whose config has the given settings. */
    private String dialog(String button, String... settings) throws Exception {
        File dir = tmp.newFolder();
        for (String name : new String[]{"seed.json", "ad_config.json", "promo.json", "privacy.html"}) {
            String text = Files.readString(new File("stubs/server/data", name).toPath());
            // Only files whose names start with "ad" are rewritten; settings come as name and
            // value pairs, so i steps by 2.
            for (int i = 0; name.startsWith("ad") && i < settings.length; i += 2) {
                // Replaces the first quoted name's value up to the next comma or newline, so
                // "app_versionCode": followed by its old value becomes "app_versionCode": "3,1".
                text = text.replaceFirst("\"" + settings[i] + "\": [^,\\n]*", "\"" + settings[i] + "\": " + settings[i + 1]);
            }
            Files.writeString(new File(dir, name).toPath(), text);
        }
        StubServer server = StubServer.start(0, dir);
        try {
            UrlCipher.configUrl = server.baseUrl() + "ad_config";
            SpleshActivity a = start(SpleshActivity.class);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(button, ((TextView) d.findViewById(R.id.update)).getText().toString());
            // Ten seconds pass the usual six-second wait; the splash must stay open while the
            // dialog shows.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertFalse(a.isFinishing());
            return link(click(a, d.findViewById(R.id.update)));
        } finally {
            // The stub server stops even when an assertion fails.
            server.stop();
        }
    }
}
