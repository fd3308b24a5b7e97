package com.pesonal.adsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the ad template's splash base screen (the template is not served anywhere): the
 * state that the splash's config check and retry dialog share, and the removal of the retry
 * runnable when the screen goes.
 */
public class ADS_SplashActivity extends AppCompatActivity {
    /** Retry mode: true when the retry button reloads, false when it opens the settings. */
    public boolean isConnected;
    /** The app may not go on without a connection (from the stored config). */
    public boolean needInternet;
    public Handler retryHandler;
    public Runnable retryRunnable;
    /** The config request address. */
    public String apiUrl;

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onDestroy() {
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        super.onDestroy();
    }
}
