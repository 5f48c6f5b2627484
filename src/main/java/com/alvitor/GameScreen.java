/*
 * Runs one timed round of an orb-combo game as a four-state screen: a Ready countdown, Running
 * play, a GameOver panel and an Options (pause) panel. update() sends each frame's touch events to
 * the handler for the current state, and the handlers change state, play sounds and pass score
 * data to Settings. present() always draws the shared background, bars and orb slots first, then
 * the overlay for the current state. Play state lives in world (score, mult, time, orbs, skill,
 * next, gameover). Several animations are advanced inside the draw methods rather than in update,
 * so the order in which present runs matters. In particular, world.skill only takes over the icon
 * and number from world.next when drawRunningUI sees that no slide is running.
 */
package com.alvitor;

import android.graphics.Color;

import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Input.TouchEvent;
import com.androidgames.framework.Pixmap;
import com.androidgames.framework.Screen;
import com.bridalor.loadings.LoadingGame;
import com.ralnotec.Combos;
import com.synerix.Assets;
import com.synerix.R;
import com.synerix.Settings;

import java.util.List;
import java.util.Random;

public class GameScreen extends Screen {
    enum GameState {
        Ready, Running, GameOver, Options
    }

    /**
     * Seconds per countdown step: updateReady removes one from countdown for each whole tick
     * collected in tickTime.
     */
    static final float tick = 1;
    /**
     * Length in seconds of the skill slide; slide_skillF*229/time_skill turns elapsed time into a
     * pixel offset of 0..229, e.g. 0.05s gives about 114.
     */
    static final float time_skill = 0.1000001f;
	float tickTime = 0;
    /**
     * Fade-in of the Ready overlay; unfading becomes false once unfadingF reaches one second, so
     * the fade runs only once per GameScreen.
     */
    boolean unfading = true;
    float unfadingF = 0;
    float opt_moveF = 0;
	
	/**
	 * Seconds shown before play starts; it is set back to 3 whenever the round enters Options or
	 * Running, so each return to Ready counts down again.
	 */
	int countdown = 3;
    /**
     * While true, drawRunningUI slides world.next in over world.skill and advances slide_skillF.
     */
    boolean slide_skill = false;
    float slide_skillF = 0;
    /**
     * One-shot flags so the countdown sound and the low-score sound each start at most once per
     * round.
     */
    boolean end_mus = false;
    boolean too_bad_mus = true;
    /**
     * Green (score) bar animation: hp_barx is the target right edge, hp_barx1 the edge last
     * reached, and hp_bar_smooth the seconds spent moving between them (up to 0.5).
     */
    float hp_bar_smooth = 0;
    int hp_barx = 0;
    int hp_barx1 = 0;
    int time_bar_x = 45;
    int time_bar_y = 21;
    /**
     * Blue (multiplier) bar animation, kept the same way as the green bar fields above.
     */
    int time_barx = 0;
    int time_barx1 = 0;
    float time_bar_smoothF = 0;

    /**
     * Layout of the four large touch buttons: left edge of the first, gap, square size and top.
     * The left edges fall at 79, 370, 661 and 952, and the last button is the cast button.
     */
    int quas_adr= 79;
    int gap=35;
    int size=256;
    int y=406;

    /**
     * Layout of the three small orb slots in drawWorld: 530 + 76*i gives left edges 530, 606 and
     * 682.
     */
    int quas_adr_min= 530;
    int gap_min=12;
    int size_min=64;
    int y_min=202;

	GameState state;
	Graphics g;
    /**
     * Both values are copied from Settings once, in the constructor, so the bars and the game-over
     * text compare against the values from the start of the round, even after this round's score
     * is passed to Settings.
     */
    int highscore;
    int mult;
    /**
     * Top-left corner of the Options and GameOver panel; every button and hit area in those panels
     * is an offset from it.
     */
    int option_back_x= 355;
    int option_back_y= 60;
    /**
     * Score shown while it counts up on the game-over panel. updateGameOver ignores taps until it
     * equals world.score.
     */
    int plusplus = 0;
    float plusplusF = 0;
    int skill_x = 173;
    int skill_y = 119;
    /**
     * False until the first slide finishes; the slide draws an outgoing icon only when it is true.
     */
    boolean ready = false;
    /**
     * Left edge of both bars; bar_y is used as the green bar's drawn height, not as a position.
     */
    int bar_x=45;
    int bar_y=44;
    World world;
	Combos combos;


	
	public GameScreen(Game game) {
		super(game);
        g = game.getGraphics();
        Random r = new Random();
        // Picks 0, 1 or 2 so that one of three intro tracks, "invo_begin0.mp3" to
        // "invo_begin2.mp3", is loaded.
        int variant = r.nextInt(3);

        // The static track from the previous screen is disposed before the field is replaced with
        // the new one.
        Assets.invo_begin.dispose();
        Assets.invo_begin = game.getAudio().newMusic("invo_begin" + variant + ".mp3");
        // The last round turned the music down; a new round starts at the volume LoadingGame gave it.
        Assets.back_mus.setVolume(5);


        state = GameState.Ready;
		world = new World();
		        
		combos = new Combos();
        
        
        
        if (Settings.soundEnabled)     // sound on?
            Assets.invo_begin.play();
        
        mult = Settings.mult;  //imported from Settings
        highscore = Settings.highscore;
		
	}
    /**
     * Comparisons are strict and the far edge is reduced by one, so the hit area leaves out the
     * border pixels. For x=79 and width=256, only event.x from 80 to 333 counts.
     */
    private static boolean inBounds(TouchEvent event, int x, int y, int width,
            int height) {  // if there was click in bounds
		return event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1;
	}
	private static boolean inBounds(TouchEvent event, int x, int y, Pixmap give) {  // if there was click in bounds
		return event.x > x && event.x < x + give.getWidth() - 1
				&& event.y > y && event.y < y + give.getHeight() - 1;
	}
    /**
     * Applies the current music setting at once after it is toggled.
     */
    private void checkMus() {
        if (Settings.musEnabled ) {
            Assets.back_mus.play();
        } else {
            Assets.back_mus.stop();
        }
    }


	@Override
	public void update(float deltaTime) {
        List<TouchEvent> lastTouchEvents = game.getInput()
				.getTouchEvents();
		
		// states are checked one after another, so a state change is handled in the same frame
		if (state == GameState.Ready)
			updateReady(lastTouchEvents, deltaTime);
		if (state == GameState.Running)
			updateRunning(lastTouchEvents, deltaTime);
		if (state == GameState.GameOver)
			updateGameOver(lastTouchEvents);
		if (state == GameState.Options)
			updateOptions(lastTouchEvents, deltaTime);
	}
    /**
     * Handles the pause panel. Only TOUCH_DOWN events count, and the first matching button
     * returns, so one tap acts at most once per frame. Retry and MainMenu both pass the current
     * score to Settings and save before leaving.
     */
    private void updateOptions(List<TouchEvent> touchEvents, float deltaTime) {

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type != TouchEvent.TOUCH_DOWN)
                continue;
            // Resume returns to Ready. countdown was set to 3 when entering Options, so play
            // restarts after a new countdown with a freshly chosen skill.
            if (inBounds(event, option_back_x+57, option_back_y+135, 456, 86)) {
                state = GameState.Ready;
                if (Settings.soundEnabled){
                    Assets.button_click.play(5f);
                    Assets.opt_close.play(5f);
                }

                return;
            }
            if (inBounds(event, option_back_x+57, option_back_y+266, 456, 86)) {
                musStop();
                if (Settings.soundEnabled){
                    Assets.button_click.play(5f);
                    Assets.opt_close.play(5f);
                }
                Settings.addScore(world.score,world.mult);
                Settings.save(game.getFileIO(), game.getContext());
                game.getAdHand().displayFullScreen(0.5f);
                game.setScreen(new GameScreen(game));
                return;
            }
            if (inBounds(event, option_back_x+57, option_back_y+397, 456, 86)) {
                if (Settings.soundEnabled){
                    Assets.button_click.play(5f);
                    Assets.opt_close.play(5f);
                }
                Settings.addScore(world.score,world.mult);
                Settings.save(game.getFileIO(), game.getContext());
                game.getAdHand().displayFullScreen(1f);
                game.setScreen(new LoadingGame(game,"M"));
                return;
            }
            if (inBounds(event, option_back_x, option_back_y+510, 127, 68)) {
                Settings.soundEnabled = !Settings.soundEnabled;
                if (Settings.soundEnabled)
                    Assets.button_click.play(5f);
                return;
            }
            if (inBounds(event, option_back_x+57+456-70, option_back_y+510, 127, 68)) {
                Settings.musEnabled = !Settings.musEnabled;
                checkMus();
                if (Settings.soundEnabled)
                    Assets.button_click.play(5f);
                return;
            }

        }
        // The back-button flag is cleared first, so one press is acted on only once.
        if(game.getBackButton() ){
            game.setBackButton(false);
            if (Settings.soundEnabled)
                Assets.opt_close.play(5f);
            state = GameState.Ready;
            opt_moveF = 0;
            return;
        }
    }

    /**
     * Handles the game-over panel. It has no Resume button, and the score was already passed to
     * Settings and saved when updateRunning detected game over.
     */
    private void updateGameOver(List<TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type != TouchEvent.TOUCH_DOWN)
                continue;
            // Taps are ignored until drawGameOverPoints has finished counting plusplus up to the
            // final score.
            if (plusplus != world.score)
                continue;
            if (inBounds(event, option_back_x+57, option_back_y+266, 456, 86)) {
                musStop();
                if (Settings.soundEnabled){
                    Assets.button_click.play(5f);
                    Assets.opt_close.play(5f);
                }
                game.getAdHand().displayFullScreen(0.5f);
                game.setScreen(new GameScreen(game));
                return;
            }
            if (inBounds(event, option_back_x+57, option_back_y+397, 456, 86)) {
                if (Settings.soundEnabled){
                    Assets.button_click.play(5f);
                    Assets.opt_close.play(5f);
                }
                game.getAdHand().displayFullScreen(1f);
                game.setScreen(new LoadingGame(game,"M"));
                return;
            }
            if (inBounds(event, option_back_x, option_back_y+510, 127, 68)) {
                Settings.soundEnabled = !Settings.soundEnabled;
                if (Settings.soundEnabled)
                    Assets.button_click.play(5f);
                return;
            }
            if (inBounds(event, option_back_x+57+456-70, option_back_y+510, 127, 68)) {
                Settings.musEnabled = !Settings.musEnabled;
                checkMus();
                if (Settings.soundEnabled)
                    Assets.button_click.play(5f);
                return;
            }

        }
        if (game.getBackButton()) {
            if (Settings.soundEnabled)
                Assets.opt_close.play(5f);
            game.setBackButton(false);
            game.getAdHand().displayFullScreen(1f);
            game.setScreen(new LoadingGame(game,"M"));
        }
    }

    /**
     * Plays the sound for an orb tap or a cast result; nothing plays when sound is off, and any
     * other name plays nothing.
     */
    private void buttonclick(String what) {
        if (!Settings.soundEnabled) {
            return;
        }
        if (what.equals("wrong")) {
            Assets.wrong.play(0.6f);
            return;
        }
        if (what.equals("right")) {
            Assets.right.play(0.6f);
            return;
        }
        if (what.equals("orb")) {
            Assets.button_click.play( 0.4f);
        }
    }

    /**
     * Handles one frame of play. Taps on the first three buttons add orbs; a tap on the fourth
     * checks the orbs against world.skill. Then world.update runs, timed sounds start, and a game
     * over is handled.
     */
    private void updateRunning(List<TouchEvent> touchEvents,  float deltaTime) {

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type != TouchEvent.TOUCH_DOWN)
                continue;

            if (inBounds(event, quas_adr, y, size, size)) {
                buttonclick("orb");
                world.orbs.addOrb('q');
            }
            if (inBounds(event, quas_adr+size+gap, y, size, size)) {
                buttonclick("orb");
                world.orbs.addOrb('w');
            }
            if (inBounds(event, quas_adr +2*size+2*gap, y, size, size)) {
                buttonclick("orb");
                world.orbs.addOrb('e');
            }
            if (inBounds(event, quas_adr+3*size+3*gap, y, size, size)) { //check cast
                // During a slide, world.skill still holds the previous skill, because
                // drawRunningUI copies world.next into it only after the slide ends.
                if (world.orbs.isEqual(world.skill) ) {
                    world.scoreAdd();
                    buttonclick("right");
                    if (!world.gameover){//if not gameover - cast new spell
                        combos.addSkill(world.skill.getNum(), game); //add skill to combos
                        world.next = world.chooseCast( game); //choose next spell
                        slide_skill = true; //play anim
                    }
                }
                else {
                    buttonclick("wrong");
                    // A wrong cast passes the score so far to Settings and sets the multiplier
                    // back to 1, which shrinks the blue bar.
                    Settings.addScore(world.score,world.mult);
                    world.mult=1;
                }
            }
                

        }
        // Pausing switches to Options, but the rest of this method still runs this frame,
        // including world.update.
        if(game.getBackButton()){
            game.setBackButton(false);
            if (Settings.soundEnabled)
                Assets.opt_open.play(5f);
            state = GameState.Options;

            Assets.respawn.stop();
        }
        
        
        world.update(deltaTime);   //main logic

       
        // Plays once when world.time reaches 7, and only if the score is 350 or less; the music is
        // lowered while it plays.
        if (world.time==7 && too_bad_mus && Settings.soundEnabled && world.score <= 350) { //too bad mus
        	Assets.too_bad.play();
        	Assets.back_mus.setVolume(0.8f); 
        	too_bad_mus = false;
        }
        
        // Starts the countdown sound once, when world.time is 3 and at least 0.3 of world.tickTime
        // has passed.
        if (!end_mus && world.time == 3 && world.tickTime >= 0.3f && Settings.soundEnabled == true) { //countdown mus
        	Assets.back_mus.setVolume(0.5f);
            Assets.respawn.play();
            
            end_mus = true;
        }
        

        
        // Checked after both the taps and world.update, so a game over set by either one is
        // handled in the same frame. The next frame runs updateGameOver.
        if (world.gameover){
            state = GameState.GameOver;
            Assets.back_mus.stop();
            game.addInLottery("Classic",1);
            Settings.addScore(world.score, world.mult);
            Settings.save(game.getFileIO(), game.getContext());
            if(game.getSignedInGPGS()){
                checkAchievs();
            }
            
        }
    }
     /**
      * Only runs when signed in to Google Play Games. Each finished round adds one to three
      * incremental achievements and unlocks one achievement every time. The leaderboard gets the
      * score only if it is from 0 to 2000. Other unlocks need exactly 666, at least 750, or 1 to
      * 10.
      */
     private void checkAchievs(){
        if (world.score <= 2000 && world.score >=0){
            game.submitScoreGPGS(world.score, game.getStringById(R.string.leaderboard_classic));
        }
        
        game.unlockAchievementGPGS( game.getStringById(R.string.achievement_lol_still_n00b));
        
        if (world.score==666){
            game.unlockAchievementGPGS(game.getStringById(R.string.achievement_invoker_from_hell));
        }
        
        if (world.score>=750){ //score>=750
            game.unlockAchievementGPGS(game.getStringById(R.string.achievement_classic_pro));
        }
        
        game.incrementAchievementGPGS(game.getStringById(R.string.achievement_are_you_here_for_lottery), 1); 
        
        game.incrementAchievementGPGS(game.getStringById(R.string.achievement_you_are_pretty_good), 1);
        
        game.incrementAchievementGPGS(game.getStringById(R.string.achievement_master_invo), 1); 
        
        if(world.score<=10 && world.score > 0){
            game.unlockAchievementGPGS(game.getStringById(R.string.achievement_omg_so_n00b));
        }
    }

    private void updateReady(List<TouchEvent> touchEvents, float deltaTime) {

        // The while loop handles long frames: a 2.5s frame removes 2 from countdown and leaves 0.5
        // in tickTime.
        tickTime += deltaTime;
        while (tickTime > tick) {
            tickTime -= tick;
            countdown--; //main logic
        }
        
        
        // After roughly three seconds the round starts and the first skill slides in. ready is
        // false, so the slide has no outgoing icon to draw. A long frame can take the countdown
        // past zero, so any value up to zero starts it.
        if (countdown <= 0) {
            state = GameState.Running;
            countdown=3;
            world.next = world.chooseCast( game); //choose first spell
            slide_skill = true; //run anim
            ready=false;
            return;
        }
            
        // Orbs can already be entered during the countdown; on the frame the countdown ends, taps
        // are not read because of the return above.
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type != TouchEvent.TOUCH_DOWN)
                continue;
            
            if (inBounds(event, quas_adr, y, size, size)) {
                buttonclick("orb");
                world.orbs.addOrb('q');
            }
            if (inBounds(event, quas_adr+size+gap, y, size, size)) {
                buttonclick("orb");
                world.orbs.addOrb('w');
            }
            if (inBounds(event, quas_adr +2*size+2*gap, y, size, size)) {
                buttonclick("orb");
                world.orbs.addOrb('e');
            }
            
            
        }
        if(game.getBackButton()){
            game.setBackButton(false);
            if (Settings.soundEnabled)
                Assets.opt_open.play(5f);
            state = GameState.Options;
            countdown=3;
            return;
        }
    }

	@Override
    public void present( float deltaTime) {

        
        drawWorld(deltaTime);
        
        
        // Each overlay is drawn on top of what drawWorld has just drawn.
        switch (  state ){
        	case Ready:
        	  	drawReadyUI(deltaTime);
        	  	break;
        	case Running:
        		drawRunningUI(deltaTime);
        		break;
        	case GameOver:
        		drawGameOverUI(deltaTime);
        		break;
        	case Options:
        		drawOptionsUI(deltaTime);
        		break;
        }
	}
    /**
     * Draws the pause panel. Its three button rectangles use the same offsets as the hit areas in
     * updateOptions.
     */
    private void drawOptionsUI(float deltaTime) {
        drawTime();
        
        g.drawRect(option_back_x, option_back_y, 570, 600, Color.argb(240, 31, 31, 31), 5, Color.argb(255, 0, 0, 0));
        g.drawRect(option_back_x, option_back_y, 570, 90, Color.rgb(0, 0, 0));
        g.drawText("Pause",  Color.WHITE, 65, option_back_x, option_back_y, option_back_x+570, option_back_y+90);

        g.drawRect(option_back_x+57, option_back_y+135, 456, 86, Color.rgb(0, 0, 0));
        g.drawText("Resume",  Color.WHITE, 55, option_back_x+57, option_back_y+135, option_back_x+57+456, option_back_y+90+45+86);

        g.drawRect(option_back_x+57, option_back_y+266, 456, 86, Color.rgb(0, 0, 0));
        g.drawText("Retry",  Color.WHITE, 55, option_back_x+57, option_back_y+266, option_back_x+57+456, option_back_y+90+262);

        g.drawRect(option_back_x+57, option_back_y+397, 456, 86, Color.rgb(0, 0, 0));
        g.drawText("MainMenu",  Color.WHITE, 55, option_back_x+57, option_back_y+397, option_back_x+57+456, option_back_y+90+393);

        // Icons are cut from the iconpack sheet as 70x68 tiles: source x 70 or 140 for music on or
        // off, and 210 or 280 for sound on or off.
        if(Settings.musEnabled)
            g.drawPixmap(Assets.iconpack, option_back_x+57+456-70, option_back_y+510, 70, 0,70,68);
        else
            g.drawPixmap(Assets.iconpack, option_back_x+57+456-70, option_back_y+510, 140, 0,70,68);
        if(Settings.soundEnabled)
            g.drawPixmap(Assets.iconpack, option_back_x+57, option_back_y+510, 210, 0,70,68);
        else
            g.drawPixmap(Assets.iconpack, option_back_x+57, option_back_y+510,280, 0,70,68);
    }
            
    
    

    
    /**
     * Counts the shown score up over about two seconds, whatever the final score: with a score of
     * 300, it shows 150 after one second. An overshoot is set back to the score on the next frame,
     * and a score of 0 is shown at once.
     */
    private void drawGameOverPoints(Graphics g, float dtime){

        if (plusplus < world.score){
            plusplusF+= dtime;
            plusplus = Math.round(plusplusF*world.score/2);
        }
        else {
            plusplus= world.score;
        }


        String help;
        // A score equal to the stored highscore counts as a new highscore, because only a strictly
        // higher stored value shows "GG WP".
        if (highscore > world.score) {
            help = plusplus + "/" + highscore;
            g.drawText("GG WP",  Color.WHITE, 65, option_back_x, option_back_y, option_back_x+570, option_back_y+90);
            g.drawText(help,  Color.WHITE, 75, option_back_x+57, option_back_y+90, option_back_x+57+456, option_back_y+90+45+86+45);
        }
        else{
            help = "New Highscore!";
            g.drawText(help,  Color.RED, 50, option_back_x, option_back_y, option_back_x+570, option_back_y+90);
            help = plusplus + "";
            g.drawText(help,  Color.WHITE, 75, option_back_x+57, option_back_y+90, option_back_x+57+456, option_back_y+90+45+86+45);

        }
    }
    /**
     * Draws the game-over panel over the last skill icon. It is the same layout as the pause panel
     * without Resume; 443 is the same music-icon offset as 57+456-70.
     */
    private void drawGameOverUI(float deltaTime) {

        drawTime();
        
        
        g.drawPixmap(world.skill.getIcon(),skill_x, skill_y);

            g.drawRect(option_back_x, option_back_y, 570, 600, Color.argb(240, 31, 31, 31), 5, Color.argb(255, 0, 0, 0));
            g.drawRect(option_back_x, option_back_y, 570, 90, Color.rgb(0, 0, 0));



            g.drawRect(option_back_x+57, option_back_y+266, 456, 86, Color.rgb(0, 0, 0));
            g.drawText("Retry",  Color.WHITE, 55, option_back_x+57, option_back_y+266, option_back_x+57+456, option_back_y+352);

            g.drawRect(option_back_x+57, option_back_y+397, 456, 86, Color.rgb(0, 0, 0));
            g.drawText("MainMenu",  Color.WHITE, 55, option_back_x+57, option_back_y+397, option_back_x+57+456, option_back_y+483);


            if(Settings.musEnabled)
                g.drawPixmap(Assets.iconpack, option_back_x+443, option_back_y+510, 70, 0,70,68);
            else
                g.drawPixmap(Assets.iconpack, option_back_x+443, option_back_y+510, 140, 0,70,68);
            if(Settings.soundEnabled)
                g.drawPixmap(Assets.iconpack, option_back_x+57, option_back_y+510, 210, 0,70,68);
            else
                g.drawPixmap(Assets.iconpack, option_back_x+57, option_back_y+510,280, 0,70,68);

            drawGameOverPoints(g, deltaTime);
        

    }
            
            

    /**
     * Draws the slide before advancing slide_skillF, so a frame is always drawn with an offset
     * below 229. The outgoing icon moves right and is cropped, while the source x of the incoming
     * icon falls from 229 to 0.
     */
    private void drawRunningUI(float deltaTime) {
        if (this.slide_skill) {
            if (ready) {
                g.drawPixmap(world.skill.getIcon(), (int) (skill_x + slide_skillF * 229 / time_skill), skill_y, 0, 0, (int) (229 - slide_skillF * 229 / time_skill), 229);
            }
            g.drawPixmap(world.next.getIcon(), skill_x, skill_y, (int) (229 - slide_skillF * 229 / time_skill), 0, 229, 229);
            slide_skillF += deltaTime;
            if (slide_skillF >= time_skill) {
                slide_skill = false;
                slide_skillF = 0;
                ready = true;
            }
        }
        else{
            // When no slide is running, world.next is copied into world.skill on every frame; this
            // is the point where the cast check in updateRunning starts to use the new skill.
            world.skill.setIcon(world.next.getIcon());
            world.skill.setNum(world.next.getNum());
            g.drawPixmap(world.skill.getIcon(),skill_x, skill_y);
            
        }
        

        drawTime();
        
    }

    private void drawReadyUI(float deltaTime) {


        
        drawTime();

        // Shows 3 and 2 as numbers and 1 as "GO"; 0 is never drawn because updateReady switches to
        // Running first.
        if (countdown != 1)
                g.drawText(countdown + "",  Color.WHITE, 100, skill_x, skill_y, skill_x+229, skill_y+229);
        else
            g.drawText("GO",  Color.WHITE, 70, skill_x, skill_y, skill_x+229, skill_y+229);

        
        //changing filter
        if (unfading){
            unfadingF += deltaTime;
            if (unfadingF >= 1){
                unfading = false;
                g.clear(2,255,255,255);
            }
            else{
                // The black overlay's alpha falls from 255 as unfadingF grows; after 0.25s it is
                // 191.
                g.clear(Math.round(255*(1-unfadingF)), 0,0,0);
                
            }
        }
    }

    /**
     * Right edge of the green bar as score over highscore across 1184 pixels. With highscore 400
     * and score 100, it is 45+296=341. When both are zero the bar is empty, which avoids dividing
     * by zero; any score above highscore fills the bar.
     */
    private int hp_barX(){
        if(highscore==0 && world.score==0){ //empty bar
            return bar_x;
        }
        if(highscore < world.score){
            return bar_x + 1184;
        }
        else{
            return bar_x + 1184*world.score/highscore;
        }
    }
    /**
     * Moves the bar's edge in a straight line from hp_barx1 to the target over 0.5s. From 45 to
     * 341, the width after 0.25s is 45+0.25*296/0.5-45 = 148. An empty target is drawn at once,
     * without the animation.
     */
    private void drawBar(float deltaTime) {
        hp_barx = hp_barX(); //get new position/size
        if (this.hp_barx1 != hp_barx && hp_barx!=bar_x) {
            g.drawPixmap(Assets.green_bar,bar_x, 19,0, 0 , (int) (hp_barx1 + hp_bar_smooth*(hp_barx-hp_barx1)/0.5)-bar_x , bar_y );
            hp_bar_smooth +=deltaTime;
            if (hp_bar_smooth >=0.5f ){
                hp_barx1=hp_barx ;
                hp_bar_smooth=0;
            
            }
        }
        else{
            g.drawPixmap(Assets.green_bar,bar_x, 19,0, 0 , hp_barx-bar_x , bar_y );
            hp_barx1=hp_barx ;
            hp_bar_smooth=0;
        }
    }

    /**
     * Right edge of the blue bar as (world.mult-1)/mult across 1184 pixels. With mult 4 and
     * world.mult 3, it is 45+1184*2/4 = 637; a multiplier above mult fills the bar.
     */
    private int time_barX(){
        if(mult >= world.mult){
            return time_bar_x + 1184*(world.mult-1)/mult;
        }
        else{
            return time_bar_x + 1184;
        }
    }
    /**
     * Animates the blue bar the same way drawBar animates the green bar, 44 pixels lower.
     */
    private void drawTimeBar(float deltaTime){
        time_barx = time_barX();
        if (this.time_barx1 != time_barx && time_barx!=time_bar_x) {
            g.drawPixmap(Assets.blue_bar,bar_x, 63,0, 0 , (int) (time_barx1 + time_bar_smoothF*(time_barx-time_barx1)/0.5)-bar_x , time_bar_y );
            time_bar_smoothF +=deltaTime;
            if (time_bar_smoothF >=0.5f ){
                time_barx1=time_barx ;
                time_bar_smoothF=0;
            
            }
        }
        else{
            g.drawPixmap(Assets.blue_bar,bar_x, 63,0, 0 , time_barx-bar_x , time_bar_y );
            time_barx1 = time_barx;
            time_bar_smoothF=0;
        }
    }
    
    private void drawWorld(float deltaTime) {  // main background
	    g.drawGrad();             
	    g.drawPixmap(Assets.game_back, 0, 0); 
        g.drawPixmap(Assets.game_back_small, 155, 106);

        drawBar(deltaTime);
        drawTimeBar(deltaTime);
        // Shows the score alone once it reaches the starting highscore, and "score/highscore"
        // before that.
        if(world.score >= highscore )
        	g.drawText(String.valueOf(world.score),  "WHITE", 41, 550, 57);
        	
        else
        
        g.drawText(String.valueOf(world.score) + "/" + String.valueOf(highscore),  "WHITE", 41, 550, 57);
        g.drawText("x" + String.valueOf(world.mult),  "WHITE", 41, 1130, 57);


        // Draws the three entered orbs; any slot value other than q, w or e is drawn as an empty
        // black slot.
        for (int i=0; i<3; i++) {
            switch (world.orbs.getOrb(i)){
                case 'q':
                    g.drawPixmap(Assets.quas_min,quas_adr_min+size_min*i+ gap_min*i, y_min);
                    break;
                case 'w':
                    g.drawPixmap(Assets.wex_min,quas_adr_min+size_min*i+ gap_min*i, y_min);
                    break;
                case 'e':
                    g.drawPixmap(Assets.exort_min,quas_adr_min+size_min*i+ gap_min*i, y_min);
                    break;
                default:
                    g.drawPixmap(Assets.black,quas_adr_min+size_min*i+ gap_min*i, y_min);

            }
        }


	    
	}

    /**
     * Shows world.time as minutes and seconds with two digits for the seconds, e.g. 7 gives "0:07"
     * and 42 gives "0:42".
     */
    private void drawTime() {
        String help;
        if (world.time >= 10)
            help = "0:" + world.time;
        else
            help = "0:0" + world.time;

        
        game.getGraphics().drawText(help,  "WHITE", 130, 915, 305);

    }

    private void musStop (){
        Assets.back_mus.stop();
        Assets.respawn.stop();
        Assets.invo_begin.stop();
        Assets.too_bad.stop();
    }

	/**
	 * Stores the score and stops all tracks. A Running or Ready round is switched to Options so it
	 * comes back paused, while a GameOver round stays as it is.
	 */
	@Override
	public void pause() {
		
		Settings.addScore(world.score, world.mult);
        Settings.save(game.getFileIO(), game.getContext());
        musStop();
        if (state == GameState.Running || state == GameState.Ready )
            state = GameState.Options;
        countdown = 3;
	}
	
	/**
	 * Only the background music restarts; the countdown and intro tracks stopped in pause stay
	 * stopped.
	 */
	@Override
	public void resume() {
		if (Settings.musEnabled){
            Assets.back_mus.play();
        }
	}
	
	/**
	 * Stores the score and stops all tracks, the same way pause does.
	 */
	@Override
	public void dispose() {

        Settings.addScore(world.score, world.mult);
        Settings.save(game.getFileIO(), game.getContext());
        musStop();
	}
}
