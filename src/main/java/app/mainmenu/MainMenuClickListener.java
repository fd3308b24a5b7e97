/*
 * Click listener whose constructor takes the main menu activity without keeping it; its onClick
 * has an empty body.
 */
package app.mainmenu;

import android.view.View;

import melmelio.snack.video.player.Tiktik.Main_Menu.MainMenuActivity;

public class MainMenuClickListener implements View.OnClickListener {
    public MainMenuClickListener(MainMenuActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
