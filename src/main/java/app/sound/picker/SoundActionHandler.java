/*
 * Decides what a click on a sound row does by checking the clicked view's id. The done button
 * stops playback, shows a progress dialog and downloads the sound into the work folder as
 * SelectedAudio.aac, and SoundSelectCallback then returns the choice. The favourite button posts a
 * request, and FavouriteResponseHandler removes the row when the reply comes back. Any other view,
 * such as the row itself, stops the current sound and plays this one.
 */
package app.sound.picker;

import android.app.ProgressDialog;
import android.view.View;

import androidx.annotation.NonNull;

import melmelio.snack.video.player.R;

import api.ApiRequest;

import common.AppConstants;
import common.AppUtils;

import downloadrequest.DownloadRequest;
import downloadrequest.DownloadRequestBuilder;

import sounds.Sound;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundActionHandler implements SoundListAdapter.ItemActionHandler
{
    public final SoundListFragment fragment;

    public SoundActionHandler(final SoundListFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Here position is the value captured at bind time, and only the favourite branch uses it.
     */
    public void handleClick(@NonNull final View v, final int position, final Sound sound)
    {
        if (v.getId() == R.id.done)
        {
            fragment.stopPlaying();
            String soundId = sound.id;
            String soundName = sound.name;
            String url = sound.audioUrl;

            ProgressDialog progressDialog = new ProgressDialog(fragment.context);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            // Download the chosen sound, then hand it back to the calling activity
            DownloadRequestBuilder builder = new DownloadRequestBuilder(url, AppConstants.workFolder, "SelectedAudio.aac");
            DownloadRequest request = new DownloadRequest(builder);
            request.startListener = new DownloadStartListener(fragment);
            request.pauseListener = new DownloadPauseListener(fragment);
            request.progressListener = new DownloadProgressListener(fragment);
            // The request is stored on the fragment before it starts, so the fragment can already
            // reach it while the download runs.
            fragment.downloadRequest = request;
            request.start(new SoundSelectCallback(fragment, progressDialog, soundName, soundId));
        }
        else if (v.getId() == R.id.fav_btn)
        {
            String soundId = sound.id;
            JSONObject parameters = new JSONObject();
            try
            {
                // The user id comes from shared preferences, with "0" as the fallback when none is
                // saved.
                parameters.put("fb_id", AppConstants.preferences.getString("u_id", "0"));
                parameters.put("sound_id", soundId);
                parameters.put("fav", "0");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // FavouriteResponseHandler dismisses this loader once a response arrives.
            AppUtils.showLoader(fragment.context, false, false);
            ApiRequest.request(fragment.context, AppConstants.favSoundApi, parameters, new FavouriteResponseHandler(fragment, position));
        }
        else
        {
            // Stopping first keeps only one sound playing when another row is tapped.
            fragment.stopPlaying();
            fragment.playSound(v, sound);
        }
    }
}
