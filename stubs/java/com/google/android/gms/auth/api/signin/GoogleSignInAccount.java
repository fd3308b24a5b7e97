package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.io.Serializable;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount (see GoogleSignIn). The sign-in screen's side
 * (a run or a test) makes one and returns it in the result Intent under
 * SignInHubActivity.EXTRA_ACCOUNT.
 */
public class GoogleSignInAccount implements Serializable {
    private final String id;
    private final String givenName;
    private final String familyName;
    private final String photoUrl;

    public GoogleSignInAccount(String id, String givenName, String familyName, String photoUrl) {
        this.id = id;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
