/*
 * Locks the player screen: marks the controls locked, hides them, shows the button that unlocks,
 * and pins the orientation to the current one so rotating the device only flips within it.
 */
package app.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class LockControlsClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public LockControlsClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without the container or the unlock button the lock could not be undone, so nothing
        // changes.
        if (activity.controlContainer == null || activity.enableAllButton == null) {
            return;
        }
        // PlaybackUpdater reads this flag and, while it is set, hides the unlock button instead of
        // the controls after idle time.
        activity.controlsLocked = true;
        PlayerControlView controlView = activity.controlView;
        if (controlView != null) {
            controlView.hide();
        }
        activity.enableAllButton.setVisibility(View.VISIBLE);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//Landscape follows matching the sensor reverse landscape
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);//Potrait follows matching the sensor reverse portrait
        }
        activity.updateOrientation(activity.getRequestedOrientation());//function to update orintation
    }

}
