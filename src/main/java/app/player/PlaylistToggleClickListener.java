/*
 * Expands or collapses the player screen's playlist panel with toggle. The panel is read from
 * PlayVideoActivity at click time, so one set after construction is still found.
 */
package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PlaylistToggleClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public PlaylistToggleClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExpandableLayout pl = activity.playlistExpandable;
        // Does nothing when playlistExpandable is null.
        if (pl != null) pl.toggle();
    }
}
