package melmelio.snack.video.player.Tiktik.Main_Menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.mainmenu.MainMenuFragment;

import common.AppConstants;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Accounts.Login_A;
import melmelio.snack.video.player.Tiktik.Video_Recording.Video_Recoder_A;

/**
 * The short-video section's screen: holds MainMenuFragment (the Home and Explore tabs) in
 * R.id.MainMenuFragment, where the tag and profile screens open over it, plus the record button
 * (the recorder, or while signed out the sign-in screen) and, while signed out, the sign-in button.
 */
public class MainMenuActivity extends AppCompatActivity {

    /** The intent this screen was started with; MainMenuFragment reads its "action_type". */
    public static Intent launchIntent;

    /** The signed-in user's token (preference "token"), sent with the feed and tag requests. */
    public static String token;

    public MainMenuFragment mainMenuFragment;
    public View loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.init(this);
        launchIntent = getIntent();
        token = AppConstants.preferences.getString("token", "");
        setContentView(R.layout.activity_main_menu);

        if (savedInstanceState == null) {
            mainMenuFragment = new MainMenuFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MainMenuFragment, mainMenuFragment)
                    .commit();
        } else {
            mainMenuFragment = (MainMenuFragment) getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment);
        }

        findViewById(R.id.record_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs an account: signed out, it opens the sign-in screen instead.
                boolean signedIn = AppConstants.preferences.getBoolean("is_login", false);
                startActivity(new Intent(MainMenuActivity.this, signedIn ? Video_Recoder_A.class : Login_A.class));
            }
        });
        loginButton = findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this, Login_A.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        token = AppConstants.preferences.getString("token", "");
        boolean signedIn = AppConstants.preferences.getBoolean("is_login", false);
        loginButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    /** Back closes a screen opened over the menu first, then lets the current tab answer. */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return;
        }
        if (mainMenuFragment != null && mainMenuFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
