package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;

import java.io.File;

/**
 * Shared settings of the short-video section: the preferences, the log tag, the work folder and
 * every server address. The server addresses are the base address plus a short path; the base is
 * the system property "app.server" or the local stub server, and setBaseUrl changes it at run time.
 */
public class AppConstants {

    /** The preference file "pref_name"; set by init (keys "u_id", "is_login", "token", ...). */
    public static SharedPreferences preferences;

    /** Log tag. */
    public static String logTag = "ShortVideo";

    /** The app's work folder, ending with "/": the chosen sound "SelectedAudio.aac" and the recordings. */
    public static String workFolder = new File(Environment.getExternalStorageDirectory(), "Tiktik").getAbsolutePath() + "/";

    /** The joined clips, before a chosen sound replaces their audio. */
    public static String mergedVideoPath = workFolder + "output_merged.mp4";

    /** The finished recording that the preview shows and the post uploads. */
    public static String finalVideoPath = workFolder + "output_final.mp4";

    /** Screen width in pixels; init reads it from the display. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8700/";

    public static String baseUrl;
    public static String feedApi;
    public static String likeApi;
    public static String userVideosApi;
    public static String taggedVideosUrl;
    public static String discoverApi;
    public static String soundsApi;
    public static String myFavSoundsApi;
    public static String favSoundApi;
    public static String signUpApi;
    public static String uploadVideoApi;

    static {
        setBaseUrl(System.getProperty("app.server", DEFAULT_BASE_URL));
    }

    /** Points every server address at base (a trailing "/" is added when missing). */
    public static void setBaseUrl(String base) {
        baseUrl = base.endsWith("/") ? base : base + "/";
        feedApi = baseUrl + "feed";
        likeApi = baseUrl + "like";
        userVideosApi = baseUrl + "user_videos";
        taggedVideosUrl = baseUrl + "tagged_videos";
        discoverApi = baseUrl + "discover";
        soundsApi = baseUrl + "sounds";
        myFavSoundsApi = baseUrl + "my_fav_sounds";
        favSoundApi = baseUrl + "fav_sound";
        signUpApi = baseUrl + "signup";
        uploadVideoApi = baseUrl + "upload_video";
    }

    /** Opens the preferences, reads the screen width and makes the work folder; safe to call again. */
    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("pref_name", Context.MODE_PRIVATE);
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        new File(workFolder).mkdirs();
    }
}
