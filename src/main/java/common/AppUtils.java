package common;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import util.PermissionUtil;

/**
 * Small helpers of the short-video section: the connectivity check, the storage permission and
 * the one progress loader shown while a request or a job runs.
 */
public class AppUtils {

    public static ProgressDialog loader;

    /** True when a network is connected. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when storage may be written; otherwise asks for the permission and returns false. */
    public static boolean checkPermission(Activity activity) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (!PermissionUtil.hasPermission(permission)) {
                ActivityCompat.requestPermissions(activity, permissions, 2);
                return false;
            }
        }
        return true;
    }

    /** Shows the loader over context, replacing one still shown. */
    public static void showLoader(Context context, boolean outsideTouch, boolean cancelable) {
        dismissLoader();
        loader = new ProgressDialog(context);
        loader.setMessage("Please Wait...");
        loader.setCanceledOnTouchOutside(outsideTouch);
        loader.setCancelable(cancelable);
        loader.show();
    }

    /** Shows the progress of a running job on the loader, in percent; any thread may call it. */
    public static void showProgress(final int percent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loader != null) {
                    loader.setMessage(percent + " %");
                }
            }
        });
    }

    /** Dismisses the loader. */
    public static void dismissLoader() {
        if (loader != null) {
            if (loader.isShowing()) {
                loader.dismiss();
            }
            loader = null;
        }
    }

    /** Drops the loader when the screen it was shown over goes away. */
    public static void release(Context context) {
        dismissLoader();
    }
}
