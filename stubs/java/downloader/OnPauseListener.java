package downloader;

/** Stand-in for PRDownloader's OnPauseListener (see PRDownloader); this stand-in never pauses. */
public interface OnPauseListener {
    void onPause();
}
