package previewbar;

/**
 * Stand-in for the preview seek bar library's PreviewView (previewseekbar 2.x, not served by Maven
 * Central), under the name the app uses. PreviewTimeBar implements it; PlayerListener stands for
 * its OnPreviewChangeListener (start, stop and move of a preview).
 */
public interface Player {

    interface PlayerListener {
        /** A preview starts (the user starts scrubbing); progress in ms. */
        void onPlaybackStateChanged(Player player, int progress);

        /** The preview ends (the user lets go); progress in ms. */
        void onPlaybackPositionChanged(Player player, int progress);

        /** The preview moves; progress in ms. */
        void onPlaybackTrackChanged(Player player, int progress, boolean fromUser);
    }
}
