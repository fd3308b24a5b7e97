/*
 * Routes taps on a sound row by view id. The done button downloads the sound's audio and hands the
 * outcome to SoundSelectAction. The favourite button sends a toggle request to the favourite API.
 * Any other view stops playback and lets the activity handle the click.
 */
package sounds;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import melmelio.snack.video.player.R;

import api.ApiRequest;

import common.AppConstants;
import common.AppUtils;

import downloadrequest.DownloadRequest;
import downloadrequest.DownloadRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundActionHandler implements SoundAdapter.OnSoundActionListener {
    public final SoundsPage host;

    public SoundActionHandler(SoundsPage host) {
        this.host = host;
    }

    public void onAction(View v, int position, Sound sound) {
        // host.pageHost must be an ActivityHolder, otherwise this cast throws ClassCastException.
        SoundsActivity activity = ((ActivityHolder) host.pageHost).owner;

        Log.d("resp", sound.audioUrl);
        if (v.getId() == R.id.done) {
            activity.stopPlayback();
            String id = sound.id;
            String name = sound.name;
            String url = sound.audioUrl;
            // The dialog cannot be cancelled, so it stays up until SoundSelectAction dismisses it
            // on completion or error.
            activity.progressDialog = new ProgressDialog(activity.context);
            activity.progressDialog.setMessage("Please Wait...");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
            String directory = AppConstants.workFolder;
            // The file name is fixed, so each selection writes to the same file in the work
            // folder.
            DownloadRequestBuilder builder = new DownloadRequestBuilder(url, directory, "SelectedAudio.aac");
            DownloadRequest request = new DownloadRequest(builder);
            request.startListener = new StartListener(activity);
            request.pauseListener = new PauseListener(activity);
            request.progressListener = new DownloadProgressListener(activity);
            // Stored on the activity before starting, so the activity holds a reference to the
            // running download.
            activity.downloadRequest = request;
            request.start(new SoundSelectAction(activity, name, id));
        } else if (v.getId() == R.id.fav_btn) {
            JSONObject params = new JSONObject();
            try {
                params.put("", AppConstants.preferences.getString("", "0"));
                params.put("sound_id", sound.id);
                if (sound.favourite.equals("1")) {
                    params.put("", "0");
                } else {
                    params.put("", "1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppUtils.showLoader(activity.context, false, false);
            ApiRequest.request(activity.context, AppConstants.favSoundApi, params, new FavouriteResponseListener(activity, sound));
        } else {
            activity.stopPlayback();
            activity.handleSoundClick(v, sound);
        }
    }
}
