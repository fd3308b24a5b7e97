package app.customtabs;

import android.content.ComponentName;

/**
 * Holds the service, the callback stub registered with it, and the provider component; all three
 * are fixed at construction.
 */
public final class CustomTabsSession
{
    public final b.b_2 service;
    public final b.a callback;
    public final ComponentName componentName;

    public CustomTabsSession(b.b_2 service, b.a callback, ComponentName name) {
        this.service = service;
        this.callback = callback;
        this.componentName = name;
    }
}
