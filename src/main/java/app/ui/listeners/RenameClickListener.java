/*
 * Opens the rename dialog for one video from its option sheet. The video, host and adapter reach
 * RenameDialogFragment through its static fields, which are set before the fragment is created and
 * shown. The sheet is closed afterwards.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import fragments.RenameDialogFragment;
import media.VideoFileInfo;
import sheet.OptionDialog;

public class RenameClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoFileInfo video;
    public final OptionDialog dialog;

    public RenameClickListener(VideoAdapter adapter, VideoFileInfo video, OptionDialog dialog) {
        this.adapter = adapter;
        this.video = video;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RenameDialogFragment.video = video;
        RenameDialogFragment.activity = adapter.activity;
        RenameDialogFragment.adapter = adapter;

        DialogFragment editNameDialog = new RenameDialogFragment();

        // The cast requires the host to be an AppCompatActivity, whose support fragment manager
        // shows the dialog.
        editNameDialog.show(((AppCompatActivity) adapter.activity).getSupportFragmentManager(), "");

        dialog.dismiss();
    }
}
