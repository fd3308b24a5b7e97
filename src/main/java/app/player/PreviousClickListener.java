/*
 * Asks the bound video service to go back to the previous item by its action string; when no
 * service is bound the click does nothing.
 */
package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.videoService.VideoService;

public class PreviousClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public PreviousClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoService service = activity.playbackManager.service;
        if (service != null) {
            service.performAction("melmelio.snack.video.player.previous");
        }
    }
}
