/*
 * A FrameLayout whose intercept step simply defers to FrameLayout's. The VideoService argument is
 * accepted but not kept.
 */
package playerui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import melmelio.snack.video.player.videoService.VideoService;

public class TouchInterceptLayout extends FrameLayout {

    public TouchInterceptLayout(VideoService service, Context c) {
        super(c);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
