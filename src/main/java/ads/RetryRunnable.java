package ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

import melmelio.snack.video.player.R;

/**
 * Runs every second while the splash screen lives. Online, the retry button reloads; offline, when
 * the app needs the internet, the retry dialog shows and the button leads to the settings.
 */
public class RetryRunnable implements Runnable {
    public final ADS_SplashActivity splash;
    public final TextView retryButton;
    public final Dialog dialog;

    public RetryRunnable(ADS_SplashActivity splash, TextView retryButton, Activity activity, Dialog dialog) {
        this.splash = splash;
        this.retryButton = retryButton;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (splash.isNetworkConnected()) {
            splash.isConnected = true;
            retryButton.setText(R.string.retry);
        } else if (splash.needInternet) {
            splash.isConnected = false;
            retryButton.setText(R.string.connect_internet);
            dialog.show();
        }
        splash.retryHandler.postDelayed(this, 1000);
    }
}
