package melmelio.snack.video.player.kxUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import app.player.PlaybackController;
import melmelio.snack.video.player.videoService.VideoService;

/**
 * Media buttons (headset, Bluetooth, lock screen): play, pause, play/pause, next, previous and stop
 * go to the playback service.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoService service = PlaybackController.instance.service;
        if (service != null && handleIntent(service, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    /** Runs the media key of the intent on the service; true when the key was one it handles. */
    public static boolean handleIntent(VideoService service, Intent intent) {
        if (service == null || intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return false;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                break;
            default:
                return false;
        }
        // A key press sends a down and an up event; it acts once, on the first down.
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                service.play();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                service.pause();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                service.performAction(VideoService.ACTION_TOGGLE_PAUSE);
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                service.next();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                service.previous();
                break;
            default:
                service.stop();
                break;
        }
        return true;
    }
}
