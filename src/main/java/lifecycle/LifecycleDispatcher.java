package lifecycle;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Replays, in order, every stage the state has already reached on one callback. Thresholds are
 * cumulative: currentState 3 calls e, h and f, and 0 calls nothing.
 */
public final class LifecycleDispatcher implements Runnable {

    public final LifecycleState state;
    public final LifecycleCallback callback;
    public final String bundleKey;

    public LifecycleDispatcher(LifecycleState lifecycleState, LifecycleCallback lifecycleCallback, String bundleKey) {
        this.state = lifecycleState;
        this.callback = lifecycleCallback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run() {
        // e receives the Bundle stored under bundleKey, or null when no saved state is held.
        if (this.state.currentState > 0) {
            this.callback.e(
                    this.state.savedState != null
                            ? this.state.savedState.getBundle(this.bundleKey)
                            : null);
        }

        if (this.state.currentState >= 2) {
            this.callback.h();
        }

        if (this.state.currentState >= 3) {
            this.callback.f();
        }

        if (this.state.currentState >= 4) {
            this.callback.i();
        }

        if (this.state.currentState >= 5) {
            this.callback.getClass();
        }
    }
}
