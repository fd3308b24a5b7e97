package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Facebook login screen (see FacebookSdk). It has no account to offer, so it
 * closes at once, cancelled. A run or a test that logs in supplies the result Intent itself
 * (RESULT_OK with an AccessToken under EXTRA_ACCESS_TOKEN and a Profile under EXTRA_PROFILE).
 */
public class FacebookActivity extends Activity {
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_PROFILE = "profile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
