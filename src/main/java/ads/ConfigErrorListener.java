package ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pesonal.adsdk.ADS_SplashActivity;

import melmelio.snack.video.player.R;

/**
 * The config request failed: when the app needs the internet the retry dialog shows (its button
 * retries), else the app goes on.
 */
public class ConfigErrorListener implements Response.ErrorListener {
    public final ADS_SplashActivity splash;
    public final Dialog dialog;
    public final TextView retryButton;
    public final SplashCallback callback;

    public ConfigErrorListener(ADS_SplashActivity splash, Dialog dialog, TextView retryButton, Activity activity, SplashCallback callback) {
        this.splash = splash;
        this.dialog = dialog;
        this.retryButton = retryButton;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        retryOrContinue(splash, dialog, retryButton, callback);
    }

    /** No usable answer: the retry dialog when the app needs the internet, else the app goes on. */
    static void retryOrContinue(ADS_SplashActivity splash, Dialog dialog, TextView retryButton, SplashCallback callback) {
        if (splash.needInternet) {
            showRetry(splash, dialog, retryButton);
        } else {
            callback.onContinue();
        }
    }

    /**
     * Shows the retry dialog: online its button starts the check again, offline it opens the
     * settings (RetryRunnable keeps the mode and text up to date).
     */
    static void showRetry(ADS_SplashActivity splash, Dialog dialog, TextView retryButton) {
        splash.isConnected = splash.isNetworkConnected();
        retryButton.setText(splash.isConnected ? R.string.retry : R.string.connect_internet);
        dialog.show();
    }
}
