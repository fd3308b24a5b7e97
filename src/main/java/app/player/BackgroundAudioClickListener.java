/*
 * Toggles background audio from the player screen: it starts or stops the playback manager's
 * foreground notification, flips the stored setting, then recolors the button to match.
 */
package app.player;

import android.graphics.Color;
import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

import util.AppSettings;

public class BackgroundAudioClickListener implements View.OnClickListener {

    public final PlayVideoActivity activity;

    public BackgroundAudioClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {//background audio button
        if (AppSettings.getInstance(activity).isBackgroundAudioEnabled()) {
            activity.playbackManager.stopForegroundService();//Stop background audio
        } else {
            activity.playbackManager.startForegroundNotification();//Start background audio
        }
        // The flip comes after the service call, so the branch above acts on the old value and the
        // color below reads the new one, green when enabled.
        AppSettings.getInstance(activity).setBackgroundAudioEnabled(!AppSettings.getInstance(activity).isBackgroundAudioEnabled());//Store bgaudio status using settings
        activity.bgAudioButton.setColor(AppSettings.getInstance(activity).isBackgroundAudioEnabled() ? Color.GREEN : Color.WHITE);
    }
}
