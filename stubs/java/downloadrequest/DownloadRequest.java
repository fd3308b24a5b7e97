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

/**
 * Stand-in for PRDownloader's DownloadRequest (see downloader.PRDownloader). start() fetches the
 * URL (http(s) or file) on a worker thread into a temporary file, renames it to dirPath/fileName
 * (replacing any old file), and calls the listeners on the main thread.
 */
public class DownloadRequest {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public OnStartListener startListener;
    /**
     * Never called here, because this stub cannot pause. PRDownloader calls this listener when a
     * download is paused.
     */
    public OnPauseListener pauseListener;
    public OnProgressListener progressListener;

    public DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    /** Starts the download; listener hears the end. */
    public void start(final DownloadListener listener) {
        // No download id comes back here, unlike PRDownloader's start, which returns an id that is
        // used to pause, resume or cancel the download.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "download").start();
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
                    fail(listener);
                    return;
                }
            }
            new File(dirPath).mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    if (progressListener != null) {
                        PRDownloader.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each chunk gets an empty Progress, unlike PRDownloader, whose
                                // Progress carries the current and total byte counts.
                                progressListener.onProgress(new Progress());
                            }
                        });
                    }
                }
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                fail(listener);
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
            fail(listener);
        }
    }

    private void fail(final DownloadListener listener) {
        PRDownloader.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new DownloadError());
            }
        });
    }
}
