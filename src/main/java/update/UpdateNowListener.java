package update;

import android.app.Activity;

/**
 * "Update Now" in the update dialog: opens the app's store page, as InstallNowListener opens the new
 * app's.
 */
public class UpdateNowListener extends InstallNowListener {
    public UpdateNowListener(Activity activity, String url) {
        super(activity, url);
    }
}
