/*
 * Undoes the lock: hides the unlock button, clears the locked flag, brings the controls back and
 * lets the orientation follow the sensor again in all four directions.
 */
package app.player;

import android.content.pm.ActivityInfo;
import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class UnlockControlsClickListener implements View.OnClickListener {


    public final PlayVideoActivity activity;

    public UnlockControlsClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enableAllButton.setVisibility(View.GONE);
        activity.controlsLocked = false;
        PlayVideoActivity.handleControllerClick(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);//Default orintation follow screen
        activity.updateOrientation(activity.getRequestedOrientation());//function to update orintation

    }
}
