package com.github.rubensousa.previewseekbar;

/**
 * Stand-in for com.github.rubensousa.previewseekbar.PreviewLoader (previewseekbar 2.x, not served by
 * Maven Central): asked for the preview image of a position while the user scrubs.
 */
public interface PreviewLoader {
    void loadPreview(long currentPosition, long max);
}
