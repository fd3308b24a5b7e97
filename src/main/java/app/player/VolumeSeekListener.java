/*
 * Applies user moves of the volume seek bar to the music stream. It first adjusts the volume one
 * step toward the new position, then sets progress as the absolute stream volume, swallowing any
 * exception from either call.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayVideoActivity activity;

    public VolumeSeekListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            PlayVideoActivity act = activity;
            AudioManager am = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
            final int curVol = act.getCurrentVolume();
            if (am != null) {
                int dir;
                // Equal values count as a raise. For example, current volume 7 and progress 5
                // gives ADJUST_LOWER, and the setStreamVolume call below then sets 5 directly.
                if (progress >= curVol) {
                    dir = AudioManager.ADJUST_RAISE;
                } else {
                    dir = AudioManager.ADJUST_LOWER;
                }
                try {
                    // Flags of 0 mean the system volume panel is not shown.
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC, dir, 0);
                } catch (Throwable ignored) {}
            }
            if (am != null) {
                try {
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                } catch (Throwable ignored) {}
            }

            PlayVideoActivity.updateLastTouchTime(activity);
        }
    }
}
