package app.player;

/**
 * Told when the runtime permissions of a request are granted (see BaseVideoActivity).
 */
public interface PermissionCallback {
    void onGranted();
}
