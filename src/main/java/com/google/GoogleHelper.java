package com.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Handles Google Play Games sign-in: tries silently first and falls back to the interactive
 * sign-in screen.
 */
public class GoogleHelper {

    private static final String TAG = "GoogleHelper";
    /**
     * Request code that tags the sign-in activity so onActivityResult can tell its result apart.
     */
    private static final int RC_SIGN_IN = 9001;

    private Activity baseActivity = null;

    public GoogleSignInAccount SignedInAccount = null;

    /**
     * Set when the player turns down the sign-in screen, so the silent sign-in on the resume that
     * follows does not open it again; a later sign-in (e.g. from the leaderboards) opens it.
     */
    private boolean declined = false;

    public GoogleHelper(Activity activity) {
        baseActivity = activity;
    }

    private void startSignInIntent() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(baseActivity,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        baseActivity.startActivityForResult(intent, RC_SIGN_IN);
    }

    public void signInSilently() {
        GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        // An earlier account that already holds the games scopes needs no new sign-in.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(baseActivity);
        if (GoogleSignIn.hasPermissions(account, signInOption.getScopeArray())) {
            SignedInAccount = account;
            return;
        }

        GoogleSignInClient signInClient = GoogleSignIn.getClient(baseActivity,
                signInOption);
        // Passing the activity ties the listener to its lifecycle so the callback is not delivered
        // after the activity stops.
        signInClient.silentSignIn().addOnCompleteListener(baseActivity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.v(TAG, "signedInAccount");
                            SignedInAccount = task.getResult();
                        } else {
                            Log.v(TAG, "not signedInAccount");
                            // Silent sign-in failed, so the user has to be shown the sign-in
                            // screen, unless they have just turned it down.
                            if (!declined)
                                startSignInIntent();
                            declined = false;
                        }
                    }
                });
    }

    /**
     * Must be called from the owning activity's onActivityResult, or the interactive sign-in
     * result is never read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            task.addOnCompleteListener(baseActivity,
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                Log.v(TAG, "signedInAccount");
                                SignedInAccount = task.getResult();
                            } else {
                                Log.v(TAG, "not signedInAccount");
                                // A failed or cancelled interactive sign-in leaves the player
                                // signed out; the screen is not opened again at once.
                                declined = true;
                            }
                        }
                    });
        }
    }
}
