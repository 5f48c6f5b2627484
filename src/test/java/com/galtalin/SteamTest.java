/*
 * Robolectric tests of Steam sign-in. Clicking the panel opens LoginActivity, whose WebView client
 * reads the OpenID return URL, stores the Steam id in preferences on success and closes in both
 * cases. The panel then fills from the local Steam Web API server that GameTest starts. A second
 * test points the API at a server that was stopped and expects the panel to show its cached data
 * marked Offline.
 */
package com.galtalin;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.synerix.GameTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import steam.SteamWebApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SteamTest extends GameTest {
    /**
     * The 64-bit Steam id put in the return URL and expected back under OpenIDSteam.
     */
    static final String PLAYER = "76561198000000001";

    @Test
    public void signInThroughOpenIdShowsThePlayerOnThePanel() {
        startToMenu();
        SteamViewHandler panel = game.GetSH().getSVH();
        waitFor(() -> panel.background.getDrawable() != null); // the sign-in picture
        // Drains the intents started so far, so the first one after the click belongs to the login
        // screen.
        started();
        panel.background.performClick();
        List<Intent> intents = started();
        assertEquals(LoginActivity.class.getName(), intents.get(0).getComponent().getClassName());

        // a cancel at Steam comes back without an identity: the page closes, nothing is stored
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intents.get(0)).setup();
        // The WebView is taken as the first child of the activity's content frame.
        WebView page = (WebView) ((ViewGroup) login.get().findViewById(android.R.id.content)).getChildAt(0);
        // Calling the WebView client directly plays out the load of the return URL without any
        // network.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://invoker challenger/signin/?openid.mode=cancel", null);
        assertEquals(true, login.get().isFinishing());
        assertNull(prefs().getString("OpenIDSteam", null));
        login.pause().stop().destroy();

        login = Robolectric.buildActivity(LoginActivity.class, intents.get(0)).setup();
        page = (WebView) ((ViewGroup) login.get().findViewById(android.R.id.content)).getChildAt(0);
        // The Steam id is the last path segment of openid.identity. That id, not the whole URL, is
        // what the preferences hold afterwards.
        shadowOf(page).getWebViewClient().onPageStarted(page,
                "https://invoker challenger/signin/?openid.identity=https://steamcommunity.com/openid/id/" + PLAYER, null);
        assertEquals(true, login.get().isFinishing());
        assertEquals(PLAYER, prefs().getString("OpenIDSteam", null));
        // Name, status and avatar arrive from the local server after the panel's asynchronous
        // load, which is why the test waits.
        waitFor(() -> "OrbMaster".equals(panel.nameTv.getText().toString()));
        assertEquals("Online", panel.statusTv.getText().toString());
        assertNotNull(panel.avatarIv.getDrawable());
        login.pause().stop().destroy();
    }

    @Test
    public void withoutTheApiTheCachedAvatarShowsOffline() throws Exception {
        startToMenu();
        // sign in while the API answers, so the avatar is cached
        prefs().edit().putString("OpenIDSteam", PLAYER).commit();
        game.LoginSteam();
        waitFor(() -> "Online".equals(game.GetSH().getSVH().statusTv.getText().toString()));
        // A server that is started and stopped at once leaves a base URL where nothing listens, so
        // API calls after the restart cannot connect.
        HttpServer gone = SteamWebApi.start(new File("stubs/steam-players.json"));
        System.setProperty("steam.api", SteamWebApi.baseUrl(gone));
        gone.stop(0);
        restart();
        SteamViewHandler panel = game.GetSH().getSVH();
        waitFor(() -> "Offline".equals(panel.statusTv.getText().toString()));
        assertEquals("OrbMaster", panel.nameTv.getText().toString());
        // The panel stays visible when the API cannot be reached.
        assertEquals(View.VISIBLE, panel.getSteamView().getVisibility());
    }
}
