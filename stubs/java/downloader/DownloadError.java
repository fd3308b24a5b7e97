package downloader;

/** Stand-in for PRDownloader's Error (see PRDownloader): why a download failed. */
public class DownloadError {
    public final String message;

    public DownloadError(String message) {
        this.message = message;
    }
}
