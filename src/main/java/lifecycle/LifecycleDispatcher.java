package lifecycle;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Replays, in order, every stage the state has already reached on one callback. Thresholds are
 * cumulative: currentState 3 calls onCreate, onStart and onResume, and 0 calls nothing.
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
        // onCreate receives the Bundle stored under bundleKey, or null when no saved state is held.
        if (this.state.currentState > 0) {
            this.callback.onCreate(
                    this.state.savedState != null
                            ? this.state.savedState.getBundle(this.bundleKey)
                            : null);
        }

        if (this.state.currentState >= 2) {
            this.callback.onStart();
        }

        if (this.state.currentState >= 3) {
            this.callback.onResume();
        }

        if (this.state.currentState >= 4) {
            this.callback.onStop();
        }

        if (this.state.currentState >= 5) {
            this.callback.onDestroy();
        }
    }
}
