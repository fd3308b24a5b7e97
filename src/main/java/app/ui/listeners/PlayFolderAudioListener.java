/*
 * Starts audio-mode playback of a whole folder from its option sheet, beginning at the folder's
 * first video. A null folder, a missing list or an empty list makes the tap do nothing, leaving
 * the sheet open and the controller unchanged. Otherwise it turns on audio mode, points the shared
 * controller at the folder and its videos, stops the service with false and closes the sheet.
 */
package app.ui.listeners;

import android.view.View;

import folder.FolderInfo;
import app.player.PlaybackController;
import sheet.OptionDialog;
import util.AppSettings;

public class PlayFolderAudioListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final FolderInfo folder;
    public final OptionDialog dialog;

    public PlayFolderAudioListener(FolderAdapter adapter, FolderInfo folder, OptionDialog dialog) {
        this.adapter = adapter;
        this.folder = folder;
        this.dialog = dialog;


    }

    @Override
    public void onClick(View view) {
        if (folder == null || folder.videos == null || folder.videos.size() == 0)
            return;

        AppSettings.getInstance(adapter.activity).setAudioMode(true);
        PlaybackController controller = PlaybackController.instance;
        controller.currentFolder = folder;
        // Reads from currentFolder, so this line must stay after currentFolder is assigned.
        controller.playlist = controller.currentFolder.videos;
        controller.currentItem = controller.playlist.get(0);

        PlaybackController.instance.service.stop(false);
        this.dialog.dismiss();
    }
}
