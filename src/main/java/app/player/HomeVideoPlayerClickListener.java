/*
 * A click hands Home_Activity to AdManager.showAd with the arguments 0 and "Admob", and starts
 * FirstActivity only once the ad callback's onComplete runs.
 */
package app.player;

import android.content.Intent;
import android.view.View;

import melmelio.snack.video.player.Activity.FirstActivity;
import melmelio.snack.video.player.Activity.Home_Activity;

import ads.AdManager;

public class HomeVideoPlayerClickListener implements View.OnClickListener {
    /**
     * The same activity shows the ad and launches the next screen.
     */
    public final Home_Activity activity;

    public HomeVideoPlayerClickListener(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // FirstActivity opens only from the ad callback's onComplete, so navigation waits on
        // AdManager.
        AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                activity.startActivity(new Intent(activity, FirstActivity.class));
            }
        }, 0, "Admob");
    }
}
