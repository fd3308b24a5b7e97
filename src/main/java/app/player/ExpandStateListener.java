package app.player;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

//Expandable video controls
public class ExpandStateListener implements ExpandableLayout.OnExpansionUpdateListener {
    /**
     * Final, so this listener always refers to the activity it was built with.
     */
    public final PlayVideoActivity activity;

    public ExpandStateListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    /** Keeps the controls up while the extra controls open or close. */
    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {
        PlayVideoActivity.updateLastTouchTime(activity);
    }
}
