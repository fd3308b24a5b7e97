/*
 * Click listener that hands a view click to the login activity's back handling, so a button acts
 * like the system Back key.
 */
package melmelio.snack.video.player.Tiktik.Accounts;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    private final Login_A loginActivity;

    public BackClickListener(Login_A loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.onBackPressed();
    }
}
