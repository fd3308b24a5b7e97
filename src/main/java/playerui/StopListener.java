/*
 * Closes the popup on click: stopOverlay when service.settings is enabled, otherwise the close
 * action sent to the service.
 */
package playerui;

import android.view.View;

import melmelio.snack.video.player.videoService.VideoService;

public final class StopListener implements View.OnClickListener {
    public final VideoService service;

    public StopListener(VideoService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        VideoService service = this.service;
        if (service.settings.isEnabled()) {
            service.stopOverlay();
        } else {
            service.performAction("melmelio.snack.video.player.close");
        }
    }
}
