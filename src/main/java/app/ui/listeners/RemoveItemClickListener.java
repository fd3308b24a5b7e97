package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.player.PlaybackController;
import media.VideoFileInfo;
import melmelio.snack.video.player.videoService.VideoService;

/**
 * Removes one playlist row, from the list and from the service's player, and republishes the list.
 */
public class RemoveItemClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final int position;

    public RemoveItemClickListener(PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        // Uses the position captured when the listener was built, not one read at click time.
        VideoFileInfo removed = adapter.items.get(position);
        adapter.items.remove(position);
        // The service's player drops it too, so Next and Previous skip it.
        SimpleExoPlayer player = PlaybackController.instance.getPlayer();
        for (int i = player == null ? -1 : player.getMediaItemCount() - 1; i >= 0; i--) {
            if (VideoService.itemOf(player.getMediaItemAt(i)) == removed) player.removeMediaItem(i);
        }
        PlaybackController.instance.playlist = adapter.items;
        adapter.setItems(PlaybackController.instance.playlist);
    }
}
