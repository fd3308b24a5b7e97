/*
 * Shows a folder's option sheet when its option icon is tapped. It inflates the sheet's layout and
 * wires the play and play-as-audio entries to listeners that carry the adapter, the folder and the
 * sheet itself, so they can close it. It then shows the sheet.
 */
package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import folder.FolderInfo;
import melmelio.snack.video.player.R;
import sheet.OptionDialog;

public class FolderOptionClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final FolderInfo folder;

    public FolderOptionClickListener(FolderAdapter adapter, FolderInfo folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = adapter.activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.folder_option_dialog, null);

        // The same sheet instance goes to both entry listeners, and each dismisses it after
        // acting.
        final OptionDialog dialog = new OptionDialog(adapter.activity, 0);

        LinearLayout playOption = view.findViewById(R.id.option_play);

        playOption.setOnClickListener(new PlayFolderVideoListener(adapter, folder, dialog));

        LinearLayout playAudioOption = view.findViewById(R.id.option_play_audio);
        playAudioOption.setOnClickListener(new PlayFolderAudioListener(adapter, folder, dialog));

        dialog.setContentView(view);
        dialog.show();

    }
}
