/*
 * Confirm-button callback for deleting a batch of videos. Each file that exists and is deleted on
 * disk is removed from the owning adapter's list, and files that fail stay listed. After the loop
 * the adapter is rebound once, and a BaseVideoActivity host gets the new playlist.
 */
package app.ui.listeners;

import dialogs.ConfirmAction;
import dialogs.ConfirmDialog;
import media.VideoFileInfo;
import app.player.BaseVideoActivity;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmListener implements ConfirmDialog.ButtonCallback{
    public final VideoAdapter owner;
    public final ArrayList<VideoFileInfo> files;

    public DeleteConfirmListener(VideoAdapter owner, ArrayList<VideoFileInfo> files) {
        this.owner = owner;
        this.files = files;

    }

    @Override
    public void onClick(ConfirmDialog dialog, ConfirmAction which) {
        for (VideoFileInfo video : files) {
            File file = new File(video.path);
            if(file.exists()) {
                if (file.delete())
                    owner.videos.remove(video);
            }
        }

        // Rebinds once after all deletions rather than once per file; setVideos copies
        // owner.videos before clearing, so its contents survive.
        owner.setVideos(owner.videos);
        // The screen's own lists follow, and the selection mode ends once nothing is marked.
        if (owner.activity instanceof BaseVideoActivity) {
            ((BaseVideoActivity) owner.activity).onPlaylistUpdated(owner.videos);
            ((BaseVideoActivity) owner.activity).onSelectionChanged();
        }
    }
}
