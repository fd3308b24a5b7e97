package ads;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * The retry dialog's button. In retry mode it starts the check again when the app needs the
 * internet; otherwise it opens the device settings to connect.
 */
public class RetryClickListener implements View.OnClickListener {
    public final ADS_SplashActivity splash;
    public final SplashCallback callback;

    public RetryClickListener(ADS_SplashActivity splash, SplashCallback callback) {
        this.splash = splash;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (splash.isConnected) {
            if (splash.needInternet) {
                callback.onRetry();
            }
        } else {
            splash.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        }
    }
}
