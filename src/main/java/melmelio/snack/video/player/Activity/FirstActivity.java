/*
 * Opening screen of the video list: it places a folder list fragment once storage access is held,
 * and it also accepts a video handed in by another app through a view intent, turning it into a
 * one-item playlist on the shared controller. The controller and listFragment fields are inherited
 * from the base activity, so onCreate must assign listFragment before onStorageGranted runs. The
 * options menu offers search, settings, sorting of the folder list and a jump to the playing
 * video. Each creation also increments a counter kept in the app settings.
 */
package melmelio.snack.video.player.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.player.BaseVideoActivity;

import melmelio.snack.video.player.R;

import java.util.ArrayList;

import media.VideoFileInfo;

import util.AppSettings;
import util.PermissionUtil;

import videolist.FolderListFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FirstActivity extends BaseVideoActivity {

    @Override
    public void onStorageGranted() {
        // Replaces whatever sits in fragment_container with listFragment, so a second call still
        // leaves a single fragment; listFragment must already be set, as onCreate does before
        // calling this.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, listFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then Home_Activity is started, so back from here
        // leads to the home screen.
        getOnBackPressedDispatcher().onBackPressed();
        Intent intent = new Intent(this, Home_Activity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Created before the permission check below, because onStorageGranted uses it at once when
        // access is already held.
        listFragment = new FolderListFragment();
        setSupportActionBar(toolbar);
        Context appContext = PermissionUtil.context;
        // From Android 6.0 the list is placed only if read and write are both granted. Otherwise
        // only read is requested and permissionCallback takes over. Before 6.0 the install grants
        // them, so it is placed without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onStorageGranted();
            } else {
                PermissionUtil.askForPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, permissionCallback);
            }
        } else {
            onStorageGranted();
        }

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            String uriPath = getIntent().getDataString();
            // A view intent from another app replaces the current item and the playlist on the
            // shared controller with this single video.
            controller.currentItem = new VideoFileInfo();
            controller.currentItem.path = uriPath;
            String name = "Unknown File";
            if (uriPath != null) {
                int slash = uriPath.lastIndexOf("/");
                name = slash == -1 ? uriPath : Uri.decode(uriPath.substring(slash + 1));
            }
            controller.currentItem.name = name;
            controller.currentItem.title = name;
            controller.playlist = new ArrayList<>();
            controller.playlist.add(controller.currentItem);
            // Without a bound playback service the item is only marked as pending; with one, the
            // popup player is shown and this screen closes right after.
            if (controller.service == null) {
                controller.resumePending = true;
            } else {
                controller.service.showPopup(false);
                requestOverlayPermission(this, true);
                finish();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.content_download_app, null);
        Button btnDownloadApp = dialogLayout.findViewById(R.id.btn_download);
        TextView txtAppName = dialogLayout.findViewById(R.id.txt_promote_text);

        AppSettings.getInstance(this);
        // Reads the counter with a default of 0 and stores it plus one, so the first creation
        // saves 1; apply writes in the background.
        int laughCount = AppSettings.preferences.getInt("key_laugh_count", 0);
        AppSettings.getInstance(this);
        SharedPreferences.Editor editor = AppSettings.preferences.edit();
        editor.putInt("key_laugh_count", laughCount + 1);
        editor.apply();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        Handler handler = new Handler();
        if (id == R.id.action_search) {
            Context appContext = PermissionUtil.context;
            Intent searchIntent;
            // From Android 10 the search screen opens only while read access is held, and the tap
            // does nothing otherwise; on older versions it always opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    searchIntent = new Intent(this, SearchActivity.class);
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    this.startActivity(searchIntent);
                }
            } else {
                searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                this.startActivity(searchIntent);
            }
        }
        // The search check above is a separate if, but its id differs from each id in this chain,
        // so at most one branch acts per tap.
        if (id == R.id.action_setting) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_sort_by_az) {
            listFragment.reapplySort();
        } else if (id == R.id.menu_sort_by_za) {
            listFragment.sortByNameDescending();
        } else if (id == R.id.menu_sort_by_total_videos) {
            listFragment.sortByCountDescending();
        } else if (id == R.id.action_go_to_playing) {
            // The playing screen opens only when a service is bound and an item is set; otherwise
            // a short toast says nothing is playing.
            if (controller.service != null && controller.currentItem != null) {
                Intent i = new Intent(FirstActivity.this, PlayVideoActivity.class);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater;
        int menuRes;
        inflater = this.getMenuInflater();
        menuRes = R.menu.secound;
        inflater.inflate(menuRes, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first because the same menu object comes back here, and inflating into it again
        // would add every item a second time.
        menu.clear();
        MenuInflater inflater;
        int menuRes;
        inflater = this.getMenuInflater();
        menuRes = R.menu.secound;
        inflater.inflate(menuRes, menu);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
