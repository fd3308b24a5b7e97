package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

import app.player.PermissionCallback;
import media.VideoFileInfo;
import permission.PermissionRequest;

/**
 * Runtime permissions: checks, requests kept until their result comes back (BaseVideoActivity
 * routes the results), and two small file helpers of the library screens.
 */
public class PermissionUtil {
    public static Context context;
    public static SharedPreferences preferences;
    public static ArrayList<PermissionRequest> requests = new ArrayList<>();

    /** Called once from the Application. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        ContextHolder.context = context;
        preferences = context.getSharedPreferences("permission_helper", Context.MODE_PRIVATE);
    }

    public static boolean hasPermission(String permission) {
        if (context == null) {
            throw new RuntimeException("Must call init() earlier");
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for one permission; the callback runs from BaseVideoActivity.onRequestPermissionsResult. */
    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        PermissionRequest request = new PermissionRequest(callback);
        requests.add(request);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, request.requestCode);
    }

    /** The extension of a path, e.g. "mp4"; "" when it has none. */
    public static String getFormat(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** A send intent for the video, as a content URI that the receiving app may read. */
    public static Intent createShareIntent(Context ctx, VideoFileInfo video) {
        Uri uri = video.path.contains("://") ? Uri.parse(video.path) : FileUtils.getUri(ctx, new File(video.path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, video.title);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
