/*
 * Binds to the Custom Tabs service only long enough to request a warmup, then drops the binding.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;

public final class UnbindingServiceConnection extends CustomTabsServiceConnection
{
    public final Context context;

    public UnbindingServiceConnection(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client)
    {
        // Unbinding right after the warmup call keeps the service from staying bound. The warmup
        // result is ignored.
        client.warmup(0L);
        this.context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName)
    {
    }
}
