/*
 * Handles the choice from the long-press dialog. "Save Video" saves the item only when
 * AppUtils.checkPermission allows it, and "Cancel" dismisses the dialog.
 */
package app.video.feed;

import android.content.DialogInterface;

import common.AppUtils;

public class SaveOptionsListener implements DialogInterface.OnClickListener {

    public final CharSequence[] options;
    public final VideoInfo item;
    public final HomeFragment host;

    public SaveOptionsListener(HomeFragment host, CharSequence[] options, VideoInfo item) {
        this.host = host;
        this.options = options;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The argument which indexes the same array that was passed to setItems, so these strings
        // must match those labels exactly.
        if (options[which].equals("Save Video")) {
            if (AppUtils.checkPermission(host.getActivity())) {
                host.saveVideo(item);
            }
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
