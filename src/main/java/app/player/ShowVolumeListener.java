package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class ShowVolumeListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public ShowVolumeListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Mirror of ShowBrightnessListener. The volume region becomes visible and the brightness
        // region is hidden. Both are null-checked.
        if (activity.volumeRegion != null) {
            activity.volumeRegion.setVisibility(View.VISIBLE);
        }
        if (activity.brightnessRegion != null) {
            activity.brightnessRegion.setVisibility(View.GONE);
        }

        PlayVideoActivity.updateLastTouchTime(activity);
    }
}
