package downloader;

/** Stand-in for PRDownloader's OnDownloadListener (see PRDownloader): the end of a download. */
public interface DownloadListener {
    void onComplete();

    void onError(DownloadError error);
}
