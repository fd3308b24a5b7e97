/*
 * Opens a video's option sheet when its option icon is tapped. It inflates the sheet layout and
 * wires six entries (popup play, audio play, share, rename, info and delete), each to a listener
 * that gets the adapter, the video and this sheet. It then sets the layout as the sheet's content
 * and shows it.
 */
package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import melmelio.snack.video.player.R;
import media.VideoFileInfo;
import sheet.OptionDialog;

public class VideoOptionClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoFileInfo video;

    public VideoOptionClickListener(VideoAdapter adapter, VideoFileInfo video) {
        this.adapter = adapter;
        this.video = video;
    }


    @Override
    public void onClick(View v) {
        LayoutInflater inflater = adapter.activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.video_option_dialog, null);

        // One sheet instance is shared by all six listeners, and each closes it when its action
        // runs.
        final OptionDialog dialog = new OptionDialog(adapter.activity, 0);

        /**
         * chon video
         */
        LinearLayout playPopupOption = view.findViewById(R.id.option_play_popup);
        playPopupOption.setOnClickListener(new PlayPopupClickListener(adapter, video, dialog));

        LinearLayout playAudioOption = view.findViewById(R.id.option_play_audio);
        playAudioOption.setOnClickListener(new PlayAudioClickListener(adapter, video, dialog));

        LinearLayout shareOption = view.findViewById(R.id.option_share);
        shareOption.setOnClickListener(new ShareClickListener(adapter, video, dialog));

        LinearLayout renameOption = view.findViewById(R.id.option_rename);
        renameOption.setOnClickListener(new RenameClickListener(adapter, video, dialog));

        LinearLayout infoOption = view.findViewById(R.id.option_info);
        // InfoClickListener and DeleteClickListener take the dialog before the video, unlike the
        // other four.
        infoOption.setOnClickListener(new InfoClickListener(adapter, dialog, video));

        LinearLayout deleteOption = view.findViewById(R.id.option_delete);
        deleteOption.setOnClickListener(new DeleteClickListener(adapter, dialog, video));

        dialog.setContentView(view);
        dialog.show();

    }


}
