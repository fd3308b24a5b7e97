package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/** Stand-in for Google Sign-In's GoogleSignInClient (see GoogleSignIn). */
public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The Intent that opens the sign-in screen; start it for a result. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }
}
