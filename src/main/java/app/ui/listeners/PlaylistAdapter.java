/*
 * Shows a playlist as one row per VideoFileInfo and tints the row whose object is the
 * PlaybackController's current item. Each bind attaches fresh click listeners. A row tap goes to
 * PlaylistItemClickListener with that row's video, which makes it the current item and stops the
 * service. The remove button gets the row position as it was at bind time. setItems swaps the
 * whole contents and redraws every row.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.player.PlaybackController;
import helpers.MathUtils;
import media.VideoFileInfo;
import melmelio.snack.video.player.R;

/**
 * The player screen's playlist: one row per video, the playing one marked. A tap on a row plays it,
 * its remove button takes it out of the playlist.
 */
public class PlaylistAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<VideoFileInfo> items = new ArrayList<>();

    public PlaylistAdapter(Activity activity) {
        this.activity = activity;
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView removeButton;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtPlaylistTitle);
            removeButton = itemView.findViewById(R.id.btnRemoveItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = MathUtils.inflate(parent, R.layout.item_playlist, null);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder vh = (PlaylistViewHolder) holder;
        VideoFileInfo video = items.get(position);
        // Falls back to the file name when the video has no title.
        vh.title.setText(video.title != null ? video.title : video.name);
        // Compares by identity, so only the very object held as the controller's current item is
        // highlighted, not an equal copy.
        boolean playing = video == PlaybackController.instance.currentItem;
        // Colour 0 is fully transparent, which clears a highlight a recycled row kept from showing
        // the playing video.
        vh.itemView.setBackgroundColor(playing ? ContextCompat.getColor(activity, R.color.playlist_current) : 0);
        vh.itemView.setOnClickListener(new PlaylistItemClickListener(this, video));
        vh.removeButton.setOnClickListener(new RemoveItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Copies source first, so the adapter's own items list can be passed back in. */
    public void setItems(ArrayList<VideoFileInfo> source) {
        // A null source becomes an empty playlist instead of an exception from the copy
        // constructor.
        ArrayList<VideoFileInfo> copy = source == null ? new ArrayList<VideoFileInfo>() : new ArrayList<>(source);
        items.clear();
        items.addAll(copy);
        // Redraws every row, since any number of items may have changed.
        notifyDataSetChanged();
    }
}
