package downloadrequest;

import downloader.DownloadError;
import downloader.DownloadListener;
import downloader.OnPauseListener;
import downloader.OnProgressListener;
import downloader.OnStartListener;
import downloader.PRDownloader;
import downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for PRDownloader's DownloadRequest (see downloader.PRDownloader). start() fetches the
 * URL (http(s) or file) on a worker thread into a temporary file, renames it to dirPath/fileName
 * (replacing any old file), and calls the listeners on the main thread.
 */
public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public final String url;
    public final String dirPath;
    public final String fileName;
    public OnStartListener startListener;
    public OnPauseListener pauseListener;
    public OnProgressListener progressListener;

    public DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    /** Starts the download and returns its id; listener hears the end. */
    public int start(final DownloadListener listener) {
        int downloadId = NEXT_ID.getAndIncrement();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "download-" + downloadId).start();
        return downloadId;
    }

    private void download(final DownloadListener listener) {
        if (startListener != null) {
            PRDownloader.post(new Runnable() {
                @Override
                public void run() {
                    startListener.onStart();
                }
            });
        }
        File target = new File(dirPath, fileName);
        File part = new File(dirPath, fileName + ".part");
        try {
            URLConnection connection = new URL(url).openConnection();
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 400) {
                    fail(listener, "HTTP " + code);
                    return;
                }
            }
            final long total = connection.getContentLengthLong();
            new File(dirPath).mkdirs();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressListener != null) {
                        final Progress progress = new Progress(done, total);
                        PRDownloader.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                fail(listener, "cannot write " + target);
                return;
            }
            PRDownloader.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete();
                }
            });
        } catch (Exception e) {
            part.delete();
            fail(listener, e.toString());
        }
    }

    private void fail(final DownloadListener listener, final String message) {
        PRDownloader.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new DownloadError(message));
            }
        });
    }
}
