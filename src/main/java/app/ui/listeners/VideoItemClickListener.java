/*
 * Handles a tap on a video row. It always points the shared controller at the adapter's list and
 * this video with position 0, and stops there when the controller has no player. Outside selection
 * mode the tap plays the video. It opens the full-screen player, or goes through the overlay popup
 * when the service already has a player. In selection mode it toggles the row's selection and
 * highlight and tells a BaseVideoActivity host.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.R;
import media.VideoFileInfo;
import app.player.BaseVideoActivity;
import app.player.PlaybackController;

public class VideoItemClickListener implements View.OnClickListener {
    public final int position;
    public final VideoAdapter.VideoViewHolder holder;
    public final VideoAdapter adapter;
    public final VideoFileInfo video;

    public VideoItemClickListener(VideoAdapter adapter, VideoFileInfo video, int position, VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.video = video;

        this.position = position;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        /**
         * neu nhu dang chon
         */
        PlaybackController controller = PlaybackController.instance;

        controller.playlist = adapter.videos;
        controller.currentItem = video;
        controller.position = 0;

        if (controller.getPlayer() == null)
            return;

        // While selectionMode is set, a tap toggles selection. Otherwise it plays the video.
        if (!controller.selectionMode) {
            // A non-null service player is taken to mean the popup is active, so the tap goes to
            // the overlay instead of a new screen.
            boolean popupShown = controller.service != null && controller.service.player != null;

            if (!popupShown) {
                controller.service.stop(false);
                Intent intent = new Intent(adapter.activity, PlayVideoActivity.class);
                adapter.activity.startActivity(intent);
                if (controller.service != null)
                    controller.service.ready();
            } else {
                ((BaseVideoActivity) adapter.activity).requestOverlayPermission(adapter.activity, true);
            }
        }
        else {

            // The longPressed check skips the tap that comes right after a long press.
            if (adapter.videos.size() > position && position >= 0 && !adapter.videos.get(position).longPressed) {
                boolean wasSelected = video.selected;

                video.selected = !wasSelected;
                holder.itemView.setBackgroundColor(video.selected ? ContextCompat.getColor(adapter.activity, R.color.multiselected) : 0);

                if (adapter.activity instanceof BaseVideoActivity)
                    ((BaseVideoActivity) adapter.activity).onSelectionChanged();
            }
        }

        try {
            // The flag is cleared on every tap, so only the single tap that follows a long press
            // is skipped.
            video.longPressed = false;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
