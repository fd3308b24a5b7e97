/*
 * Makes a tapped playlist row the current item of the shared PlaybackController, then stops its
 * service with false; the playlist itself is left as it is.
 */
package app.ui.listeners;

import android.view.View;

import media.VideoFileInfo;
import app.player.PlaybackController;

public class PlaylistItemClickListener implements View.OnClickListener {
    public final VideoFileInfo video;

    public PlaylistItemClickListener(PlaylistAdapter playlistAdapter, VideoFileInfo video) {
        this.video = video;

    }

    @Override
    public void onClick(View v) {
        PlaybackController.instance.currentItem = video;
        PlaybackController.instance.service.stop(false);
    }
}
