package downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served by Maven Central), under
 * the readable package names the app uses (downloader, downloadrequest). It really downloads: a
 * DownloadRequest fetches its URL on a worker thread into dirPath/fileName and reports to its
 * listeners on the main thread.
 */
public final class PRDownloader {
    static Context appContext;
    static Handler mainHandler;

    private PRDownloader() {
    }

    /** Called once from the Application; keeps the application context and a main-thread handler. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Runs r on the main thread (the initialised handler, or one made on first use). */
    public static void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
