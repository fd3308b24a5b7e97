/*
 * Robolectric tests of CustomTabsClient against a fake browser service that runs in this process.
 * offerService makes binding the Custom Tabs action under package com.browser return a binder that
 * records calls. The tests then check binding, warmup, session creation, callback delivery and
 * UnbindingServiceConnection. JUnit makes a new instance for each test, so calls starts empty in
 * each one.
 */
package app.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import androidx.browser.customtabs.CustomTabsCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTabsClientTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Object> calls = new ArrayList<>();

    /** Offers a Custom Tabs service in this process that records warmup and newSession. */
    void offerService() {
        // The proxy handles every service method the same way: it records the first argument and
        // returns true, which is the answer warmup and newSession need.
        ICustomTabsService service = (ICustomTabsService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICustomTabsService.class}, (proxy, method, args) -> {
                    calls.add(args[0]);
                    return true;
                });
        Binder binder = new Binder();
        // attachInterface lets queryLocalInterface hand back the proxy itself, so calls reach it
        // directly in this process without any marshalling.
        binder.attachInterface(service, "android.support.customtabs.ICustomTabsService");
        // Robolectric hands back this binder when an intent with this action and package is bound.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.browser"),
                new ComponentName("com.browser", "TabsService"), binder);
    }

    @Test
    public void bindsTheServiceWarmsItUpAndDeliversSessionEvents() throws Exception {
        offerService();
        // The array lets the anonymous connection store the client it gets.
        final CustomTabsClient[] connected = new CustomTabsClient[1];
        assertTrue(CustomTabsClient.bindCustomTabsService(app, "com.browser", new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                connected[0] = client;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }));
        // Runs the queued onCustomTabsServiceConnected, so connected[0] is set before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(connected[0]);

        assertTrue(connected[0].warmup(7L));
        final List<Integer> events = new ArrayList<>();
        CustomTabsSession session = connected[0].newSession(new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                events.add(navigationEvent);
            }
        });
        assertNotNull(session);
        // warmup(7L) recorded 7L. newSession recorded the session's callback binder as its first
        // argument, which is why calls.get(1) can be used to play the browser's part below.
        assertEquals(List.of(7L, session.callback), calls);

        ((ICustomTabsCallback) calls.get(1)).onNavigationEvent(CustomTabsCallback.NAVIGATION_FINISHED, null);
        // Idling the main looper lets any posted delivery run before events is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(CustomTabsCallback.NAVIGATION_FINISHED), events);
    }

    @Test
    public void unbindingConnectionWarmsUpOnceThenUnbinds() {
        offerService();
        UnbindingServiceConnection connection = new UnbindingServiceConnection(app);
        CustomTabsClient.bindCustomTabsService(app, "com.browser", connection);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one warmup, with argument 0, reached the service, and no session was requested.
        assertEquals(List.of(0L), calls);
        // Shows the connection unbound itself after the warmup.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
    }
}
