/*
 * Splash screen that requests runtime permissions, runs a one-time app-loading task, shows a grid
 * of promoted apps and opens SecondStart_Activity when the start area is tapped. The promoted list
 * and two link values come from server JSON kept in PreferenceCache with a fetch timestamp.
 * checkSplashTime chooses between cache and fetch, geturl_data stores a new response and calls
 * checkSplashTime again, and showSplashApps parses the cache into static lists for an
 * AppStoreAdapter. A "gm" flag in the app's SharedPreferences lets LoadAppsTask start only on the
 * first launch that has a connection.
 */
package melmelio.snack.video.player.Splash_Exit.Splesh;

import remote.AppLinks;
import remote.HttpRequester;
import remote.LoadAppsTask;
import remote.PreferenceCache;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Value of the "gm" preference: "0" until LoadAppsTask has been started while online, "1"
     * after that.
     */
    public String giftMessageFlag;
    public LinearLayout llStart;
    public RecyclerView grid_More_Apps;
    public PreferenceCache cache;
    /**
     * Age of the stored fetch time in milliseconds, set by checkSplashTime.
     */
    public long timeOfServerSplash = 0;
    public int hours;
    public boolean responseReceived = false;
    public static SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public static ArrayList<String> values = new ArrayList<>();
    /**
     * Parallel static lists: entry i of each describes the same app, and they outlive any one
     * instance.
     */
    public static ArrayList<String> imageUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        llStart = findViewById(R.id.llStart);
        llStart.setOnClickListener(this);

        grid_More_Apps = findViewById(R.id.grid_More_Apps);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        grid_More_Apps.setLayoutManager(layoutManager);

        // Runtime permission requests apply from API 23; below that, the manifest grants them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            // If any one of the seven permissions is missing, all seven are requested in a single
            // call with request code 10.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.VIBRATE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.INTERNET, Manifest.permission.VIBRATE, Manifest.permission.CAMERA,
                                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE
                        },
                        10);
            }

        }


        values.clear();
        cache = PreferenceCache.getInstance(this);

        String appName = getResources().getString(R.string.app_name);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        giftMessageFlag = prefs.getString("gm", "");

        // First launch: store "0" and read it back so the check below sees "0".
        if (giftMessageFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            giftMessageFlag = prefs.getString("gm", "");

        }

        // Offline launches leave the flag at "0", so the task starts on the first launch that has
        // a connection.
        if (isOnline()) {
            try {

                if (giftMessageFlag.equals("0")) {

                    // The flag becomes "1" right after the task is started, not when it finishes,
                    // so no later launch starts it again; if starting throws, the write is
                    // skipped.
                    new LoadAppsTask(getApplicationContext()).execute(appName);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {

            }

        }


        // Runs after cache is assigned, because checkSplashTime reads it straight away.
        checkSplashTime();
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Fetches the splash list on a new thread, stores the response and the current time, then
     * calls checkSplashTime again, which sees an age of 0 hours and shows the new data.
     */
    public final void geturl_data() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequester.request("", "splash_24/1720", false, new HttpRequester.ResponseListener() {
                    @Override
                    public void onResponse(int status, String response) {
                        // Set first, so an empty data array in this response does not lead to a
                        // second fetch.
                        responseReceived = true; // ✅ mark received

                        System.out.println("Response-" + response);
                        System.out.println("Code-" + status);

                        cache.putString("splash1_json", response);

                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String formattedDate = df.format(c.getTime());
                        cache.putString("time_of_get_app_splash", formattedDate);

                        checkSplashTime();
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
     * Offline always means the cache here; a fetch starts only when online and the stored time is
     * 6 or more hours old or lies in the future.
     */
    public final void checkSplashTime() {
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        String formattedDate = df.format(c.getTime());
        String oldDate = cache.getString("time_of_get_app_splash");
        try {
            Date now = df.parse(formattedDate);
            Date stored = df.parse(oldDate);

            // Calculate difference in milliseconds
            timeOfServerSplash = now.getTime() - stored.getTime();
            // Whole hours by integer division: a gap of 5 h 59 min gives 5, so the cache is still
            // used.
            hours = (int) (timeOfServerSplash / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable stored time counts as 0 hours and selects the cache; if that is empty
            // too, showSplashApps starts the fetch.
            hours = 0;
        }

        if ((hours >= 0 && hours < 6) || !isOnline()) {
            showSplashApps();
        } else {
            geturl_data();
        }
    }

    /**
     * Parses the cached splash JSON: the optional ac_link and privacy_link update the static
     * AppLinks fields, and the data array fills the three lists shown in the grid.
     */
    public final void showSplashApps() {
        String response = cache.getString("splash1_json");
        if (!TextUtils.isEmpty(response)) {

            try {
                JSONObject jsonObject = new JSONObject(response);

                // optString returns an empty string for a missing key, so an absent or blank link
                // keeps whatever AppLinks already holds.
                if (jsonObject.optString("ac_link") != null && TextUtils.isEmpty(jsonObject.optString("ac_link")) == false) {

                    AppLinks.acLink = (jsonObject.optString("ac_link"));
                }

                if (jsonObject.optString("privacy_link") != null && TextUtils.isEmpty(jsonObject.optString("privacy_link")) == false) {
                    AppLinks.privacyLink = (jsonObject.optString("privacy_link"));
                }


                // getJSONArray throws when data is missing; any links set above are kept, but the
                // grid is not changed.
                JSONArray photoArray = jsonObject.getJSONArray("data");
                if (photoArray.length() != 0) {
                    // Cleared only when the array has entries; an empty array keeps the old lists
                    // and starts at most one fetch.
                    imageUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < photoArray.length(); i++) {

                        //Getting object for each index
                        JSONObject photoObj = photoArray.getJSONObject(i);

                        String name = photoObj.getString("application_name");
                        String link = photoObj.getString("application_link");
                        String image = photoObj.getString("icon");

                        System.out.println("photo_name -" + name);
                        System.out.println("photo_link -" + link);
                        System.out.println("photo_icon -" + image);

                        Log.e(" data ", "photo_name -" + name);
                        Log.e(" data ", "photo_link -" + link);
                        Log.e(" data ", "photo_icon -" + image);

                        imageUrls.add(HttpRequester.imagesUrl() + image);
                        appNames.add(name);
                        appLinks.add(link);

                    }

                    final AppStoreAdapter adapter = new AppStoreAdapter(MainActivity.this, appLinks, imageUrls, appNames);
                    // This code runs both from onCreate and from the network callback, so the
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
            geturl_data();   // nothing cached at all — fetch once
        }
    }

    /**
     * The back key does nothing on the splash screen; the start area is the only way on.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // llStart is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.llStart:
                Intent mainIntent = new Intent(MainActivity.this, SecondStart_Activity.class);
                startActivity(mainIntent);
                // Finishing keeps the splash screen off the back stack.
                finish();
                break;
        }
    }


}
