/*
 * Forwards a view click to a ShareAppListener, passing the position and ResolveInfo fixed when the
 * item was bound.
 */
package app.lorlelia;

import android.content.pm.ResolveInfo;
import android.view.View;

public class ShareItemClickListener implements View.OnClickListener
{
    public final ShareAppsAdapter.ShareAppListener listener;
    public final int position;
    public final ResolveInfo resolveInfo;

    public ShareItemClickListener(ShareAppsAdapter.ShareAppViewHolder shareAppViewHolder, ShareAppsAdapter.ShareAppListener onAppClickListener, int i, ResolveInfo resolveInfo)
    {
        listener = onAppClickListener;
        position = i;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public void onClick(View view)
    {
        // The position is the one captured at bind time, not the holder's current adapter
        // position.
        listener.onClick(position, resolveInfo);
    }
}
