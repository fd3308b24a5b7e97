/*
 * RecyclerView adapter for video lists. Each row shows the title, the duration, a thumbnail that
 * Glide loads from the file path, the format and size, and a highlight when the video is selected.
 * Binding attaches three fresh listeners per row: a tap goes to VideoItemClickListener, a long
 * press to VideoLongClickListener and the option icon to VideoOptionClickListener. The videos list
 * is owned here; deletion listeners remove entries from it and call setVideos to redraw.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import melmelio.snack.video.player.Activity.SearchActivity;
import melmelio.snack.video.player.R;
import helpers.MathUtils;
import media.VideoFileInfo;
import util.AppSettings;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter  {


    /**
     * Also handed to PlaybackController as its playlist; setVideos refills this same object, so a
     * controller holding it sees the new contents.
     */
    public ArrayList<VideoFileInfo> videos = new ArrayList<>();
    public Activity activity;

    public VideoAdapter(Activity ctx) {
        this.activity = ctx;

    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView optionView;
        public ImageView thumbnailView;

        public TextView titleView;
        public TextView pathView;
        public TextView durationView;

        public View itemView;

        public VideoViewHolder(View view) {
            super(view);
            itemView = view;

            pathView = view.findViewById(R.id.txtVideoPath);
            titleView = view.findViewById(R.id.txtVideoTitle);
            thumbnailView = view.findViewById(R.id.imageView);

            durationView = view.findViewById(R.id.txtVideoDuration);
            optionView = view.findViewById(R.id.imageViewOption);

        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder vh = (VideoViewHolder) holder;
        final VideoFileInfo video = videos.get(position);

        vh.titleView.setText(video.title);
        vh.durationView.setText(video.duration);

        Glide.with(activity.getApplicationContext())
                .load(video.path)
                .into(vh.thumbnailView);

        // Example: format mp4 and size 12 MB give "/mp4     12 MB", with five spaces between them.
        vh.pathView.setText("/".concat(video.format).concat("     ").concat(video.size));

        // Zero is a fully transparent colour, which clears the highlight on a recycled row.
        vh.itemView.setBackgroundColor(video.selected ? ContextCompat.getColor(activity, R.color.multiselected) : 0);

        vh.itemView.setOnLongClickListener(new VideoLongClickListener(this, video, vh));

        // The position is captured at bind time, and the tap listener checks it against the list
        // size before using it.
        vh.itemView.setOnClickListener(new VideoItemClickListener(this, video, position, vh));

        vh.optionView.setOnClickListener(new VideoOptionClickListener(this, video));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // Search results always use the list layout; elsewhere the grid setting picks the layout.
        if (activity instanceof SearchActivity || !AppSettings.getInstance(activity).isGridView()) {
            view = MathUtils.inflate(parent, R.layout.item_video, null);
        } else {
            view = MathUtils.inflate(parent, R.layout.item_video_grid, null);
        }
        return new VideoViewHolder(view);
    }


    /**
     * Returns a new list on each call, in display order, and an empty list when nothing is
     * selected.
     */
    public ArrayList<VideoFileInfo> getSelectedVideos() {
        ArrayList<VideoFileInfo> selected = new ArrayList<>();
        for (VideoFileInfo video : videos)
            if (video.selected)
                selected.add(video);
        return selected;
    }

    public void setVideos(ArrayList<VideoFileInfo> source) {
        if (source == null)
            source = new ArrayList<>();

        ArrayList<VideoFileInfo> data = new ArrayList<>(source);
        int n = videos.size();
        if (n != 0) {
            videos.clear();
            videos.addAll(data);
            // Example: going from 3 to 5 videos reports rows 0 to 2 removed, then rows 0 to
            // 4 inserted.
            notifyItemRangeRemoved(0, n);
        } else
            videos.addAll(data);

        n = data.size();
        notifyItemRangeInserted(0, n);
    }
}
