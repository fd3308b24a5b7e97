package downloader;

/** Stand-in for PRDownloader's Progress (see PRDownloader): bytes so far and the total (-1 if unknown). */
public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
