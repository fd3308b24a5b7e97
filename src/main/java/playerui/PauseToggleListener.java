/*
 * Syncs service.isPlaying from the player holder, when there is one, then sends the togglepause
 * action to the service.
 */
package playerui;

import android.view.View;

import melmelio.snack.video.player.videoService.VideoService;

import app.player.MediaPlayerHolder;

public final class PauseToggleListener implements View.OnClickListener {
    public final VideoService service;

    public PauseToggleListener(VideoService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        VideoService service = this.service;
        MediaPlayerHolder playerHolder = service.playerHolder;
        if (playerHolder != null) {
            // Records the state from before the toggle. ProgressUpdater later flips the icon if
            // this differs.
            service.isPlaying = playerHolder.isPlaying();
        }
        service.performAction("melmelio.snack.video.player.togglepause");
    }
}
