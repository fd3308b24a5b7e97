/*
 * Opens the address it was given with ACTION_VIEW, in whichever app on the device handles it.
 */
package update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * "Install Now" in the redirect dialog: opens the new app's address.
 */
public class InstallNowListener implements View.OnClickListener {
    public final Activity activity;
    public final String url;

    public InstallNowListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
