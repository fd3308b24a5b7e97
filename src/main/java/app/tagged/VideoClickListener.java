/*
 * Opens WatchVideos_F at the tapped cell, handing over the fragment's whole video list and that
 * cell's position.
 */
package app.tagged;

import android.content.Intent;
import android.view.View;

import app.video.feed.VideoInfo;

import melmelio.snack.video.player.Tiktik.WatchVideos.WatchVideos_F;

public class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter.VideoItemListener owner;
    public final int position;
    public final VideoInfo video;


    public VideoClickListener(VideoAdapter.VideoViewHolder holder, VideoAdapter.VideoItemListener owner, int position, VideoInfo video) {
        this.owner = owner;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // The owner must be a TaggedVideosFragment.VideoItemHandler, or this cast throws.
        TaggedVideosFragment fragment = ((TaggedVideosFragment.VideoItemHandler) owner).fragment;
        Intent intent = new Intent(fragment.getActivity(), WatchVideos_F.class);
        // The ArrayList is passed as a Serializable extra, so every VideoInfo in it must be
        // serializable.
        intent.putExtra("arraylist", fragment.videos);
        intent.putExtra("position", this.position);
        fragment.startActivity(intent);
    }
}
