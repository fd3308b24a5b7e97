package app.common;

import android.os.Bundle;

/**
 * Receives the choice a sheet or dialog reports back, as a Bundle.
 */
public interface ResultCallback {
    void onResult(Bundle bundle);
}
