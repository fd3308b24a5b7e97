/*
 * Shares one video from its option sheet. PermissionUtil builds the share intent, and Android's
 * chooser wraps it with the share title from resources so the user picks a target app. The sheet
 * is then closed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import melmelio.snack.video.player.R;
import media.VideoFileInfo;
import sheet.OptionDialog;
import util.PermissionUtil;

public class ShareClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoFileInfo video;
    public final OptionDialog dialog;

    public ShareClickListener(VideoAdapter adapter, VideoFileInfo video, OptionDialog dialog) {
        this.adapter = adapter;
        this.video = video;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        Intent intent = PermissionUtil.createShareIntent(adapter.activity, video);
        adapter.activity.startActivity(Intent.createChooser(intent, adapter.activity.getString(R.string.action_share)));
        dialog.dismiss();
    }
}
