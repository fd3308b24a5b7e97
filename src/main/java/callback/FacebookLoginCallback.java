/*
 * Sends a Facebook login result on to Login_A: success reads the current profile, or only the
 * token's user id when no profile is available, fills each missing field with a fallback and calls
 * signInWithSocial with provider "facebook"; cancel and error only show a toast.
 */
package callback;

import android.net.Uri;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import melmelio.snack.video.player.R;
import melmelio.snack.video.player.Tiktik.Accounts.Login_A;

/**
 * Facebook's answer to the sign-in screen: on success the user's profile goes to
 * Login_A.signInWithSocial as a "facebook" sign-in; cancel and error only tell the user.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    /**
     * Used both as the context for toasts and strings and as the receiver of the sign-in.
     */
    public final Login_A loginActivity;

    public FacebookLoginCallback(Login_A loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Profile profile = Profile.getCurrentProfile();
        String id = profile != null ? profile.getId() : loginResult.getAccessToken().getUserId();
        Uri picture = profile != null ? profile.getProfilePictureUri(500, 500) : null;
        // Adding "" to a null name yields the text "null", hence the checks for "null" below: with
        // no profile the names become the app name and "User", and the picture is sent as "null".
        String firstName = "" + (profile != null ? profile.getFirstName() : null);
        String lastName = "" + (profile != null ? profile.getLastName() : null);
        loginActivity.signInWithSocial(id,
                firstName.equals("") || firstName.equals("null") ? loginActivity.getString(R.string.app_name) : firstName,
                lastName.equals("") || lastName.equals("null") ? "User" : lastName,
                picture != null ? picture.toString() : "null", "facebook");
    }

    @Override
    public void onCancel() {
        Toast.makeText(loginActivity, R.string.login_cancelled, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(loginActivity, R.string.login_failed, Toast.LENGTH_SHORT).show();
    }
}
