/*
 * Base for the player's activities. In onCreate it picks one of five saved themes, then starts
 * VideoService (as a foreground service on Android 8.0+) and binds to it. When the binding
 * connects, the service is stored in the shared PlaybackController so other screens can reach the
 * player. Overlay permission decides whether popup playback resumes, either right away, after the
 * system settings screen returns, or when the service connects. Permission results are matched to
 * pending PermissionUtil requests, and a snapshot of granted permissions is then saved; subclasses
 * override the empty hooks.
 */
package app.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import melmelio.snack.video.player.R;
import melmelio.snack.video.player.videoService.VideoService;

import videolist.BaseListFragment;
import videolist.FolderListFragment;

import app.player.PermissionCallback;
import permission.PermissionRequest;
import util.AppSettings;
import util.PermissionUtil;
import media.VideoFileInfo;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseVideoActivity extends AppCompatActivity {
    /**
     * Same object as PlaybackController.instance: the connection below writes the service through
     * instance but reads and clears the resume flag through this field.
     */
    public PlaybackController controller = PlaybackController.instance;

    public boolean overlayGranted = false;
    /**
     * Request code for the overlay settings screen; onActivityResult matches on it.
     */
    public int overlayRequestCode = 1;
    /**
     * Static, so one intent is shared by every instance; each onCreate replaces it, and
     * resumePlayback treats non-null as a sign that a screen has started the service.
     */
    public static Intent serviceIntent;
    /** Set once onCreate has bound serviceConnection. */
    public boolean bound;
    public BaseListFragment listFragment;

    public void onStorageGranted() {
    }

    public final PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void onGranted() {
            // Both storage permissions granted leads to onStorageGranted. If write is missing, it
            // is requested again with this same callback, so a later grant re-enters this check.
            // If only read is missing, nothing happens.
            if (PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onStorageGranted();
            } else if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtil.askForPermission(BaseVideoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, BaseVideoActivity.this.permissionCallback);
            }
        }
    };

    public BaseVideoActivity() {
        // Default list fragment, which also follows rotation. It can be replaced before
        // onConfigurationChanged runs.
        listFragment = new FolderListFragment();
    }

    public void onPlaylistUpdated(ArrayList<VideoFileInfo> p) {
    }

    public void onSelectionChanged() {
    }

    public void resumePlayback() {
        // Shows the popup through the service held by the shared controller, which the connection
        // below sets.
        if (serviceIntent != null) {
            PlaybackController.instance.service.showPopup(true);
        }
    }

    @SuppressLint("NewApi")
    public void requestOverlayPermission(Context context, boolean requestIfDenied) {
        // On API 22 and lower there is no runtime overlay check, so playback resumes at once.
        // Otherwise it resumes only if overlays are already allowed; when they are not and
        // requestIfDenied is true, the system settings page for this package opens and its result
        // comes back to onActivityResult.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)//No runtime overlay permission before Android 6.0
        {
            resumePlayback();
        } else {
            if (Settings.canDrawOverlays(context)) {
                resumePlayback();
            } else {
                if (requestIfDenied)
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())),
                            overlayRequestCode);
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Decides by re-checking canDrawOverlays, so resultCode is ignored. overlayGranted also
        // lets a later service connection resume playback.
        if (overlayRequestCode == requestCode && Settings.canDrawOverlays(this)) {
            overlayGranted = true;
            resumePlayback();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        if(listFragment != null){
            listFragment.applyOrientation(newConfig.orientation);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int style =  AppSettings.getInstance(this).getThemeIndex();
        // Any saved index outside 0..4 falls back to theme 0, so exactly one setTheme call runs.
        if (style < 0 || style > 4) {
            style = 0;
        }

        if (style == 0) {
            setTheme(R.style.AppThemeLightBasic1);
        }

        if (style == 1) {
            setTheme(R.style.AppThemeLightBasic2);
        }

        if (style == 2) {
            setTheme(R.style.AppThemeLightBasic3);
        }

        if (style == 3) {
            setTheme(R.style.AppThemeLightBasic4);
        }

        if (style == 4) {
            setTheme(R.style.AppThemeLightBasic5);
        }
        // The theme is set before super.onCreate so it is in place when the window and views are
        // created.
        super.onCreate(savedInstanceState);
        serviceIntent = new Intent(this, VideoService.class);
        try
        {
            // Android 8.0+ requires a service started from an app to be started as a foreground
            // service; on those versions startService can throw IllegalStateException when the app
            // is in the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
        catch (IllegalStateException e){
            e.printStackTrace();
            // Returning here skips bindService, so bound stays false and onDestroy does not try to
            // unbind.
            return;
        }
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        bound = true;
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen; returning true marks the event as handled.
        finish();
        return true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only what this screen bound, whether or not the service has connected yet.
        if(bound)
            unbindService(serviceConnection);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest request = new PermissionRequest(requestCode);
        // The match uses contains and indexOf, so PermissionRequest's equality on the request code
        // decides which pending request is found.
        if (PermissionUtil.requests.contains(request)) {
            ArrayList<PermissionRequest> requests = PermissionUtil.requests;
            PermissionRequest pending = requests.get(requests.indexOf(request));
            boolean allGranted = true;
            // Any single denial fails the batch. An empty grantResults array skips the loop and
            // counts as all granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                pending.callback.onGranted();
            } else {
                // A denied request closes this screen instead of calling the callback.
                finish();
            }
            // Removed after the callback runs, so a callback that queues another request with the
            // same code would have it removed here.
            PermissionUtil.requests.remove(request);
        }
        if (PermissionUtil.context == null) {
            throw new RuntimeException("Must call init() earlier");
        }
        // Remember which of the runtime permissions are currently granted
        ArrayList<String> runtimePermissions = new ArrayList<>();
        ArrayList<String> grantedPermissions = new ArrayList<>();
        runtimePermissions.add("android.permission.ACCESS_FINE_LOCATION");
        runtimePermissions.add("android.permission.ACCESS_COARSE_LOCATION");
        runtimePermissions.add("android.permission.WRITE_CALENDAR");
        runtimePermissions.add("android.permission.READ_CALENDAR");
        runtimePermissions.add("android.permission.CAMERA");
        runtimePermissions.add("android.permission.WRITE_CONTACTS");
        runtimePermissions.add("android.permission.READ_CONTACTS");
        runtimePermissions.add("android.permission.GET_ACCOUNTS");
        runtimePermissions.add("android.permission.RECORD_AUDIO");
        runtimePermissions.add("android.permission.CALL_PHONE");
        runtimePermissions.add("android.permission.READ_PHONE_STATE");
        runtimePermissions.add("android.permission.READ_CALL_LOG");
        runtimePermissions.add("android.permission.WRITE_CALL_LOG");
        runtimePermissions.add("com.android.voicemail.permission.ADD_VOICEMAIL");
        runtimePermissions.add("android.permission.USE_SIP");
        runtimePermissions.add("android.permission.PROCESS_OUTGOING_CALLS");
        // BODY_SENSORS is only checked on API 20 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            runtimePermissions.add("android.permission.BODY_SENSORS");
        }
        runtimePermissions.add("android.permission.SEND_SMS");
        runtimePermissions.add("android.permission.READ_SMS");
        runtimePermissions.add("android.permission.RECEIVE_SMS");
        runtimePermissions.add("android.permission.RECEIVE_WAP_PUSH");
        runtimePermissions.add("android.permission.RECEIVE_MMS");
        runtimePermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        runtimePermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        for (String permission : runtimePermissions) {
            if (PermissionUtil.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            }
        }
        HashSet<String> grantedSet = new HashSet<>();
        for (String permission : grantedPermissions) {
            grantedSet.add(permission);
        }
        // Stores the granted names under "previous_permissions", replacing the previous set on
        // each permission result.
        PermissionUtil.preferences.edit().putStringSet("previous_permissions", grantedSet).apply();
    }

   public ServiceConnection serviceConnection =
        new ServiceConnection(){

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The cast only works for the in-process binder that VideoService returns.
                VideoService.VideoBinder videoBinder = (VideoService.VideoBinder)binder;
                PlaybackController.instance.service= videoBinder.getService();
                // Covers overlay permission granted before the service connected, when
                // resumePlayback could not reach the service yet.
                if (overlayGranted) {
                    resumePlayback();
                }

                if (controller.resumePending) {
                    // The flag is cleared first so a later connection does not repeat this. The
                    // popup is shown, overlay permission is checked or requested, and this screen
                    // closes.
                    controller.resumePending = false;
                    controller.service.showPopup(false);
                    requestOverlayPermission(BaseVideoActivity.this, true);
                    finish();
                }


            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

    };
}
