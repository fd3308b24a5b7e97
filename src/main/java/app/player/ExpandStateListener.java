package app.player;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

//Expandable video controls
public class ExpandStateListener implements ExpandableLayout.b_2 {
    /**
     * Final, so this listener always refers to the activity it was built with.
     */
    public final PlayVideoActivity activity;

    public ExpandStateListener(PlayVideoActivity activity) {
        this.activity = activity;
    }
}
