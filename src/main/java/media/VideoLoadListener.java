package media;

import java.util.ArrayList;

/**
 * Receives the result of a VideoLoader scan, on the main thread.
 */
public interface VideoLoadListener {
    void onLoaded(ArrayList<VideoFileInfo> videos);

    void onError(Exception exception);
}
