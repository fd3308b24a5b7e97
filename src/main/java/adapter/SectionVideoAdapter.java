/*
 * Binds VideoInfo entries to grid cells showing a description and a thumbnail, and turns a tap
 * into a WatchVideos_F launch. The intent carries a copy of the whole list under "arraylist" and
 * the tapped index under "position", so the player starts at that video within the full list. Only
 * context and videos are kept, and the list is not copied at construction, so later changes to it
 * show after a notify call.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.video.feed.VideoInfo;

import discover.SectionItem;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.WatchVideos.WatchVideos_F;

/**
 * A grid of video thumbnails (one cell per video); a tap opens WatchVideos_F with the list at
 * that video.
 */
public class SectionVideoAdapter extends RecyclerView.Adapter<SectionVideoAdapter.VideoViewHolder> {

    /** Handed in by the screens that own a grid; the adapter opens the player itself. */
    public interface Callback {
    }

    public Context context;
    public ArrayList<VideoInfo> videos;

    /** The grid shows the videos alone: sections and callback, which the Explore screen hands in, are not kept. */
    public SectionVideoAdapter(Context context, ArrayList<SectionItem> sections, ArrayList<VideoInfo> videos, Callback callback) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        VideoInfo video = videos.get(position);
        holder.description.setText(video.description);
        // Prefers the still thumbnail and falls back to the GIF address when thumb is null or
        // empty. For example, thumb "" and gifUrl "a.gif" loads "a.gif".
        String image = video.thumb != null && !video.thumb.isEmpty() ? video.thumb : video.gifUrl;
        // With neither address present, no load is started for this cell.
        if (image != null && !image.isEmpty()) {
            Glide.with(context).load(image).placeholder(R.drawable.image_placeholder).centerCrop().into(holder.thumbImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position at tap time, since the position bound earlier may be
                // stale after list changes. NO_POSITION drops the tap.
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(context, WatchVideos_F.class);
                // Sends a copy of the list as a Serializable extra, so the player gets the videos
                // as they were at the moment of the tap.
                intent.putExtra("arraylist", new ArrayList<>(videos));
                intent.putExtra("position", at);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public TextView description;

        public VideoViewHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.thumb_image);
            description = view.findViewById(R.id.desc_txt);
        }
    }
}
