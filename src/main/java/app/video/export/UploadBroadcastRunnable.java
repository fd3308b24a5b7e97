/*
 * Sends a broadcast with the action uploadVideo and then opens the main menu from the post screen.
 * sendBroadcast does not wait for receivers, so the menu opens while they may still be running.
 */
package app.video.export;

import android.content.Intent;

import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;
import melmelio.snack.video.player.Tiktik.Video_Recording.Post_Video_A;

public class UploadBroadcastRunnable implements Runnable {
    public final Post_Video_A activity;

    public UploadBroadcastRunnable(Post_Video_A activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendBroadcast(new Intent("uploadVideo"));
        activity.startActivity(new Intent(activity, MainMenuActivity.class));
    }
}
