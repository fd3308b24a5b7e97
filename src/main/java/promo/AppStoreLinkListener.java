/*
 * Opens the link stored at one adapter position with an ACTION_VIEW intent, and shows a long toast
 * instead when no installed activity can handle that intent.
 */
package promo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class AppStoreLinkListener
        implements View.OnClickListener {
    public final AppStoreAdapter adapter;
    public final int position;

    public AppStoreLinkListener(AppStoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed at bind time, but the link is read from the adapter's list at
        // click time.
        Uri uri = Uri.parse(adapter.links.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
