/*
 * Maps the player screen's brightness seek bar onto this window's brightness: only user-driven
 * changes apply, each refreshing the activity's last touch time.
 */
package app.player;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.SeekBar;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayVideoActivity activity;

    public BrightnessSeekListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            PlayVideoActivity.updateLastTouchTime(activity);

            Activity act = activity;
            int brightness = progress;
            // Progress 0 to 5 is raised to 5, so the window never goes fully dark. For example,
            // progress 3 gives 0.05f and progress 60 gives 0.6f.
            if (brightness <= 5) {
                brightness = 5;
            }
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            lp.screenBrightness = brightness / 100.0f;
            act.getWindow().setAttributes(lp);
        }
    }
}
