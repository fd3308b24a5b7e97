/*
 * Handles the Delete entry of a video's option sheet. It closes the sheet, then builds a
 * confirmation dialog whose title, text and buttons come from string resources and the video
 * title. Confirming deletes the file on disk. Only if that succeeds does it drop the video from
 * the adapter's list, rebind the adapter and pass the new playlist to a BaseVideoActivity host.
 * Cancelling just closes the confirmation.
 */
package app.ui.listeners;

import android.view.View;

import dialogs.ConfirmAction;
import dialogs.ConfirmDialog;
import melmelio.snack.video.player.R;
import helpers.MathUtils;
import media.VideoFileInfo;
import app.player.BaseVideoActivity;
import sheet.OptionDialog;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final OptionDialog dialog;
    public final VideoFileInfo video;

    public DeleteClickListener(VideoAdapter adapter, OptionDialog dialog, VideoFileInfo video) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // Closes the option sheet before the confirmation dialog is built and shown.
        this.dialog.dismiss();

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(adapter.activity);

        builder.title = adapter.activity.getString(R.string.delete_video);
        builder.content = MathUtils.joinText(new StringBuilder().append(adapter.activity.getString(R.string.confirm)).append(" "), video.title, " ?");
        builder.positiveText = adapter.activity.getString(R.string.confirm_delete);
        builder.negativeText = adapter.activity.getString(R.string.confirm_cancel);

        builder.positiveCallback = new ConfirmDialog.ButtonCallback() {
            @Override
            public void onClick(ConfirmDialog dialog, ConfirmAction which) {
                File file = new File(video.path);
                // A missing file or a failed delete leaves the list and the host untouched, so a
                // video still on disk stays in view.
                if(file.exists()) {
                    if (file.delete()) {
                        adapter.videos.remove(video);
                        // setVideos copies its argument before clearing, so passing the adapter's
                        // own list does not empty it.
                        adapter.setVideos(adapter.videos);

                        if (adapter.activity instanceof BaseVideoActivity)
                            ((BaseVideoActivity) adapter.activity).onPlaylistUpdated(adapter.videos);
                    }
                }
            }
        };

        builder.negativeCallback = new ConfirmDialog.ButtonCallback() {
            @Override
            public void onClick(ConfirmDialog dialog, ConfirmAction which) {
                dialog.dismiss();
            }
        };

        ConfirmDialog dialog = new ConfirmDialog(builder);

        dialog.show();
    }

}
