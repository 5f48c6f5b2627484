package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in options: the games sign-in and its scope.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions("games_lite");

    private final String[] scopes;

    GoogleSignInOptions(String... scopes) {
        this.scopes = scopes;
    }

    public String[] getScopeArray() {
        return scopes;
    }
}
