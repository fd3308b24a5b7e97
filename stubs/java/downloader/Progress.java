package downloader;

/** Stand-in for PRDownloader's Progress (see PRDownloader): one step of a download; the app reads none of its figures. */
public class Progress {
}
