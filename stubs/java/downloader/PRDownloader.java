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
    private PRDownloader() {
    }

    /** Called once from the Application; this stand-in has nothing to set up. */
    public static void initialize(Context context) {
    }

    /** Runs r on the main thread. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
