/*
 * Ties time bar drags to playback: a drag sets the seeking flag so PlaybackUpdater stops moving
 * the bar, and the release seeks the current window to the dropped position before clearing it.
 * Each event counts as a touch so the controls stay up.
 */
package app.player;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.TimeBar;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class SeekBarListener implements TimeBar.OnScrubListener {

    public final PlayVideoActivity activity;

    public SeekBarListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        activity.playbackManager.seeking = true;
        PlayVideoActivity.updateLastTouchTime(activity);
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        PlayVideoActivity.updateLastTouchTime(activity);
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean fromUser) {
        SimpleExoPlayer p = activity.playbackManager.getPlayer();
        // Seeking within the current window keeps the same playlist item.
        p.seekTo(p.getCurrentWindowIndex(), position);
        activity.previewTimeBar.setPosition(position);
        // The drag is over: PlaybackUpdater follows the player again.
        activity.playbackManager.seeking = false;
        PlayVideoActivity.updateLastTouchTime(activity);
    }
}
