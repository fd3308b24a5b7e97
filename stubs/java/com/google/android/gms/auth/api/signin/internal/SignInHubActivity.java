package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Google Sign-In's sign-in screen (see GoogleSignIn). It has no accounts to offer, so
 * it closes at once, cancelled. A run or a test that signs in supplies the result Intent itself,
 * with a GoogleSignInAccount under EXTRA_ACCOUNT.
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
