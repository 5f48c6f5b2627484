/*
 * Base class for the app's Robolectric tests. It starts the Main activity on a landscape screen
 * with native graphics, and its helpers drive the game with taps, Back and timed idling through
 * Phone. They then read back the screen, preferences, logs, started intents and Firebase values.
 * Before each test the Assets statics are cleared and a local Steam Web API server is started from
 * a JSON file; after it the activity is torn down and the server stopped. Subclasses call start or
 * startToMenu first, because game and controller stay null until then.
 */
package com.synerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.androidgames.framework.Screen;
import com.garrafen.MainMenu;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import steam.SteamWebApi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts Main as the phone does (see Phone) and drives it with touches and Back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public abstract class GameTest {
    /**
     * Set by start and replaced by restart. stopGame tears down whichever one is current.
     */
    protected ActivityController<Main> controller;
    protected Main game;
    /**
     * The local Steam Web API server for this test, stopped in stopGame.
     */
    HttpServer steamApi;

    @Before
    public void startServices() throws Exception {
        // Every media file reports a length of 1000 ms so MediaPlayer calls can prepare under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // a new process: no assets loaded yet
        for (Field field : Assets.class.getFields())
            field.set(null, null);
        steamApi = SteamWebApi.start(new File("stubs/steam-players.json"));
        // SteamTest overwrites this property to point at a stopped server.
        System.setProperty("steam.api", SteamWebApi.baseUrl(steamApi));
    }

    @After
    public void stopGame() {
        // controller is null when a test never started the game.
        if (controller != null)
            controller.pause().stop().destroy();
        steamApi.stop(0);
    }

    protected static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. MenuTest reads musEnabled and day_rate from this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("dowhatiwant1990invokernaileditbitch", 0);
    }

    protected void start() {
        // setup takes the activity through create, start and resume, as a launch would.
        controller = Robolectric.buildActivity(Main.class).setup();
        game = controller.get();
    }

    protected void startToMenu() {
        start();
        waitFor(() -> screen() instanceof MainMenu);
    }

    protected void restart() {
        // Destroying first runs the pause path, so anything saved there carries into the new
        // activity.
        controller.pause().stop().destroy();
        startToMenu();
    }

    protected Screen screen() {
        return game.getCurrentScreen();
    }

    /** Lets the game run until the condition holds, at most 20 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls every 0.02 s of game time, letting the game run between checks.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            idle(0.02f);
        }
    }

    protected static void idle(float seconds) {
        try {
            // The checked InterruptedException is rethrown unchecked so helpers and lambdas need
            // not declare it.
            Phone.idle(seconds);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected void tap(int x, int y) {
        Phone.tap(game, x, y);
        // The 0.1 s of running lets the game thread take the touch before the test looks.
        idle(0.1f);
    }

    protected void back() {
        game.onBackPressed();
        idle(0.1f);
    }

    /** The menu's PLAY, then the mode (row 0 CLASSIC, 1 SPREE), then its row (0 NORMAL, 1 EXTRA). */
    protected void choose(int mode, int row) {
        // choose(0, 1) taps 900, 600 for PLAY, then 900, 240 for CLASSIC and 900, 355 for EXTRA,
        // waiting 1.3 s between taps for the menu to change pages.
        tap(900, 600);
        idle(1.3f);
        tap(900, 240 + 115 * mode);
        idle(1.3f);
        tap(900, 240 + 115 * row);
    }

    protected static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        // Messages keep the order in which Robolectric logged them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /** The activities the game started since the last call. */
    protected static List<Intent> started() {
        List<Intent> intents = new ArrayList<Intent>();
        Intent intent;
        // Robolectric hands back the newest intent first. Inserting each one at the front restores
        // start order, so index 0 is the earliest.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            intents.add(0, intent);
        return intents;
    }

    /**
     * The Google sign-in screen the game opened answers with an account (ok) or a cancel; the
     * game, which it covered, gets the result and then resumes.
     */
    protected void answerGoogleSignIn(boolean ok) {
        // started() drains every pending intent, so intents other than the sign-in one are lost to
        // later calls.
        for (Intent intent : started())
            if (GoogleSignInClient.ACTION_SIGN_IN.equals(intent.getAction())) {
                // Pause, then the result, then resume is the order the game sees when an activity
                // covering it returns.
                controller.pause();
                shadowOf(game).receiveResult(intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                        ok ? new Intent() : null);
                controller.resume();
                return;
            }
        fail("no sign-in screen was opened");
    }

    /** The value the database stand-in holds at a path. */
    protected static Object dbValue(String path) {
        final Object[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // The 0.05 s of idling lets the read's callback run. If it has not run, or the path holds
        // nothing, null is returned.
        idle(0.05f);
        return value[0];
    }
}
