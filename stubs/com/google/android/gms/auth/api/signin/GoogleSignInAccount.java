package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a Google account that signed in.
 */
public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
