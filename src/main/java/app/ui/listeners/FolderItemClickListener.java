/*
 * Opens a folder's detail screen when its row is tapped, but only once the ad manager's callback
 * reports the ad dismissed. The folder is handed over through
 * PlaybackController.instance.currentFolder, not through the intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ads.AdManager;
import folder.FolderInfo;
import melmelio.snack.video.player.Activity.FolderDetailActivity;
import melmelio.snack.video.player.R;
import app.player.PlaybackController;

public class FolderItemClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final FolderInfo folder;

    public FolderItemClickListener(FolderAdapter adapter, FolderInfo folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(adapter.activity).showAd(adapter.activity, new AdManager.Callback() {

            @Override
            public void onAdDismissed() {
                // Set before startActivity so the value is already in place when the new screen
                // starts.
                PlaybackController.instance.currentFolder = folder;

                Intent intent = new Intent(adapter.activity, FolderDetailActivity.class);
                adapter.activity.startActivity(intent);

                adapter.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);
            }
        }, 0, "Admob");
    }

}
