/*
 * Switches playback of the chosen video to audio mode from its option sheet. It turns audio mode
 * on in the settings, points the shared PlaybackController at the adapter's list and this video,
 * stops the service with false and closes the sheet.
 */
package app.ui.listeners;

import android.view.View;

import media.VideoFileInfo;
import app.player.PlaybackController;
import sheet.OptionDialog;
import util.AppSettings;

public class PlayAudioClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoFileInfo video;
    public final OptionDialog dialog;

    public PlayAudioClickListener(VideoAdapter adapter, VideoFileInfo video, OptionDialog dialog) {
        this.adapter = adapter;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppSettings.getInstance(adapter.activity).setAudioMode(true);
        PlaybackController controller = PlaybackController.instance;
        controller.playlist = adapter.videos;
        controller.currentItem = video;

        controller.service.stop(false);
        this.dialog.dismiss();

    }
}
