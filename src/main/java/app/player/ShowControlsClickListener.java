package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class ShowControlsClickListener implements View.OnClickListener {


    public final PlayVideoActivity activity;

    public ShowControlsClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Restores the controls only; unlike unlocking it leaves controlsLocked and the
     * orientation unchanged.
     */
    @Override
    public void onClick(View v) {
        PlayVideoActivity.handleControllerClick(activity);
    }
}
