/*
 * Builds the two-tab screen, fetches the sectioned sound list into categories, and keeps the
 * preview player of the first tab in player. SoundsPage renders categories, so a refill followed
 * by notifyDataSetChanged is all a refresh needs. Switching tabs and pausing both go through
 * stopPlayback. The favourites fragment is created on the first switch to tab 1 and reloaded on
 * each later switch.
 */
package sounds;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sound.picker.SoundListFragment;

import api.ApiRequest;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.tabs.TabLayout;

import common.AppConstants;
import common.ResponseCallback;

import downloadrequest.DownloadRequest;

import melmelio.snack.video.player.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The sound chooser, started for a result by the recorder. The first tab lists all sounds by
 * section (SoundsPage), the second the user's favourite sounds (SoundListFragment), both from the
 * server. A row previews its sound, Done downloads it and returns it (SoundSelectAction), the heart
 * toggles the favourite (SoundActionHandler).
 */
public class SoundsActivity extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public DownloadRequest downloadRequest;
    public final ArrayList<SoundCategory> categories = new ArrayList<>();
    public SoundsPage categoryAdapter;
    public SimpleExoPlayer player;
    public RecyclerView sectionsList;
    public View favouritesContainer;
    public SoundListFragment favouritesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before loadSounds, which reads AppConstants.preferences and AppConstants.soundsApi.
        AppConstants.init(this);
        setContentView(R.layout.activity_sounds);
        context = this;

        findViewById(R.id.Goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sectionsList = findViewById(R.id.sections_list);
        sectionsList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same categories list, so showSections can clear and refill it in
        // place. The ActivityHolder wraps this screen as the page's PageHost.
        categoryAdapter = new SoundsPage(this, categories, new ActivityHolder(this));
        sectionsList.setAdapter(categoryAdapter);
        favouritesContainer = findViewById(R.id.fav_container);

        TabLayout tabs = findViewById(R.id.tabs);
        // Tab positions 0 and 1 from these two calls are the positions that showTab tests.
        tabs.addTab(tabs.newTab().setText(R.string.sounds_discover));
        tabs.addTab(tabs.newTab().setText(R.string.sounds_favourites));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // onTabReselected does nothing, so the favourites reload only when the user
                // switches to that tab from the other one.
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadSounds();
    }

    /** Tab 0 shows the sections, tab 1 the favourites (loaded afresh each time it opens). */
    public void showTab(int position) {
        // Both previews are stopped before the views swap, so no sound keeps playing on a hidden
        // tab.
        stopPlayback();
        if (favouritesFragment != null) {
            favouritesFragment.stopPlaying();
        }
        sectionsList.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        favouritesContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        if (position == 1) {
            // First visit: the fragment is created and committed into fav_container. Later visits
            // reuse it and call loadSounds to refresh it.
            if (favouritesFragment == null) {
                favouritesFragment = new SoundListFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fav_container, favouritesFragment).commit();
            } else {
                favouritesFragment.loadSounds();
            }
        }
    }

    /** Asks the server for all sounds by section: {"fb_id"} -> {"code":"200","msg":[{"section_name","sections_sounds":[sound...]}]}. */
    public void loadSounds() {
        JSONObject params = new JSONObject();
        try {
            // The user id stored under "u_id" goes out as fb_id, or "0" when none is stored.
            params.put("fb_id", AppConstants.preferences.getString("u_id", "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only onResponse hides the spinner again.
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        ApiRequest.request(this, AppConstants.soundsApi, params, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                showSections(response);
            }
        });
    }

    public void showSections(String response) {
        // Clearing first means every path ends with fresh content. For example, a reply with code
        // "500" shows its msg as a toast, returns, and the finally block then shows an empty list.
        categories.clear();
        try {
            JSONObject reply = new JSONObject(response);
            if (!reply.optString("code").equals("200")) {
                Toast.makeText(this, reply.optString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray sections = reply.getJSONArray("msg");
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                SoundCategory category = new SoundCategory();
                category.name = section.optString("section_name");
                JSONArray sounds = section.optJSONArray("sections_sounds");
                // A section with no "sections_sounds" array is still added, with an empty sounds
                // list.
                for (int j = 0; sounds != null && j < sounds.length(); j++) {
                    category.sounds.add(Sound.fromJson(sounds.getJSONObject(j)));
                }
                categories.add(category);
            }
        } catch (JSONException e) {
            // The sections parsed before the failure stay in categories. The section being parsed
            // when it failed is not added, since it is added only after all its sounds are read.
            Toast.makeText(this, R.string.sounds_load_failed, Toast.LENGTH_SHORT).show();
        } finally {
            // finally also runs after the early return for a non-200 code, so the adapter always
            // redraws from the current categories.
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /** Plays the sound of a tapped row (the caller stops any other first). */
    public void handleSoundClick(View view, Sound sound) {
        // Stored in the field so that stopPlayback, which showTab and onPause call, can release
        // it.
        player = preview(this, sound);
    }

    public void stopPlayback() {
        release(player);
        // Clearing the field makes a second stopPlayback do nothing, because release skips null.
        player = null;
    }

    /** A new player that plays sound at once: the preview of a sound row, here and in the favourites. */
    public static SimpleExoPlayer preview(Context context, Sound sound) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        player.setMediaItem(MediaItem.fromUri(sound.audioUrl));
        // With playWhenReady set to true, playback starts as soon as prepare has buffered enough,
        // with no further call.
        player.prepare();
        player.setPlayWhenReady(true);
        return player;
    }

    /** Stops and frees a preview player (null: nothing to do). */
    public static void release(SimpleExoPlayer player) {
        if (player != null) {
            // The player is stopped before it is released.
            player.stop();
            player.release();
        }
    }

    /** The activity that returns the chosen sound. */
    public Activity getHostActivity() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops this activity's preview.
        stopPlayback();
    }
}
