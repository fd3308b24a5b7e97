/*
 * A one-second tick for the popup. It hides the control button and controls once more than 4000 ms
 * have passed since the last touch. When the player's state differs from service.isPlaying, it
 * updates the flag and switches the play/pause icon. It reposts itself on service.handler, so it
 * keeps running until removed from that handler.
 */
package playerui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import melmelio.snack.video.player.videoService.VideoService;

public class ProgressUpdater implements Runnable {
    public final VideoService service;

    public ProgressUpdater(VideoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        // Example: touch at 10000 and tick at 14500 gives 4500, so the controls hide. At exactly
        // 14000 they stay.
        if (currentTime - this.service.lastTouchTime > 4000) {
            ImageButton imageButton = this.service.controlButton;
            if (imageButton != null) {
                imageButton.setVisibility(View.GONE);
            }
            RelativeLayout relativeLayout = this.service.controlsLayout;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
        }

        if (this.service.playerHolder != null && this.service.isPlaying != this.service.playerHolder.isPlaying()) {
            this.service.isPlaying = this.service.playerHolder.isPlaying();
            if (this.service.isPlaying) {
                // Playing shows the pause icon, since the button then offers pause.
                this.service.playPauseDrawable.showPause(false);
            } else {
                this.service.playPauseDrawable.showPlay(false);
            }
        }
        this.service.handler.postDelayed(this, 1000);
    }
}
