/*
 * Holds what a session needs to reach the service: the service proxy, the callback stub registered
 * in newSession that identifies the session, and the browser component name.
 */
package app.customtabs;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

public final class CustomTabsSession
{
    public final ICustomTabsService service;
    public final ICustomTabsCallback callback;
    public final ComponentName componentName;

    public CustomTabsSession(ICustomTabsService service, ICustomTabsCallback callback, ComponentName name) {
        this.service = service;
        this.callback = callback;
        this.componentName = name;
    }
}
