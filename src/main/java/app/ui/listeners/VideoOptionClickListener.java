package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import melmelio.snack.video.player.R;
import media.VideoFileInfo;
import sheet.OptionDialog;

/**
 * Option sheet for a single video.
 */
public class VideoOptionClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoFileInfo video;

    public VideoOptionClickListener(VideoAdapter adapter, VideoFileInfo model) {
        this.adapter = adapter;
        this.video = model;
    }


    @Override
    public void onClick(View v) {
        LayoutInflater inflater = adapter.activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.video_option_dialog, null);

        final OptionDialog dialog = new OptionDialog(adapter.activity, 0);

        /**
         * chon video
         */
        LinearLayout option1_layout = (LinearLayout) view.findViewById(R.id.option_play_popup);
        // Argument order differs: Info and Delete take the dialog before the video, the others
        // after it.
        option1_layout.setOnClickListener(new PlayPopupClickListener(adapter, video, dialog));

        LinearLayout option2_layout = (LinearLayout) view.findViewById(R.id.option_play_audio);
        option2_layout.setOnClickListener(new PlayAudioClickListener(adapter, video, dialog));

        LinearLayout option_share_layout = (LinearLayout) view.findViewById(R.id.option_share);
        option_share_layout.setOnClickListener(new ShareClickListener(adapter, video, dialog));

        LinearLayout option_rename_layout = (LinearLayout) view.findViewById(R.id.option_rename);
        option_rename_layout.setOnClickListener(new RenameClickListener(adapter, video, dialog));

        LinearLayout option_info_layout = (LinearLayout) view.findViewById(R.id.option_info);
        // Same dialog instance, so this option can close the sheet before showing the info view.
        option_info_layout.setOnClickListener(new InfoClickListener(adapter, dialog, video));

        LinearLayout option_delete_layout = (LinearLayout) view.findViewById(R.id.option_delete);
        option_delete_layout.setOnClickListener(new DeleteClickListener(adapter, dialog, video));

        dialog.setContentView(view);
        dialog.show();

    }


}
