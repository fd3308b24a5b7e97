/*
 * Hides the playback control view of the player screen whenever the view this listener is attached
 * to is clicked.
 */
package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class ControllerHideClickListener implements View.OnClickListener {


    public final PlayVideoActivity activity;

    public ControllerHideClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controlView.hide();
    }
}
