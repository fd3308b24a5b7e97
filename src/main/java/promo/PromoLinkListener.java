/*
 * Handles a tap on a PromoAdapter row by viewing the link at its captured position through
 * ACTION_VIEW, and shows a long toast if no activity resolves the intent.
 */
package promo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class PromoLinkListener
        implements View.OnClickListener {
    public final PromoAdapter adapter;
    public final int position;

    public PromoLinkListener(PromoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The link is read from the adapter at click time, so it is whatever the links list holds
        // at that index when the tap happens.
        Uri uri = Uri.parse(adapter.links.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
