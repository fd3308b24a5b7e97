/*
 * Cycles the player view's resize mode on each click, counting the click as a touch.
 */
package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class ResizeModeClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public ResizeModeClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayVideoActivity.updateLastTouchTime(activity);
        activity.resizeMode++;
        // Values run 0 through 4 and then repeat, e.g. 4 goes to 5 and resets to 0.
        if (activity.resizeMode > 4) activity.resizeMode = 0;
        activity.playerView.setResizeMode(activity.resizeMode);
    }
}
