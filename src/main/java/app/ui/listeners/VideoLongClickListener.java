/*
 * Starts or extends multi-selection on a long press, but only when the host is
 * FolderDetailActivity. It turns on selection mode in the shared controller and toggles this
 * video's selection and highlight. It also marks the video longPressed so the tap that follows is
 * ignored, and tells a BaseVideoActivity host. With any other host the long press changes nothing.
 */
package app.ui.listeners;

import android.view.View;

import androidx.core.content.ContextCompat;
import melmelio.snack.video.player.Activity.FolderDetailActivity;
import melmelio.snack.video.player.R;
import media.VideoFileInfo;
import app.player.BaseVideoActivity;
import app.player.PlaybackController;

public class VideoLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter adapter;
    public final VideoFileInfo video;
    public final VideoAdapter.VideoViewHolder holder;
    public VideoLongClickListener(VideoAdapter adapter, VideoFileInfo video, VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;

    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.activity instanceof FolderDetailActivity) {
            // The selectionMode flag makes later taps toggle selection instead of playing.
            PlaybackController.instance.selectionMode = true;

            video.longPressed = true;
            video.selected = !video.selected;
            holder.itemView.setBackgroundColor(video.selected ? ContextCompat.getColor(adapter.activity, R.color.multiselected) : 0);

            if (adapter.activity instanceof BaseVideoActivity)
                ((BaseVideoActivity) adapter.activity).onSelectionChanged();
        }
        // Returning false leaves the press unconsumed, so Android still delivers the click that
        // the longPressed flag then skips.
        return false;
    }
}
