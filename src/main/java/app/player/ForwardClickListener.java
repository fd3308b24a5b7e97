/*
 * Skips ahead 10 seconds in the current item.
 */
package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class ForwardClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public ForwardClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long position = activity.playbackManager.getPlayer().getCurrentPosition();
        // Positions are in milliseconds; a jump landing at or past the end is dropped, e.g. at
        // 95000 of 100000 nothing happens rather than clamping.
        if (position + 10000 < activity.playbackManager.getPlayer().getDuration()) {
            activity.playbackManager.getPlayer().seekTo(position + 10000);//Seek to +10secs
        }
    }
}
