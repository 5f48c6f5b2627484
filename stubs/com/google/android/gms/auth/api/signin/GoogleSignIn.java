package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in: the signed-in account is kept in the app's preferences, as Play
 * services keeps it on the device. A sign-in screen's result signs its account in when it carries
 * data (the account name in AccountManager.KEY_ACCOUNT_NAME, "player" without one); a cancel,
 * with no data, fails.
 */
public final class GoogleSignIn {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString("account", null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    /**
     * Any account counts as having every scope; Play services checks the scopes granted.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, String... scopes) {
        return account != null;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null)
            return new Task<GoogleSignInAccount>(null, new Exception("Sign in cancelled"));
        String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null)
            email = "player";
        prefs(ActivityThread.currentApplication()).edit().putString("account", email).commit();
        return new Task<GoogleSignInAccount>(new GoogleSignInAccount(email), null);
    }
}
