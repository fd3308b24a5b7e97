/*
 * Loads the device's videos once through VideoLoader, keeps them in allVideos and shows only the
 * matches for the search box's text. The text watcher and the load result both call filter, which
 * builds a fresh list and hands it to the adapter; a delete reported through onPlaylistUpdated
 * prunes allVideos of files that no longer exist.
 */
package melmelio.snack.video.player.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.player.BaseVideoActivity;
import app.ui.listeners.VideoAdapter;
import media.VideoFileInfo;
import media.VideoLoadListener;
import media.VideoLoader;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.customizeUI.WrapContentLinearLayoutManager;

/**
 * Searches the device's videos by name. The results use the list rows of VideoAdapter, so a tap
 * plays the video as in a folder.
 */
public class SearchActivity extends BaseVideoActivity {
    public EditText searchField;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    /**
     * Empty until the background load arrives, so typing before then shows no rows.
     */
    public ArrayList<VideoFileInfo> allVideos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        searchField = findViewById(R.id.searchField);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new VideoAdapter(this);
        recyclerView.setAdapter(adapter);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters after every edit, on the main thread, over the whole list.
                filter(s.toString());
            }
        });
        new VideoLoader(this).load(new VideoLoadListener() {
            @Override
            public void onLoaded(ArrayList<VideoFileInfo> videos) {
                allVideos = videos;
                // Re-applies the text already typed, so a query entered while the scan ran is not
                // lost.
                filter(searchField.getText().toString());
            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    /** A delete from the results: deleted files leave the searched list too. */
    @Override
    public void onPlaylistUpdated(ArrayList<VideoFileInfo> playlist) {
        // Walks backwards so a removal does not shift the next index to be checked.
        for (int i = allVideos.size() - 1; i >= 0; i--) {
            if (!new File(allVideos.get(i).path).exists()) allVideos.remove(i);
        }
    }

    /** Shows the videos whose name or title contains query, ignoring case; all for an empty query. */
    public void filter(String query) {
        // Locale.ROOT keeps case folding the same whatever the device language; trimming makes a
        // query of only spaces match everything.
        String q = query.trim().toLowerCase(Locale.ROOT);
        ArrayList<VideoFileInfo> found = new ArrayList<>();
        for (VideoFileInfo video : allVideos) {
            // A match in either name or title is enough, e.g. "BEACH" finds "beach_trip.mp4" by
            // its name.
            if (q.isEmpty() || contains(video.name, q) || contains(video.title, q)) {
                found.add(video);
            }
        }
        adapter.setVideos(found);
    }

    private static boolean contains(String text, String q) {
        // A null name or title never matches a non-empty query.
        return text != null && text.toLowerCase(Locale.ROOT).contains(q);
    }
}
