/*
 * On click, lays the popup out again at its current x and y through service.relayout, or at 0,0
 * when there are no layout params yet, then applies the params to the overlay view.
 */
package playerui;

import android.view.View;
import android.view.WindowManager;

import melmelio.snack.video.player.videoService.VideoService;

public final class PopupResizeListener implements View.OnClickListener {

    public final VideoService service;

    public PopupResizeListener(VideoService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        VideoService service = this.service;
        WindowManager.LayoutParams layoutParams = service.layoutParams;
        if (layoutParams != null) {
            service.relayout(service.layoutParams.x, service.layoutParams.y);
        } else {
            service.relayout(0, 0);
        }
        // Reads service.layoutParams again rather than the local copy, so it applies whatever
        // relayout left there.
        service.windowManager.updateViewLayout(service.overlayLayout, service.layoutParams);
    }
}
