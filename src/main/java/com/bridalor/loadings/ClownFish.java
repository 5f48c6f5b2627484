/*
 * Shows a timed loading animation, then switches to the screen picked by the mode string it was
 * given. update adds up the frame time and, once 2.5 seconds have passed, builds the target screen
 * for that mode. present draws either the full-screen image in Assets (mode "M1") or a rotating
 * orb on black, with "Loading" and zero to three cycling dots.
 */
package com.bridalor.loadings;

import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Pixmap;
import com.androidgames.framework.Screen;
import com.alvitor.GameScreen;
import com.alvitor.GameScreen_extra;
import com.alvitor.GameScreen_mode2;
import com.alvitor.GameScreen_mode2_extra;
import com.info.Info;
import com.garrafen.MainMenu;
import com.synerix.Assets;
import com.synerix.Settings;

public class ClownFish extends Screen {

	/**
	 * time drives the 2.5 s switch in update; ticktime drives the dot cycle in present.
	 */
	float time = 0.0f,	ticktime = 0f;
	static final float DOT_TIME = 0.2f;
	int dots = 0;
	float angle = 0f;
	
	String mode;
	Pixmap loading;

	public ClownFish(Game game, String g_mode) {
		super(game);

		mode = g_mode;
				
		loading = game.getGraphics().newPixmap("loading_orbs.png", Graphics.PixmapFormat.ARGB4444);
	}

	@Override
	public void update(float deltaTime) {
		
		time += deltaTime;
		
		// Unknown modes match no branch below, so the screen stays until the back button is
		// handled.
		if (time >= 2.5){
			
			if (mode.equals("M")) { //To MainMenu
				game.setScreen(new MainMenu(game));
			}
			else if (mode.equals("1")) { //To GameScreen 
				game.setScreen(new GameScreen(game));
			}
			else if (mode.equals("1E")) { //To GameScreen_extra 
				game.setScreen(new GameScreen_extra(game));
			}
			else if (mode.equals("2")) { //To GameScreen_mode2
				game.setScreen(new GameScreen_mode2(game));
			}
			else if (mode.equals("2E")) { //To GameScreen_mode2_extra 
				game.setScreen(new GameScreen_mode2_extra(game));
			}	
			else if (mode.equals("INFO")) { //To info
				game.setScreen(new Info(game));
			}	
			else if (mode.equals("M1")) { //From loading screen to main menu
				game.setScreen(new MainMenu(game));
			}	
			
		}
		
		if(game.getBackButton())
		{
			game.setBackButton(false);		
			
			// Back only acts for modes starting with "L", and plays the close sound first when
			// sound is on.
			if (mode.startsWith("L")) { //Back to MAINMENU
				
				if (Settings.soundEnabled)
					Assets.opt_close.play(5);
				
				game.setScreen(new MainMenu(game));
			}
		}
	}

	public void present(float deltaTime) {
		
		Graphics g = game.getGraphics();
		
		ticktime += deltaTime;
		
		String line = "Loading";
		
		// Every 0.2 s one dot is added, wrapping at 4, so the text runs "Loading" to "Loading..."
		// and repeats every 0.8 s.
		if (ticktime >= DOT_TIME) {
			ticktime -= DOT_TIME;
			dots++;
			if (dots == 4)
				dots = 0;
		}

		// "M1" uses Assets.loading_screen, which must already be loaded before this screen is
		// shown.
		if (mode.equals("M1"))
		{			
			g.drawPixmap(Assets.loading_screen, 0, 0);
		} else
		{		
			
			g.clear(255, 0, 0, 0);
			g.drawPixmap(loading, 500, 200, angle);
			
			// The orb turns by 10 per drawn frame, so its speed follows the frame rate, not
			// deltaTime.
			angle -= 10f;
		}
		
		for (int i = 0; i < dots; i++) {
			line = line + ".";
		}
		
	g.drawText(line, "WHITE", 60, 900, 710);
	
	}

	public void pause() {


	}

	public void resume() {

	}

	public void dispose() {

	}



}
