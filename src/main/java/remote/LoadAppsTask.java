package remote;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Run once per install while online: loads both promoted-app lists (the start screen's and the exit
 * screen's) into the PreferenceCache with the time they came, under the keys the screens read, so
 * they are there even offline later. The app name goes with each request.
 */
public class LoadAppsTask extends AsyncTask<String, Void, Void> {
    static final String[][] LISTS = {
            {"splash_24/1720", "splash1_json", "time_of_get_app_splash"},
            {"exit_24/1720", "exit_json", "time_of_get_app_EXIT"}};

    public final PreferenceCache cache;

    public LoadAppsTask(Context context) {
        cache = PreferenceCache.getInstance(context);
    }

    @Override
    protected Void doInBackground(String... appName) {
        String params = "app_name=" + Uri.encode(appName.length > 0 ? appName[0] : "");
        for (final String[] list : LISTS) {
            HttpRequester.request(params, list[0], false, new HttpRequester.ResponseListener() {
                @Override
                public void onResponse(int status, String response) {
                    cache.putString(list[1], response);
                    cache.putString(list[2], new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
                }

                @Override
                public void onError(int status, String response) {
                }
            });
        }
        return null;
    }
}
