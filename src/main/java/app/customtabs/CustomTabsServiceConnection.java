package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection
{
    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient);

    /**
     * Uses the in-process interface when the binder offers one, otherwise wraps the binder in
     * a proxy. A null binder yields a client whose service is null, so its calls throw
     * NullPointerException.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder)
    {
        ICustomTabsService service;
        if (iBinder == null)
        {
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICustomTabsService)) {
                service = ICustomTabsService.Stub.asInterface(iBinder);
            } else {
                service = (ICustomTabsService) queryLocalInterface;
            }
        }
        onCustomTabsServiceConnected(componentName, new CustomTabsClient(service, componentName) {});
    }
}
