/*
 * Runs the sign-in screen: the button listeners start Facebook or Google sign-in, and
 * onActivityResult sorts the answers by request code. Google's answers go to signInWithSocial, and
 * all others go to callbackManager once it is set. signInWithSocial posts the account to the
 * sign-up API behind a loader. Its callback hands the reply to saveUser, which writes the user
 * into AppConstants.preferences and finishes the screen. The is_login flag written there is what
 * the menu and its record button read to tell whether anyone is signed in.
 */
package melmelio.snack.video.player.Tiktik.Accounts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiRequest;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import common.AppConstants;
import common.AppUtils;
import common.ResponseCallback;

import melmelio.snack.video.player.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in screen: Facebook, Google, the phone option (OTP_Activity), back and the privacy link.
 * Either sign-in ends in signInWithSocial, which signs up or in on the server, keeps the user in the
 * preferences and returns to the menu.
 */
public class Login_A extends AppCompatActivity {

    /**
     * Only results under this request code are read as Google sign-in answers, so a Google sign-in
     * launch must use it.
     */
    public static final int GOOGLE_REQUEST = 123;

    /**
     * Stays null until assigned elsewhere; while null, onActivityResult drops every non-Google
     * result.
     */
    public CallbackManager callbackManager;
    public GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.init(this);
        setContentView(R.layout.activity_login);
        findViewById(R.id.facebook_btn).setOnClickListener(new FacebookLoginClickListener(this));
        findViewById(R.id.google_btn).setOnClickListener(new GoogleSignInClickListener(this));
        findViewById(R.id.Goback).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.phone_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login_A.this, OTP_Activity.class));
            }
        });

        String text = getString(R.string.login_privacy_text);
        String link = getString(R.string.login_privacy_link);
        SpannableString privacyText = new SpannableString(text);
        // Finds the link inside the text to make it tappable. With text "Read our Privacy Policy"
        // and link "Privacy Policy", start is 9 and end 23. If the link is absent, indexOf gives
        // -1, so the span falls back to the first link.length() characters, clipped to the text's
        // end.
        int start = Math.max(text.indexOf(link), 0);
        privacyText.setSpan(new PrivacyLinkSpan(this), start, Math.min(start + link.length(), text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView privacy = findViewById(R.id.login_terms_condition_txt);
        privacy.setText(privacyText);
        // Without this movement method, taps on the span are not delivered to it and the link does
        // nothing.
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Google answers under request 123; every other result goes to Facebook's callback manager. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_REQUEST) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                Uri photo = account.getPhotoUrl();
                // Prefixing "" turns a null name into the text "null", which the call below treats
                // like an empty one: a missing given name becomes the app name, and a missing
                // family name becomes "User".
                String firstName = "" + account.getGivenName();
                String lastName = "" + account.getFamilyName();
                // A missing photo is sent as the text "null"; Google accounts sign up with type
                // "gmail".
                signInWithSocial(account.getId(),
                        firstName.equals("") || firstName.equals("null") ? getString(R.string.app_name) : firstName,
                        lastName.equals("") || lastName.equals("null") ? "User" : lastName, photo != null ? photo.toString() : "null", "gmail");
            } else {
                Toast.makeText(this, R.string.login_cancelled, Toast.LENGTH_SHORT).show();
            }
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Signs up or in on the server: {"fb_id", "first_name", "last_name", "profile_pic", "signup_type"}
     * -> {"code":"200","msg":[{"fb_id","first_name","last_name","profile_pic","username","token"}]}.
     * Keeps the user (u_id, f_name, l_name, u_pic, username, token, is_login) and closes this screen.
     */
    public void signInWithSocial(String id, String firstName, String lastName, String pictureUrl, String socialType) {
        JSONObject params = new JSONObject();
        try {
            params.put("fb_id", id);
            params.put("first_name", firstName);
            params.put("last_name", lastName);
            params.put("profile_pic", pictureUrl);
            params.put("signup_type", socialType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loader is dismissed in the response callback, before the reply is parsed.
        AppUtils.showLoader(this, false, false);
        ApiRequest.request(this, AppConstants.signUpApi, params, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                AppUtils.dismissLoader();
                saveUser(response);
            }
        });
    }

    public void saveUser(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            JSONArray msg = reply.optJSONArray("msg");
            // Fails unless the code is exactly "200" and msg is a non-empty array; a missing code
            // reads as "" through optString.
            if (!reply.optString("code").equals("200") || msg == null || msg.length() == 0) {
                Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the first user in msg is kept.
            JSONObject user = msg.getJSONObject(0);
            // apply() writes to disk in the background, but the in-memory values change at once,
            // so the menu's onResume already sees is_login true.
            AppConstants.preferences.edit()
                    .putString("u_id", user.optString("fb_id"))
                    .putString("f_name", user.optString("first_name"))
                    .putString("l_name", user.optString("last_name"))
                    .putString("u_pic", user.optString("profile_pic"))
                    .putString("username", user.optString("username"))
                    .putString("token", user.optString("token"))
                    .putBoolean("is_login", true)
                    .apply();
            // Closing returns to whichever screen opened sign-in.
            finish();
        } catch (JSONException e) {
            // Reached when the reply is not JSON or msg's first entry is not an object.
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
