/*
 * Runs one timed round of an orb-combining game as a screen with four states (Ready, Running,
 * GameOver, Options), where update routes touches and the back button to the handler for the
 * current state and present draws the shared world view plus that state's panel. Ready counts down
 * three seconds while the three orb buttons already work; Running adds the fourth button, which
 * asks World_extra whether the orbs form a spell and scores it. World_extra owns score, time, orbs
 * and the game-over flag, while Settings and Assets are static state shared with other screens.
 * The best score is saved on game over, when leaving from the pause menu, on pause and on dispose.
 */
package com.alvitor;

import android.graphics.Color;

import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Input;
import com.androidgames.framework.Pixmap;
import com.androidgames.framework.Screen;
import com.bridalor.loadings.LoadingGame;
import com.synerix.Assets;
import com.synerix.R;
import com.synerix.Settings;

import java.util.List;
import java.util.Random;

public class GameScreen_extra extends Screen {
    enum GameState {
        Ready,
        Running,
        GameOver,
        Options
    }

    /**
     * Length in seconds of one countdown step in Ready.
     */
    static final float tick = 1.0f;
    float tickTime = 0;
    /**
     * Drives the one-second fade-in drawn over the Ready screen; unfadingF is the elapsed fade
     * time.
     */
    boolean unfading = true;
    float unfadingF = 0.0f;
    float opt_moveF = 0.0f;
    int countdown = 3;
    boolean slide_skill = false;
    boolean end_mus = false;
    /**
     * Seconds spent animating the score bar towards its new width; hp_barx is the target right
     * edge and hp_barx1 the edge the animation starts from.
     */
    float hp_bar_smooth = 0;
    int hp_barx = 0;
    int hp_barx1 = 0;
    /**
     * Height of the blue time bar; bar_x and bar_y are the left edge and height shared with the
     * score bar.
     */
    int time_bar_y = 64;
    int time_barx = 0;
    int bar_x = 45;
    int bar_y = 44;
    /**
     * Score shown by the game-over count-up; buttons on that panel answer only once it equals
     * world.score.
     */
    int plusplus = 0;
    float plusplusF = 0.0f;
    /**
     * Big touch buttons: left edge 79, size 256, gap 35, so the q, w, e and spell buttons start at
     * x 79, 370, 661 and 952, all at y 406.
     */
    int quas_adr = 79;
    int gap = 35;
    int size = 256;
    int y = 406;
    /**
     * Small orb slots drawn at x 530, 606 and 682 (530 + 76 * i), y 202.
     */
    int quas_adr_min = 530;
    int gap_min = 12;
    int size_min = 64;
    int y_min = 202;
    /**
     * Top-left corner of the 570 by 600 pause and game-over panel; every button there is placed
     * relative to it.
     */
    int option_back_x = 355, option_back_y = 60;
    int skill_margin_y = 30;
    int skill_y = 215;
    int skill_size = 25;
    int skill_x_first = 75;
    int skill_x_second = 280;
    int check_margin_x = 30;
    /**
     * Seconds of Running time fed to the time bar; it does not grow in the other states.
     */
    float deltaworldtime = 0;

    GameState state;
    World_extra world;

    public GameScreen_extra(Game game) {
        super(game);
        // Picks one of three opening tracks at random (index 0 to 2), disposing the previous one
        // before loading its replacement.
        Random rand = new Random();
        int musN = rand.nextInt(3);

        Assets.invo_begin.dispose();
        Assets.invo_begin = game.getAudio().newMusic("invo_begin" + musN + ".mp3");
        // The last round turned the music down; a new round starts at the volume LoadingGame gave it.
        Assets.back_mus.setVolume(5);

        state = GameState.Ready;
        world = new World_extra();
        // The opening track depends on the sound switch, not the music switch.
        if (Settings.soundEnabled)
            Assets.invo_begin.play();
    }

    /**
     * Strict comparisons leave out the edge pixels: with x 79 and width 256 only event.x from 80
     * to 333 is accepted.
     */
    private static boolean inBounds(Input.TouchEvent event, int x, int
            y, int width, int height) {
        return (event.x > x) && (event.x < x + width - 1) &&
                (event.y > y) && (event.y < y + height - 1);
    }

    private static boolean inBounds(Input.TouchEvent event, int x, int
            y, Pixmap pixmap) {
        return (event.x > x) && (event.x < x + pixmap.getWidth() -
                1) &&
                (event.y > y) && (event.y < y + pixmap.getHeight() -
                        1);
    }

    /**
     * Called every Running frame and whenever the music switch is toggled, so back_mus follows
     * Settings.musEnabled.
     */
    private void checkMus() {
        if (Settings.musEnabled)
            Assets.back_mus.play();
        else
            Assets.back_mus.stop();
    }

    /**
     * The checks are separate ifs rather than else-ifs, so a handler that changes state lets the
     * new state's handler run in the same frame with the same touch list, for example Ready
     * turning into Running as the countdown ends.
     */
    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents =
                game.getInput().getTouchEvents();
        if (state == GameState.Ready) updateReady(touchEvents,
                deltaTime);
        if (state == GameState.Running) updateRunning(touchEvents,
                deltaTime);
        if (state == GameState.GameOver) updateGameOver(touchEvents);
        if (state == GameState.Options) updateOptions(touchEvents,
                deltaTime);
    }

    /**
     * Pause menu: Resume, Retry and MainMenu sit at panel offsets 135, 266 and 397, each 456 by
     * 86; the sound and music toggles share row 510.
     */
    private void updateOptions(List<Input.TouchEvent> touchEvents,
                               float deltaTime) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type != Input.TouchEvent.TOUCH_DOWN)
                continue;
            // Resume only returns to Ready, so the three-second countdown runs again before play
            // goes on.
            if (inBounds(event, option_back_x + 57, option_back_y +
                    135, 456, 86)) {
                state = GameState.Ready;
                if (Settings.soundEnabled) {
                    Assets.button_click.play(5);
                    Assets.opt_close.play(5);
                }
                return;
            }
            // Retry builds a fresh screen, which resets every field here, including the countdown,
            // the fade and the one-time end-of-round sound.
            if (inBounds(event, option_back_x + 57, option_back_y +
                    266, 456, 86)) {
                musStop();
                if (Settings.soundEnabled) {
                    Assets.button_click.play(5);
                    Assets.opt_close.play(5);
                }
                // The best score is stored before leaving because the new screen starts from a new
                // world with score zero.
                if (Settings.highscore_extra < world.score)
                    Settings.highscore_extra = world.score;
                Settings.save(game.getFileIO(),
                        game.getContext());
                game.getAdHand().displayFullScreen(0.5f);
                game.setScreen(new GameScreen_extra(game));
                return;
            }
            if (inBounds(event, option_back_x + 57, option_back_y +
                    397, 456, 86)) {
                if (Settings.soundEnabled) {
                    Assets.button_click.play(5);
                    Assets.opt_close.play(5);
                }
                if (Settings.highscore_extra < world.score)
                    Settings.highscore_extra = world.score;
                Settings.save(game.getFileIO(),
                        game.getContext());
                game.getAdHand().displayFullScreen(1.0f);
                game.setScreen(new LoadingGame(game, "M"));
                return;
            }
            // The sound hit box starts at the panel edge and is 127 wide, so it also covers the
            // 70-wide icon drawn 57 pixels further right.
            if (inBounds(event, option_back_x, option_back_y + 510,
                    127, 68)) {
                Settings.soundEnabled = !Settings.soundEnabled;
                if (Settings.soundEnabled)
                    Assets.button_click.play(5);
                return;
            }
            // The music hit box starts at the music icon's left edge (x 798) and extends 127
            // pixels.
            if (inBounds(event, option_back_x + 57 + 456 - 70,
                    option_back_y + 510, 127, 68)) {
                Settings.musEnabled = !Settings.musEnabled;
                checkMus();
                if (Settings.soundEnabled)
                    Assets.button_click.play(5);
                return;
            }
        }
        // The back flag is cleared first so no later handler reacts to the same press; opt_moveF
        // is reset here and nowhere else in this class.
        if (game.getBackButton()) {
            game.setBackButton(false);
            if (Settings.soundEnabled)
                Assets.opt_close.play(5);
            state = GameState.Ready;
            opt_moveF = 0;
        }
    }

    /**
     * Runs every frame after game over, stopping the background music each time; no Resume button
     * is offered here.
     */
    private void updateGameOver(List<Input.TouchEvent> touchEvents) {
        Assets.back_mus.stop();
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type != Input.TouchEvent.TOUCH_DOWN)
                continue;
            // Buttons stay inactive until the count-up in drawGameOverPoints has reached the final
            // score.
            if (plusplus == world.score) {
                if (inBounds(event, option_back_x + 57, option_back_y +
                        266, 456, 86)) {
                    musStop();
                    if (Settings.soundEnabled) {
                        Assets.button_click.play(5);
                        Assets.opt_close.play(5);
                    }
                    game.getAdHand().displayFullScreen(0.5f);
                    game.setScreen(new GameScreen_extra(game));
                    return;
                }
                if (inBounds(event, option_back_x + 57, option_back_y +
                        397, 456, 86)) {
                    if (Settings.soundEnabled) {
                        Assets.button_click.play(5);
                        Assets.opt_close.play(5);
                    }
                    game.getAdHand().displayFullScreen(1.0f);
                    game.setScreen(new LoadingGame(game, "M"));
                    return;
                }
                if (inBounds(event, option_back_x, option_back_y + 510,
                        127, 68)) {
                    Settings.soundEnabled = !Settings.soundEnabled;
                    if (Settings.soundEnabled)
                        Assets.button_click.play(5);
                    return;
                }
                if (inBounds(event, option_back_x + 57 + 456 - 70,
                        option_back_y + 510, 127, 68)) {
                    Settings.musEnabled = !Settings.musEnabled;
                    checkMus();
                    if (Settings.soundEnabled)
                        Assets.button_click.play(5);
                    return;
                }
            }
        }
        // Back goes straight to the main menu and, unlike the buttons, does not wait for the
        // count-up.
        if (game.getBackButton()) {
            if (Settings.soundEnabled)
                Assets.opt_close.play(5);
            game.setBackButton(false);
            game.getAdHand().displayFullScreen(1.0f);
            game.setScreen(new LoadingGame(game, "M"));
        }
    }

    /**
     * Plays the sound for the given event only while sound is on; any other string plays nothing.
     */
    private void buttonclick(String str) {
        if (Settings.soundEnabled) {
            switch (str) {
                case "orb":
                    Assets.button_click.play(0.4f);
                    break;
                case "right":
                    Assets.right.play(0.6f);
                    break;
                case "wrong":
                    Assets.wrong.play(0.6f);
                    break;
            }
        }
    }

    /**
     * Touches are handled before world.update, so an orb or spell entered this frame is counted
     * before the world advances its clock.
     */
    private void updateRunning(List<Input.TouchEvent> touchEvents,
                               float deltaTime) {
        int len = touchEvents.size();
        checkMus();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                if (inBounds(event, quas_adr, y, size, size)) {
                    buttonclick("orb");
                    world.orbs.addOrb('q');
                }
                if (inBounds(event, quas_adr + size + gap, y, size,
                        size)) {
                    buttonclick("orb");
                    world.orbs.addOrb('w');
                }
                if (inBounds(event, quas_adr + size * 2 + gap * 2, y,
                        size, size)) {
                    buttonclick("orb");
                    world.orbs.addOrb('e');
                }
                if (inBounds(event, quas_adr + size * 3 + gap * 3, y,
                        size, size)) {
                    // Only the spell button scores; a wrong combination just plays the wrong
                    // sound.
                    if (world.isSpell()) {
                        world.scoreAdd();
                        buttonclick("right");
                        if (!world.gameover)
                            slide_skill = true;
                    } else {
                        buttonclick("wrong");
                    }
                }
            }
        }
        if (game.getBackButton()) {
            game.setBackButton(false);
            if (Settings.soundEnabled)
                Assets.opt_open.play(5);
            state = GameState.Options;
        }
        world.update(deltaTime);
        // Fires once per round, when the world clock shows 3 and its sub-second timer has reached
        // 0.3: background music drops to 0.5 and the respawn sound plays.
        if (!end_mus && Settings.soundEnabled && world.time
                == 3 && world.tickTime >= 0.3f) {
            end_mus = true;
            Assets.back_mus.setVolume(0.5f);
            Assets.respawn.play();
        }
        // Runs in the frame game over is detected; from then on the state is GameOver, so saving
        // and achievements happen once per round.
        if (world.gameover) {
            state = GameState.GameOver;
            if (Settings.highscore_extra < world.score)
                Settings.highscore_extra = world.score;
            Settings.save(game.getFileIO(), game.getContext());
            if (game.getSignedInGPGS()) {
                checkAchievs();
            }
        }
    }

    /**
     * The score goes to the leaderboard only when it lies between 0 and 200; each of the three
     * achievements gets one step per finished round.
     */
    private void checkAchievs() {
        if (world.score <= 200 && world.score >= 0)
            game.submitScoreGPGS(world.score,
                    game.getStringById(R.string.leaderboard_classic_extra));
        game.incrementAchievementGPGS(game.getStringById(R.string.achievement_are_you_here_for_lottery), 1);
        game.incrementAchievementGPGS(game.getStringById(R.string.achievement_you_are_pretty_good), 1);
        game.incrementAchievementGPGS(game.getStringById(R.string.achievement_master_invo), 1);
    }

    private void updateReady(List<Input.TouchEvent> touchEvents,
                             float deltaTime) {
        // The while loop lets one long frame consume several seconds, and leftover time carries
        // over: from countdown 3 a 2.5 s frame leaves 2 (counted twice) and 0.5 s pending; exactly
        // 1.0 s does not yet step because the test is strict.
        tickTime += deltaTime;
        while (tickTime > tick) {
            tickTime -= tick;
            countdown--;
        }
        // Ready switches to Running once the countdown reaches zero, or passes it in a long frame.
        // The countdown is reset to 3 so a later return to Ready, from Options or pause, counts
        // down again from the start.
        if (countdown <= 0) {
            state = GameState.Running;
            countdown = 3;
            slide_skill = true;
            return;
        }
        // Orbs can already be prepared during the countdown, but the spell button is checked only
        // in Running.
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                if (inBounds(event, quas_adr, y, size, size)) {
                    buttonclick("orb");
                    world.orbs.addOrb('q');
                }
                if (inBounds(event, quas_adr + size + gap, y, size,
                        size)) {
                    buttonclick("orb");
                    world.orbs.addOrb('w');
                }
                if (inBounds(event, quas_adr + size * 2 + gap * 2, y,
                        size, size)) {
                    buttonclick("orb");
                    world.orbs.addOrb('e');
                }
            }
        }
        if (game.getBackButton()) {
            game.setBackButton(false);
            if (Settings.soundEnabled)
                Assets.opt_open.play(5);
            state = GameState.Options;
            // Going to Options restarts the countdown, while the leftover fraction in tickTime is
            // kept.
            countdown = 3;
        }
    }

    @Override
    public void present(float deltaTime) {
        // Each state draws the same world first and then its own overlay on top.
        if (state == GameState.Ready) {
            drawWorld(world, deltaTime);
            drawReadyUI(deltaTime);
        }
        if (state == GameState.Running) {
            drawWorld(world, deltaTime);
            drawRunningUI(deltaTime);
        }
        if (state == GameState.GameOver) {
            drawWorld(world, deltaTime);
            drawGameOverUI(deltaTime);
        }
        if (state == GameState.Options) {
            drawWorld(world, deltaTime);
            drawOptionsUI(deltaTime);
        }
    }

    private void drawOptionsUI(float deltaTime) {
        Graphics g = game.getGraphics();
        drawTime();
        g.drawRect(option_back_x, option_back_y, 570, 600,
                Color.argb(240, 31, 31, 31), 5, Color.BLACK);
        g.drawRect(option_back_x, option_back_y, 570, 90,
                Color.rgb(0, 0, 0));
        // Text rectangles match their buttons: Resume ends at 90 + 45 + 86 = 221 = 135 + 86, Retry
        // at 352 = 266 + 86 and MainMenu at 483 = 397 + 86.
        g.drawText("Pause", Color.WHITE, 65, option_back_x,
                option_back_y, option_back_x + 570, option_back_y + 90);
        g.drawRect(option_back_x + 57, option_back_y + 135, 456, 86
                , Color.rgb(0, 0, 0));
        g.drawText("Resume", Color.WHITE, 55, option_back_x + 57,
                option_back_y + 135, option_back_x + 57 + 456,
                option_back_y + 90 + 45 + 86);
        g.drawRect(option_back_x + 57, option_back_y + 266, 456, 86
                , Color.rgb(0, 0, 0));
        g.drawText("Retry", Color.WHITE, 55, option_back_x + 57,
                option_back_y + 266, option_back_x + 57 + 456,
                option_back_y + 90 + 262);
        g.drawRect(option_back_x + 57, option_back_y + 397, 456, 86
                , Color.rgb(0, 0, 0));
        g.drawText("MainMenu", Color.WHITE, 55, option_back_x + 57
                , option_back_y + 397, option_back_x + 57 + 456,
                option_back_y + 90 + 393);
        // The icon sheet holds 70 by 68 cells: x 70 music on, 140 music off, 210 sound on, 280
        // sound off.
        if (Settings.musEnabled)
            g.drawPixmap(Assets.iconpack, option_back_x + 57 + 456 -
                    70, option_back_y + 510, 70, 0, 70, 68);
        else
            g.drawPixmap(Assets.iconpack, option_back_x + 57 + 456 -
                    70, option_back_y + 510, 140, 0, 70, 68);
        if (Settings.soundEnabled)
            g.drawPixmap(Assets.iconpack, option_back_x + 57,
                    option_back_y + 510, 210, 0, 70, 68);
        else
            g.drawPixmap(Assets.iconpack, option_back_x + 57,
                    option_back_y + 510, 280, 0, 70, 68);
    }

    /**
     * Counts the shown score up linearly so it reaches the final score after about two seconds:
     * with score 40, 0.5 s gives round(0.5 * 40 / 2) = 10; a frame that jumps past two seconds may
     * overshoot once, and the next frame clamps it to the score.
     */
    private void drawGameOverPoints(Graphics g, float deltaTime) {
        String score;
        if (plusplus < world.score) {
            plusplusF += deltaTime;
            plusplus = Math.round((plusplusF * world.score) /
                    2.0f);
        } else
            plusplus = world.score;
        // updateRunning has already raised the best score to this round's score, so the "New
        // Highscore!" branch also covers a tie, including 0 against 0.
        if (Settings.highscore_extra > world.score) {
            score = plusplus + "/" + Settings.highscore_extra;
            g.drawText("GG WP", Color.WHITE, 65, option_back_x,
                    option_back_y, option_back_x + 570, option_back_y +
                            90);
            g.drawText(score, Color.WHITE, 75, option_back_x + 57,
                    option_back_y + 90, option_back_x + 57 + 456,
                    option_back_y + 90 + 45 + 86 + 45);
        } else {
            g.drawText("New Highscore!", Color.RED, 50, option_back_x,
                    option_back_y, option_back_x + 570, option_back_y +
                            90);
            score = plusplus + "";
            g.drawText(score, Color.WHITE, 75, option_back_x + 57,
                    option_back_y + 90, option_back_x + 57 + 456,
                    option_back_y + 90 + 45 + 86 + 45);
        }
    }

    /**
     * Same panel as the pause menu without Resume; the title and score are drawn last by
     * drawGameOverPoints.
     */
    private void drawGameOverUI(float deltaTime) {
        Graphics g = game.getGraphics();
        drawTime();
        g.drawRect(option_back_x, option_back_y, 570, 600,
                Color.argb(240, 31, 31, 31), 5, Color.BLACK);
        g.drawRect(option_back_x, option_back_y, 570, 90,
                Color.rgb(0, 0, 0));
        g.drawRect(option_back_x + 57, option_back_y + 266, 456, 86
                , Color.rgb(0, 0, 0));
        g.drawText("Retry", Color.WHITE, 55, option_back_x + 57,
                option_back_y + 266, option_back_x + 57 + 456,
                option_back_y + 90 + 262);
        g.drawRect(option_back_x + 57, option_back_y + 397, 456, 86
                , Color.rgb(0, 0, 0));
        g.drawText("MainMenu", Color.WHITE, 55, option_back_x + 57
                , option_back_y + 397, option_back_x + 57 + 456,
                option_back_y + 90 + 393);
        if (Settings.musEnabled)
            g.drawPixmap(Assets.iconpack, option_back_x + 57 + 456 -
                    70, option_back_y + 510, 70, 0, 70, 68);
        else
            g.drawPixmap(Assets.iconpack, option_back_x + 57 + 456 -
                    70, option_back_y + 510, 140, 0, 70, 68);
        if (Settings.soundEnabled)
            g.drawPixmap(Assets.iconpack, option_back_x + 57,
                    option_back_y + 510, 210, 0, 70, 68);
        else
            g.drawPixmap(Assets.iconpack, option_back_x + 57,
                    option_back_y + 510, 280, 0, 70, 68);
        drawGameOverPoints(g, deltaTime);
    }

    private void drawRunningUI(float deltaTime) {
        drawTime();
    }

    /**
     * Before the world clock has started a fixed "0.00" is drawn in place of the clock.
     */
    private void drawReadyUI(float deltaTime) {
        Graphics g = game.getGraphics();
        if (world.time == 0)
            g.drawText("0.00", "WHITE", 130, 900, 271);
        else drawTime();
        // Countdown is 3, 2 or 1 when drawn, since reaching 0 switches to Running first, so "GO"
        // fills the last second.
        if (countdown != 1) {
            String count = String.valueOf(countdown);
            g.drawText(count, Color.WHITE, 80, 520, 280, 755, 370);
        } else
            g.drawText("GO", Color.WHITE, 70, 520, 280, 755, 370);
        // The fade advances only while Ready is drawn; at 0.25 s the black overlay has alpha
        // round(255 * 0.75) = 191, and after one second it stops for the rest of this screen.
        if (unfading) {
            unfadingF += deltaTime;
            if (unfadingF >= 1.0f) {
                unfading = false;
            } else {
                int alf = Math.round(255.0f * (1.0f - unfadingF));
                g.clear(alf, 0, 0, 0);
            }
        }
    }

    /**
     * Maps the score onto a 1184-pixel bar relative to the best score, e.g. best 50 and score 20
     * give 45 + 20 * 1184 / 50 = 45 + 473 = 518; a score above the best, or any score against a
     * best of 0, fills the bar.
     */
    private int hp_barX() {
        // Both scores zero is checked first because the middle branch would then divide by zero.
        if (Settings.highscore_extra == 0 && world.score == 0)
            return bar_x;
        else if (Settings.highscore_extra >= world.score)
            return bar_x + world.score * 1184 /
                    Settings.highscore_extra;
        else
            return bar_x + 1184;
    }

    private void drawBar(Graphics g, float deltaTime) {
        hp_barx = hp_barX();
        // hp_barX() returns bar_x when both scores are zero, so a width of bar_x means an empty
        // bar; it is drawn directly instead of animated, and the drawn width is hp_barx - bar_x.
        if (hp_barx1 == hp_barx || hp_barx == bar_x) {
            g.drawPixmap(Assets.green_bar, bar_x, 19, 0, 0, hp_barx -
                    bar_x, bar_y);
            hp_barx1 = hp_barx;
            hp_bar_smooth = 0;
        } else {
            // grow the bar towards its new width over half a second
            g.drawPixmap(Assets.green_bar, bar_x, 19, 0, 0, (int) (hp_barx1 +
                    (hp_barx - hp_barx1) * hp_bar_smooth / 0.5)
                    - bar_x, bar_y);
            hp_bar_smooth += deltaTime;
            if (hp_bar_smooth >= 0.5f) {
                hp_barx1 = hp_barx;
                hp_bar_smooth = 0;
            }
        }
    }

    /**
     * Full 1184 pixels correspond to 40 seconds of Running, e.g. 10 s gives 296; in other states
     * the last width is redrawn unchanged.
     */
    private void drawTimeBar(Graphics g, float deltaTime) {
        if (state == GameState.Running) {
            deltaworldtime += deltaTime;
            time_barx = (int) ((deltaworldtime * 1184) /
                    40.0f);
        }
        g.drawPixmap(Assets.blue_bar, bar_x, 63, 0, 0, time_barx,
                time_bar_y);
    }

    private void drawWorld(World_extra world, float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawGrad();
        g.drawPixmap(Assets.game_back, 0, 0);
        g.drawPixmap(Assets.game_back_small, 32, 110);
        drawBar(g, deltaTime);
        drawTimeBar(g, deltaTime);
        drawSkills();
        g.drawText(world.score + "/" +
                        Settings.highscore_extra,
                "WHITE",
                41, 550, 57);
        // Slots 0 to 2 show the orb held at that position, and anything other than q, w or e draws
        // an empty black slot.
        for (int i = 0; i < 3; i++) {
            switch (world.orbs.getOrb(i)) {
                case 'e':
                    g.drawPixmap(Assets.exort_min, quas_adr_min + size_min
                            * i + gap_min * i, y_min);
                    break;
                case 'q':
                    g.drawPixmap(Assets.quas_min, quas_adr_min + size_min
                            * i + gap_min * i, y_min);
                    break;
                case 'w':
                    g.drawPixmap(Assets.wex_min, quas_adr_min + size_min *
                            i + gap_min * i, y_min);
                    break;
                default:
                    g.drawPixmap(Assets.black, quas_adr_min + size_min *
                            i + gap_min * i, y_min);
                    break;
            }
        }
    }

    /**
     * The minute part is always 0 and seconds under ten get a leading zero, so 7 shows as "0:07"
     * and 25 as "0:25".
     */
    private void drawTime() {
        String time;
        if (world.time >= 10)
            time = "0:" + world.time;
        else time = "0:0" + world.time;
        Graphics g = game.getGraphics();
        g.drawText(time, "WHITE", 130, 915, 305);
    }

    /**
     * Draws ten skills in two columns of five, with entries 0 to 4 on the left and 5 to 9 on the
     * right; skills_nums[i] picks which name and done-flag fill slot i, and done ones are white
     * with a check, others gray with an empty box.
     */
    private void drawSkills() {
        Graphics g = game.getGraphics();
        // Row r sits at y 215 + 30 * r, with its box 30 pixels left of the text and 25 pixels
        // higher.
        for (int i = 0; i < 5; i++) {
            if (!world.skills_bools[world.skills_nums[i]]) {
                g.drawText(world.skills_names[world.skills_nums[i]], "GRAY", skill_size, skill_x_first, skill_y + skill_margin_y * i);
                g.drawPixmap(Assets.uncheck, skill_x_first -
                        check_margin_x, skill_y - 25 + skill_margin_y * i);
            } else {
                g.drawText(world.skills_names[world.skills_nums[i]], "WHITE", skill_size, skill_x_first, skill_y + skill_margin_y * i);
                g.drawPixmap(Assets.check, skill_x_first -
                        check_margin_x, skill_y - 25 + skill_margin_y * i);
            }
        }
        for (int i = 5; i < 10; i++) {
            if (!world.skills_bools[world.skills_nums[i]]) {
                g.drawText(world.skills_names[world.skills_nums[i]], "GRAY", skill_size, skill_x_second, skill_y + skill_margin_y * (i - 5));
                g.drawPixmap(Assets.uncheck, skill_x_second -
                                check_margin_x,
                        skill_y - 25 + skill_margin_y * (i - 5));
            } else {
                g.drawText(world.skills_names[world.skills_nums[i]], "WHITE", skill_size, skill_x_second, skill_y + skill_margin_y * (i - 5));
                g.drawPixmap(Assets.check, skill_x_second -
                                check_margin_x,
                        skill_y - 25 + skill_margin_y * (i - 5));
            }
        }
    }

    /**
     * Stops all four tracks this screen can start.
     */
    private void musStop() {
        Assets.back_mus.stop();
        Assets.too_bad.stop();
        Assets.invo_begin.stop();
        Assets.respawn.stop();
    }

    @Override
    public void pause() {
        if (Settings.highscore_extra < world.score)
            Settings.highscore_extra = world.score;
        Settings.save(game.getFileIO(), game.getContext());
        musStop();
        // An interrupted round reopens on the pause menu; GameOver is left as it is, and the
        // countdown restarts from 3 for the next Ready.
        if (state == GameState.Running || state == GameState.Ready)
            state = GameState.Options;
        countdown = 3;
    }

    /**
     * Only the background music comes back; the state stays as pause() left it, so play waits for
     * Resume.
     */
    @Override
    public void resume() {
        if (Settings.musEnabled)
            Assets.back_mus.play();
    }

    /**
     * Stores the best score once more in case this round beat it without reaching game over.
     */
    @Override
    public void dispose() {
        if (Settings.highscore_extra < world.score)
            Settings.highscore_extra = world.score;
        Settings.save(game.getFileIO(), game.getContext());
    }
}
