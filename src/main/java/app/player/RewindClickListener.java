/*
 * Jumps back 10 seconds in the current item.
 */
package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class RewindClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public RewindClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long position = activity.playbackManager.getPlayer().getCurrentPosition();

        long target = position - 10000;
        // Clamped to the start: at 4000 ms the target -6000 becomes 0, unlike forward, which drops
        // a jump past the end.
        if (target < 0) {
            target = 0;
        }
        activity.playbackManager.getPlayer().seekTo(target);//Seek to -10secs
    }
}
