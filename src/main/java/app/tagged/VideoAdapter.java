package app.tagged;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b3.g_2;
import b3.h_2;

import app.video.feed.VideoInfo;

import h3.k_2;

import melmelio.snack.video.player.R;

import java.util.ArrayList;

import util.MathUtils;
import x3.f_2;

/**
 * Shows one grid cell per video. The list is the fragment's own ArrayList, so the response
 * handler's additions appear here without a copy.
 */
public class VideoAdapter extends RecyclerView.e_2<VideoAdapter.VideoViewHolder> {

    public ArrayList<VideoInfo> videos;

    public Context context;

    public VideoItemListener listener;

    public VideoAdapter(Context context, ArrayList<VideoInfo> videos, VideoItemListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public VideoViewHolder j(ViewGroup viewGroup, int i) {
        View view = MathUtils.inflate(viewGroup, R.layout.item_myvideo_layout, null);
        view.setLayoutParams(new RecyclerView.n_2(RecyclerView.n_2.MATCH_PARENT, RecyclerView.n_2.WRAP_CONTENT));
        return new VideoViewHolder(view);
    }

    @Override
    public void i(VideoViewHolder holder, int i) {
        final VideoInfo video = videos.get(i);
        holder.t(false);
        // Any exception from image loading is caught here, so binding still sets the view count
        // and the click handler.
        try {
            h_2 glide = b3.b_2.e(context);
            g_2 asset = glide.d(s3.c_2.class).b(h_2.o);
            asset.A(video.gifUrl);
            g_2 request = (g_2) asset.q(true);
            request.J = b3.b_2.e(context).l(video.thumb);
            request.b(((f_2) f_2.v(k_2.b).k(context.getResources().getDrawable(R.drawable.image_placeholder))).c()).z(holder.thumbImage);
        } catch (Exception e) {

        }

        holder.viewCountText.setText(video.viewCount);
        holder.viewCountText.setText(getViewCountVal(video.viewCount));

        // Captures the position from bind time. That index is sent along with the full list when
        // the cell is tapped.
        holder.c.setOnClickListener(new VideoClickListener(holder, VideoAdapter.this.listener, i, video));
    }

    // Shortens a view count to a value like "1.5 k"; keeps the raw text when it is not a number.
    private String getViewCountVal(String views) {
        String str = views;

        try {
            // Negative values fall under 1000 and stay as plain digits. Text that isn't an int,
            // including values above Integer.MAX_VALUE or null, throws here and is returned
            // unchanged.
            int viewCount = Integer.parseInt(views);

            if (viewCount < 1000) {
                str = "" + viewCount;
            } else {
                // Example: 1500 gives log ratio 1.06, so exp is 1, giving "1.5 k". 2500000 gives
                // exp 2, giving "2.5 M". No int can exceed exp 3.
                int exp = (int) (Math.log(viewCount) / Math.log(1000));
                char pre = ("kMGTPE").charAt(exp - 1);
                str = String.format("%.1f %c", viewCount / Math.pow(1000, exp), pre);
            }

        } catch (Exception e) {

        }

        return str;
    }

    public interface VideoItemListener {
    }

    @Override
    public int a() {
        // One item per video in the list.
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.b0_2 {
        public ImageView thumbImage;
        public TextView viewCountText;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbImage = (ImageView) itemView.findViewById(R.id.thumb_image);
            viewCountText = (TextView) itemView.findViewById(R.id.view_txt);
        }
    }
}
