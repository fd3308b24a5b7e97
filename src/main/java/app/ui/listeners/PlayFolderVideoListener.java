/*
 * Plays a whole folder in the video player from its option sheet, starting at the folder's first
 * video. A folder that is null or has no videos leaves everything as it was. Otherwise the shared
 * controller gets the folder's list, the folder and the first item. The service is then stopped
 * with false, the video screen is started, the service is told it is ready and the sheet is
 * closed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import folder.FolderInfo;
import melmelio.snack.video.player.Activity.PlayVideoActivity;
import app.player.PlaybackController;
import sheet.OptionDialog;

public class PlayFolderVideoListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final FolderInfo folder;
    public final OptionDialog dialog;

    public PlayFolderVideoListener(FolderAdapter adapter, FolderInfo folder, OptionDialog dialog) {
        this.adapter = adapter;
        this.folder = folder;
        this.dialog = dialog;


    }

    @Override
    public void onClick(View v) {
        if (folder == null || folder.videos == null || folder.videos.size() == 0)
            return;

        PlaybackController controller = PlaybackController.instance;

        controller.playlist = folder.videos;
        controller.currentFolder = folder;
        // Index 0 exists because the guard above returns on an empty list.
        controller.currentItem = controller.playlist.get(0);

        controller.service.stop(false);

        Intent intent = new Intent(adapter.activity, PlayVideoActivity.class);
        adapter.activity.startActivity(intent);
        if (controller.service != null)
            controller.service.ready();
        dialog.dismiss();
    }


}
