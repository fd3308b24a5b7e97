package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth). Sign-in is not rebuilt:
 * the sign-in screen (internal.SignInHubActivity) is a plain placeholder, and the account comes in
 * the result Intent that the caller passes back (Auth.GoogleSignInApi). A successful result is kept
 * in the app's preferences, so getLastSignedInAccount returns it afterwards.
 */
public final class GoogleSignIn {
    private static final String PREFS = "google_sign_in_stand_in";
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            return null;
        }
        return new GoogleSignInAccount(prefs.getString("id", null), prefs.getString("given_name", null),
                prefs.getString("family_name", null), prefs.getString("photo_url", null));
    }

    /** Keeps a signed-in account (the stand-in's storage; called by Auth.GoogleSignInApi). */
    public static void saveAccount(GoogleSignInAccount account) {
        if (appContext == null) {
            return;
        }
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("id", account.getId())
                .putString("given_name", account.getGivenName())
                .putString("family_name", account.getFamilyName())
                .putString("photo_url", account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString())
                .apply();
    }
}
