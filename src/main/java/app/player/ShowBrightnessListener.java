/*
 * On click, shows the brightness region and hides the volume region, skipping whichever is null,
 * then refreshes the activity's last touch time.
 */
package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class ShowBrightnessListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public ShowBrightnessListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.brightnessRegion != null) {
            activity.brightnessRegion.setVisibility(View.VISIBLE);
        }
        if (activity.volumeRegion != null) {
            activity.volumeRegion.setVisibility(View.GONE);
        }

        PlayVideoActivity.updateLastTouchTime(activity);
    }
}
