/*
 * Runs one timed round of the extra variant of mode 2 as a screen that the framework drives
 * through update and present. A state enum picks the input handling and drawing for each frame: a
 * three-second Ready countdown, Running play where orb buttons feed World_mode2_extra and a cast
 * button scores spells, a Pause overlay, and a GameOver panel. The world object holds time, score,
 * orbs and skills, and this screen reads them to draw the bars and text. The record in Settings is
 * a time where lower is better; it is updated on game over, pause and dispose, then saved.
 */
package com.alvitor;

import android.graphics.Color;

import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Input.TouchEvent;
import com.androidgames.framework.Pixmap;
import com.androidgames.framework.Screen;
import com.bridalor.loadings.LoadingGame;
import com.synerix.Assets;
import com.synerix.R;
import com.synerix.Settings;

import java.util.List;
import java.util.Random;

public class GameScreen_mode2_extra extends Screen {

	
	enum GameState {
		Ready, Running, GameOver, Options
	}

	/**
	 * Seconds gathered toward the next countdown step; whole ticks are taken out of it in
	 * updateReady and any remainder carries over.
	 */
	float tickTime = 0;
	static final float tick = 1;
	/**
	 * Fade-in state for the Ready screen: unfadingF counts seconds up to 1, and once it reaches 1
	 * unfading turns off for good.
	 */
	boolean unfading = true;
	float unfadingF = 0;
	float opt_moveF = 0;
	int countdown = 3;
	GameState state;
	World_mode2_extra world_mode2;
	boolean slide_skill = false;
	/**
	 * Guards the one-shot cue at 20 seconds of time: Running plays too_bad, and GameOver later
	 * plays it_is_sad, each clearing the flag.
	 */
	boolean too_bad_mus = true;

	// Game objects
	int quas_adr = 79, gap = 35, size = 256, y = 406;
	/**
	 * Small orb slots sit at 530 + i*(64+12), which gives 530, 606 and 682 for the three queued
	 * orbs.
	 */
	int quas_adr_min = 530, gap_min = 12, size_min = 64, y_min = 202;
	/**
	 * Top-left corner of the 570x600 pause and game-over panel; all button rectangles are offsets
	 * from it.
	 */
	int option_back_x = 355, option_back_y = 60;
	int bar_x = 45, bar_y = 44;
	int time_bar_y = 64, time_barx = 0;
	float hp_bar_smooth = 0;
	/**
	 * hp_barx is the bar's target right edge and hp_barx1 is the edge it animates from.
	 */
	int hp_barx = 0, hp_barx1 = 0;
	int skill_margin_y = 30, skill_y = 215, skill_size = 25, skill_x_first = 75, skill_x_second = 280, check_margin_x = 30;
	float waitafterF = 0;
	boolean gameover_mus = true;
	/**
	 * Time shown on screen, rounded to two decimals; it only changes while Running, so after game
	 * over it keeps the value drawn on the last Running frame.
	 */
	float time_draw = 0;

	public GameScreen_mode2_extra(Game game) {
		
		super(game);
		
		Random rand = new Random();
		// nextInt(3) gives 0, 1 or 2, which picks one of three intro tracks.
		int randint = rand.nextInt(3);
		
		// The old intro music is disposed before its slot in Assets is replaced, so only one
		// instance is held.
		Assets.invo_begin.dispose();
		Assets.invo_begin = game.getAudio().newMusic("invo_begin" + randint + ".mp3");
		// The last game over turned the music down; a new run starts at the volume LoadingGame gave it.
		Assets.back_mus.setVolume(5);

		state = GameState.Ready;
		world_mode2 = new World_mode2_extra();
		
		if (Settings.soundEnabled) Assets.invo_begin.play();
		
	}

	/**
	 * Both bounds are strict, and the far edge is pulled in by one: with x 79 and width 256, only
	 * event.x from 80 to 333 counts.
	 */
	private static boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	private static boolean inBounds(TouchEvent event, int x, int y, Pixmap pixmap) {
		if (event.x > x && event.x < x + pixmap.getWidth() - 1 && event.y > y
				&& event.y < y + pixmap.getHeight() - 1)
			return true;
		else
			return false;
	}

	/**
	 * Keeps the background music in line with the music setting; updateRunning calls it every
	 * frame.
	 */
	private void checkMus() {
		if (Settings.musEnabled) {
			Assets.back_mus.play();
		} else {
			Assets.back_mus.stop();
		}
	}
	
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

	private void updateOptions(List<TouchEvent> touchEvents, float deltaTime) {

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);

			if (event.type == TouchEvent.TOUCH_DOWN) {


				// The sound toggle's touch area starts at the panel's left edge and is 127 wide,
				// while its icon is drawn 57 pixels further right.
				if (inBounds(event, option_back_x, option_back_y+510, 127, 68)) {

					Settings.soundEnabled = !Settings.soundEnabled;

					if (Settings.soundEnabled)
						Assets.button_click.play(5);
					return;
				}

				// The music toggle's touch area starts where its icon is drawn (355+57+456-70 =
				// 798) and reaches 127 to the right.
				if (inBounds(event, option_back_x+57+456-70, option_back_y+510,
						127, 68)) {

					Settings.musEnabled = !Settings.musEnabled;

					checkMus();

					if (Settings.soundEnabled)
						Assets.button_click.play(5);
					return;
				}	
				
				if (inBounds(event, option_back_x+57, option_back_y+135, 456, 86)) 
				{
					// Resuming goes back to Ready rather than Running, so play restarts after a
					// fresh countdown; countdown was set back to 3 when Options was entered.
					state = GameState.Ready;
					
					if (Settings.soundEnabled) {
						Assets.button_click.play(5);
						Assets.opt_close.play(5);
					}
					return;
				}
				
				if (inBounds(event, option_back_x+57, option_back_y+266, 456, 86)) 
				{
					// Music is stopped before the new screen is built, because the constructor
					// starts a fresh intro track.
					musStop();
				
					if (Settings.soundEnabled) {
						Assets.button_click.play(5);
						Assets.opt_close.play(5);
					}
					Settings.save(game.getFileIO(), this.game.getContext());
					game.getAdHand().displayFullScreen(0.5f);

					// Retry replaces this screen with a new instance, so world, countdown and
					// every flag start over.
					game.setScreen(new GameScreen_mode2_extra(game));
					return;
				}
				
				if (inBounds(event, option_back_x+57, option_back_y+397, 456, 86)) 
				{

					if (Settings.soundEnabled) {
						Assets.button_click.play(5);
						Assets.opt_close.play(5);
					}

					Settings.save(game.getFileIO(), this.game.getContext());
					game.getAdHand().displayFullScreen(1f);
					
					game.setScreen(new LoadingGame(game, "M"));
					return;
				}
			}
		}

		
		// Back acts like Resume here.
		if (game.getBackButton()) {
			if (Settings.soundEnabled)
				Assets.opt_close.play(5);
			state = GameState.Ready;
			opt_moveF = 0;
			game.setBackButton(false);
		}
	}

	private void updateGameOver(List<TouchEvent> touchEvents, float deltaTime) {

		// Touches are ignored for the first second of the game-over panel, so taps still in
		// progress from play can't press Retry or Menu.
		waitafterF += deltaTime;
		if (waitafterF < 1)
			return;

		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);

			if (event.type == TouchEvent.TOUCH_DOWN) {

				if (inBounds(event, option_back_x + 57, option_back_y + 266, 456, 86)) {
					musStop();
					if (Settings.soundEnabled) {
						Assets.button_click.play(5);
						Assets.opt_close.play(5);
					}
					game.getAdHand().displayFullScreen(0.5f);

					game.setScreen(new GameScreen_mode2_extra(game));
					return;
				}

				if (inBounds(event, option_back_x + 57, option_back_y + 397, 456, 86)) {

					if (Settings.soundEnabled) {
						Assets.button_click.play(5);
						Assets.opt_close.play(5);
					}
					game.getAdHand().displayFullScreen(1f);
					game.setScreen(new LoadingGame(game, "M"));
					return;
				}
				
				if (inBounds(event, option_back_x, option_back_y+510, 127, 68)) {

					Settings.soundEnabled = !Settings.soundEnabled;

					if (Settings.soundEnabled)
						Assets.button_click.play(5);
					return;
				}

				if (inBounds(event, option_back_x+57+456-70, option_back_y+510,
						127, 68)) {

					Settings.musEnabled = !Settings.musEnabled;

					checkMus();

					if (Settings.soundEnabled)
						Assets.button_click.play(5);
					return;
				}
			}
		}
		
		// too_bad_mus was set back to true at game over, so this plays the second cue once. With
		// sound off the flag stays true and the check repeats every frame.
		if (world_mode2.time >= 20 && too_bad_mus)
			if (Settings.soundEnabled) {
				Assets.it_is_sad.play();
				Assets.too_bad.stop();
				too_bad_mus = false;
			}

		
		// In GameOver, back leads to the main menu, not to Options.
		if (game.getBackButton()) {
			if (Settings.soundEnabled)
				Assets.opt_close.play(5);
			game.setBackButton(false);		
			
			game.getAdHand().displayFullScreen(1f);
			game.setScreen(new LoadingGame(game, "M"));
		}
	}

	/**
	 * Any type other than the three named ones plays nothing.
	 */
	private void buttonclick(String type) {

		if (Settings.soundEnabled) {
			switch (type) {
			case "orb": Assets.button_click.play(0.4f); break;
			case "wrong": Assets.wrong.play(0.6f); break;
			case "right": Assets.right.play(0.6f); break;
			}
		}
	}
	
	private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {
		
		int len = touchEvents.size();

		// Called every frame, so a music toggle made in the pause panel takes effect as soon as
		// play resumes.
		checkMus();

		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);

			if (event.type == TouchEvent.TOUCH_DOWN) {
				
				// The four big buttons are 256 wide with a gap of 35, at x 79, 370, 661 and 952;
				// the fourth one casts.
				if (inBounds(event, quas_adr, y, size, size)) {
					buttonclick("orb");
					world_mode2.orbs.addOrb('q'); }
				if (inBounds(event, quas_adr+size+gap, y, size, size)) {
					buttonclick("orb");
					world_mode2.orbs.addOrb('w'); }
				if (inBounds(event, quas_adr+2*size+2*gap, y, size, size)) {
					buttonclick("orb");
					world_mode2.orbs.addOrb('e'); }
				//cast
				if (inBounds(event, quas_adr+3*size+3*gap, y, size, size)) { // cast spell
					if (world_mode2.isSpell()) {
						world_mode2.scoreAdd();
						buttonclick("right");
						// gameover is read after scoreAdd, so a cast that ends the round does not
						// set slide_skill.
						if (!(world_mode2.gameover))
							slide_skill = true;
						}
					else {
						buttonclick("wrong");
					}	
				}					
			}
		}

		// for back
		if (game.getBackButton()) {
			if (Settings.soundEnabled)
				Assets.opt_open.play(5);
			state = GameState.Options;

			game.setBackButton(false);
		}

		//update world_mode2
		world_mode2.update(deltaTime);

		if (world_mode2.time >= 20 && too_bad_mus)
			if (Settings.soundEnabled) {
				Assets.too_bad.play();
				
				// When the 20-second cue starts, the background music drops to 0.8, under the cue.
				Assets.back_mus.setVolume(0.8f); 
				too_bad_mus = false;
		}
		
		if (world_mode2.gameover) {
			state = GameState.GameOver;
			
			// The record keeps the lowest time: with a record of 15.2 and a finish of 12.34, the
			// record becomes 12.34.
			if (Settings.highscore_mode2_extra > time_draw)
				Settings.highscore_mode2_extra = time_draw;
			Settings.save(game.getFileIO(), this.game.getContext());
			
			if (game.getSignedInGPGS())
				checkAchievs();
			
			// Music is turned down for the game-over panel; the next round's constructor raises it
			// again.
			Assets.back_mus.setVolume(0.2f);
			too_bad_mus = true;
		}
	}

	private void checkAchievs() {
		
		// Leaderboard scores are whole hundredths: 12.34 seconds is sent as 1234. Times under 1
		// second are not sent.
		if (time_draw >= 1)
			game.submitScoreGPGS((int) ( time_draw * 100) , game.getStringById(R.string.leaderboard_spree_extra));

		// Each finished round signed in to the games service adds one step to each of these three
		// achievements.
		game.incrementAchievementGPGS(game.getStringById(R.string.achievement_are_you_here_for_lottery), 1);
		game.incrementAchievementGPGS(game.getStringById(R.string.achievement_you_are_pretty_good), 1);
		game.incrementAchievementGPGS(game.getStringById(R.string.achievement_master_invo), 1);
		
	}
	private void updateReady(List<TouchEvent> touchEvents, float deltaTime) {

		tickTime += deltaTime;
		// The test is strict, so a running total of exactly 1.0 waits one more frame before the
		// step. One long frame can remove several ticks at once.
		while (tickTime > tick) {
			tickTime -= tick;
			countdown -= 1;
		}
		
		// Any value up to 0 starts the round: one frame can spend more seconds than countdown had
		// left and take it below zero.
		if (countdown <= 0) // when ready, to running
		{
			state = GameState.Running;
			// countdown is set back to 3, so a later return to Ready counts down from 3 again.
			countdown = 3;
			slide_skill = true;
			return;
		}

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);

			if (event.type == TouchEvent.TOUCH_DOWN) {
				
				// During Ready, orbs can be queued but no spell can be cast; the cast button is
				// only checked while Running.
				if (inBounds(event, quas_adr,y, size, size)) {
					
					
					buttonclick("orb");
					world_mode2.orbs.addOrb('q'); 
				}
				if (inBounds(event, quas_adr+size+gap, y, size, size)) { 
					
					
					buttonclick("orb");
					world_mode2.orbs.addOrb('w'); 
				}	
				if (inBounds(event, quas_adr+2*size+2*gap, y, size, size)) {
					
					
					buttonclick("orb");
					world_mode2.orbs.addOrb('e'); 
					}
				
			}
		}
			
		// for back
		if (game.getBackButton()) {
			if (Settings.soundEnabled)
				Assets.opt_open.play(5);
			state = GameState.Options;
			// tickTime is kept and not reset, so part of a tick may already have passed when Ready
			// resumes.
			countdown = 3;
			game.setBackButton(false);
		}			
	}

	@Override
	public void present(float deltaTime) {
		// The world is always drawn first, and the overlay for the current state is drawn over it.
		if (state == GameState.Ready) {
			drawWorld(world_mode2, deltaTime);
			drawReadyUI(deltaTime);
		}
		if (state == GameState.Running) {
			drawWorld(world_mode2, deltaTime);
			drawRunningUI(deltaTime);
		}
		if (state == GameState.GameOver) {
			drawWorld(world_mode2, deltaTime);
			drawGameOverUI(deltaTime); }
		if (state == GameState.Options) {
			drawWorld(world_mode2, deltaTime);
			drawOptionsUI(deltaTime);
		}
	}

	private void drawOptionsUI(float deltaTime) {
		Graphics g = game.getGraphics();
		drawTime();
		
		// Panel background: mostly opaque dark gray with a 5-pixel black border.
		g.drawRect(option_back_x, option_back_y, 570, 600,
				Color.argb(240, 31, 31, 31), 5, Color.BLACK);
		
		g.drawRect(option_back_x, option_back_y, 570, 90, Color.rgb(0, 0, 0));
		g.drawText("Pause", Color.WHITE, 65, option_back_x ,
				option_back_y, option_back_x + 570, option_back_y + 90);
		// resume
				g.drawRect(option_back_x + 57, option_back_y + 135, 456, 86, Color.rgb(0, 0, 0));
				g.drawText("Resume", Color.WHITE, 55, option_back_x + 57,
						option_back_y + 135, option_back_x + 57 + 456, option_back_y + 90 + 45 + 86);
		// Try again
		g.drawRect(option_back_x + 57, option_back_y + 266, 456, 86, Color.rgb(0, 0, 0));
		g.drawText("Retry", Color.WHITE, 55, option_back_x + 57,
				option_back_y + 266, option_back_x + 57 + 456, option_back_y + 90 + 262);
		// Main menu
		g.drawRect(option_back_x + 57, option_back_y + 397, 456, 86, Color.rgb(0, 0, 0));
		g.drawText("MainMenu", Color.WHITE, 55, option_back_x + 57,
				option_back_y + 397, option_back_x + 57 + 456, option_back_y + 90 + 393);
		
		// iconpack is a strip of 70x68 frames; music uses the frames at x 70 (on) and 140 (off),
		// sound the frames at 210 (on) and 280 (off).
		if (Settings.musEnabled)
			g.drawPixmap(Assets.iconpack, option_back_x + 57+456-70, option_back_y+510, 70, 0,70,68);
		else
			g.drawPixmap(Assets.iconpack, option_back_x + 57+456-70, option_back_y+510, 140, 0,70,68);
		
		if (Settings.soundEnabled)
			g.drawPixmap(Assets.iconpack, option_back_x + 57, option_back_y+510, 210, 0,70,68);
		else
			g.drawPixmap(Assets.iconpack, option_back_x + 57, option_back_y+510, 280, 0,70,68);
		
	}

	private void drawGameOverUI(float deltaTime) {
		Graphics g = game.getGraphics();
		
		drawTime();

		g.drawRect(option_back_x, option_back_y, 570, 600,
				Color.argb(240, 31, 31, 31), 5, Color.BLACK);
		
		g.drawRect(option_back_x, option_back_y, 570, 90, Color.rgb(0, 0, 0));

		g.drawRect(option_back_x + 57, option_back_y + 266, 456, 86, Color.rgb(0, 0, 0));
		g.drawText("Retry", Color.WHITE, 55, option_back_x + 57,
				option_back_y + 266, option_back_x + 57 + 456, option_back_y + 352);
		
		g.drawRect(option_back_x + 57, option_back_y + 397, 456, 86, Color.rgb(0, 0, 0));
		g.drawText("MainMenu", Color.WHITE, 55, option_back_x + 57,
				option_back_y + 397, option_back_x + 57 + 456, option_back_y + 483);
		
		
		if (Settings.musEnabled)
			g.drawPixmap(Assets.iconpack, option_back_x + 57+456-70, option_back_y+510, 70, 0,70,68);
		else
			g.drawPixmap(Assets.iconpack, option_back_x + 57+456-70, option_back_y+510, 140, 0,70,68);
		
		if (Settings.soundEnabled)
			g.drawPixmap(Assets.iconpack, option_back_x + 57, option_back_y+510, 210, 0,70,68);
		else
			g.drawPixmap(Assets.iconpack, option_back_x + 57, option_back_y+510, 280, 0,70,68);
		

		// The points text is drawn last, so it sits on top of the black title bar.
		drawGameOverPoints(g, deltaTime);
	}

	private void drawGameOverPoints(Graphics g, float deltaTime) {
		String points;

		// By this point updateRunning has already lowered the record to time_draw if it was
		// beaten, so the else branch covers both a new record and a tie with the old one.
		if (Settings.highscore_mode2_extra < time_draw) {
			// Shows the time over the record, for example "14.2/12.34".
			points = String.valueOf(time_draw) +"/" + String.valueOf(Settings.highscore_mode2_extra);
			
			g.drawText("GG WP", Color.WHITE, 65, option_back_x ,
					option_back_y, option_back_x + 570, option_back_y + 90);
			
			g.drawText(points, Color.WHITE, 75, option_back_x + 57,
					option_back_y+90, option_back_x + 57 + 456, option_back_y + 90 + 45 + 86 + 45);
	
			// gameover_mus makes the track load and start once per round, though this runs on
			// every drawn frame.
			if (Settings.soundEnabled && gameover_mus) {
				Random rand = new Random();
				// Failure tracks are picked from four files, highscore tracks from three.
				int randint = rand.nextInt(4);	

				Assets.fail_mus.dispose();
				Assets.fail_mus = game.getAudio().newMusic("fail" + Integer.toString(randint) + ".mp3");
				Assets.too_bad.stop();
				Assets.it_is_sad.stop();
				Assets.fail_mus.play();
				
				gameover_mus = false;
			}
		} else {
			g.drawText("New Highscore!", Color.RED, 50, option_back_x,
					option_back_y, option_back_x + 570,  option_back_y + 90);
			points = String.valueOf(time_draw);
			
			g.drawText(points, Color.WHITE, 75, option_back_x + 57,
					option_back_y+90, option_back_x + 57 + 456, option_back_y + 90 + 45 + 86 + 45);
			
			if (Settings.soundEnabled && gameover_mus) {
				Random rand = new Random();
				int randint = rand.nextInt(3);	

				Assets.highscore_mus.dispose();
				Assets.highscore_mus = game.getAudio().newMusic("highscore" + Integer.toString(randint) + ".mp3");
				Assets.too_bad.stop();
				Assets.it_is_sad.stop();
				Assets.highscore_mus.play();
				
				gameover_mus = false;
			}
		}

	}

	private void drawRunningUI(float deltaTime) {
		
		drawTime();
	}

	private void drawReadyUI(float deltaTime) {
		Graphics g = game.getGraphics();
		
		// Before any time has passed the display shows "0.00"; String.valueOf(0.0f) would show
		// only "0.0".
		if (world_mode2.time == 0) {
			g.drawText("0.00", "WHITE", 130, 915, 305);
		} else drawTime();
		
		
		// countdown shows 3 and 2 as numbers and 1 as "GO"; at 0 the state has already changed to
		// Running.
		if (countdown != 1)
			g.drawText(String.valueOf(countdown), Color.WHITE, 80, 520,  280, 755, 370);
		else
			g.drawText("GO", Color.WHITE, 70, 520,  280, 755, 370);
		
		
		if (unfading) {
			unfadingF += deltaTime;
			if (unfadingF >= 1) {
				unfading = false;
			} else {
				// Fade over one second: at unfadingF 0.25 the first value passed to clear is
				// round(0.75*255) = 191, falling to 0 as the second ends.
				int intensity = Math.round((1 - unfadingF) * 255);
				g.clear(intensity, 0, 0, 0); }
		}
	}
	
	/**
	 * Maps score to the bar's right edge over a 1184-pixel span: a score of 3 gives 45 + 3552/10 =
	 * 400, and scores above 10 stay at 45 + 1184.
	 */
	private int hp_barX() {
		if (world_mode2.score == 0)
			return bar_x;
		else {
			if (10 >= world_mode2.score) {
				return bar_x + world_mode2.score * 1184 / 10;
				
			} else {
				return bar_x + 1184;
				
			}
		} 
	}
	
	private void drawBar(Graphics g, float deltaTime) {
		
		
		hp_barx = hp_barX();
		
		
		// A change in width is animated over 0.5 s from hp_barx1 toward hp_barx. At smooth 0.25
		// the drawn width is halfway between the two. A target of bar_x (empty) snaps straight to the
		// final width without animating.
		if (hp_barx1 != hp_barx && hp_barx != bar_x) {
			g.drawPixmap(Assets.green_bar, bar_x, 19, 0, 0, (int) (hp_barx1 + hp_bar_smooth*(hp_barx-hp_barx1)/0.5) - bar_x, bar_y);
			
			// The step is added after drawing, so the first animated frame still draws the old
			// width.
			hp_bar_smooth += deltaTime; 
			
			if (hp_bar_smooth >= 0.5f) {
				hp_barx1 = hp_barx;
				hp_bar_smooth = 0; }	
			
			
		} else {
			g.drawPixmap(Assets.green_bar, bar_x, 19, 0, 0, hp_barx  - bar_x, bar_y);
			hp_barx1 = hp_barx;
			hp_bar_smooth = 0; }
	
	}
	
	private void drawTimeBar(Graphics g, float deltaTime) {
		
			// With a record of 40 and a time of 20, this gives (int)(20*1184/40) = 592. The bar grows
			// with time up to the record, then stays at its full width of 1184.
			if (Settings.highscore_mode2_extra >= world_mode2.time)
			    time_barx = (int) (world_mode2.time*1184f/Settings.highscore_mode2_extra);
			else time_barx = 1184;
			
		// The source crop width is time_barx, so the blue bar is cut off, not scaled.
		g.drawPixmap(Assets.blue_bar, bar_x, 63, 0, 0,  time_barx, time_bar_y);

	}
	
	private void drawWorld(World_mode2_extra world_mode2_extra, float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawGrad();
		g.drawPixmap(Assets.game_back, 0, 0);
		g.drawPixmap(Assets.game_back_small, 32,110);
		
		drawBar(g, deltaTime);
		drawTimeBar(g, deltaTime);
		
		drawSkills();

		// The score is shown out of 10, which matches the cap used by hp_barX.
		g.drawText(String.valueOf(world_mode2.score) + "/10", "WHITE", 41 , 550, 57);
		
				
		for (int i = 0; i < 3; i++) {
			// A slot with no orb, or any other character, draws the black placeholder.
			switch (world_mode2_extra.orbs.getOrb(i)) {
			case 'q': 
				g.drawPixmap(Assets.quas_min, quas_adr_min+i*size_min+gap_min*i, y_min);
				break;
			case 'w':
				g.drawPixmap(Assets.wex_min,quas_adr_min+i*size_min+gap_min*i, y_min);
				break;
			case 'e': 
				g.drawPixmap(Assets.exort_min,quas_adr_min+i*size_min+gap_min*i, y_min);
				break;
			default: g.drawPixmap(Assets.black,quas_adr_min+i*size_min+gap_min*i, y_min); 
			}
		}
			
	}
	
	private void drawTime() {
	Graphics g = game.getGraphics();

	if (state == GameState.Running) {
		time_draw = world_mode2.time;
		// Rounds to hundredths: 12.345 becomes round(1234.5) = 1235, then 12.35.
		time_draw = (float) Math.round(time_draw * 100) / 100;}
	
	// time drawing
	if (time_draw < 10) {
		// From 10 on the text starts 25 pixels further left to make room for the extra digit.
		g.drawText(String.valueOf(time_draw), "WHITE", 130, 915, 305);
	} else g.drawText(String.valueOf(time_draw), "WHITE", 130, 890, 305);
	
	}
	
	private void drawSkills() {
		Graphics g = game.getGraphics();
		
	// Ten skills are laid out as two columns of five; skills_nums maps each slot to a skill index,
	// so the shown order follows the world's ordering.
	for (int i = 0; i < 5; i++) {
		// A skill not yet done is drawn in gray with the uncheck icon, a done one in white with
		// the check icon; icons sit 30 left of the text and 25 above its baseline.
		if (world_mode2.skills_bools[world_mode2.skills_nums[i]] == false) {
			g.drawText(world_mode2.skills_names[world_mode2.skills_nums[i]], "GRAY", skill_size, skill_x_first, skill_y + skill_margin_y*i);
			g.drawPixmap(Assets.uncheck, skill_x_first-check_margin_x, skill_y-25 + skill_margin_y*i);
			} else {
		    g.drawText(world_mode2.skills_names[world_mode2.skills_nums[i]], "WHITE", skill_size, skill_x_first, skill_y + skill_margin_y*i);
		    g.drawPixmap(Assets.check, skill_x_first-check_margin_x, skill_y-25 + skill_margin_y*i);
	} }
	
	
	for (int i = 5; i < 10; i++) {
		if (world_mode2.skills_bools[world_mode2.skills_nums[i]] == false) {
			g.drawText(world_mode2.skills_names[world_mode2.skills_nums[i]], "GRAY", skill_size, skill_x_second, skill_y + skill_margin_y*(i-5));
			g.drawPixmap(Assets.uncheck, skill_x_second-check_margin_x, skill_y-25 + skill_margin_y*(i-5));
		} else {
		g.drawText(world_mode2.skills_names[world_mode2.skills_nums[i]], "WHITE", skill_size, skill_x_second, skill_y + skill_margin_y*(i-5));
		g.drawPixmap(Assets.check, skill_x_second-check_margin_x, skill_y-25 +skill_margin_y*(i-5));
	}
	}
	}
	
	@Override
	public void pause() {
		// Only a finished round updates the record, so pausing mid-run never records a partial
		// time.
		if (world_mode2.gameover) {
			
			if (Settings.highscore_mode2_extra > time_draw)
				Settings.highscore_mode2_extra = time_draw;
		}
		
		Settings.save(game.getFileIO(), this.game.getContext());

		musStop();
		// A paused run comes back into the Options panel; GameOver stays as it is.
		if (state == GameState.Running || state == GameState.Ready)
			state = GameState.Options;
		// countdown is reset even from GameOver, where it is not read.
		countdown = 3;

	}
	
	private void musStop() {
		Assets.back_mus.stop();
		Assets.too_bad.stop();
		Assets.invo_begin.stop();
	}

	@Override
	public void resume() {
		// Only the background music resumes; the state stays Options until the player picks
		// Resume.
		if (Settings.musEnabled) {
			Assets.back_mus.play(); 
		}
		
	}

	@Override
	public void dispose() {
		// Same record check as pause, so the record is kept even if the screen is dropped without
		// a pause.
		if (world_mode2.gameover) {
			
			if (Settings.highscore_mode2_extra > time_draw)
				Settings.highscore_mode2_extra = time_draw;
		}
		
		Settings.save(game.getFileIO(), this.game.getContext());
		
	}

	
}
