/*
 * Final screen of the exit flow: a native ad plus three buttons to leave, rate the app or go back
 * home. Exit finishes this activity and those below it with the same affinity, rate opens the
 * app's Play Store page, and home starts SecondStart_Activity. The exit layout is shown only with
 * a network connection, and the back key is ignored.
 */
package melmelio.snack.video.player.Splash_Exit.Splesh;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.snack.video.player.R;

public class Exit_Activity extends AppCompatActivity {
    public Button exit_btn, home_btn, rate_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_exit_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ViewGroup nativeContainer = findViewById(R.id.native_container);

        AdManager.getInstance(Exit_Activity.this).showNativeAd(nativeContainer, AdManager.FacebookNative, AdManager.AdmobNative);

        exit_btn = findViewById(R.id.exit_btn);
        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });


        rate_btn = findViewById(R.id.rate_btn);
        rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK with CLEAR_TASK opens the store page in its own fresh task.
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Exit_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                }
            }
        });

        home_btn = findViewById(R.id.home_btn);
        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(Exit_Activity.this, SecondStart_Activity.class);
                // Unlike the exit button, this leaves the exit screen running underneath.
                startActivity(mainIntent);
            }
        });

        LinearLayout exit = findViewById(R.id.exit);
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Connectivity is checked once when the screen is created; the exit layout is not updated
        // if the connection changes later.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            exit.setVisibility(View.VISIBLE);
        } else {
            exit.setVisibility(View.GONE);
        }

    }

    /**
     * Empty override: the back key does nothing, so the buttons are the only way off this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
