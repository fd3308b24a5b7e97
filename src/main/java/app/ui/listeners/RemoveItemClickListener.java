package app.ui.listeners;

import android.view.View;

import app.player.PlaybackController;

/**
 * Removes one playlist row and republishes the list.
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
        adapter.items.remove(position);
        PlaybackController.instance.playlist = adapter.items;
        adapter.setItems(PlaybackController.instance.playlist);
    }
}
