/*
 * Builds a list screen whose rows come from soundList, a list shared with SoundListAdapter.
 * onCreateView creates the adapter, then loadSounds posts the user id, and showSounds refills the
 * list on the main thread. Row actions go through SoundActionHandler, which calls back into
 * playSound and stopPlaying. The current preview player is held in player and released when the
 * fragment pauses.
 */
package app.sound.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiRequest;

import com.google.android.exoplayer2.SimpleExoPlayer;

import common.AppConstants;
import common.ResponseCallback;

import downloadrequest.DownloadRequest;

import melmelio.snack.video.player.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import sounds.Sound;
import sounds.SoundsActivity;

/**
 * The user's favourite sounds, from the server, inside the sound chooser. A row previews its sound,
 * Done downloads it and returns it to the recorder (SoundSelectCallback), the heart removes it from
 * the favourites (FavouriteResponseHandler).
 */
public class SoundListFragment extends Fragment
{

    public Context context;
    /**
     * The same list object is used for the fragment's whole life. showSounds clears and refills it
     * in place, so the adapter never needs a new list.
     */
    public final ArrayList<Sound> soundList = new ArrayList<>();
    public SoundListAdapter adapter;
    public DownloadRequest downloadRequest;
    public SimpleExoPlayer player;
    public TextView emptyText;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_sound_list, container, false);
        context = getContext();
        RecyclerView list = view.findViewById(R.id.recylerview);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SoundListAdapter(context, soundList, new SoundActionHandler(this));
        list.setAdapter(adapter);
        emptyText = view.findViewById(R.id.no_data_txt);
        loadSounds();
        return view;
    }

    /** Asks the server for the favourites: {"fb_id"} -> {"code":"200","msg":[sound...]}. */
    public void loadSounds()
    {
        JSONObject params = new JSONObject();
        try
        {
            // Without a stored u_id, the request sends "0".
            params.put("fb_id", AppConstants.preferences.getString("u_id", "0"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ApiRequest.request(context, AppConstants.myFavSoundsApi, params, new ResponseCallback()
        {
            @Override
            public void onResponse(final String response)
            {
                showSounds(response);
            }
        });
    }

    public void showSounds(final String response)
    {
        // Clearing comes before parsing, so a failed or non-200 reply leaves the list empty. A
        // JSONException partway through keeps the sounds parsed so far, for example two of five.
        soundList.clear();
        try
        {
            JSONObject reply = new JSONObject(response);
            // A code other than "200", or a missing msg array, gives null and so no rows.
            JSONArray sounds = reply.optString("code").equals("200") ? reply.optJSONArray("msg") : null;
            for (int i = 0; sounds != null && i < sounds.length(); i++)
            {
                soundList.add(Sound.fromJson(sounds.getJSONObject(i)));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Skips the UI update when no view has been built. emptyText is set together with adapter
        // in onCreateView, so both are present here.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(soundList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Plays the sound of a tapped row (the caller stops any other first). */
    public void playSound(final View view, final Sound sound)
    {
        // Overwrites player. The old instance is released only through stopPlaying.
        player = SoundsActivity.preview(context, sound);
    }

    public void stopPlaying()
    {
        SoundsActivity.release(player);
        // Clearing the field keeps a later stopPlaying from releasing the same player twice.
        player = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the preview whenever the fragment leaves the foreground, so the sound does not
        // keep playing behind another screen.
        stopPlaying();
    }
}
