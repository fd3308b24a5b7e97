package downloader;

/** Stand-in for PRDownloader's OnProgressListener (see PRDownloader). */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
