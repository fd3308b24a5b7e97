package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

public class CustomTabsClient
{
    public final b.b_2 service;
    public final ComponentName componentName;

    public CustomTabsClient(b.b_2 service, ComponentName name) {
        this.service = service;
        this.componentName = name;
    }

    /**
     * A null or empty packageName leaves the intent unpinned, so any service handling the action
     * may be bound. The result only says whether binding started; the client arrives later through
     * the connection.
     */
    public static boolean bindCustomTabsService(Context context, String packageName, CustomTabsServiceConnection connection)
    {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return context.bindService(intent, connection, 33);
    }

    /**
     * Returns null when m2 returns false or the remote call fails, so callers must check the
     * result.
     */
    public CustomTabsSession newSession(q.a callback)
    {
        b.a.a_2 stub = new b.a.a_2() {
            public Handler handler = new Handler(Looper.getMainLooper());
        };
        try {
            if (!this.service.m2(stub)) {
                return null;
            }
            CustomTabsSession session = new CustomTabsSession(this.service, stub, this.componentName);
            return session;
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Returns false instead of throwing when the remote call fails. A null service still throws
     * NullPointerException.
     */
    public boolean warmup(long flags)
    {
        try {
            return this.service.J6(flags);
        } catch (RemoteException e) {
            return false;
        }
    }
}
