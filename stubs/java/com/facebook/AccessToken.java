package com.facebook;

import java.io.Serializable;

/** Stand-in for the Facebook SDK's AccessToken (see FacebookSdk): the app reads only its user id. */
public class AccessToken implements Serializable {
    private final String userId;

    /** token, the token's text, is not kept: nothing reads it. */
    public AccessToken(String token, String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
