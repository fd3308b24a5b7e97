/*
 * Home screen with three image buttons, each wired to its own click listener that receives this
 * activity. The window is full screen, and back leads on to SecondStart_Activity.
 */
package melmelio.snack.video.player.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import app.player.HomeVideoPlayerClickListener;
import app.player.HomeDownloadClickListener;
import app.player.HomeMenuClickListener;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Splash_Exit.Splesh.SecondStart_Activity;

public class Home_Activity extends AppCompatActivity {

    /**
     * Looked up in onCreate; each stays null until then.
     */
    public ImageView videoPlayerButton, tiktokButton, myCreationButton;

    @Override
    public void onBackPressed()
    {
        // Back runs the default handling (this screen closes), then opens SecondStart_Activity.
        getOnBackPressedDispatcher().onBackPressed();
        Intent intent = new Intent(Home_Activity.this, SecondStart_Activity.class);
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home_);
        // Full screen is set on the window after the layout is attached, which hides the status
        // bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoPlayerButton = findViewById(R.id.video_player);
        videoPlayerButton.setOnClickListener(new HomeVideoPlayerClickListener(this));

        tiktokButton = findViewById(R.id.tiktok);
        tiktokButton.setOnClickListener(new HomeMenuClickListener(this));

        myCreationButton = findViewById(R.id.my_creation);
        myCreationButton.setOnClickListener(new HomeDownloadClickListener(this));
    }
}
