/*
 * Shows a read-only details dialog for one video, opened from its option sheet. After closing the
 * sheet it inflates the info layout and fills each labelled field straight from the video's stored
 * strings. The format is worked out from the file path by PermissionUtil.getFormat, and the result
 * is shown in a plain AlertDialog.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import melmelio.snack.video.player.R;
import media.VideoFileInfo;
import sheet.OptionDialog;
import util.PermissionUtil;

public class InfoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final OptionDialog dialog;
    public final VideoFileInfo video;

    public InfoClickListener(VideoAdapter adapter, OptionDialog dialog, VideoFileInfo video) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // The option sheet is dismissed before the details dialog is built, so only the details
        // stay on screen.
        dialog.dismiss();

        AlertDialog.Builder infoDialogBuilder = new AlertDialog.Builder(adapter.activity);

        LayoutInflater inflater = adapter.activity.getLayoutInflater();
        // Inflated with no parent because the AlertDialog builder takes the view later through
        // setView.
        View infoView = inflater.inflate(R.layout.content_video_info, null);

        TextView videoTitleView = infoView.findViewById(R.id.txtVideoTitle);
        videoTitleView.setText(video.title);

        TextView videoPathView = infoView.findViewById(R.id.txtLocation_value);
        videoPathView.setText(video.path);

        TextView videoFormatView = infoView.findViewById(R.id.txtFormat_value);
        videoFormatView.setText(PermissionUtil.getFormat(video.path));

        TextView videoDurationView = infoView.findViewById(R.id.txtDuration_value);
        videoDurationView.setText(video.duration);

        TextView videoDateAdded = infoView.findViewById(R.id.txtDateAdded_value);
        videoDateAdded.setText(video.dateAdded);


        TextView videoSizeView = infoView.findViewById(R.id.txtFileSize_value);
        videoSizeView.setText(video.size);

        TextView videoResolutionView = infoView.findViewById(R.id.txResolution_value);
        videoResolutionView.setText(video.resolution);

        infoDialogBuilder.setView(infoView);

        // This local dialog hides the option sheet field of the same name; only the details dialog
        // is shown here.
        AlertDialog dialog = infoDialogBuilder.create();

        dialog.show();
    }

}
