package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class OrientationClickListener implements View.OnClickListener {


    public final PlayVideoActivity activity;

    public OrientationClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Restores the controls only; unlike exiting fullscreen it leaves controlsLocked and the
     * orientation unchanged.
     */
    @Override
    public void onClick(View v) {
        PlayVideoActivity.handleControllerClick(activity);
    }
}
