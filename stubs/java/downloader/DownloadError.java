package downloader;

/** Stand-in for PRDownloader's Error (see PRDownloader): a download failed; the app reads no detail of it. */
public class DownloadError {
}
