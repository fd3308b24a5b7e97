/*
 * Shows the videos of the folder chosen on the shared controller in a list fragment, and lets the
 * user switch between grid and list layouts, sort, and select several videos to play, share or
 * delete. Selection mode lives in controller.selectionMode: it picks which menu is inflated, turns
 * back and up into leaving selection instead of closing, and is ended by leaveSelectionMode, which
 * also clears the fragment's selection. The fragment reports back through onPlaylistUpdated and
 * onSelectionChanged. On resume a fresh fragment is placed when controller.stopped is set.
 */
package melmelio.snack.video.player.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.player.BaseVideoActivity;

import melmelio.snack.video.player.R;

import java.util.ArrayList;

import media.VideoFileInfo;

import util.AppSettings;

import videolist.VideoListFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FolderDetailActivity extends BaseVideoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the transaction that places it; later menu actions call into the fragment
        // through the shared listFragment field.
        listFragment = new VideoListFragment();
        setContentView(R.layout.activity_folder_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, listFragment);
        transaction.commit();
        // getSupportActionBar() may return null; each use is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The title is set only when controller.currentFolder and its name are both present.
        if (controller.currentFolder != null) {
            String title = controller.currentFolder.name;
            if (title != null && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater;
        int menuRes;
        // While controller.selectionMode is set, the multi-select menu is shown. Otherwise the grid or
        // list menu is chosen from AppSettings.
        if (!controller.selectionMode) {
            AppSettings settings = AppSettings.getInstance(this);
            boolean isGridView = settings.isGridView();
            if (isGridView) {
                inflater = this.getMenuInflater();
                menuRes = R.menu.first;
            } else {
                inflater = this.getMenuInflater();
                menuRes = R.menu.first1;
            }
        } else {
            inflater = this.getMenuInflater();
            menuRes = R.menu.menu_multiselected_option;
        }
        inflater.inflate(menuRes, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen outside selection mode and only ends selection inside it; returning
        // true marks the event as handled.
        if (!controller.selectionMode) {
            finish();
        } else {
            leaveSelectionMode();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first because the menu object is reused. This runs again after each
        // invalidateOptionsMenu, so a change of selection mode or layout shows up here.
        menu.clear();
        MenuInflater inflater;
        int menuRes;
        if (!controller.selectionMode) {
            AppSettings settings = AppSettings.getInstance(this);
            boolean isGridView = settings.isGridView();
            if (isGridView) {
                inflater = this.getMenuInflater();
                menuRes = R.menu.first;
            } else {
                inflater = this.getMenuInflater();
                menuRes = R.menu.first1;
            }
        } else {
            inflater = this.getMenuInflater();
            menuRes = R.menu.menu_multiselected_option;
        }
        inflater.inflate(menuRes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        final Handler handler = new Handler();
        if (id == R.id.action_view_list) {
            // Stores the list layout in the shared preferences, then invalidateOptionsMenu
            // rebuilds the menu through onPrepareOptionsMenu, which asks AppSettings for the
            // layout again.
            SharedPreferences.Editor editor;
            AppSettings.getInstance(this);
            editor = AppSettings.preferences.edit();
            editor.putBoolean("TOGGLE_ALBUM_GRID", false);
            editor.apply();
            invalidateOptionsMenu();
            listFragment = new VideoListFragment();
            // The swap runs 500 ms later, while listFragment already points at the new
            // instance. It is dropped if the screen has been left by then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, listFragment);
                    // commitAllowingStateLoss lets the replace go through even after the activity
                    // state has been saved, where a plain commit would throw.
                    transaction.commitAllowingStateLoss();
                }
            }, 500);
        }
        // Same steps as the list case, but stores true for grid before swapping in a new fragment
        // 500 ms later.
        if (id == R.id.action_view_grid) {
            SharedPreferences.Editor editor;
            AppSettings.getInstance(this);
            editor = AppSettings.preferences.edit();
            editor.putBoolean("TOGGLE_ALBUM_GRID", true);
            editor.apply();
            invalidateOptionsMenu();
            listFragment = new VideoListFragment();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, listFragment);
                    transaction.commitAllowingStateLoss();
                }
            }, 500);
        }
        // Plays the checked videos, then leaves selection mode so the title and menu return to the
        // folder view.
        if (id == R.id.action_play) {
            listFragment.playSelected();
            leaveSelectionMode();
        } else if (id == R.id.action_share) {
            listFragment.shareVideos();
        } else if (id == R.id.action_delete) {
            // Only shows the delete confirmation; the fragment handles the rest.
            listFragment.showDeleteConfirm();
        } else if (id == R.id.menu_sort_by_az) {
            listFragment.reapplySort();
        } else if (id == R.id.menu_sort_by_za) {
            listFragment.sortByNameDescending();
        } else if (id == R.id.menu_sort_by_size) {
            // menu_sort_by_size uses the same count-descending sort that the folder screen uses
            // for total videos.
            listFragment.sortByCountDescending();
        } else if (id == R.id.action_go_to_playing) {
            if (controller.service != null && controller.currentItem != null) {
                Intent i = new Intent(FolderDetailActivity.this, PlayVideoActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);
            } else {
                Toast.makeText(this, getString(R.string.no_video_playing), Toast.LENGTH_SHORT).show();
            }
        }
        // Returns false for every item, handled or not.
        return false;
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back only leaves it; otherwise it calls the default back.
        if (!controller.selectionMode) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            leaveSelectionMode();
        }
    }

    @Override
    public void onPlaylistUpdated(ArrayList<VideoFileInfo> playlist) {
        // Ignored while no fragment is set; otherwise the new playlist goes straight to the list
        // fragment.
        if (this.listFragment == null) return;
        listFragment.setVideos(playlist);
    }

    @Override
    public void onSelectionChanged() {
        if (this.listFragment == null) return;
        int count = listFragment.getSelectedCount();
        // With 0 selected, selection mode ends; otherwise the title shows the count, e.g. 3 gives
        // "3 " followed by the video string. The menu is rebuilt in both cases.
        if (count == 0) leaveSelectionMode();
        else if (getSupportActionBar() != null) getSupportActionBar().setTitle(String.valueOf(count) + " " + getString(R.string.video));
        invalidateOptionsMenu();
    }

    public final void leaveSelectionMode() {
        // The flag is cleared before invalidateOptionsMenu so that the rebuilt menu is the grid or
        // list one and not the multi-select one.
        controller.selectionMode = false;
        // As in onCreate, the title is the folder name only when controller.currentFolder is set.
        String title = controller.currentFolder != null ? controller.currentFolder.name : null;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        if (this.listFragment != null) {
            listFragment.clearSelection();
        }
        invalidateOptionsMenu();
    }


    @Override
    public void onResume() {
        super.onResume();
        // After the list was edited elsewhere, a fresh list fragment replaces the shown one.
        if (controller.stopped) {
            // The flag is reset along with the swap, so a new fragment is placed only once each
            // time controller.stopped is set.
            listFragment = new VideoListFragment();
            controller.stopped = false;
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, listFragment).commit();
        }
    }
}
