package app.video.export;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import melmelio.snack.video.player.Tiktik.Video_Recording.Post_Video_A;
import melmelio.snack.video.player.Tiktik.Video_Recording.Preview_Video_A;

import com.daasuu.mp4compose.composer.Mp4Composer;

import common.AppUtils;
import helpers.MathUtils;

/**
 * onCompleted opens the post screen, onFailed shows a retry toast, onProgress reports progress as a percentage.
 */
public class UploadCallback implements Mp4Composer.Listener {
    public final Preview_Video_A activity;

    public UploadCallback(Preview_Video_A activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Posted to the UI thread because it starts an activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissLoader();
                Preview_Video_A previewActivity = activity;

                Intent intent = new Intent(previewActivity, Post_Video_A.class);
                // The draft file is passed on to the post screen.
                intent.putExtra("draft_file",previewActivity.draftFile);
                previewActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void onFailed(Exception e) {
        Log.d("resp", e.toString());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.dismissLoader();
                    // Any error while showing the toast is ignored.
                    Toast.makeText(activity, "Try Again", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void onProgress(double v) {
        // v is scaled by 100 and truncated, e.g. 0.456 becomes 45. Unlike the other two, this runs on
        // the calling thread.
        Log.d("resp", MathUtils.newBuilder("").append((int) (v * 100)).toString());
        AppUtils.showProgress((int) (v * 100));
    }
}
