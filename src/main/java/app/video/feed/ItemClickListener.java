/*
 * Dispatches taps on one feed item. The share layout opens an options sheet that can save the
 * video, and the like layout likes only when the stored login flag is set. The comment layout
 * starts the download activity, and the avatar or username opens the user's profile after pausing
 * the fragment.
 */
package app.video.feed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import common.AppConstants;
import app.common.ResultCallback;
import app.lorlelia.VideoActionFragment;

import melmelio.snack.video.player.Activity.MyDownloadVideo_Activity;
import melmelio.snack.video.player.R;

/**
 * Routes taps on a feed item's child views by the tapped view's id. The position is passed to
 * likeVideo unchanged.
 */
public class ItemClickListener implements VideoAdapter.ItemActionListener {

    public final HomeFragment host;

    public ItemClickListener(HomeFragment host) {
        this.host = host;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemAction(int position, VideoInfo item, View view) {
        int id = view.getId();
        if (id != R.id.shared_layout) {
            if (id == R.id.like_layout) {
                // The "is_login" preference defaults to false, so a missing entry counts as logged
                // out and only shows a toast.
                if (AppConstants.preferences.getBoolean("is_login", false)) {
                    this.host.likeVideo(position, item);
                    return;
                } else {
                    Toast.makeText(this.host.context, "Please Login.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (id != R.id.comment_layout) {
                // Any id other than user_pic and username returns here, so taps on unrelated child
                // views do nothing.
                if (id != R.id.user_pic) {
                    if (id != R.id.username) {
                        return;
                    }
                }
                // Pausing the host before opening the profile stops playback. False is passed as
                // the last flag, whereas the leftward fling in ItemGestureListener passes true.
                this.host.onPause();
                HomeFragment.openUserProfile(this.host, item, false);
                return;
            } else {
                this.host.context.startActivity(new Intent(host.context, MyDownloadVideo_Activity.class));
            }
        } else {
            VideoActionFragment shareOptions = new VideoActionFragment(item.videoId, new ResultCallback() {

                @Override
                public void onResult(Bundle bundle) {
                    // Only the "save" action leads to saving the video; any other action is
                    // ignored here.
                    if (bundle.getString("action").equals("save")) {
                        host.saveVideo(item);
                    } else if (bundle.getString("action").equals("delete")) {
                    }
                }
            });
            // The sheet is shown through the fragment's child fragment manager with an empty tag.
            shareOptions.show(this.host.getChildFragmentManager(), "");
        }
    }
}
