/*
 * Signs the user in through the Steam community OpenID page in a WebView and catches the
 * provider's redirect back to the realm. It takes the user ID from the identity URL and writes it
 * under the preferences key that SteamHandler.getPrefs reads. It then hands the ID to the game
 * object behind MyApp and closes.
 */
package com.galtalin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.androidgames.framework.impl.maingame.AndroidGame;
import com.synerix.MyApp;

public class LoginActivity extends Activity {

    /**
     * Builds both the realm and return_to URLs, and in lowercase it spots the redirect by its
     * authority.
     */
    final String REALM_PARAM = "Invoker Challenger";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Runs on every navigation, so the title follows each URL as it starts loading.
                setTitle(url);

                Uri uri = Uri.parse(url);

                // the OpenID provider redirects back to the realm once the user has signed in
                if(REALM_PARAM.toLowerCase().equals(uri.getAuthority())) {

                    // Halts the redirect, since its query string already holds everything needed.
                    webView.stopLoading();

                    String openid = uri.getQueryParameter("openid.identity");
                    // a cancel at the provider comes back without an identity: nothing to store
                    if (openid == null) {
                        finish();
                        return;
                    }

                    uri = Uri.parse(openid);
                    // The identity is a URL that ends in the user's ID; for example,
                    // .../openid/id/123 gives "123".
                    String userID = uri.getLastPathSegment();

                    SharedPreferences prefs = getSharedPreferences("dowhatiwant1990invokernaileditbitch", 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("OpenIDSteam", userID);
                    // commit writes synchronously, so the ID is stored before the game is told and
                    // the activity finishes.
                    editor.commit();
                    Log.v("userID", userID);

                    // The application context must be a MyApp whose getMyContext returns an
                    // AndroidGame, or these casts throw.
                    MyApp global = (MyApp) getApplicationContext();
                    ((AndroidGame) global.getMyContext()).LoginSteam();
                    ((AndroidGame)global.getMyContext()).GetLH().setSteamID(userID);
                    ((AndroidGame)global.getMyContext()).GetLH().setFirstWind();
                    finish();

                }
            }
        });

        setContentView(webView);
        webView.loadUrl("https://steamcommunity.com/openid/login?openid.claimed_id=http://specs.openid.net/auth/2.0/identifier_select&openid.identity=http://specs.openid.net/auth/2.0/identifier_select&openid.mode=checkid_setup&openid.ns=http://specs.openid.net/auth/2.0&openid.realm=https://" + REALM_PARAM + "&openid.return_to=https://" + REALM_PARAM + "/signin/");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
