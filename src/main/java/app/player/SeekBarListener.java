package app.player;

import a8.g0_2;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

public class SeekBarListener implements f9.e_2.a {

    public final PlayVideoActivity activity;

    public SeekBarListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g(f9.e_2 timeBar, long position) {
        // Set when a drag starts, so PlaybackUpdater stops writing the player position over the
        // bar while the user drags.
        activity.playbackManager.seeking = true;
        PlayVideoActivity.registerInteraction(activity);
    }

    @Override
    public void d(f9.e_2 timeBar, long position) {
        PlayVideoActivity.registerInteraction(activity);
    }

    @Override
    public void h(f9.e_2 timeBar, long position, boolean fromUser) {
        g0_2 p = activity.playbackManager.getPlayer();
        // Sets the bar at once rather than waiting up to 500 ms for the next update.
        p.g(p.t(), position);
        activity.previewTimeBar.setPosition(position);
        PlayVideoActivity.registerInteraction(activity);
    }
}
