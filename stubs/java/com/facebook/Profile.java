package com.facebook;

import android.net.Uri;

import java.io.Serializable;

/** Stand-in for the Facebook SDK's Profile (see FacebookSdk): the logged-in user's public details. */
public class Profile implements Serializable {
    private static Profile current;
    private final String id;
    private final String firstName;
    private final String lastName;
    private final String pictureUri;

    public Profile(String id, String firstName, String lastName, String pictureUri) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.pictureUri = pictureUri;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /** The picture's address (the stand-in has one picture, whatever the size asked). */
    public Uri getProfilePictureUri(int width, int height) {
        return pictureUri == null ? null : Uri.parse(pictureUri);
    }
}
