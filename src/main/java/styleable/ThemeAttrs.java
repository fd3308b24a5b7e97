/*
 * Holds a fixed array of attribute ids: the framework's adjustViewBounds plus the app's launchable
 * and theme attributes.
 */
package styleable;

import melmelio.snack.video.player.R;

public final class ThemeAttrs {
    /**
     * A TypedArray read with this array is indexed by position in it, so reordering entries moves
     * every index.
     */
    public static final int[] attrs = new int[]{android.R.attr.adjustViewBounds, R.attr.launchable, R.attr.theme_action_color, R.attr.theme_action_text_color, R.attr.theme_music_selector, R.attr.theme_music_text_color, R.attr.theme_subtitle_color, R.attr.theme_subtitle_selector, R.attr.theme_subtitle_text_color, R.attr.theme_top_color, R.attr.theme_top_selector, R.attr.theme_top_text_color, R.attr.theme_video_selector, R.attr.theme_video_text_color};
}
