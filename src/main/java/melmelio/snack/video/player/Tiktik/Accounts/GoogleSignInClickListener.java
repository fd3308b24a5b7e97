/*
 * Handles a Google sign-in click for the login activity. It builds a client that requests email on
 * top of the default options and stores it on the activity. If an account is already signed in,
 * its details go straight to signInWithSocial with provider "gmail". If not, the client's sign-in
 * intent is started with Login_A.GOOGLE_REQUEST, and the activity handles the result.
 */
package melmelio.snack.video.player.Tiktik.Accounts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import melmelio.snack.video.player.R;

public class GoogleSignInClickListener implements View.OnClickListener {
    private final Login_A loginActivity;

    public GoogleSignInClickListener(Login_A loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        GoogleSignInOptions defaults = GoogleSignInOptions.DEFAULT_SIGN_IN;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(defaults).requestEmail().build();
        loginActivity.googleSignInClient = GoogleSignIn.getClient(loginActivity, options);

        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(loginActivity);
        if (signedInAccount != null) {
            // Already signed in: use the stored account directly
            String id = signedInAccount.getId();
            // Adding "" turns a null name into the text "null", which is why the checks below look
            // for "null" as well as empty. For example, a missing given name becomes "null" and is
            // replaced by the app name.
            String firstName = "" + signedInAccount.getGivenName();
            String lastName = "" + signedInAccount.getFamilyName();
            Uri photoUrl = signedInAccount.getPhotoUrl();
            // A missing photo is passed on as the text "null", not as a null reference.
            String picture = photoUrl != null ? photoUrl.toString() : "null";
            loginActivity.signInWithSocial(id,
                    firstName.equals("") || firstName.equals("null") ? loginActivity.getResources().getString(R.string.app_name) : firstName,
                    lastName.equals("") || lastName.equals("null") ? "User" : lastName, picture, "gmail");
        } else {
            GoogleSignInClient client = loginActivity.googleSignInClient;
            Intent intent = client.getSignInIntent();
            loginActivity.startActivityForResult(intent, Login_A.GOOGLE_REQUEST);
        }
    }
}
