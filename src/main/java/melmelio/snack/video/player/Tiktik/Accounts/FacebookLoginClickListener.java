package melmelio.snack.video.player.Tiktik.Accounts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import callback.FacebookLoginCallback;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;



import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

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
        // Each click replaces the activity's callback manager, so only the newest
        // FacebookLoginCallback is registered.
        loginActivity.callbackManager = CallbackManager.Factory.create();
        LoginManager callbackLoginManager = LoginManager.getInstance();
        CallbackManager callbackManager = loginActivity.callbackManager;
        FacebookLoginCallback facebookCallback = new FacebookLoginCallback(loginActivity);
        callbackLoginManager.registerCallback(callbackManager, facebookCallback);
    }
}
