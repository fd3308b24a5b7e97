/*
 * Cycles the requested orientation on each click: portrait goes to sensor landscape, landscape to
 * full sensor, sensor to sensor portrait, and then the activity is told the new request.
 */
package app.player;

import android.content.pm.ActivityInfo;
import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class RotateClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public RotateClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int orientation = activity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        }
        // Any other requested orientation, such as unspecified, is left as is, though
        // updateOrientation is still called.
        activity.updateOrientation(activity.getRequestedOrientation());
    }
}
