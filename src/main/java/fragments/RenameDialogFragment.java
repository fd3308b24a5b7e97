package fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;

import app.ui.listeners.VideoAdapter;
import media.VideoFileInfo;
import media.VideoLoader;
import melmelio.snack.video.player.R;
import util.PermissionUtil;

/**
 * Renames a video's file in its folder, keeping the extension, and updates its row. The video,
 * its activity and adapter are handed over through the static fields (RenameClickListener).
 */
public class RenameDialogFragment extends DialogFragment {
    public static VideoFileInfo video;
    public static Activity activity;
    public static VideoAdapter adapter;

    public EditText nameField;

    public RenameDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        nameField = new EditText(context);
        nameField.setSingleLine(true);
        if (video != null && video.path != null) {
            nameField.setText(VideoLoader.stripExtension(new File(video.path).getName()));
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.rename_video)
                .setView(nameField)
                .setPositiveButton(R.string.rename, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean renamed = rename(nameField.getText().toString().trim());
                        Toast.makeText(context, renamed ? R.string.rename_done : R.string.rename_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.confirm_cancel, null)
                .create();
    }

    /**
     * Renames the file to newTitle plus the old extension. False when the name is empty or holds a
     * "/", when a file of that name exists, or when the rename fails. The media scanner is asked for
     * both paths, so MediaStore drops the old one and indexes the new one.
     */
    public static boolean rename(String newTitle) {
        if (video == null || video.path == null || newTitle.isEmpty() || newTitle.contains("/")) {
            return false;
        }
        File file = new File(video.path);
        String format = PermissionUtil.getFormat(file.getName());
        String newName = format.isEmpty() ? newTitle : newTitle + "." + format;
        File target = new File(file.getParentFile(), newName);
        if (target.exists() || !file.renameTo(target)) {
            return false;
        }
        MediaScannerConnection.scanFile(activity, new String[]{video.path, target.getAbsolutePath()}, null, null);
        video.path = target.getAbsolutePath();
        video.name = newName;
        video.title = newTitle;
        if (adapter != null) {
            int index = adapter.videos.indexOf(video);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }
}
