/*
 * Runs the screen shown after the splash, with ad placement, action buttons and a horizontal grid
 * of promoted apps. When online, onCreate loads a native ad and hides the banner layout; offline
 * it only shows the banner layout. The promo list comes from a JSON string cached in
 * PreferenceCache under "splash1_json". loadOrFetchData uses the saved "time_of_get_app_splash" to
 * choose between parsing that cache and calling fetchAppDataFromServer. The fetch runs on a new
 * thread, saves the response and the time, then calls loadOrFetchData again, which now sees zero
 * hours and parses the fresh cache.
 */
package melmelio.snack.video.player.Splash_Exit.Splesh;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;

import ads.AdManager;
import ads.AdmobAdListener;
import ads.AdmobNativeListener;
import ads.FacebookNativeListener;

import base.AdBaseActivity;

import melmelio.snack.video.player.Activity.Home_Activity;
import melmelio.snack.video.player.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import promo.PromoAdapter;

import remote.AppLinks;
import remote.HttpRequester;
import remote.PreferenceCache;

public class SecondStart_Activity extends AdBaseActivity {

    public ImageView startButton, rateUsButton, privacyButton, shareButton, moreButton;

    public LinearLayout bannerLayout;
    public static ArrayList<String> moreAppNames = new ArrayList();
    /**
     * iconUrls, appTitles and appLinks are static, so every instance shares them; they are
     * parallel lists (index i of each belongs to the same promo entry) and are cleared and
     * refilled together in parseSplashJson before being handed to PromoAdapter.
     */
    public static ArrayList<String> iconUrls = new ArrayList();
    public static ArrayList<String> appTitles = new ArrayList();
    public static ArrayList<String> appLinks = new ArrayList();
    public RecyclerView moreAppsGrid;
    public PreferenceCache preferenceStore;

    /**
     * Whole hours since the last successful fetch, truncated by integer division; set to 0 when
     * the saved time cannot be read or parsed.
     */
    public int hoursSinceSplash;
    public long timeDiffMillis = 0;

    /**
     * Set true in the server callback so parseSplashJson will not start another fetch when the
     * fresh response is empty or has no entries, which would otherwise repeat the fetch and
     * re-parse cycle.
     */
    public boolean responseReceived = false;

    /**
     * Builds a SEND chooser whose text carries the store link, attaches the launcher icon inserted
     * into MediaStore as EXTRA_STREAM, and also sets ClipData from a cached PNG served by
     * FileProvider; if getShareImageUri throws, the error is logged and the intent goes out
     * without ClipData.
     */
    public static void shareApp(SecondStart_Activity activity) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", "" + ("" + "Snackly Video Player") + " Created By :" + ("https://play.google.com/store/apps/details?id=" + "melmelio.snack.video.player" + ""));
        ClipData clipData = null;
        intent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher), null,
                null)));

        try {
            clipData = ClipData.newUri(activity.getContentResolver(), null, activity.getShareImageUri());
        } catch (Exception e) {
            Log.e("ddd", e.getMessage());
        }
        if (clipData != null) {
            intent.setClipData(clipData);
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * super.onBackPressed is not called, so Back does not finish this activity; it calls
     * BackAdHelper.showIfReady and then opens BackActivity on top.
     */
    @Override
    public void onBackPressed() {
        BackAdHelper.showIfReady();

        Intent intent = new Intent(SecondStart_Activity.this, BackActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_second);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdManager.getInstance(this).init(this, AdManager.appId, AdManager.appKey);

        // Screen height in pixels picks the ad path: 1280 or less goes through
        // AdManager.loadNativeAd, taller screens run the platform selection written out below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        bannerLayout = findViewById(R.id.banner_layout);

        if (isNetworkAvailable()) {
            // INVISIBLE hides the banner layout but keeps its space in the layout; offline it is
            // made VISIBLE instead.
            bannerLayout.setVisibility(View.INVISIBLE);

            Log.e("size1", "onCreate: " + height + "====" + width);
            if (height <= 1280) {
                AdManager.getInstance(this).loadNativeAd(findViewById(R.id.native_container),
                        AdManager.nativeAdUnitId, "");
            } else {
                AdManager adManager = AdManager.getInstance(this);
                ViewGroup nativeContainer = findViewById(R.id.native_container);
                adManager.admobNativeId = AdManager.nativeAdUnitId;
                adManager.facebookNativeId = "";
                // An adStatus of 0 skips native ads entirely; otherwise nativeAdCount rises by one
                // per attempt and drives the rotation below.
                if (AdManager.adStatus != 0) {
                    AdManager.nativeAdCount++;
                    int howShowAd = AdManager.prefs.getInt("app_howShowAd", 0);
                    String platformSequence = AdManager.prefs.getString("app_adPlatformSequence", "");
                    String alternateAdShow = AdManager.prefs.getString("app_alernateAdShow", "");
                    adManager.adPlatforms = new ArrayList<>();

                    // Order of ad platforms: fixed sequence, or rotating first platform followed by the sequence
                    if (howShowAd == 0 && !platformSequence.isEmpty()) {
                        String[] platforms = platformSequence.split(",");
                        for (int i = 0; i < platforms.length; i++) {
                            adManager.adPlatforms.add(platforms[i]);
                        }
                    } else if (howShowAd == 1 && !alternateAdShow.isEmpty()) {
                        String[] alternates = alternateAdShow.split(",");
                        // Adds the alternate whose index equals nativeAdCount modulo the list
                        // length, checking only indexes 0 to 10; e.g. with two alternates and
                        // nativeAdCount 3, 3 % 2 = 1 picks alternates[1].
                        for (int i = 0; i <= 10; i++) {
                            if (AdManager.nativeAdCount % alternates.length == i) {
                                adManager.adPlatforms.add(alternates[i]);
                            }
                        }
                        String[] platforms = platformSequence.split(",");
                        for (int i = 0; i < platforms.length; i++) {
                            // Appends the remaining sequence entries that differ from the rotated
                            // first platform; if no alternate was picked the list stays empty, so
                            // nothing is appended.
                            if (adManager.adPlatforms.size() != 0 && !adManager.adPlatforms.get(0).equals(platforms[i])) {
                                adManager.adPlatforms.add(platforms[i]);
                            }
                        }
                    }
                    for (int i = 0; i < adManager.adPlatforms.size(); i++) {
                        if (adManager.adPlatforms.get(i).equalsIgnoreCase("Unity")) {
                            adManager.adPlatforms.remove(i);
                        }
                    }

                    // Only the first platform is tried here. Admob loads when admobEnabled is 1
                    // and an ad unit id is set; Facebook needs facebookEnabled 1 and a non-empty
                    // facebookNativeId, which was set to "" above, so that branch goes to
                    // loadFallbackNative. Any other name also falls back.
                    if (adManager.adPlatforms.size() != 0) {
                        String platform = adManager.adPlatforms.get(0);
                        if (platform.equals("Admob") && AdManager.admobEnabled == 1) {
                            if (!adManager.admobNativeId.isEmpty() && AdManager.admobEnabled != 0) {
                                Context context = AdManager.appContext;
                                String adUnitId = adManager.admobNativeId;
                                AdmobNativeListener nativeListener = new AdmobNativeListener(adManager, nativeContainer);
                                AdmobAdListener adListener = new AdmobAdListener(adManager, nativeContainer);
                                // Unified native request with video starting muted; both listeners
                                // receive adManager and the container to handle the result.
                                new AdLoader.Builder(context, adUnitId)
                                        .forUnifiedNativeAd(nativeListener)
                                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                                                .build())
                                        .withAdListener(adListener)
                                        .build()
                                        .loadAd(new AdRequest.Builder().build());
                            } else {
                                adManager.loadFallbackNative(nativeContainer);
                            }
                        } else if (platform.equals("Facebookaudiencenetwork") && AdManager.facebookEnabled == 1) {
                            if (!adManager.facebookNativeId.isEmpty() && AdManager.facebookEnabled != 0) {
                                NativeAd nativeAd = new NativeAd(AdManager.appContext, adManager.facebookNativeId);
                                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new FacebookNativeListener(adManager, nativeContainer, nativeAd)).build());
                            } else {
                                adManager.loadFallbackNative(nativeContainer);
                            }
                        } else {
                            adManager.loadFallbackNative(nativeContainer);
                        }
                    }
                }
            }


        } else {
            bannerLayout.setVisibility(View.VISIBLE);
        }

        startButton = findViewById(R.id.start_btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home_Activity is opened, and this screen finished, only from onAdClosed, so
                // navigation waits for AdManager to report the interstitial closed.
                AdManager.getInstance(SecondStart_Activity.this).showInterstitial(SecondStart_Activity.this, new AdManager.AdCompletionListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(SecondStart_Activity.this, Home_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 0,"Admob");

            }
        });

        rateUsButton = findViewById(R.id.rate_us_btn);
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + "melmelio.snack.video.player");
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
                    // NEW_TASK together with CLEAR_TASK starts the store page in a fresh task; if
                    // no app can open the link, a toast is shown instead.
                    myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SecondStart_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        privacyButton = findViewById(R.id.privacy_btn);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(SecondStart_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareButton = findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above without READ_EXTERNAL_STORAGE, this click only requests it
                // with request code 100 and does not share.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] requestPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(requestPermissions, 100);
                    }
                } else {
                    shareApp(SecondStart_Activity.this);
                }
            }
        });

        moreButton = findViewById(R.id.more_btn);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    try {
                        // AppLinks.acLink can be replaced by the "ac_link" value from the cached
                        // JSON in parseSplashJson.
                        Uri marketUri = Uri.parse(AppLinks.acLink);
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SecondStart_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SecondStart_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

            }
        });

        moreAppNames.clear();
        preferenceStore = PreferenceCache.getInstance(this);

        moreAppsGrid = findViewById(R.id.grid_More_Apps1);
        // One span with horizontal orientation lays the promo items out as a single row that
        // scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        moreAppsGrid.setLayoutManager(layoutManager);

        // Must run after preferenceStore is assigned, because the load path reads and writes
        // through it.
        loadOrFetchData();
    }

    /**
     * Writes the launcher icon as a PNG to cache/images/image.png, overwriting it each call, and
     * returns a content URI for it; the authority is the package name plus ".provider", which must
     * match the app's FileProvider.
     */
    public final Uri getShareImageUri() throws IOException {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        Context applicationContext = getApplicationContext();
        File imageFolder = new File(applicationContext.getCacheDir(), "images");
        imageFolder.mkdirs();
        FileOutputStream stream = new FileOutputStream(imageFolder + "/" + "image.png");
        icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        return FileProvider.getUriForFile(SecondStart_Activity.this, "melmelio.snack.video.player" + ".provider",
                new File(new File(getCacheDir(), "images"), "image.png"));
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Formats now and parses it back with the same pattern, so both times are compared at
     * one-second precision in local time. Example: saved 10:00:00, now 15:59:59 gives 5 hours and
     * the cache is used; at 16:00:00 it gives 6 and a fetch starts. A negative difference (clock
     * set back) also fetches, and offline always uses the cache.
     */
    public final void loadOrFetchData() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        String lastOpenTimeStr = preferenceStore.getString("time_of_get_app_splash");

        try {
            Date currentTime = df.parse(formattedDate);
            Date lastOpenTime = df.parse(lastOpenTimeStr);
            timeDiffMillis = currentTime.getTime() - lastOpenTime.getTime();
            hoursSinceSplash = (int) (timeDiffMillis / (1000 * 60 * 60));

        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash = 0;
        }
        if (hoursSinceSplash >= 0 && hoursSinceSplash < 6 || !isNetworkAvailable()) {
            parseSplashJson();
        } else {
            fetchAppDataFromServer();
        }
    }

    /**
     * Reads the cached JSON, overrides AppLinks.acLink and privacyLink only when those fields are
     * non-empty, then turns each "data" entry into an icon URL, title and link. An empty cache or
     * empty "data" array triggers a fetch unless a response has already arrived; a missing "data"
     * array or entry field is caught as JSONException and the adapter is not set.
     */
    public final void parseSplashJson() {
        String splashJsonResponse = preferenceStore.getString("splash1_json");

        if (!TextUtils.isEmpty(splashJsonResponse)) {
            try {
                JSONObject json = new JSONObject(splashJsonResponse);

                String acLink = json.optString("ac_link");
                if (acLink != null) {
                    if (!TextUtils.isEmpty(json.optString("ac_link"))) {
                        AppLinks.acLink = json.optString("ac_link");
                    }
                }

                String privacyLink = json.optString("privacy_link");
                if (privacyLink != null) {
                    if (!TextUtils.isEmpty(json.optString("privacy_link"))) {
                        AppLinks.privacyLink = json.optString("privacy_link");
                    }
                }

                JSONArray data = json.getJSONArray("data");
                if (data.length() == 0) {
                    if (!responseReceived) {
                        fetchAppDataFromServer();
                    }
                } else {
                    iconUrls.clear();
                    appTitles.clear();
                    appLinks.clear();

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);

                        String name = jsonObject.getString("application_name");
                        String link = jsonObject.getString("application_link");
                        String icon = jsonObject.getString("icon");
                        System.out.println("photo_name -" + name);
                        System.out.println("photo_link -" + link);
                        System.out.println("photo_icon -" + icon);
                        Log.e(" data ", "photo_name -" + name);
                        Log.e(" data ", "photo_link -" + link);
                        Log.e(" data ", "photo_icon -" + icon);

                        // The icon file name is appended to the server's image address.
                        iconUrls.add(HttpRequester.imagesUrl() + icon);
                        appTitles.add(name);
                        appLinks.add(link);
                    }

                    /*Set Adapter*/
                    PromoAdapter adapter = new PromoAdapter(this, appLinks, iconUrls, appTitles);

                    // This method is also reached from the server callback started on a background
                    // thread, so the adapter is attached on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moreAppsGrid.setAdapter(adapter);
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!responseReceived) {
            fetchAppDataFromServer();
        }
    }

    /**
     * Requests "splash_24/1720" on a new thread. Every onResponse stores the body and the current
     * time, whatever the response code, then re-enters loadOrFetchData. onError does nothing, so
     * the grid keeps what it had.
     */
    public final void fetchAppDataFromServer() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequester.request("", "splash_24/1720", false, new HttpRequester.ResponseListener() {
                    @Override
                    public void onResponse(int responseCode, String response) {
                        // Must be set before loadOrFetchData runs again, or an empty response
                        // would start the fetch again.
                        responseReceived = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + responseCode);

                        preferenceStore.putString("splash1_json", response);

                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String formattedDate = df.format(c.getTime());
                        preferenceStore.putString("time_of_get_app_splash", formattedDate);

                        loadOrFetchData();
                    }

                    @Override
                    public void onError(int code, String res) {
                    }
                });
            }
        });
        thread.start();
    }
}
