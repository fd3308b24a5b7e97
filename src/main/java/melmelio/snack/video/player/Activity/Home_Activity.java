package melmelio.snack.video.player.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import app.player.HomeAdClickListener;
import app.player.HomeDownloadClickListener;
import app.player.HomeMenuClickListener;

import h.h_2;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Splash_Exit.Splesh.SecondStart_Activity;

public class Home_Activity extends h_2 {

    public ImageView videoPlayerButton, tiktokButton, myCreationButton;

    @Override
    public void onBackPressed()
    {
        // Back opens SecondStart_Activity after g.a() instead of the default handling.
        g.a();
        Intent f = new Intent(Home_Activity.this, SecondStart_Activity.class);
        startActivity(f);
    }


    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home_);
        getWindow().setFlags(1024,
                1024);

        // Each of the three buttons gets its own listener bound to this activity.
        videoPlayerButton = findViewById(R.id.video_player);
        videoPlayerButton.setOnClickListener(new HomeAdClickListener(this));

        tiktokButton = findViewById(R.id.tiktok);
        tiktokButton.setOnClickListener(new HomeMenuClickListener(this));

        myCreationButton = findViewById(R.id.my_creation);
        myCreationButton.setOnClickListener(new HomeDownloadClickListener(this));
    }
}
