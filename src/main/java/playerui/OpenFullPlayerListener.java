/*
 * On click, saves the ExoPlayer's current position and window index into the holder's state. It
 * then closes the popup, with stopOverlay when settings are enabled and the close action
 * otherwise, and starts PlayVideoActivity.
 */
package playerui;

import android.content.Intent;
import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.videoService.VideoService;

import app.player.MediaPlayerHolder;

public final class OpenFullPlayerListener implements View.OnClickListener {
    public final VideoService service;

    public OpenFullPlayerListener(VideoService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        VideoService service = this.service;
        MediaPlayerHolder mediaPlayerHolder = service.playerHolder;
        if (mediaPlayerHolder.exoPlayer != null) {
            // Captured before the overlay is closed below.
            mediaPlayerHolder.state.position = mediaPlayerHolder.exoPlayer.getCurrentPosition();
            mediaPlayerHolder.state.windowIndex = mediaPlayerHolder.exoPlayer.getCurrentWindowIndex();
        }
        if (service.settings.isEnabled()) {
            service.stopOverlay();
        } else {
            service.performAction("melmelio.snack.video.player.close");
        }
        Intent intent = new Intent(service, PlayVideoActivity.class);
        // NEW_TASK is required when starting an activity from a Service context. REORDER_TO_FRONT
        // brings an existing instance forward instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        service.startActivity(intent);
    }
}
