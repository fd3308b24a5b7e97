/*
 * Opens or closes the expandable row of extra controls on click, counting the click as a touch
 * first; nothing happens when the activity has no such layout.
 */
package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ExpandLayoutClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public ExpandLayoutClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayVideoActivity.updateLastTouchTime(activity);
        ExpandableLayout el = activity.controlsExpandable;
        if (el != null) el.toggle();
    }
}
