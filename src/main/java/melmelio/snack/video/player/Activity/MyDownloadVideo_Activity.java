/*
 * Shows the video files from the app's download folder in a grid and opens a tapped one in an
 * outside viewer. The folder is listed through FileUtil.getFilePaths, and again on each tap. The
 * adapter is attached only when the list has at least one entry, so an empty folder leaves the
 * grid without an adapter.
 */
package melmelio.snack.video.player.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import adapter.DownloadedVideoAdapter;

import files.FileUtil;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.snack.video.player.R;

public class MyDownloadVideo_Activity extends AppCompatActivity {

    public ImageView backButton;
    public GridView videoGrid;

    public DownloadedVideoAdapter videoAdapter;

    @Override
    public void onBackPressed()
    {
        // Back runs the default back handling, which closes this screen.
        getOnBackPressedDispatcher().onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download_video_);
        videoGrid = findViewById(R.id.lstfavouriteVideo);
        backButton = findViewById(R.id.fback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the same back handling as the system back key.
                onBackPressed();
            }
        });
        if (FileUtil.getFilePaths("/Snackly Video Player/").size() > 0) {
            videoAdapter = new DownloadedVideoAdapter(this, FileUtil.getFilePaths("/Snackly Video Player/"));
            videoGrid.setAdapter(videoAdapter);
        }

        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes a fresh listing, which matches the adapter only
                // while the folder's files and their order stay the same.
                String item = FileUtil.getFilePaths("/Snackly Video Player/").get(position);
                Bundle bundle = new Bundle();
                bundle.putString("key", item);
                String filePath = FileUtil.getFilePaths("/Snackly Video Player/").get(position);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(filePath));
                intent.setDataAndType(Uri.parse(item), "video/*");
                startActivity(intent);
            }
        });
    }
}
