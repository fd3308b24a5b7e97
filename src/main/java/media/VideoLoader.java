/*
 * Reads MediaStore's external video table newest first and turns each row into a VideoFileInfo
 * with its display text prepared. load hands a LoadTask to one shared background thread, the task
 * calls query, and its result or exception is posted to the listener on the main thread; query can
 * also be called directly and then runs on the caller's thread.
 */
package media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.PermissionUtil;

/**
 * Lists the device's videos from MediaStore. Entries whose file is gone are left out. The result
 * is delivered to the listener on the main thread.
 */
public class VideoLoader {
    /**
     * One thread shared by every VideoLoader, so scans run one at a time in the order load was
     * called.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final FragmentActivity activity;

    public VideoLoader(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Scans on a worker thread. */
    public void load(VideoLoadListener listener) {
        EXECUTOR.execute(new LoadTask(listener, activity));
    }

    /** The scan itself, on the calling thread. */
    public static ArrayList<VideoFileInfo> query(Context context) {
        ArrayList<VideoFileInfo> videos = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list rather than an error.
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = string(cursor, MediaStore.Video.Media.DATA);
                // A null path is treated like a missing file and the row is dropped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                VideoFileInfo video = new VideoFileInfo();
                video.path = path;
                String name = string(cursor, MediaStore.Video.Media.DISPLAY_NAME);
                // Each missing column falls back to something derived from the path: the file name
                // here, the name without its extension for the title, the file's length for the
                // size and an empty resolution.
                video.name = name != null ? name : new File(path).getName();
                video.format = PermissionUtil.getFormat(video.name);
                String title = string(cursor, MediaStore.Video.Media.TITLE);
                video.title = title != null ? title : stripExtension(video.name);
                video.durationMs = number(cursor, MediaStore.Video.Media.DURATION);
                video.duration = formatDuration(video.durationMs);
                long size = number(cursor, MediaStore.Video.Media.SIZE);
                // A size of 0 also counts as missing, since number returns 0 for a null or absent
                // column.
                video.sizeBytes = size > 0 ? size : new File(path).length();
                video.size = Formatter.formatFileSize(context, video.sizeBytes);
                video.dateAdded = formatDate(number(cursor, MediaStore.Video.Media.DATE_ADDED));
                long width = number(cursor, MediaStore.Video.Media.WIDTH);
                long height = number(cursor, MediaStore.Video.Media.HEIGHT);
                video.resolution = width > 0 && height > 0 ? width + "x" + height : "";
                videos.add(video);
            }
        } finally {
            // Closed in finally so an exception in the loop does not leak the cursor; the
            // exception then reaches LoadTask.
            cursor.close();
        }
        return videos;
    }

    private static String string(Cursor cursor, String column) {
        // getColumnIndex returns -1 for a column the cursor lacks, which, like a SQL NULL, yields
        // null here and 0 in number.
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    public static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names such as ".mp4" whole, while "a.b.mp4" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** "m:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        // E.g. 3723000 ms is 3723 s: h 1, m 2, s 3, giving "1:02:03"; 65000 ms gives "1:05".
        // Fractions of a second are dropped.
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /** MediaStore's date added, in seconds since 1970, as "yyyy-MM-dd HH:mm". */
    public static String formatDate(long seconds) {
        // Seconds are scaled to milliseconds for Date; the text uses SimpleDateFormat's default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000));
    }

    /**
     * Runs the scan and hands the list, or the failure, to the listener on the main thread.
     */
    public static class LoadTask implements Runnable {
        public final VideoLoadListener listener;
        public final FragmentActivity activity;

        public LoadTask(VideoLoadListener listener, FragmentActivity activity) {
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void run() {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                // Any exception from the scan is caught and delivered through onError instead of
                // ending the worker thread.
                final ArrayList<VideoFileInfo> videos = query(activity);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(videos);
                    }
                });
            } catch (final Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e);
                    }
                });
            }
        }
    }
}
