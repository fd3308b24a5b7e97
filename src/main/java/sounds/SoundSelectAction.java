/*
 * Finishes the sounds screen once the selected audio has downloaded. It dismisses the progress
 * dialog, returns RESULT_OK with isSelected, sound_name and sound_id extras, then finishes the
 * host activity with a custom transition. On a download error it only dismisses the dialog and
 * leaves the screen open. progressDialog must be set before the download starts.
 */
package sounds;

import android.app.Activity;
import android.content.Intent;

import melmelio.snack.video.player.R;

import downloader.DownloadError;
import downloader.DownloadListener;

public class SoundSelectAction implements DownloadListener {
    public final String soundName, soundId;
    public final SoundsActivity activity;

    public SoundSelectAction(SoundsActivity activity, String name, String id) {
        this.activity = activity;
        this.soundName = name;
        this.soundId = id;
    }

    @Override
    public void onComplete() {
        SoundsActivity activity = this.activity;
        activity.progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("isSelected", "yes");
        intent.putExtra("sound_name", soundName);
        intent.putExtra("sound_id", soundId);
        activity.getHostActivity().setResult(Activity.RESULT_OK, intent);
        activity.getHostActivity().finish();
        activity.getHostActivity().overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);

    }

    @Override
    public void onError(DownloadError error) {
        activity.progressDialog.dismiss();
    }
}
