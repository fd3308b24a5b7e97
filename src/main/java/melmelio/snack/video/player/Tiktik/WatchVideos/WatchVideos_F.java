package melmelio.snack.video.player.Tiktik.WatchVideos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.video.feed.HomeFragment;

import common.AppConstants;

import melmelio.snack.video.player.R;

/**
 * Plays a given list of videos ("arraylist", an ArrayList of VideoInfo) in the feed's full-screen
 * vertical player, starting at "position". Tag and profile screens open over it as in the menu.
 */
public class WatchVideos_F extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.init(this);
        setContentView(R.layout.activity_watch_videos);
        if (savedInstanceState == null) {
            HomeFragment fragment = new HomeFragment();
            Bundle args = new Bundle();
            args.putSerializable("arraylist", getIntent().getSerializableExtra("arraylist"));
            args.putInt("position", getIntent().getIntExtra("position", 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MainMenuFragment, fragment)
                    .commit();
        }
    }
}
