/*
 * Steps the player through four modes on each click and sets the button icon to match: repeat all,
 * repeat one, repeat off, then shuffle, and back to repeat all.
 */
package app.player;

import android.view.View;

import com.google.android.exoplayer2.Player;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder.IconValue;

public class RepeatModeClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public RepeatModeClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shuffle is checked first because the shuffle step leaves repeat mode at off; checked
        // later, the off branch would turn shuffle on again and it would never be left.
        if (activity.playbackManager.getPlayer().getShuffleModeEnabled()) {
            activity.playbackManager.getPlayer().setShuffleModeEnabled(false);
            activity.playbackManager.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);//Repeat player
            activity.repeatModeButton.setIcon(IconValue.REPEAT);//Repeat all icon
        } else {
            if (activity.playbackManager.getPlayer().getRepeatMode() == Player.REPEAT_MODE_ALL) {//If repeat all enable
                activity.playbackManager.getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
                activity.repeatModeButton.setIcon(IconValue.REPEAT_ONCE);//Repeat Once icon
            } else if (activity.playbackManager.getPlayer().getRepeatMode() == Player.REPEAT_MODE_ONE) {//If repeat once enable
                activity.playbackManager.getPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);
                activity.repeatModeButton.setIcon(IconValue.REPEAT_OFF);//Repeat Off icon
            } else {
                // Repeat mode stays off here, so shuffle plays the list once in random order.
                activity.playbackManager.getPlayer().setShuffleModeEnabled(true);//shuffle
                activity.repeatModeButton.setIcon(IconValue.SHUFFLE);//Suffle icon
            }
        }
    }
}
