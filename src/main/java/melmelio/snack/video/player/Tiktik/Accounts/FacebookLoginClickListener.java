/*
 * Starts a Facebook login on click, asking for the public_profile and email read permissions for
 * the given login activity. After the login is launched, it initialises the SDK and creates a new
 * CallbackManager stored on the activity. It then registers a FacebookLoginCallback on that
 * manager, so the activity's callbackManager field is replaced on every click.
 */
package melmelio.snack.video.player.Tiktik.Accounts;

import android.view.View;

import callback.FacebookLoginCallback;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collection;

public class FacebookLoginClickListener implements View.OnClickListener {
    private final Login_A loginActivity;

    public FacebookLoginClickListener(Login_A loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        LoginManager loginManager = LoginManager.getInstance();
        Collection<String> permissions = Arrays.asList("public_profile", "email");
        loginManager.logInWithReadPermissions(loginActivity, permissions);




        FacebookSdk.sdkInitialize(loginActivity.getApplicationContext());
        loginActivity.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(loginActivity.callbackManager, new FacebookLoginCallback(loginActivity));
    }
}
