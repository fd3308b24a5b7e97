package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-login). Sign-in is not rebuilt: the
 * login screen (FacebookActivity) is a plain placeholder, and the account comes in the result Intent
 * that the caller passes back to its CallbackManager (see login.LoginManager).
 */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** Nothing to set up in this stand-in. */
    public static void sdkInitialize(Context context) {
    }
}
