package app.player;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class ActivityRefListener implements p7.g_2 {

    /**
     * Set at construction, final and never reassigned.
     */
    public final PlayVideoActivity activity;

    public ActivityRefListener(PlayVideoActivity activity) {
        this.activity = activity;
    }
}
