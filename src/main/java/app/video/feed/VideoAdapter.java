/*
 * Binds each VideoInfo of the shared list to a full-screen page layout: the text fields, the like
 * icon, the owner's picture via Glide and a nested horizontal TagAdapter over the description's
 * #tags. One click listener per bind is attached to five views. It passes the holder's current
 * position, the item and the tapped view to ItemActionListener, so the receiver can tell which
 * view was tapped. No playback is set up here; the feed attaches a player to the holder's
 * playerView itself.
 */
package app.video.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

import app.tags.TagAdapter;

import melmelio.snack.video.player.R;

/**
 * The feed's pages: one full-screen video each, with its owner, description, #tags, sound and
 * counts. Taps on the owner, like, comment and share views go to the ItemActionListener.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.FeedViewHolder> {

    public interface ItemActionListener {
        void onItemAction(int position, VideoInfo item, View view);
    }

    public Context context;
    /**
     * Kept by reference; the owner changes it and calls the notify methods.
     */
    public ArrayList<VideoInfo> videos;
    public ItemActionListener listener;
    public TagAdapter.TagSelectListener tagListener;

    public VideoAdapter(Context context, ArrayList<VideoInfo> videos, ItemActionListener listener, TagAdapter.TagSelectListener tagListener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
        this.tagListener = tagListener;
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_layout, parent, false);
        return new FeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FeedViewHolder holder, int position) {
        final VideoInfo item = videos.get(position);
        // Prefers the username, else joins first and last name: an empty username with "Ann" and
        // "Lee" shows "@Ann Lee".
        String name = item.username != null && !item.username.isEmpty() ? item.username
                : (item.firstName + " " + item.lastName).trim();
        holder.username.setText("@" + name);
        holder.description.setText(item.description);
        holder.soundName.setText(item.soundName);
        // Counts are strings from the server and are shown exactly as received.
        holder.likeText.setText(item.likeCount);
        holder.commentText.setText(item.commentCount);
        // Only the string "1" counts as liked and shows the filled heart.
        holder.likeImage.setImageResource("1".equals(item.liked) ? R.drawable.ic_like_fill : R.drawable.ic_like);
        if (item.profilePic != null && !item.profilePic.isEmpty()) {
            Glide.with(context).load(item.profilePic).placeholder(R.drawable.image_placeholder).into(holder.userPic);
        }
        // A new TagAdapter per bind, since each video has its own tags; a null description gives
        // an empty row.
        holder.tagList.setAdapter(new TagAdapter(context, TagAdapter.findTags(item.description), tagListener));

        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it stays right after inserts
                // or removals. NO_POSITION, seen while the list is being changed, ignores the tap.
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    // The item is looked up again at that position rather than taken from the
                    // bind.
                    listener.onItemAction(at, videos.get(at), v);
                }
            }
        };
        holder.userPic.setOnClickListener(click);
        holder.username.setOnClickListener(click);
        holder.likeLayout.setOnClickListener(click);
        holder.commentLayout.setOnClickListener(click);
        holder.sharedLayout.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainLayout;
        public PlayerView playerView;
        public ImageView userPic, likeImage;
        public TextView username, description, soundName, likeText, commentText;
        public View likeLayout, commentLayout, sharedLayout;
        public RecyclerView tagList;

        public FeedViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_layout);
            playerView = view.findViewById(R.id.playerview);
            userPic = view.findViewById(R.id.user_pic);
            likeImage = view.findViewById(R.id.like_image);
            username = view.findViewById(R.id.username);
            description = view.findViewById(R.id.desc_txt);
            soundName = view.findViewById(R.id.sound_name);
            likeText = view.findViewById(R.id.like_txt);
            commentText = view.findViewById(R.id.comment_txt);
            likeLayout = view.findViewById(R.id.like_layout);
            commentLayout = view.findViewById(R.id.comment_layout);
            sharedLayout = view.findViewById(R.id.shared_layout);
            tagList = view.findViewById(R.id.tag_recylerview);
            // The horizontal layout manager is set once per holder; only the tag adapter changes
            // on each bind.
            tagList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
