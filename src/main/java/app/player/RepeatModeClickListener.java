package app.player;

import android.view.View;

import melmelio.snack.video.player.Activity.PlayVideoActivity;

import ig.a.b_2;

public class RepeatModeClickListener implements View.OnClickListener {
    public final PlayVideoActivity activity;

    public RepeatModeClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One button cycles shuffle, repeat all (2), repeat once (1), off (0), then back to
        // shuffle. Leaving shuffle turns it off, so only one icon state applies.
        if (activity.playbackManager.getPlayer().r()) {
            activity.playbackManager.getPlayer().j(false);
            activity.playbackManager.getPlayer().k0(2);//Repeat player
            activity.repeatModeButton.setIcon(b_2.REPEAT);//Repeat all icon
        } else {
            if (activity.playbackManager.getPlayer().o0() == 2) {//If repeat all enable
                activity.playbackManager.getPlayer().k0(1);
                activity.repeatModeButton.setIcon(b_2.REPEAT_ONCE);//Repeat Once icon
            } else if (activity.playbackManager.getPlayer().o0() == 1) {//If repeat once enable
                activity.playbackManager.getPlayer().k0(0);
                activity.repeatModeButton.setIcon(b_2.REPEAT_OFF);//Repeat Off icon
            } else {
                // Repeat mode stays 0 while shuffled, so the next press moves to repeat all.
                activity.playbackManager.getPlayer().j(true);//shuffle
                activity.repeatModeButton.setIcon(b_2.SHUFFLE);//Suffle icon
            }
        }
    }
}
