/*
 * Wraps a bound Custom Tabs service binder and its component name so callers can open sessions and
 * warm up the browser. bindCustomTabsService starts the binding. The connection's
 * onServiceConnected later builds a client from the binder. newSession registers a binder callback
 * stub with the service, and warmup asks the service to preload. Remote failures come back as null
 * or false instead of being thrown.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import androidx.browser.customtabs.CustomTabsCallback;

public class CustomTabsClient
{
    /**
     * Shared with every session this client creates, so all of them talk to the same remote
     * service.
     */
    public final ICustomTabsService service;
    public final ComponentName componentName;

    public CustomTabsClient(ICustomTabsService service, ComponentName name) {
        this.service = service;
        this.componentName = name;
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running, and BIND_WAIVE_PRIORITY keeps the
     * binding from raising the service's process priority. The result is bindService's answer,
     * which is false when no matching service is found or the bind is refused.
     */
    public static boolean bindCustomTabsService(Context context, String packageName, CustomTabsServiceConnection connection)
    {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // A null or empty package leaves the intent implicit, so the system may pick any service
        // that handles the action.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    /**
     * Returns null when newSession returns false or the remote call fails, so callers must check the
     * result.
     */
    public CustomTabsSession newSession(CustomTabsCallback callback)
    {
        // This stub is the binder the remote browser calls back into. It captures the caller's
        // callback, which may be null; in that case every event is dropped.
        ICustomTabsCallback.Stub stub = new ICustomTabsCallback.Stub() {
            // Main-looper handler that moves callbacks arriving on binder threads onto the UI
            // thread.
            public Handler handler = new Handler(Looper.getMainLooper());

            // Each event is handed to the session's callback on the main thread.
            @Override
            public void onNavigationEvent(final int navigationEvent, final Bundle extras) {
                if (callback != null) handler.post(() -> callback.onNavigationEvent(navigationEvent, extras));
            }

            @Override
            public void extraCallback(final String callbackName, final Bundle args) {
                if (callback != null) handler.post(() -> callback.extraCallback(callbackName, args));
            }

            @Override
            public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
                // Runs synchronously on the binder thread because the remote side waits for the
                // returned Bundle, and posting the call would lose that result.
                return callback == null ? null : callback.extraCallbackWithResult(callbackName, args);
            }

            @Override
            public void onMessageChannelReady(final Bundle extras) {
                if (callback != null) handler.post(() -> callback.onMessageChannelReady(extras));
            }

            @Override
            public void onPostMessage(final String message, final Bundle extras) {
                if (callback != null) handler.post(() -> callback.onPostMessage(message, extras));
            }

            @Override
            public void onRelationshipValidationResult(final int relation, final Uri origin, final boolean result, final Bundle extras) {
                if (callback != null) handler.post(() -> callback.onRelationshipValidationResult(relation, origin, result, extras));
            }
        };
        try {
            // A false answer means the service did not accept the session, so no session object is
            // built.
            if (!this.service.newSession(stub)) {
                return null;
            }
            return new CustomTabsSession(this.service, stub, this.componentName);
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Flags are passed through unchanged; UnbindingServiceConnection passes 0. A RemoteException
     * is reported as false.
     */
    public boolean warmup(long flags)
    {
        try {
            return this.service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }
    }
}
