/*
 * Plays a video in the floating popup from its option sheet. It sets the shared controller's item
 * and playlist to this video and the adapter's list. If the host is a BaseVideoActivity it asks
 * for overlay permission with true, and the sheet always closes.
 */
package app.ui.listeners;

import android.view.View;

import media.VideoFileInfo;
import app.player.BaseVideoActivity;
import app.player.PlaybackController;
import sheet.OptionDialog;

public class PlayPopupClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoFileInfo video;
    public final OptionDialog dialog;

    public PlayPopupClickListener(VideoAdapter adapter, VideoFileInfo video, OptionDialog dialog) {
        this.adapter = adapter;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PlaybackController.instance.currentItem = video;
        PlaybackController.instance.playlist = adapter.videos;

        if (adapter.activity instanceof BaseVideoActivity)
            ((BaseVideoActivity) adapter.activity).requestOverlayPermission(adapter.activity, true);
        dialog.dismiss();
    }
}
