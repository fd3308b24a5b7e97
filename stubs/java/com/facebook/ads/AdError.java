package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's ad error: the one error the stand-in reports (no fill).
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
