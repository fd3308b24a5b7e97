/*
 * Finishes the done-button flow once the chosen sound's download ends. On success it closes the
 * progress dialog and returns RESULT_OK to the calling activity. The result carries isSelected
 * "yes" plus the sound name and id as string extras. It then finishes the activity with a top-in,
 * bottom-out transition. On error it only closes the dialog, leaving the user on the list.
 */
package app.sound.picker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.annotation.NonNull;

import melmelio.snack.video.player.R;

public class SoundSelectCallback implements downloader.DownloadListener
{
    public final String soundId;
    public final String soundName;
    public final ProgressDialog progressDialog;
    public final SoundListFragment fragment;

    public SoundSelectCallback(@NonNull final SoundListFragment fragment, final ProgressDialog progressDialog, final String soundName, final String soundId)
    {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.soundName = soundName;
        this.soundId = soundId;
    }

    @Override
    public void onComplete()
    {
        progressDialog.dismiss();
        Intent output = new Intent();
        output.putExtra("isSelected", "yes");
        output.putExtra("sound_name", soundName);
        output.putExtra("sound_id", soundId);
        // The fragment must still be attached here, because getActivity() returns null after it
        // detaches.
        fragment.getActivity().setResult(Activity.RESULT_OK, output);

        fragment.getActivity().finish();
        // This is called right after finish so that the exit uses these animations instead of the
        // default ones.
        fragment.getActivity().overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
    }

    @Override
    public void onError(final downloader.DownloadError error)
    {
        progressDialog.dismiss();
    }
}
