package jobs.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.player.BaseVideoActivity;
import app.player.PlaybackController;
import media.VideoFileInfo;
import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.videoService.VideoService;
import playerui.TouchInterceptLayout;
import util.AppSettings;

/**
 * Shared setup: a fresh VideoService (bound for the screens) with a two-item playlist. The player's
 * packages are instrumented so that their System.currentTimeMillis follows Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"playerui", "app.player", "melmelio.snack.video.player.Activity",
        "melmelio.snack.video.player.videoService"})
public abstract class PlayerTestBase {
    Application app;
    ServiceController<VideoService> sc;
    VideoService service;
    PlaybackController pc = PlaybackController.instance;
    ArrayList<VideoFileInfo> list = new ArrayList<>();

    @Before
    public void setUpService() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppSettings.preferences = null;
        BaseVideoActivity.serviceIntent = null;
        pc.position = pc.windowIndex = 0;
        pc.seeking = pc.resumePending = false;
        // The device's videos: a 12 s and a 2 s clip on the external storage.
        list.add(video(new File("src/test/resources/jobs/player/clip12.mp4"), "twelve"));
        list.add(video(new File("stubs/server/data/media/v2.mp4"), "two"));
        pc.playlist = list;
        pc.currentItem = list.get(0);
        sc = Robolectric.buildService(VideoService.class).create();
        service = sc.get();
        pc.service = service;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class), service.binder);
    }

    @After
    public void tearDownService() {
        sc.destroy();
        pc.service = null;
    }

    static VideoFileInfo video(File source, String title) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), title + ".mp4");
        file.getParentFile().mkdirs();
        Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        VideoFileInfo v = new VideoFileInfo();
        v.path = file.getAbsolutePath();
        v.title = title;
        v.name = title + ".mp4";
        return v;
    }

    SimpleExoPlayer exo() {
        return service.playerHolder.exoPlayer;
    }

    /** Idles the main looper in 20 ms steps (the player thread runs) until cond holds. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(cond.getAsBoolean());
    }

    /** Lets ms of the app's clock pass. */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
        }
    }

    /** The popup windows on the screen. */
    List<View> popups() {
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews());
        views.removeIf(v -> !(v instanceof TouchInterceptLayout));
        return views;
    }

    /** The library's tap on a video: restart on the current item, wait until it plays. */
    void play() throws InterruptedException {
        service.stop(false);
        service.ready();
        waitFor(() -> exo().getPlaybackState() == 3);
    }

    /** Plays, then opens the player screen as a video tap does. */
    ActivityController<PlayVideoActivity> openScreen() throws InterruptedException {
        play();
        return Robolectric.buildActivity(PlayVideoActivity.class).setup();
    }
}
