/*
 * Feeds the scrub preview of the time bar: for each position it asks Glide for a frame of the
 * current item's file and shows it in the preview image.
 */
package app.player;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.rubensousa.previewseekbar.PreviewLoader;

import media.VideoFileInfo;
import melmelio.snack.video.player.Activity.PlayVideoActivity;
import melmelio.snack.video.player.videoService.VideoService;

public class PreviewFrameLoader implements PreviewLoader {

    public final PlayVideoActivity activity;

    public PreviewFrameLoader(PlayVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the frame of the playing video at the scrubbed position into the preview image.
     */
    @Override
    public void loadPreview(long currentPosition, long max) {
        VideoFileInfo item = activity.playbackManager.currentItem;
        // No item, path or image view means no request, leaving whatever frame was shown before.
        if (item == null || item.path == null || activity.previewImageView == null) {
            return;
        }
        // frameOf takes microseconds, so the millisecond position is multiplied by 1000, e.g. 2500
        // ms becomes 2500000.
        Glide.with(activity)
                .load(VideoService.uriOf(item))
                .apply(RequestOptions.frameOf(currentPosition * 1000))
                .into(activity.previewImageView);
    }
}
