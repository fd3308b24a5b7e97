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
        VideoService m = activity.playbackManager.service;
        // When no service is set, the press is ignored, not queued.
        if (m != null) {
            m.performAction("melmelio.snack.video.player.previous");
        }
    }
}
