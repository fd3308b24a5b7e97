/*
 * Runs every half second, rescheduling itself through the control container, and keeps the player
 * screen in step with the player. After 3 seconds without a touch it hides controls and gesture
 * regions, or only the unlock button while locked. It then redraws the play/pause icon and title
 * when play-when-ready changes, sets the time bar's duration for a new ready item or its position
 * otherwise, and moves the playlist mark when the playing index changes.
 */
package app.player;

import android.view.View;

import com.google.android.exoplayer2.Player;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class PlaybackUpdater implements Runnable {
    public final PlayVideoActivity activity;

    public PlaybackUpdater(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - activity.lastTouchTime > 3000) {//Player Control ,brightness and volume will remove afther 3 sec not used
            if (!activity.controlsLocked) {
                if (activity.controlView != null) {
                    activity.controlView.hide();
                }

                if (activity.volumeRegion != null) {
                    activity.volumeRegion.setVisibility(View.GONE);
                }
                if (activity.brightnessRegion != null) {
                    activity.brightnessRegion.setVisibility(View.GONE);
                }

            } else if (activity.enableAllButton != null) {
                activity.enableAllButton.setVisibility(View.GONE);
            }
        }
        //Run again half a second later
        activity.controlContainer.postDelayed(this, 500);
        // The repost above comes before the player checks, so the loop continues even while the
        // player is null.
        if (activity.playbackManager.getPlayer() != null) {
            // playingShown is the state last drawn; comparing against it redraws the icon and
            // title only on change.
            if (activity.playbackManager.getPlayer().getPlayWhenReady() != activity.playingShown) {
                activity.playingShown = activity.playbackManager.getPlayer().getPlayWhenReady();
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setTitle(activity.playbackManager.currentItem.name);
                }
                if (activity.playingShown) {
                    activity.playPauseDrawable.showPause(false);//Set Pause Button
                } else {
                    activity.playPauseDrawable.showPlay(false);//Set Play Button
                }
            }
            if (activity.previewTimeBar != null) {
                // Reference comparison: a different item object that has reached READY has a known
                // duration, so the bar length is set once per item and the title refreshed.
                if (activity.videoInfo != activity.playbackManager.currentItem && activity.playbackManager.getPlayer().getPlaybackState() == Player.STATE_READY) {
                    if (activity.getSupportActionBar() != null) {
                        activity.getSupportActionBar().setTitle(activity.playbackManager.currentItem.name);
                    }
                    activity.videoInfo = activity.playbackManager.currentItem;
                    activity.previewTimeBar.setDuration(activity.playbackManager.getPlayer().getDuration());
                } else if (!activity.playbackManager.seeking) {
                    activity.previewTimeBar.setPosition(activity.playbackManager.getPlayer().getCurrentPosition());
                }
            }
            if (activity.lastPlaylistIndex != activity.playbackManager.getPlayingIndex()) {//Check if last playlist index not equal to current index
                activity.lastPlaylistIndex = activity.playbackManager.getPlayingIndex();
                // Moves the playlist's mark to the playing row.
                activity.playlistAdapter.notifyDataSetChanged();
                // An index outside the playlist, such as a negative one, only refreshes the
                // adapter without scrolling.
                if (activity.lastPlaylistIndex >= 0 && activity.lastPlaylistIndex < activity.playbackManager.playlist.size()) {
                    activity.playlistView.scrollToPosition(activity.lastPlaylistIndex);//Move selected position to lastPlaylistIndex that is currently playing
                }
            }
        }
    }
}
