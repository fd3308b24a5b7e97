/*
 * Handles the home menu click by asking AdManager to show an ad. MainMenuActivity opens only from
 * the callback's onComplete, so navigation waits until the ad flow reports completion.
 */
package app.player;

import android.content.Intent;
import android.view.View;

import melmelio.snack.video.player.Activity.Home_Activity;
import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;

import ads.AdManager;

public class HomeMenuClickListener implements View.OnClickListener {
    public final Home_Activity activity;

    public HomeMenuClickListener(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                activity.startActivity(new Intent(activity, MainMenuActivity.class));
            }
        }, 0, "Admob");
    }
}
