package app.player;

import android.content.Intent;
import android.view.View;

import ads.AdManager;

import melmelio.snack.video.player.Activity.Home_Activity;
import melmelio.snack.video.player.Activity.MyDownloadVideo_Activity;

public class HomeDownloadClickListener implements View.OnClickListener {
    public final Home_Activity activity;

    public HomeDownloadClickListener(Home_Activity activity) {
        this.activity = activity;
    }

    /**
     * The downloads screen opens only from onComplete, so nothing opens if that callback never
     * runs.
     */
    @Override
    public void onClick(View v) {
        AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                activity.startActivity(new Intent(activity, MyDownloadVideo_Activity.class));
            }
        }, 0, "Admob");//Show google ads
    }
}
