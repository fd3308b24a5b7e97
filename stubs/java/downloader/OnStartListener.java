package downloader;

/** Stand-in for PRDownloader's OnStartOrResumeListener (see PRDownloader). */
public interface OnStartListener {
    void onStart();
}
