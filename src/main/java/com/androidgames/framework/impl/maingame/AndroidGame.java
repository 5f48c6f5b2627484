/*
 * Android activity that builds the game's runtime and implements Game and ActionResolver on top of
 * it. onCreate makes a 1280x720 frame buffer, gives it to both the render view and the graphics,
 * works out how real screen pixels map to frame pixels and passes those factors to input and the
 * overlay handlers; the subclass's getStartScreen supplies the first screen. onResume and onPause
 * drive the screen and the render thread in mirrored order. Calls that show UI or start activities
 * are posted with runOnUiThread, so any thread can make them, and each Play Games call acts only
 * when a signed-in account exists.
 */
package com.androidgames.framework.impl.maingame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.androidgames.framework.Audio;
import com.androidgames.framework.FileIO;
import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Input;
import com.androidgames.framework.Screen;
import com.androidgames.framework.impl.AndroidAudio;
import com.androidgames.framework.impl.AndroidFastRenderView;
import com.androidgames.framework.impl.AndroidFileIO;
import com.androidgames.framework.impl.AndroidGraphics;
import com.androidgames.framework.impl.AndroidInput;
import com.galtalin.SteamHandler;
import com.google.AdHandler;
import com.google.GoogleHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.info.InfoViewHandler;
import com.solrinex.LotteryHandler;
import com.synerix.MyApp;
import com.synerix.R;

/**
 * The game's activity: a 1280x720 frame buffer drawn by the render view, with the Steam panel,
 * the lottery and the skill sheet laid over it.
 */
public abstract class AndroidGame extends Activity implements Game {
    /**
     * Request code used when opening the leaderboard and achievement screens.
     */
    static final int RC_GPGS = 9002;

    AndroidFastRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;
    GoogleHelper googleHelper;
    AdHandler adHandler;
    SteamHandler steamHandler;
    LotteryHandler lotteryHandler;
    InfoViewHandler infoViewHandler;
    /**
     * Written on the UI thread by onBackPressed and read from other threads, so volatile makes
     * each write visible at once.
     */
    volatile boolean backButton = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which runs at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The game always draws at 1280x720 whatever the display; the render view stretches this
        // bitmap over its surface.
        Bitmap frameBuffer = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(size);
        // Width and height scale separately: on a 2560x1440 display both are 0.5, so a touch at
        // (1280, 720) maps to (640, 360), and on other aspect ratios the picture stretches.
        float scaleX = 1280f / size.x;
        float scaleY = 720f / size.y;

        // Render view and graphics share the same bitmap: graphics draws into it and the render
        // thread copies it to the surface.
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO();
        audio = new AndroidAudio(this);
        input = new AndroidInput(renderView, scaleX, scaleY);
        ((MyApp) getApplication()).setMyContext(this);
        googleHelper = new GoogleHelper(this);
        adHandler = new AdHandler(this);
        steamHandler = new SteamHandler(this, scaleX, scaleY);
        lotteryHandler = new LotteryHandler(this, scaleX, scaleY);
        infoViewHandler = new InfoViewHandler(this, scaleX, scaleY);

        // Later children draw above earlier ones, so the three handler views sit over the game
        // picture.
        FrameLayout layout = new FrameLayout(this);
        layout.addView(renderView);
        layout.addView(steamHandler.getSteamView());
        layout.addView(lotteryHandler.getLotteryView());
        layout.addView(infoViewHandler.getView());
        setContentView(layout);
        // Called only after graphics, audio, input and the handlers exist, so the start screen can
        // use them from its constructor.
        screen = getStartScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen resumes before the render thread starts, so the first frame updates a resumed
        // screen; onPause undoes this in reverse.
        screen.resume();
        renderView.resume();
        // A silent sign-in is tried on every resume.
        loginGPGS();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Joining the render thread first means no update or present is running while the screen
        // is paused or disposed.
        renderView.pause();
        screen.pause();
        // Disposed only when the activity is closing; an ordinary pause keeps the screen for the
        // next resume.
        if (isFinishing())
            screen.dispose();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity; it only raises the flag.
        backButton = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to googleHelper.
        googleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen screen) {
        // Null is refused before the old screen is touched, so a bad call leaves the current
        // screen running.
        if (screen == null)
            throw new IllegalArgumentException("Screen must not be null");
        // When a screen calls this from its update, the render loop's present that follows already
        // gets the new screen, which is why update(0) gives it a first update before it is drawn.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    /**
     * The render thread reads this twice per frame, once for update and once for present.
     */
    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean getBackButton() {
        return backButton;
    }

    @Override
    public void setBackButton(boolean pressed) {
        backButton = pressed;
    }

    @Override
    public SteamHandler GetSH() {
        return steamHandler;
    }

    @Override
    public LotteryHandler GetLH() {
        return lotteryHandler;
    }

    @Override
    public InfoViewHandler getIVH() {
        return infoViewHandler;
    }

    @Override
    public AdHandler getAdHand() {
        return adHandler;
    }

    @Override
    public String getStringById(int id) {
        // Throws Resources.NotFoundException for an id that is not a string resource.
        return getResources().getString(id);
    }

    @Override
    public void showShortToast(final String text) {
        // Toasts must be made on the UI thread; posting lets any thread call this.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(AndroidGame.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean CheckInetConnection() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; isConnected tells a usable
        // link from one still connecting.
        return info != null && info.isConnected();
    }

    @Override
    public void addInLottery(String name, int count) {
        GetLH().AddCounterTo(name, count);
    }

    public void LoginSteam() {
        GetSH().getAll();
    }

    /**
     * Returns the default instance on each call; nothing is cached here.
     */
    public FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }

    public FirebaseStorage getStorage() {
        return FirebaseStorage.getInstance();
    }

    /**
     * Unlike the other UI calls here it is not posted, so it has to be called on the UI thread;
     * the OK button only closes the dialog.
     */
    public void openWTFlottery() {
        new AlertDialog.Builder(this).setMessage(R.string.lottery_wtf)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void pressSocial() {
        view(getString(R.string.social_url));
    }

    @Override
    public void showAppRater() {
        // A market URI built from this app's own package name.
        view("market://details?id=" + getPackageName());
    }

    /**
     * Posts an ACTION_VIEW intent for the URI to the UI thread, so pressSocial and showAppRater
     * work from any thread.
     */
    private void view(final String uri) {
        runOnUiThread(new Runnable() {
            public void run() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            }
        });
    }

    /**
     * Last signed-in Google account, or null when there is none; each Play Games call reads it
     * again rather than caching it.
     */
    private GoogleSignInAccount account() {
        return GoogleSignIn.getLastSignedInAccount(this);
    }

    @Override
    public boolean getSignedInGPGS() {
        return account() != null;
    }

    @Override
    public void loginGPGS() {
        // Posted, so onResume and the leaderboard and achievement fallbacks can all start it from
        // any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                googleHelper.signInSilently();
            }
        });
    }

    @Override
    public void submitScoreGPGS(long score, String id) {
        // When signed out the score is dropped, not kept for later; the achievement calls below
        // behave the same way.
        if (getSignedInGPGS())
            Games.getLeaderboardsClient(this, account()).submitScore(id, score);
    }

    @Override
    public void unlockAchievementGPGS(String achievementId) {
        if (getSignedInGPGS())
            Games.getAchievementsClient(this, account()).unlock(achievementId);
    }

    @Override
    public void incrementAchievementGPGS(String achievementId, int steps) {
        if (getSignedInGPGS())
            Games.getAchievementsClient(this, account()).increment(achievementId, steps);
    }

    @Override
    public void getLeaderboardGPGS() {
        // When signed out, a silent sign-in starts instead of the board, and the caller has to ask
        // again once it succeeds.
        if (getSignedInGPGS())
            startForResult(Games.getLeaderboardsClient(this, account()).getAllLeaderboardsIntent());
        else
            loginGPGS();
    }

    @Override
    public void getAchievementsGPGS() {
        if (getSignedInGPGS())
            startForResult(Games.getAchievementsClient(this, account()).getAchievementsIntent());
        else
            loginGPGS();
    }

    /**
     * Waits for the intent task and then opens its screen with RC_GPGS; the listener is bound to
     * this activity, so it is dropped if the activity stops first.
     */
    private void startForResult(final Task<Intent> intentTask) {
        runOnUiThread(new Runnable() {
            public void run() {
                intentTask.addOnCompleteListener(AndroidGame.this, new OnCompleteListener<Intent>() {
                    @Override
                    public void onComplete(Task<Intent> task) {
                        startActivityForResult(task.getResult(), RC_GPGS);
                    }
                });
            }
        });
    }
}
