package media;

/**
 * One video of the device's library. The text fields are ready to show; sizeBytes and durationMs
 * hold the raw numbers that the text was made from.
 */
public class VideoFileInfo {
    /** Full path of the file (or the URI string of a video opened from another app). */
    public String path;
    /** File name, with its extension. */
    public String name;
    /** Title without the extension. */
    public String title;
    /** Duration as text, e.g. "1:05" or "1:02:03". */
    public String duration;
    /** Size as text, e.g. "12.3 MB". */
    public String size;
    /** Date added as text, e.g. "2021-03-04 18:30". */
    public String dateAdded;
    /** Width x height, e.g. "1280x720". */
    public String resolution;
    /** The file extension, e.g. "mp4". */
    public String format;
    public long sizeBytes;
    public long durationMs;
    /** Marked in multi-select. */
    public boolean selected;
    /** Set by a long press so that the click that follows it does not toggle the mark back. */
    public boolean longPressed;

    public VideoFileInfo() {
    }
}
