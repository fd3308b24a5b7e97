package lifecycle;

import android.os.Bundle;

/**
 * The lifecycle a host has reached (0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed)
 * and the state it saved, which LifecycleDispatcher replays on a late callback.
 */
public final class LifecycleState {
    public int currentState;
    public Bundle savedState;
}
