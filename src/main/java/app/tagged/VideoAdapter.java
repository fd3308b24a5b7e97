/*
 * Binds the shared VideoInfo list to grid cells, each showing an animated preview and a shortened
 * view count. Glide loads the GIF at gifUrl into the cell's image, with the still thumb as a
 * thumbnail and a placeholder drawable before either arrives. Each cell's click goes to a
 * VideoClickListener carrying its position and the listener given at construction.
 */
package app.tagged;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.video.feed.VideoInfo;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import melmelio.snack.video.player.R;

import java.util.ArrayList;

import helpers.MathUtils;
import com.bumptech.glide.request.RequestOptions;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    public ArrayList<VideoInfo> videos;

    public Context context;

    public VideoItemListener listener;

    public VideoAdapter(Context context, ArrayList<VideoInfo> videos, VideoItemListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = MathUtils.inflate(viewGroup, R.layout.item_myvideo_layout, null);
        // Cells fill the width of their column and take the height of their content.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int i) {
        final VideoInfo video = videos.get(i);
        // Marked not recyclable, so RecyclerView does not reuse this holder for another position.
        holder.setIsRecyclable(false);
        // Any failure while building the image request is swallowed, so the view count and click
        // are still bound.
        try {
            RequestManager glide = com.bumptech.glide.Glide.with(context);
            RequestBuilder asset = glide.asGif();
            asset.load(video.gifUrl);
            RequestBuilder request = (RequestBuilder) asset.skipMemoryCache(true);
            request.thumbnail(com.bumptech.glide.Glide.with(context).load(video.thumb));
            request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).placeholder(context.getResources().getDrawable(R.drawable.image_placeholder)).centerCrop()).into(holder.thumbImage);
        } catch (Exception e) {

        }

        holder.viewCountText.setText(video.viewCount);
        holder.viewCountText.setText(getViewCountVal(video.viewCount));

        // The position i is captured at bind time and later indexes the same list in the player.
        holder.itemView.setOnClickListener(new VideoClickListener(holder, VideoAdapter.this.listener, i, video));
    }

    // Shortens a view count to a value like "1.5 k"; keeps the raw text when it is not a number.
    private String getViewCountVal(String views) {
        String str = views;

        try {
            int viewCount = Integer.parseInt(views);

            if (viewCount < 1000) {
                str = "" + viewCount;
            } else {
                // exp counts groups of thousands: 1500 gives 1, so "1.5 k"; 2500000 gives 2, so
                // "2.5 M". An int tops out near 2.1 billion, so exp never exceeds 3.
                int exp = (int) (Math.log(viewCount) / Math.log(1000));
                char pre = ("kMGTPE").charAt(exp - 1);
                str = String.format("%.1f %c", viewCount / Math.pow(1000, exp), pre);
            }

        } catch (Exception e) {

        }

        return str;
    }

    /**
     * Declares no methods; VideoClickListener casts its value to
     * TaggedVideosFragment.VideoItemHandler to reach the fragment.
     */
    public interface VideoItemListener {
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public TextView viewCountText;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbImage = itemView.findViewById(R.id.thumb_image);
            viewCountText = itemView.findViewById(R.id.view_txt);
        }
    }
}
