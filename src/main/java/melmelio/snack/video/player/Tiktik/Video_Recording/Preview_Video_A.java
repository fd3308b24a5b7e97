package melmelio.snack.video.player.Tiktik.Video_Recording;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.video.export.UploadCallback;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import common.AppConstants;
import common.AppUtils;

import melmelio.snack.video.player.R;

import java.io.File;

/**
 * The preview: plays the finished recording ("path", else AppConstants.finalVideoPath) over and over. Next writes
 * it through the composer into composedFile() (UploadCallback shows the progress, then opens the
 * post screen, or a toast on failure).
 */
public class Preview_Video_A extends AppCompatActivity implements View.OnClickListener {

    /** The draft file this recording came from ("draft_file"), passed on to the post screen. */
    public String draftFile;
    public String videoPath;
    public SimpleExoPlayer player;

    /** The file the post screen uploads. */
    public static String composedFile() {
        return AppConstants.workFolder + "output_filtered.mp4";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.init(this);
        setContentView(R.layout.activity_preview_video);
        draftFile = getIntent().getStringExtra("draft_file");
        videoPath = getIntent().getStringExtra("path");
        if (videoPath == null) {
            videoPath = AppConstants.finalVideoPath;
        }
        player = new SimpleExoPlayer.Builder(this).build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        ((PlayerView) findViewById(R.id.playerview)).setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(videoPath))));
        player.prepare();
        player.setPlayWhenReady(true);
        findViewById(R.id.next_btn).setOnClickListener(this);
        findViewById(R.id.Goback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            player.setPlayWhenReady(false);
            AppUtils.showLoader(this, false, false);
            new Mp4Composer(videoPath, composedFile()).listener(new UploadCallback(this)).start();
        } else if (v.getId() == R.id.Goback) {
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
