/*
 * Where drawing over other apps is allowed, stops playback and finishes the activity; otherwise
 * opens the system settings page for this package and waits for the result under the activity's
 * overlay request code.
 */
package app.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

import helpers.MathUtils;

public class OverlayPermissionClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public OverlayPermissionClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Up to API 22 the permission is granted at install, so no check is needed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || Settings.canDrawOverlays(activity)) {
            activity.stopPlaybackAndFinish();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(MathUtils.newBuilder("package:").append(activity.getPackageName()).toString()));
        activity.startActivityForResult(intent, activity.overlayRequestCode);
    }
}
