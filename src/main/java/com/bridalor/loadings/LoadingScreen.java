package com.bridalor.loadings;

import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Screen;
import com.synerix.Assets;
import com.synerix.Settings;

/**
 * Entry screen: loads settings and the first asset set, then goes through ClownFish in M1 mode to
 * the main menu.
 */
public class LoadingScreen extends Screen {

	public LoadingScreen(Game game) {
		super(game);
			
	}

	@Override
	public void update(float deltaTime) {
		
		Graphics g = game.getGraphics();
		
		// Settings must load before rate_wind below, whose file name uses Settings.lang.
		Settings.load(game.getFileIO(), game.getContext()); // load game settings and options
		
		// Guard keeps a second run from reloading menu assets that already exist.
		if (Assets.back_menu == null){ //menu assets not loaded yet
			
			Assets.back_menu = g.newPixmap("back.jpg", Graphics.PixmapFormat.RGB565); //load background
			Assets.mainmenuimgs = g.newPixmap("mainmenu_imgs.jpg", Graphics.PixmapFormat.RGB565); //load main menu buttons
			Assets.menu_picker = g.newPixmap("options_menu_picker.png", Graphics.PixmapFormat.ARGB4444); //load options link
			Assets.iconpack = g.newPixmap("mapoficons.png", Graphics.PixmapFormat.ARGB4444); //load icon picker
			Assets.rate_wind = g.newPixmap("rate_" + Settings.lang + ".png", Graphics.PixmapFormat.ARGB4444);
			
			// Audio
			
			Assets.button_click = game.getAudio().newSound("buttonclick.mp3");
			
			Assets.back_mus = game.getAudio().newMusic("mus_menu.mp3");
			Assets.back_mus.setLooping(true);
			
			Assets.opt_open = game.getAudio().newSound("chat_open.mp3");
			Assets.opt_close = game.getAudio().newSound("chat_close.mp3");
			Assets.wrong = game.getAudio().newSound("silence.mp3");			
		}
		
		if (Assets.loading_screen == null) //loading screen image not loaded yet
			Assets.loading_screen = g.newPixmap("LoadingScreen.jpg", Graphics.PixmapFormat.RGB565);	//load loading screen.

		// Switches after one update, so all loading above happens in a single frame.
		game.setScreen (new ClownFish(game, "M1"));//to ClownFish, then main menu
						
	}

	public void present(float deltaTime) {
				
		Graphics g = game.getGraphics();
		
		g.clear(255, 0, 0, 0);
		
	}

	public void pause() {
		
	}

	public void resume() {
		
	}

	public void dispose() {
		
	}	
	
}
