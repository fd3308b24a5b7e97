package com.facebook;

import java.io.Serializable;

/** Stand-in for the Facebook SDK's AccessToken (see FacebookSdk). */
public class AccessToken implements Serializable {
    private static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
