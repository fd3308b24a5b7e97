/*
 * Shows a grid of promoted apps on the way out of the app and, after an interstitial ad closes,
 * moves on to Exit_Activity. The app list is JSON from a server request, which geturl_data stores
 * in PreferenceCache together with a fetch timestamp. checkTime uses the age of that timestamp and
 * the connection state to choose between the cached JSON and a new fetch. showApps parses the
 * cached JSON into three parallel static lists for an AppStoreAdapter. A successful fetch calls
 * checkTime again, so new data reaches the grid through the same path, and responseReceived stops
 * an empty result from causing repeated fetches within one instance.
 */
package melmelio.snack.video.player.Splash_Exit.Splesh;

import remote.HttpRequester;
import remote.PreferenceCache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.snack.video.player.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import promo.AppStoreAdapter;

public class BackActivity extends AppCompatActivity {
    /**
     * Parallel lists filled by showApps: index i in each holds the image URL, name and link of the
     * same app. Being static, they keep their content across instances of this activity.
     */
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    public PreferenceCache cache;
    /**
     * Whole hours since the last fetch, set by checkTime.
     */
    public int hours;

    public RecyclerView grid_More_Apps;
    /**
     * Set on the first successful response and never reset within this instance; showApps checks
     * it before fetching.
     */
    public boolean responseReceived = false;

    /**
     * Chooses the data source from the age of the last fetch: under 6 hours shows the cache,
     * otherwise it fetches when online and shows the cache when offline.
     */
    public final void checkTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // The current time is formatted and parsed back with the same pattern, so both dates hold
        // only whole seconds.
        String current = df.format(c.getTime());
        String previous = cache.getString("time_of_get_app_EXIT");

        try {
            Date now = df.parse(current);
            Date stored = df.parse(previous);

            // Calculate difference in milliseconds
            long diff = now.getTime() - stored.getTime();
            // Integer division drops partial hours: stored 10:00:00 and now 15:59:59 gives 5
            // (cache), now 16:00:00 gives 6 (fetch).
            hours = (int) (diff / (1000 * 60 * 60));

        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable stored time counts as 0 hours and selects the cache; if the cached
            // JSON is empty too, showApps starts the fetch.
            hours = 0;
        }

        // Cached list is reused for 6 hours; after that (or if the time is invalid) fetch fresh when online
        if ((hours >= 0 && hours < 6)) {
            showApps();
        } else {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A connection still being set up also counts as online.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (isConnected) {
                geturl_data();
            } else {
                showApps();
            }
        }
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        // Exit_Activity opens only from onAdClosed, so leaving depends on the AdManager calling
        // back; finishing takes this screen off the back stack.
        AdManager.getInstance(BackActivity.this).showInterstitial(BackActivity.this, new AdManager.AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(BackActivity.this, Exit_Activity.class);
                startActivity(intent);
                finish();
            }
        }, 0, "Admob");
    }

    /**
     * Requests the exit list on a new thread. On success the response and the current time are
     * stored and checkTime runs again, now sees an age of 0 hours and shows the stored list.
     */
    public final void geturl_data() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequester.request("", "exit_24/1720", false, new HttpRequester.ResponseListener() {
                    @Override
                    public void onResponse(int status, String response) {
                        // Set first, so if the stored response holds no apps, showApps does not
                        // fetch again.
                        responseReceived = true; // ✅ mark received

                        System.out.println("Response-" + response);
                        System.out.println("Code-" + status);

                        // Stored as received; if it is not valid JSON, showApps only prints the
                        // parse exception.
                        cache.putString("exit_json", response);

                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String formattedDate = df.format(c.getTime());
                        cache.putString("time_of_get_app_EXIT", formattedDate);

                        checkTime();
                    }

                    @Override
                    public void onError(int status, String response) {
                        // nothing fetched here
                    }
                });
            }
        }).start();
    }

    /**
     * A non-empty data array replaces the static lists and sets the grid adapter; an empty array
     * or an empty cache starts at most one fetch per instance.
     */
    public final void showApps() {
        String json = cache.getString("exit_json");

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject mainObj = new JSONObject(json);
                JSONArray photoArray = mainObj.getJSONArray("data");

                if (photoArray.length() > 0) {
                    // Lists are cleared only when new entries exist, so an empty array leaves the
                    // previous content in place.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < photoArray.length(); i++) {

                        //Getting object for each index
                        JSONObject photoObj = photoArray.getJSONObject(i);

                        // A missing key in any entry throws JSONException, ending the loop at that
                        // entry, and no adapter is set on that pass.
                        String name = photoObj.getString("application_name");
                        String link = photoObj.getString("application_link");
                        String image = photoObj.getString("icon");

                        System.out.println("photo_name -" + name);
                        System.out.println("photo_link -" + link);
                        System.out.println("photo_icon -" + image);

                        // "icon" is appended to the server's image address to form the URL.
                        imageUrls.add(HttpRequester.imagesUrl() + image);
                        appNames.add(name);
                        appLinks.add(link);

                    }

                    final AppStoreAdapter adapter = new AppStoreAdapter(BackActivity.this, appLinks, imageUrls, appNames);
                    // showApps runs both from onCreate and from the network callback, so the
                    // adapter is attached on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            grid_More_Apps.setAdapter(adapter);
                        }
                    });
                } else {
                    if (!responseReceived) {
                        geturl_data();   // fetch if not already fetched this open
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!responseReceived) {
            // Nothing is cached, so fetch. The response path re-enters checkTime, which finds the
            // stored JSON; an empty answer lands here again and is not fetched a second time.
            geturl_data();   // nothing cached at all — fetch once
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_back);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Starts loading the native ad with this screen's Facebook and AdMob placements.
        AdManager.getInstance(this).loadNativeAd(BackActivity.this, AdManager.FacebookNative_Exit, AdManager.AdmobNative_Exit);


        cache = PreferenceCache.getInstance(this);
        grid_More_Apps = findViewById(R.id.grid_More_Apps);

        // Three app icons per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        grid_More_Apps.setLayoutManager(layoutManager);

        // Runs last, once cache and grid_More_Apps are assigned, since checkTime and showApps use
        // both straight away.
        checkTime();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
