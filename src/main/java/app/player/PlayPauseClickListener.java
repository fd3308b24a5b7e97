package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.videoService.VideoService;

public class PlayPauseClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public PlayPauseClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayVideoActivity.updateLastTouchTime(activity);
        // Does nothing until a player exists.
        if (activity.playbackManager.getPlayer() != null) {
            // PlaybackUpdater redraws the icon whenever getPlayWhenReady() differs from playingShown. Storing
            // the negation here expects the toggle to flip it, so the icon is set only below.
            activity.playingShown = !activity.playbackManager.getPlayer().getPlayWhenReady();//Store the state the toggle leads to
            VideoService service = activity.playbackManager.service;
            if (service != null) {
                service.performAction("melmelio.snack.video.player.togglepause");
            }
            if (activity.playingShown) activity.playPauseDrawable.showPause(true);
            else activity.playPauseDrawable.showPlay(true);
        }
    }
}
