package com.synerix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.androidgames.framework.impl.maingame.AndroidGame;
import com.galtalin.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import steam.SteamWebApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone: starts Main under Robolectric and plays the script named by -Dscript=FILE (see the
 * README). The host's part only; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class Phone {
    /**
     * The running game; restart and pref replace it with a newly built Main, so a main.get()
     * result is stale after those lines.
     */
    ActivityController<Main> main;
    /**
     * Non-null only while a LoginActivity the game started is open: report() sets it and play()
     * clears it once that activity is finishing.
     */
    ActivityController<LoginActivity> login;
    /**
     * The last intent report() saw started; the google line answers it as the pending sign-in
     * request.
     */
    Intent lastStarted;
    /**
     * Count of toasts already printed, so report() prints only those shown since the previous
     * line.
     */
    int toastsSeen = 0;

    @Test
    public void run() throws Exception {
        // Sends Robolectric's android.util.Log output to stdout, next to the echoed script lines.
        ShadowLog.stream = System.out;
        // Prints exceptions from other threads, such as the game thread that runs during idle(),
        // instead of letting them pass unseen.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t); e.printStackTrace(System.out); });
        // Every media source reports a 1000 ms duration and no preparation delay, so players can
        // prepare without real media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HttpServer steamApi = SteamWebApi.start(new File("stubs/steam-players.json"));
        System.setProperty("steam.api", SteamWebApi.baseUrl(steamApi));
        main = Robolectric.buildActivity(Main.class).setup();
        try {
            // Each line is split on whitespace: "tap 640 360" gives the words tap, 640 and 360.
            for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                System.out.println("> " + line);
                play(line.split("\\s+"));
                report();
            }
        } finally {
            // Runs even when a line throws, so the activity is torn down and the server's port is
            // freed.
            main.pause().stop().destroy();
            steamApi.stop(0);
        }
    }

    private void play(String[] words) throws Exception {
        // A missing argument throws ArrayIndexOutOfBoundsException and a bad number
        // NumberFormatException; either ends run().
        switch (words[0]) {
            case "wait":
                // "wait 1.5" lets the game run for 1.5 s of wall time.
                idle(Float.parseFloat(words[1]));
                break;
            case "tap":
                // Coordinates are in 1280x720 game units; the short idle gives the game thread
                // time to see the touch.
                tap(main.get(), Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                idle(0.1f);
                break;
            case "back":
                main.get().onBackPressed();
                idle(0.1f);
                break;
            case "restart":
                // The whole lifecycle runs down before a new Main is built, as when the app is
                // closed and opened again.
                main.pause().stop().destroy();
                main = Robolectric.buildActivity(Main.class).setup();
                break;
            case "pref":
                // The value is written after the old Main is destroyed and before the new one is
                // built; a value holding a dot is stored as a float ("1.5"), any other as an int
                // ("3").
                main.pause().stop().destroy();
                SharedPreferences.Editor prefs = GameTest.prefs().edit();
                if (words[2].contains("."))
                    prefs.putFloat(words[1], Float.parseFloat(words[2]));
                else
                    prefs.putInt(words[1], Integer.parseInt(words[2]));
                // commit() writes synchronously, so the Main built next reads the new value.
                prefs.commit();
                main = Robolectric.buildActivity(Main.class).setup();
                break;
            case "shot":
                shot(main.get(), words[1]);
                break;
            case "openid":
                // Needs an open login screen; its content's first child is taken to be the
                // WebView. A page start on the OpenID return URL is faked: with a second word, a
                // sign-in for that Steam id, without one a cancel.
                WebView webView = (WebView) ((ViewGroup) login.get().findViewById(android.R.id.content)).getChildAt(0);
                shadowOf(webView).getWebViewClient().onPageStarted(webView, words.length < 2 ? "https://invoker challenger/signin/?openid.mode=cancel"
                        : "https://invoker challenger/signin/?openid.identity=https://steamcommunity.com/openid/id/" + words[1], null);
                break;
            case "google":
                // the sign-in screen covered the game: its result comes before the game resumes
                main.pause();
                // receiveResult matches lastStarted to its request, so the sign-in intent must be
                // the last one reported; "ok" returns RESULT_OK with an empty intent, any other
                // word a cancel with no data.
                if (words[1].equals("ok"))
                    shadowOf(main.get()).receiveResult(lastStarted, Activity.RESULT_OK, new Intent());
                else
                    shadowOf(main.get()).receiveResult(lastStarted, Activity.RESULT_CANCELED, null);
                main.resume();
                break;
            default:
                throw new IllegalArgumentException("unknown line: " + String.join(" ", words));
        }
        // Checked after every line, since a login screen can finish because of any step.
        if (login != null && login.get().isFinishing()) {
            login.pause().stop().destroy();
            login = null;
            main.resume();
        }
    }

    private void report() {
        // toastsSeen catches up with the shown count, so each toast is counted once.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++)
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        // Drains every started intent; inserting each at the front reverses the order the shadow
        // hands them out, so lastStarted ends as the first one handed out.
        List<Intent> intents = new ArrayList<Intent>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            intents.add(0, next);
        for (Intent started : intents) {
            lastStarted = started;
            System.out.println("  started: " + started.getAction() + " " + started.getData() + " "
                    + (started.getComponent() == null ? "" : started.getComponent().getClassName()));
            // The login screen is built from the very intent the game sent and covers Main, which
            // is paused first.
            if (started.getComponent() != null && started.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                main.pause();
                login = Robolectric.buildActivity(LoginActivity.class, started).setup();
            }
        }
    }

    /** Wall time in which the game thread runs and the main looper is idled every few ms. */
    public static void idle(float seconds) throws InterruptedException {
        // The loop runs at least once, even for 0 seconds, idling the main looper about every 5 ms
        // so callbacks posted to it run while the game thread keeps real time.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
        // Runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch down and up at x, y in the game's 1280x720 units. */
    public static void tap(Activity activity, int x, int y) {
        View decor = activity.getWindow().getDecorView();
        // Scales game units to the decor view's pixels: on a 1920x1080 decor, 640, 360 lands at
        // 960, 540.
        float px = x * decor.getWidth() / 1280f, py = y * decor.getHeight() / 720f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; the up is stamped 50 ms later, though both are
        // dispatched at once.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0);
        activity.dispatchTouchEvent(down);
        activity.dispatchTouchEvent(up);
    }

    /** What the screen shows: the game's last frame scaled to the screen, the visible views over it. */
    static void shot(AndroidGame game, String file) throws Exception {
        // The content's first child is the game's layout; its own first child is skipped below,
        // and the frame buffer is drawn in its place.
        ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap screen = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        Bitmap frame = frame(game);
        // Holds the bitmap's monitor while copying, so code that locks the same bitmap can't
        // change it mid-copy; the null source rect stretches the whole frame over the screen.
        synchronized (frame) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, screen.getWidth(), screen.getHeight()), null);
        }
        // Starts at 1 so child 0, drawn above from the frame buffer, is left out.
        for (int i = 1; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE)
                layout.getChildAt(i).draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The game's frame buffer. */
    public static Bitmap frame(AndroidGame game) throws Exception {
        // Reads the private field by name from whatever class getGraphics() returns; renaming it
        // makes shot() fail with NoSuchFieldException.
        Field field = game.getGraphics().getClass().getDeclaredField("frameBuffer");
        field.setAccessible(true);
        return (Bitmap) field.get(game.getGraphics());
    }
}
