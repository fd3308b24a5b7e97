package jobs.player;

import static android.view.KeyEvent.*;
import static melmelio.snack.video.player.videoService.VideoService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.android.exoplayer2.C;

import org.junit.Test;
import org.robolectric.Robolectric;

import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.kxUtil.MediaButtonIntentReceiver;
import util.AppSettings;

public class VideoServiceTest extends PlayerTestBase {

    /** Restart on the current item; next / previous / togglepause / close actions. */
    @Test
    public void restartPlaysTheCurrentItemAndActionsDriveIt() throws Exception {
        pc.currentItem = list.get(1);
        play();
        assertEquals(1, service.getPlayingIndex());
        service.performAction(ACTION_PREVIOUS);
        waitFor(() -> service.getPlayingIndex() == 0);
        service.performAction(ACTION_NEXT);
        waitFor(() -> service.getPlayingIndex() == 1);
        service.performAction(ACTION_TOGGLE_PAUSE);
        assertFalse(exo().getPlayWhenReady());
        // close stops the player where it was; play goes on from there
        exo().seekTo(1, 1500);
        service.performAction(ACTION_CLOSE);
        assertEquals(1, exo().getPlaybackState());
        assertEquals(1500, pc.position);
        service.play();
        waitFor(() -> exo().getPlaybackState() == 3);
        assertEquals(1, exo().getCurrentWindowIndex());
        assertTrue(exo().getCurrentPosition() >= 1500);
    }

    /** With background audio on, a start brings the notification; its buttons reach the service. */
    @Test
    public void notificationButtonsDriveThePlayer() throws Exception {
        AppSettings.getInstance(app).setBackgroundAudioEnabled(true);
        sc.startCommand(0, 1);
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(4, n.actions.length);
        play();
        sc.withIntent(buttonIntent(n, 2)).startCommand(0, 2);
        waitFor(() -> service.getPlayingIndex() == 1);
        sc.withIntent(buttonIntent(n, 1)).startCommand(0, 3);
        assertFalse(exo().getPlayWhenReady());
        assertEquals("Play", shadowOf(service.notificationManager).getNotification(1).actions[1].title.toString());
        sc.withIntent(buttonIntent(n, 3)).startCommand(0, 4);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(0, shadowOf(service.notificationManager).size());
    }

    static Intent buttonIntent(Notification n, int i) {
        return shadowOf(n.actions[i].actionIntent).getSavedIntent();
    }

    /** Headset and Bluetooth keys reach the player through the manifest's receiver. */
    @Test
    public void mediaKeys() throws Exception {
        play();
        app.sendBroadcast(key(ACTION_DOWN, KEYCODE_HEADSETHOOK));
        idle(50);
        assertFalse(exo().getPlayWhenReady());
        // the release of the key and keys it does not know change nothing
        assertTrue(MediaButtonIntentReceiver.handleIntent(service, key(ACTION_UP, KEYCODE_MEDIA_PLAY)));
        assertFalse(MediaButtonIntentReceiver.handleIntent(service, key(ACTION_DOWN, KEYCODE_VOLUME_UP)));
        assertFalse(exo().getPlayWhenReady());
        app.sendBroadcast(key(ACTION_DOWN, KEYCODE_MEDIA_NEXT));
        waitFor(() -> service.getPlayingIndex() == 1);
        app.sendBroadcast(key(ACTION_DOWN, KEYCODE_MEDIA_STOP));
        idle(50);
        assertEquals(1, exo().getPlaybackState());
    }

    static Intent key(int action, int code) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code));
    }

    /** "Play as audio": this one start plays with the picture off and the notification up, which opens the player. */
    @Test
    public void audioModePlaysWithoutPictureOnce() throws Exception {
        AppSettings.getInstance(app).setAudioMode(true);
        service.stop(false);
        waitFor(() -> exo().getPlaybackState() == 3);
        assertTrue(videoOff());
        assertTrue(exo().getPlayWhenReady());
        assertEquals(service.notificationId, shadowOf(service).getLastForegroundNotificationId());
        assertFalse(AppSettings.getInstance(app).isAudioMode());
        sc.startCommand(0, 1); // a library screen opens meanwhile
        assertEquals(1, shadowOf(service.notificationManager).size());
        // A tap on the notification opens the player screen: the picture is back, still playing.
        Intent open = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        Robolectric.buildActivity(PlayVideoActivity.class, open).setup();
        assertFalse(videoOff());
        assertTrue(exo().getPlayWhenReady());
    }

    boolean videoOff() {
        for (int i = 0; i < exo().getRendererCount(); i++) {
            if (exo().getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                return service.playerHolder.trackSelector.getParameters().getRendererDisabled(i);
            }
        }
        throw new AssertionError("no video renderer");
    }
}
