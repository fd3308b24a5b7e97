/*
 * Lets the user drag the floating player window. On press, it records the window's position and
 * the raw touch point, stamps the touch time and shows the controls. On move, it offsets the
 * window by the finger's travel and pushes the new params to the WindowManager. Other actions
 * return false, so they are not consumed.
 */
package playerui;

import android.view.MotionEvent;
import android.view.View;

import melmelio.snack.video.player.videoService.VideoService;

public class DragTouchListener implements View.OnTouchListener {
    public int initialX;
    public int initialY;
    public float touchX;
    public float touchY;
    public final VideoService service;

    public DragTouchListener(VideoService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialX = service.layoutParams.x;
                initialY = service.layoutParams.y;
                touchX = ev.getRawX();
                touchY = ev.getRawY();
                // ProgressUpdater reads this time to hide the controls after 4000 ms without a
                // touch.
                service.lastTouchTime = System.currentTimeMillis();
                if (service.controlButton != null) {
                    service.controlButton.setVisibility(View.VISIBLE);
                }
                if (service.controlsLayout != null) {
                    service.controlsLayout.setVisibility(View.VISIBLE);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the offset independent of the moving view. Example:
                // window x=100, pressed at rawX 300, moved to 350, so x becomes 150.
                service.layoutParams.x = initialX + (int) (ev.getRawX() - touchX);
                service.layoutParams.y = initialY + (int) (ev.getRawY() - touchY);

                if (service.overlayLayout != null) {
                    service.windowManager.updateViewLayout(service.overlayLayout, service.layoutParams);
                }
                v.performClick();

                break;

            default:
                return false;
        }
        return true;
    }
}
