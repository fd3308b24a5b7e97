/*
 * Routes media session commands to VideoService. Media button intents go to
 * MediaButtonIntentReceiver.handleIntent, whose return value tells the session whether the event
 * was handled. Play, pause, skip next, skip previous and stop each call the service method of the
 * same role.
 */
package playerui;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import melmelio.snack.video.player.kxUtil.MediaButtonIntentReceiver;
import melmelio.snack.video.player.videoService.VideoService;

public class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final VideoService service;

    public MediaSessionCallback(VideoService service) {
        super();
        this.service = service;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        return MediaButtonIntentReceiver.handleIntent(this.service, mediaButtonEvent);
    }

    @Override
    public void onPlay() {
        this.service.play();
    }

    @Override
    public void onPause() {
        this.service.pause();
    }

    @Override
    public void onSkipToNext() {
        this.service.next();
    }

    @Override
    public void onSkipToPrevious() {
        this.service.previous();
    }

    @Override
    public void onStop() {
        this.service.stop();
    }
}
