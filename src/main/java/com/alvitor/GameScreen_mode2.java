/*
 * Runs a timed round of the spell-casting game, in which the player taps three orb buttons to
 * build a combination and a fourth button to cast it against the shown skill, until ten correct
 * casts end the run. The screen's state moves through Ready, a three-second countdown, then
 * Running, GameOver and an Options pause panel; update and present each dispatch on that state.
 * World_mode2 holds the orbs, target skill, score, elapsed time and game-over flag, while this
 * class owns input, drawing, music and saving of the best time. A lower time is the better record.
 */
package com.alvitor;

import android.graphics.Color;
import android.util.Log;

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

/**
 * Depends on present running after update each frame: the cast chosen in update only replaces the
 * target skill once drawRunningUI finishes its slide animation.
 */
public class GameScreen_mode2 extends Screen {
	
	/**
	 * Seconds gathered toward the next countdown step; any remainder carries over to the next
	 * step.
	 */
	float tickTime = 0;
	/**
	 * True while the opening dark overlay is still fading out; unfadingF counts its seconds up to
	 * one.
	 */
	boolean unfading = true;
	float unfadingF = 0;
	float opt_moveF = 0;
	
	
	
	/**
	 * Counts 3, 2, then shows GO at 1; reaching 0 or below starts the round.
	 */
	int countdown=3;
	/**
	 * While true, drawRunningUI slides the next skill icon in over the current one, with
	 * slide_skillF counting the seconds elapsed.
	 */
	boolean slide_skill = false;
	float slide_skillF=0;
	/**
	 * Length of the skill slide in seconds; the slide's fraction is slide_skillF divided by this.
	 */
	final static float time_skill=0.1000001f;
	/**
	 * One countdown step per second.
	 */
	static final float tick=1;
	/**
	 * Guards the one-off voice line once the clock reaches 20; Running clears it after playing,
	 * game over sets it again so GameOver can play its own line once.
	 */
	boolean too_bad_mus=true;
	/**
	 * Seconds spent in GameOver; touches and the back button are ignored until it reaches one.
	 */
	float waitafterF=0;
	
	/**
	 * Left edge of the first of four large buttons; with size 256 and gap 35 the buttons start at
	 * x 79, 370, 661 and 952, the fourth being the cast button.
	 */
	int quas_adr=79;
	int gap=35;
	int size=256;
	int y=406;
	
	/**
	 * Layout of the three small orb slots in the header: 64 wide with a 12 gap, so at x 530, 606
	 * and 682.
	 */
	int quas_adr_min=530;
	int gap_min=12;
	int size_min=64;
	int y_min=202;
	
	/**
	 * Top-left of the 570 by 600 pause and result panel; its wide buttons sit 57 in and 135, 266
	 * and 397 down, and its sound and music icons 510 down.
	 */
	int option_back_x=355;
	int option_back_y=60;
	/**
	 * True until one result tune has been picked and started for this game over.
	 */
	boolean gameover_mus=true;
	
	int skill_x = 173;
	int skill_y = 119;
	/**
	 * False until the first slide has finished, so the opening slide draws no outgoing icon.
	 */
	boolean ready = false;
	
	int bar_x = 45;
	int bar_y = 44;
    int time_bar_x = 45;
    int time_bar_y = 64;
    /**
     * Drawn width of the blue time bar in pixels, from 0 up to 1184.
     */
    int time_barx=0;
	/**
	 * Seconds into the 0.5-second glide of the green bar from hp_barx1 to hp_barx.
	 */
	float hp_bar_smooth=0;
	int hp_barx=0;
	int hp_barx1=0;
	
	
	/**
	 * Elapsed time rounded to hundredths; it is updated only while Running, so after the round it
	 * keeps the last value shown and is what gets saved and submitted.
	 */
	float time_draw=0;
	
	enum GameState {
		Ready, Running, GameOver, Options
	}

	GameState state;
	World_mode2 world_mode2;
	Combos combos;
			
			

	/**
	 * Picks one of three intro tunes at random (index 0 to 2), releasing the previous one before
	 * loading it, then starts a fresh world and combo tracker in the Ready state.
	 */
	public GameScreen_mode2(Game game) {
		super(game);
		
		Random r = new Random();
		int RandomIndex=r.nextInt(3);
		Assets.invo_begin.dispose();
		Assets.invo_begin=game.getAudio().newMusic(  "invo_begin" + RandomIndex +".mp3");
		// The last game over turned the music down; a new run starts at the volume LoadingGame gave it.
		Assets.back_mus.setVolume(5);
	
		state=GameState.Ready;
		world_mode2 = new World_mode2();
		combos=new Combos();
		if(Settings.soundEnabled){
			Assets.invo_begin.play();
		}
		
	}
	/**
	 * Strict comparisons leave out the edge pixels: for x 79 and width 256, only event.x 80
	 * through 333 counts as a hit.
	 */
	private static boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}
	
	private static boolean inBounds(TouchEvent event, int x, int y, Pixmap p) {
        if(event.x > x && event.x < x + p.getWidth() - 1 && 
           event.y > y && event.y < y + p.getHeight() - 1)                       
            return true;
        else
            return false;
    }
	

	
	/**
	 * Called every Running frame and on each music toggle, so back_mus follows the setting as soon
	 * as it changes.
	 */
	private void checkMus()
	{
		if(Settings.musEnabled){
			Assets.back_mus.play();
		}
		else{
			Assets.back_mus.stop();
		}
	}
	

	/**
	 * The four checks are separate ifs rather than else-ifs, so a state changed by one handler is
	 * handled again by the next matching handler in the same frame, for example Ready turning into
	 * Running.
	 */
	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		

		if (state == GameState.Ready)
			updateReady(touchEvents, deltaTime);
		
		if (state == GameState.Running)
			updateRunning(touchEvents, deltaTime);
		
		if (state == GameState.GameOver)
			updateGameOver(touchEvents, deltaTime);
		
		if (state == GameState.Options)
			updateOptions(touchEvents, deltaTime);
		
		
	}

	

	
	/**
	 * Each touch is tested against the panel's five controls and the first hit returns; Resume
	 * goes back to Ready, so the countdown runs again before play resumes.
	 */
	private void updateOptions(List<TouchEvent> touchEvents, float deltaTime) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN) {
					// A sound toggle plays the click only when sound has just been turned on.
					if (inBounds(event, option_back_x,option_back_y + 510, 127, 68)) {
						Settings.soundEnabled=!Settings.soundEnabled;
						
						if(Settings.soundEnabled){
	    					Assets.button_click.play(5);
	    				}
						
						return;
					}
					if (inBounds(event, option_back_x + 57 + 456 - 70,option_back_y + 510, 127, 68)) {
						Settings.musEnabled=!Settings.musEnabled;
						checkMus();
						if(Settings.soundEnabled){
	    					Assets.button_click.play(5);
	    				}
						return;
					}
					if (inBounds(event, option_back_x + 57, option_back_y +135, 456, 86)) {
						state=GameState.Ready;
						if(Settings.soundEnabled){
	    					Assets.button_click.play(5);
	    					Assets.opt_close.play(5);
	    				}
						return;
					}
					// Retry stops the music, saves settings and replaces this screen with a fresh
					// one.
					if (inBounds(event, option_back_x + 57, option_back_y +266, 456, 86)) {
						musStop();
						if(Settings.soundEnabled){
	    					Assets.button_click.play(5);
	    					Assets.opt_close.play(5);
	    				}
						Settings.save(game.getFileIO(), game.getContext());
						game.getAdHand().displayFullScreen(0.6f);
						game.setScreen(new GameScreen_mode2(game));
						return;
					}
					if (inBounds(event, option_back_x + 57, option_back_y +397, 456, 86)) {
						if(Settings.soundEnabled){
	    					Assets.button_click.play(5);
	    					Assets.opt_close.play(5);
	    				}
						Settings.save(game.getFileIO(), game.getContext());
						game.getAdHand().displayFullScreen(1f);
						game.setScreen(new LoadingGame(game, "M"));
						return;
					}
					
			}
		}
		// Back acts like Resume and clears the framework's back flag so a single press is not
		// handled twice.
		if (game.getBackButton()) {
			if(Settings.soundEnabled){
				Assets.opt_close.play(5);
			}
			state=GameState.Ready;
			opt_moveF=0;
			game.setBackButton(false);
			return;
		}
		
	}
	/**
	 * The one-second wait returns before the touch loop, so touches from the final taps of the
	 * round are dropped rather than hitting Retry; the back flag stays set until the wait ends.
	 */
	private void updateGameOver(List<TouchEvent> touchEvents, float deltaTime) {
		waitafterF+=deltaTime;
		if (waitafterF<1)
		{
			return;
		}
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN) {
				
					if (inBounds(event, option_back_x + 57, option_back_y +266, 456, 86)) {
						musStop();
						if(Settings.soundEnabled){
	    					Assets.button_click.play(5);
	    					Assets.opt_close.play(5);
	    				}
						game.getAdHand().displayFullScreen(0.6f);
						game.setScreen(new GameScreen_mode2(game));
						return;
					}
					if (inBounds(event, option_back_x + 57, option_back_y +397, 456, 86)) {
						if(Settings.soundEnabled){
	    					Assets.button_click.play(5);
	    					Assets.opt_close.play(5);
	    				}
						game.getAdHand().displayFullScreen(1f);
						game.setScreen(new LoadingGame(game, "M"));
						return;
					}
					if (inBounds(event, option_back_x, option_back_y + 510, 127, 68)) {
						Settings.soundEnabled=!Settings.soundEnabled;
						if(Settings.soundEnabled){
	    					Assets.button_click.play(5);
	    				}
						return;
					}
					if (inBounds(event, option_back_x + 57 + 456 - 70,option_back_y + 510, 127, 68)) {
						Settings.musEnabled=!Settings.musEnabled;
						checkMus();
						if(Settings.soundEnabled){
	    					Assets.button_click.play(5);
	    				}
						return;
					}
			}
		}
		
		// Plays only after a round reaching 20 seconds; it begins one second into game over, after
		// drawGameOverPoints has already started the result tune.
		if (world_mode2.time>=20  && too_bad_mus && Settings.soundEnabled)
		{
			Assets.it_is_sad.play();
			Assets.too_bad.stop();
            too_bad_mus = false;
		}
		
		
		
		if(game.getBackButton()){
			if(Settings.soundEnabled){
				Assets.opt_close.play(5);
			}
			game.setBackButton(false);
			game.getAdHand().displayFullScreen(1f);
			game.setScreen(new LoadingGame(game, "M"));
			return;
		}
				
	}
	
	
	
	/**
	 * Each sound respects the sound setting; an unknown kind plays nothing.
	 */
	private void buttonclick(String kind) {
		if (Settings.soundEnabled){
			
			switch(kind){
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
	 * The three orb buttons append orbs; the cast button checks them against the current skill,
	 * and a match scores and, unless that ends the game, queues the next skill and starts the
	 * slide.
	 */
	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
		
		int len = touchEvents.size();
    	checkMus();
		
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN) {
				
				
			
				// Touches are checked against all four buttons independently; they do not overlap,
				// so each touch hits at most one.
				if(inBounds(event, quas_adr, y, size, size))
				{
					
					buttonclick("orb");	
					world_mode2.orbs.addOrb('q');
				}
				if(inBounds(event, quas_adr + size +gap, y, size, size))
				{
					buttonclick("orb");
					world_mode2.orbs.addOrb('w');
				}
				if(inBounds(event, quas_adr + size*2 +gap*2, y, size, size))
				{
					buttonclick("orb");
					world_mode2.orbs.addOrb('e');
				}
				if(inBounds(event, quas_adr + size*3 +gap*3, y, size, size))
				{
					if (world_mode2.orbs.isEqual( world_mode2.skill)) {
						world_mode2.scoreAdd();
						
						buttonclick("right");
						
						// When the tenth cast ends the game, no next skill is chosen, so the
						// finished skill stays shown.
						if (!world_mode2.gameover) {
							combos.addSkill(world_mode2.skill.getNum(), game);
							world_mode2.next = world_mode2.chooseCast(game);
							slide_skill=true;
						}
						
					} else {
						
						buttonclick("wrong");
					}
				}
			}
			
		}
		
		if (game.getBackButton()) {
			if(Settings.soundEnabled){
				Assets.opt_open.play(5);
			}
			state=GameState.Options;
			game.setBackButton(false);
			return;
		}
		
		
		// The world advances only after input for this frame, and not at all on the frame that
		// opens Options.
		world_mode2.update(deltaTime);
		
		if (world_mode2.time>=20  && too_bad_mus && Settings.soundEnabled)
		{
			Assets.too_bad.play();
			Assets.back_mus.setVolume(0.8f);
            too_bad_mus = false;
		}
		
		// Records the time shown on the last Running frame, since time_draw was set by the
		// previous present call; a stored value above it is replaced because a lower time is
		// better.
		if (world_mode2.gameover) {
			Assets.back_mus.setVolume(0.2f);
			game.addInLottery("Spree", 1);
			too_bad_mus = true;
			
			if ( Settings.highscore_mode2> time_draw)
            {
				Settings.highscore_mode2 = time_draw;
            }
			Settings.save(game.getFileIO(), game.getContext());
			
			if(game.getSignedInGPGS())
				checkAchievs();
			
			state = GameState.GameOver;
		}

	}
	/**
	 * The leaderboard takes hundredths of a second as an int, with the cast dropping any fraction;
	 * the pro achievement needs 9 seconds or less, and the others are unlocked or incremented
	 * after every finished round.
	 */
	private void checkAchievs() {
		Log.v("Spree", "Added to leaderboard " + time_draw);
		game.submitScoreGPGS((int) (time_draw * 100), game.getStringById(R.string.leaderboard_spree));
		
		if (time_draw<=9)
			game.unlockAchievementGPGS(game.getStringById(R.string.achievement_spree_pro));

		game.unlockAchievementGPGS(game.getStringById(R.string.achievement_lol_still_n00b));
		game.incrementAchievementGPGS(game.getStringById(R.string.achievement_are_you_here_for_lottery),1);
		game.incrementAchievementGPGS(game.getStringById(R.string.achievement_you_are_pretty_good),1);	
		game.incrementAchievementGPGS(game.getStringById(R.string.achievement_master_invo),1);
		
	}

	/**
	 * The countdown keeps running while the player may already tap orbs, so a combination can be
	 * prepared before Running starts; the cast button is not checked here.
	 */
	private void updateReady(List<TouchEvent> touchEvents, float deltaTime) {
		tickTime+=deltaTime;
		while(tickTime>tick)
		{
			tickTime-=tick;
			countdown--;
		}
		// Any value up to 0 starts the round, as one long frame can step the countdown from 1 to -1.
		if(countdown<=0)
		{
			state=GameState.Running;
			countdown=3;	
			// Chooses the first skill when the round starts and starts the slide with ready false,
			// so only the incoming icon is drawn.
			world_mode2.next=world_mode2.chooseCast(game);
			slide_skill=true;
			ready=false;
			return;
		}
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN) {
			
				
				
				if(inBounds(event, quas_adr, y, size, size))
				{
					buttonclick("orb");
					world_mode2.orbs.addOrb('q');
					
				}
				if(inBounds(event, quas_adr + size +gap, y, size, size))
				{
					buttonclick("orb");
					world_mode2.orbs.addOrb('w');
					
				}
				if(inBounds(event, quas_adr + size*2 +gap*2, y, size, size))
				{
					buttonclick("orb");
					world_mode2.orbs.addOrb('e');
					
				}
				
				
				
					
				
			}
		}
		// Opening Options resets countdown but not tickTime, so the next countdown can start with
		// part of a second already gathered.
		if (game.getBackButton()) {
			game.setBackButton(false);
			if(Settings.soundEnabled){
				Assets.opt_open.play(5);
			}
			state=GameState.Options;
			countdown=3;
		}
		
	}

	/**
	 * The world layer is drawn first in every state and the state's overlay over it.
	 */
	@Override
	public void present(float deltaTime) {
		
		if (state == GameState.Ready)
		{
			drawWorld(world_mode2, deltaTime);
			drawReadyUI(deltaTime);
		}
		
		if (state == GameState.Running)
		{
			drawWorld(world_mode2, deltaTime);
			drawRunningUI(deltaTime);
		}
		
		if (state == GameState.GameOver)
		{
			drawWorld(world_mode2, deltaTime);
			drawGameOverUI(deltaTime);
		}
		
		if (state == GameState.Options)
		{
			drawWorld(world_mode2, deltaTime);
			drawOptionsUI(deltaTime);
		}
		
		
	}	

	/**
	 * Draws the pause panel; its rectangles line up with the hit boxes tested in updateOptions, so
	 * moving one needs the other moved too.
	 */
	private void drawOptionsUI(float deltaTime) {
		Graphics g = game.getGraphics();
		
		drawTime();
		
		g.drawRect(option_back_x,option_back_y, 19*30, 20*30, Color.argb(240, 31, 31, 31), 5, Color.BLACK);
		g.drawRect(option_back_x,option_back_y, 19*30, 3*30, Color.rgb(0,0,0));
		g.drawText(  "Pause", Color.WHITE, 65, option_back_x,  option_back_y, option_back_x+ 19*30, option_back_y+3*30);
		
		g.drawRect(option_back_x+57,option_back_y + 135, 456, 86, Color.rgb(0,0,0));
		g.drawText(  "Resume", Color.WHITE, 55, option_back_x+57,  option_back_y + 135 , option_back_x+57+456, option_back_y+3*30+45+86);
	
		g.drawRect(option_back_x+57,option_back_y + 266, 456, 86, Color.rgb(0,0,0));
		g.drawText(  "Retry", Color.WHITE, 55, option_back_x+57,  option_back_y + 266 , option_back_x+57+456, option_back_y+3*30+230+32);
		
		g.drawRect(option_back_x+57,option_back_y + 397, 456, 86, Color.rgb(0,0,0));
		g.drawText(  "MainMenu", Color.WHITE, 55, option_back_x+57,  option_back_y + 397 , option_back_x+57+456, option_back_y+3*30+363+30);
		
		if (Settings.musEnabled==true){
			// The icon sheet holds 70-pixel-wide cells; music on and off use the cells at x 70 and
			// 140, sound on and off those at 210 and 280.
			g.drawPixmap(Assets.iconpack,option_back_x +57+456- 70,option_back_y +510, 70, 0,70,68);	
		}
		else{
			g.drawPixmap(Assets.iconpack,option_back_x +57+456- 70,option_back_y +510, 140, 0,70,68);	
		}
		if (Settings.soundEnabled==true){
			g.drawPixmap(Assets.iconpack,option_back_x +57,option_back_y +510, 210, 0,70,68);	
		}
		else{
			g.drawPixmap(Assets.iconpack,option_back_x +57,option_back_y +510,280, 0,70,68);	
		}
		
	}
	/**
	 * The panel is drawn after the skill icon, and the title and time come last from
	 * drawGameOverPoints.
	 */
	private void drawGameOverUI(float deltaTime) {
		Graphics g = game.getGraphics();
		
		drawTime();
		
		g.drawPixmap(world_mode2.skill.getIcon(), skill_x, skill_y);
		
		g.drawRect(option_back_x,option_back_y, 19*30, 20*30, Color.argb(240, 31, 31, 31), 5, Color.BLACK);
		g.drawRect(option_back_x,option_back_y, 19*30, 3*30, Color.rgb(0,0,0));
		
		g.drawRect(option_back_x+57,option_back_y + 266, 456, 86, Color.rgb(0,0,0));
		g.drawText(  "Retry", Color.WHITE, 55, option_back_x+57,  option_back_y + 266 , option_back_x+57+456, option_back_y+266+86);
		
		g.drawRect(option_back_x+57,option_back_y + 397, 456, 86, Color.rgb(0,0,0));
		g.drawText(  "MainMenu", Color.WHITE, 55, option_back_x+57,  option_back_y + 397 , option_back_x+57+456, option_back_y+397+86);
		
		if (Settings.musEnabled==true){
			g.drawPixmap(Assets.iconpack,option_back_x +57+456- 70,option_back_y +510, 70, 0,70,68);	
		}
		else{
			g.drawPixmap(Assets.iconpack,option_back_x +57+456- 70,option_back_y +510, 140, 0,70,68);	
		}
		if (Settings.soundEnabled==true){
			g.drawPixmap(Assets.iconpack,option_back_x +57,option_back_y +510, 210, 0,70,68);	
		}
		else{
			g.drawPixmap(Assets.iconpack,option_back_x +57,option_back_y +510,280, 0,70,68);	
		}
		
		

		drawGameOverPoints(g, deltaTime);
	}
	
	
	/**
	 * Because update has already lowered the stored best to time_draw on a record, a record run
	 * (or a tie) reaches the else branch as equal values; a slower run shows "time/best".
	 */
	private void drawGameOverPoints(Graphics g, float deltaTime) {
		
		if ( Settings.highscore_mode2 < time_draw)
        {
			String num = String.valueOf(time_draw) + "/" + String.valueOf(Settings.highscore_mode2);
			g.drawText(  "GG WP", Color.WHITE, 65, option_back_x, option_back_y, option_back_x + 19*30, option_back_y+3*30);
            g.drawText(num, Color.WHITE, 75, option_back_x+57, option_back_y+3*30, option_back_x+57+456, option_back_y+3*30+45+86+45);
            if(Settings.soundEnabled){
				   if (gameover_mus){
					   // The tune is loaded and started only once per game over, chosen at random
					   // from four fail tunes or, below, three record tunes.
					   Random r = new Random();
					   int RandomIndex=r.nextInt(4);
					   Assets.fail_mus.dispose();
					   Assets.fail_mus=game.getAudio().newMusic(  "fail" + Integer.toString(RandomIndex) +".mp3");					  
					   Assets.too_bad.stop();
					   Assets.it_is_sad.stop();
					   Assets.fail_mus.play();
					   gameover_mus=false;
				   }
		    }
        }
        else
        {
        	g.drawText(  "New Highscore!", Color.RED, 50, option_back_x, option_back_y, option_back_x + 19*30, option_back_y+3*30);
            String num = String.valueOf(time_draw);
            g.drawText(num, Color.WHITE, 75, option_back_x+57, option_back_y+3*30, option_back_x+57+456, option_back_y+3*30+45+86+45);
           if(Settings.soundEnabled){
				   if (gameover_mus){
					   Random r = new Random();
					   int RandomIndex=r.nextInt(3);
					   Assets.highscore_mus.dispose();
					   Assets.highscore_mus=game.getAudio().newMusic(  "highscore" + Integer.toString(RandomIndex) +".mp3");					  
					   Assets.too_bad.stop();
					   Assets.it_is_sad.stop();
					   Assets.highscore_mus.play();
					   gameover_mus=false;
				   }
		    }
        }
		
	}
	/**
	 * The slide fraction f = slide_skillF / 0.1 goes from 0 to 1: the outgoing icon is drawn
	 * shifted right by 229f and cropped to 229(1-f) wide, while the incoming icon's crop starts at
	 * 229(1-f); at f 0.5 each shows 114 pixels.
	 */
	private void drawRunningUI(float deltaTime) {
		Graphics g = game.getGraphics();

	    
		if (slide_skill) {
			if (ready)
			{
				g.drawPixmap(world_mode2.skill.getIcon(), skill_x +(int)(229*slide_skillF/time_skill ), skill_y , 0, 0, (int) (229- 229*slide_skillF/time_skill), 229);
			}
			g.drawPixmap(world_mode2.next.getIcon(), skill_x, skill_y, (int)(229-229*slide_skillF/time_skill), 0, 229,
					229);
			slide_skillF += deltaTime;
			
			if (slide_skillF >= time_skill) {
				slide_skill = false;
				slide_skillF = 0;
				ready=true;
				
			}
			
		} else {

			// The target skill becomes the queued one only here, once the slide is over; until
			// then casts are checked against the previous skill.
			world_mode2.skill.setIcon(world_mode2.next.getIcon());
			world_mode2.skill.setNum(world_mode2.next.getNum());
			g.drawPixmap(world_mode2.skill.getIcon(), skill_x, skill_y);
		}
		
		drawTime();

		
	}
	private void drawReadyUI(float deltaTime) {
		Graphics g = game.getGraphics();
		
		
        // Shows a fixed 0.00 before the first round starts and the frozen time when returning from
        // pause.
        if(world_mode2.time == 0){
            
            g.drawText(  "0.00", "WHITE", 130, 915, 305);
        }
        else {	
            drawTime();	
        }
        
        
        if (countdown!=1)
        {
        	g.drawText(String.valueOf(countdown), Color.WHITE, 100, skill_x, skill_y, skill_x+229 ,skill_y + 229);
        }
        else
        {
        	g.drawText("GO", Color.WHITE, 70, skill_x, skill_y, skill_x+229 ,skill_y + 229);     	
        }
        
        // The fill's first value falls from 255 to 0 across one second, for example 191 at a
        // quarter second, and stops once a full second has passed.
        if(unfading)
		{
			unfadingF+=deltaTime;
			if(unfadingF>=1)
			{
				unfading=false;
			}
			else
			{
				g.clear(Math.round(255*(1-unfadingF)),0,0,0);
			}
		}
        

	}
	

	/**
	 * Gives the green bar's right edge: for score 0 it is bar_x, giving no width; below 10 it adds
	 * score tenths of the bar image's width with integer division; from 10 on it adds 1184.
	 */
	private int hp_barX()
    {
    	int tmp = bar_x;
    	if (world_mode2.score==0)
    		return tmp;
    	
    	if(10>world_mode2.score)
    	{
    		tmp+=(Assets.green_bar.getWidth()*world_mode2.score / (10));
    	}
    	else
    	{
    		tmp+=1184;
    	}
    	return tmp;
    }
	
	/**
	 * When the target edge changes, the bar grows linearly from the old edge hp_barx1 to the new
	 * one over 0.5 seconds, then settles on the new edge.
	 */
	private void drawBar(Graphics g,float deltaTime)
	{
		
		hp_barx=hp_barX();
		
		if(hp_barx1!=hp_barx && hp_barx!=51){
			g.drawPixmap(Assets.green_bar,bar_x,bar_y-25,0,0,(int) (hp_barx1 + hp_bar_smooth * (hp_barx - hp_barx1)/0.5) -bar_x,bar_y);
            hp_bar_smooth+=deltaTime;
            if(hp_bar_smooth>=0.5f)
            {
                    hp_barx1=hp_barx;
                    hp_bar_smooth=0;
            }
        }
        else
        {
        	g.drawPixmap(Assets.green_bar ,bar_x,bar_y-25,0,0,hp_barx-bar_x ,bar_y);
            hp_barx1=hp_barx;
            hp_bar_smooth=0;
        }
	}
	
	
	/**
	 * Scales elapsed time against the best time over 1184 pixels; with a best of 20 and time 5 the
	 * bar is 296 wide, and past the best it stays full.
	 */
	private void drawTimeBar(Graphics g,float deltaTime)
	{
		if(Settings.highscore_mode2>=world_mode2.time){
			time_barx = (int)(time_bar_x + world_mode2.time * 1184 / Settings.highscore_mode2) - time_bar_x;
		}
		else{
			time_barx=1184;
		}
		
		g.drawPixmap(Assets.blue_bar, time_bar_x, time_bar_y-1, 0, 0, time_barx, time_bar_y);
	}
	

	/**
	 * Draws the background, both bars, the score out of 10 and the three small orb slots; any slot
	 * holding no q, w or e shows the black image.
	 */
	private void drawWorld(World_mode2 world_mode2, float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawGrad();
		g.drawPixmap(Assets.game_back, 0, 0);
		g.drawPixmap(Assets.game_back_small, 155, 106);	

	
		drawBar(g,deltaTime);	
		drawTimeBar(g,deltaTime);

		g.drawText(String.valueOf(world_mode2.score)+"/10", "WHITE", 41, 550, 57);

		for (int i = 0; i < 3; i++) {
					
			switch (world_mode2.orbs.getOrb(i)) {
			case 'q':
				g.drawPixmap(Assets.quas_min,
						quas_adr_min+ size_min * i + gap_min * i, y_min);
				break;
			case 'w':
				g.drawPixmap(Assets.wex_min, 
						quas_adr_min + size_min * i + gap_min * i, y_min);
				break;
			case 'e':
				g.drawPixmap(Assets.exort_min,
						quas_adr_min + size_min * i + gap_min * i, y_min);
				break;
			default:
				g.drawPixmap(Assets.black, quas_adr_min
						+ size_min * i + gap_min * i, y_min);
				break;
			}

			
		}

	}
	
	/**
	 * Rounds to hundredths, e.g. 12.3456 becomes round(1234.56) = 1235, then 12.35; times from 10
	 * up are drawn 25 pixels further left to fit the extra digit.
	 */
	private void drawTime(){
		Graphics g = game.getGraphics();
		
		if(state==GameState.Running) {
			time_draw=world_mode2.time;

			time_draw=Math.round(time_draw*100)/(float)100;
		}
		
		 if(time_draw < 10){
	            g.drawText(  String.valueOf(time_draw), "WHITE", 130, 915, 305);
	        }else{
	        	g.drawText(  String.valueOf(time_draw), "WHITE", 130, 890, 305);
	        }
		 
	}
	
	/**
	 * Stops the three tracks that can be playing during a round, but not the result tunes.
	 */
	private void musStop() {
		Assets.back_mus.stop();
		Assets.too_bad.stop();
		Assets.invo_begin.stop();
	}

	/**
	 * Saves a finished best time in case the app does not come back, and moves an active round
	 * into the pause panel so play resumes only through Resume and a fresh countdown.
	 */
	@Override
	public void pause() {
		if (world_mode2.gameover) {
			
			if ( Settings.highscore_mode2> time_draw)
            {
				Settings.highscore_mode2 = time_draw;
            }
		}
		Settings.save(game.getFileIO(), game.getContext());
		musStop();
		if (state == GameState.Running || state == GameState.Ready)
			state = GameState.Options;
		countdown=3;
	}

	/**
	 * Only the music restarts; the state stays as pause left it.
	 */
	@Override
	public void resume() {
		if(Settings.musEnabled){
			Assets.back_mus.play();
		}
	}

	/**
	 * Applies the same best-time update and save as pause so a closing screen keeps the record.
	 */
	@Override
	public void dispose() {
		if (world_mode2.gameover) {
			
			if ( Settings.highscore_mode2> time_draw)
            {
				Settings.highscore_mode2 = time_draw;
            }
		}
		Settings.save(game.getFileIO(), game.getContext());
		musStop();	
	}
}
