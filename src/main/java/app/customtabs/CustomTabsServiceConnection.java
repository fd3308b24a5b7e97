package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsServiceConnection implements ServiceConnection
{
    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient);

    /**
     * Uses the in-process interface when the binder offers one, otherwise wraps the binder in
     * b.b_2.a.a_2. A null binder yields a client whose service is null, so its calls throw
     * NullPointerException.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder)
    {
        b.b_2 service;
        if (iBinder == null)
        {
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof b.b_2)) {
                service = new b.b_2.a.a_2(iBinder);
            } else {
                service = (b.b_2) queryLocalInterface;
            }
        }
        onCustomTabsServiceConnected(componentName, new CustomTabsClient(service, componentName) {});
    }
}
