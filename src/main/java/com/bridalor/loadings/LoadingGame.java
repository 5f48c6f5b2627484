/*
 * Swaps asset sets in the static Assets fields for a screen change, then hands over to ClownFish
 * with the same mode. A null field acts as the "loaded" flag for each set. update frees the set
 * being left before loading the target set, because the menu, game and info loaders all assign
 * Assets.back_mus. Freeing after loading would release the music just created.
 */
package com.bridalor.loadings;

import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Screen;
import com.synerix.Assets;
import com.synerix.Settings;

public class LoadingGame extends Screen {
        
	String mode;
	
	public LoadingGame(Game game, String g_mode) {
		super(game);
			
		mode = g_mode;
	}

	@Override
	public void update(float deltaTime) {
		
		// Game modes leave the menu; "M" may be reached from a game or from info, so both of those
		// sets are freed.
		if (mode.equals("1") || mode.equals("1E") || mode.equals("2") || mode.equals("2E"))
		{
			dispose_menu();
			implement_Game();
		} else if (mode.equals("M")){
			dispose_Game();
			dispose_info();
			implement_menu();
		} else if (mode.equals("INFO"))
		{
			dispose_menu();
			implement_info();		
		}
									
		// Runs on the first update whatever the mode, so any other mode string loads nothing and
		// goes straight to ClownFish.
		game.setScreen(new ClownFish(game, mode));
						
	}

	public void present(float deltaTime) {
		
		Graphics g = game.getGraphics();
		
		g.clear(255, 0, 0, 0);
		
	}

	/**
	 * Loads all game assets synchronously before the game screen starts.
	 **/ 
	
	private void implement_Game(){				
		
		//Your game images
		Graphics g = game.getGraphics();

		// "1E" and "2E" load the check boxes and the extra back icon; "1" and "2" load the skill
		// icon instead.
		if (mode.endsWith("E"))
		{		
			Assets.check = g.newPixmap("check.png", Graphics.PixmapFormat.ARGB4444);
			Assets.uncheck = g.newPixmap("uncheck.png", Graphics.PixmapFormat.ARGB4444);
			Assets.game_back_small =  g.newPixmap("extra_back.png", Graphics.PixmapFormat.ARGB4444);
		}			
		else 
		{
			Assets.skill_icon = g.newPixmap("Alacrity.png", Graphics.PixmapFormat.ARGB4444);
			Assets.game_back_small =  g.newPixmap("icon_back.png", Graphics.PixmapFormat.ARGB4444);
		}		
		
		// game_back_small is set in both branches, so dispose_Game can free it without checking
		// the mode.
		Assets.game_back = g.newPixmap("game_back.png", Graphics.PixmapFormat.ARGB4444);
		Assets.quas_min = g.newPixmap("Quas_min.png", Graphics.PixmapFormat.ARGB4444);
		Assets.wex_min = g.newPixmap("Wex_min.png", Graphics.PixmapFormat.ARGB4444);
		Assets.exort_min = g.newPixmap("Exort_min.png", Graphics.PixmapFormat.ARGB4444);
		Assets.black = g.newPixmap("black.png", Graphics.PixmapFormat.ARGB4444);
		Assets.green_bar = g.newPixmap("hp_bar.jpg", Graphics.PixmapFormat.RGB565);
		Assets.blue_bar = g.newPixmap("mp_bar.jpg", Graphics.PixmapFormat.RGB565);
		
		// Audio
		Assets.respawn = game.getAudio().newMusic("respawn.mp3");
		Assets.it_is_sad = game.getAudio().newMusic("so it is sad.mp3");
		Assets.highscore_mus = game.getAudio().newMusic("buttonclick.mp3");
		// highscore_mus and fail_mus are separate Music objects from the same file, and each is
		// disposed on its own.
		Assets.fail_mus = game.getAudio().newMusic("buttonclick.mp3");
		Assets.too_bad = game.getAudio().newMusic("too bad.mp3");			
		Assets.right = game.getAudio().newSound("buy.mp3");
		Assets.invo_begin = game.getAudio().newMusic("invo_begin0.mp3");	
		
		Assets.back_mus = game.getAudio().newMusic("mus_game.mp3");
		Assets.back_mus.setLooping(true);
		Assets.back_mus.setVolume(5);		
		
	}
			
	private void dispose_Game(){

		// Null fields mean the game set was never loaded, or was freed already, so nothing is freed.
		if (Assets.quas_min == null || Assets.game_back == null) return; 
		
		// All dispose calls run only after the guard above has found both quas_min and game_back
		// non-null.
		Assets.game_back.dispose();
		Assets.game_back_small.dispose();
		
		// A non-null check picks the E asset branch; the other branch expects skill_icon to be
		// set. check is cleared here, so a later normal game is not taken for an E one.
		if (Assets.check != null){
			Assets.check.dispose();
			Assets.uncheck.dispose();
			Assets.check = null;
		}
		else
			Assets.skill_icon.dispose();	
		
		Assets.quas_min.dispose();
		Assets.wex_min.dispose();
		Assets.exort_min.dispose();
		Assets.black.dispose();
		Assets.green_bar.dispose();
		Assets.blue_bar.dispose();	
		Assets.respawn.dispose();
		Assets.too_bad.dispose();			
		Assets.it_is_sad.dispose();
		Assets.highscore_mus.dispose();
		Assets.fail_mus.dispose();
		Assets.right.dispose();
		Assets.invo_begin.dispose();	
		Assets.back_mus.dispose();	
		// quas_min is set to null so that the guard above returns at once on the next call.
		Assets.quas_min = null;
	}
	
	/**
	 * Loads only part of the menu set; iconpack and the menu sounds from LoadingScreen are neither
	 * reloaded here nor freed by dispose_menu.
	 */
	private void implement_menu(){
		
		//Your game images
		Graphics g = game.getGraphics();
		
		Assets.back_menu = g.newPixmap("back.jpg", Graphics.PixmapFormat.RGB565);
		Assets.mainmenuimgs = g.newPixmap("mainmenu_imgs.jpg", Graphics.PixmapFormat.RGB565);
		Assets.menu_picker = g.newPixmap("options_menu_picker.png", Graphics.PixmapFormat.ARGB4444);
		Assets.rate_wind = g.newPixmap("rate_" + Settings.lang + ".png", Graphics.PixmapFormat.ARGB4444);
		
		Assets.back_mus = game.getAudio().newMusic("mus_menu.mp3");
		Assets.back_mus.setLooping(true);
		
	}
	
	private void dispose_menu(){
		
		// A null back_menu means the menu set was never loaded.
		if (Assets.back_menu == null) return; 
		
		Assets.back_menu.dispose();
		Assets.mainmenuimgs.dispose();
		Assets.menu_picker.dispose();
		Assets.rate_wind.dispose();
		
		Assets.back_mus.dispose();
		
	}
	
	private void implement_info(){
		
		//Your game images
		Graphics g = game.getGraphics();
		
		// ARGB8888 keeps full colour depth for this image, unlike the 16-bit formats used
		// elsewhere.
		Assets.skills_help =  g.newPixmap("skills_help.jpg", Graphics.PixmapFormat.ARGB8888);
		
		Assets.back_mus = game.getAudio().newMusic("mus_game.mp3");
		Assets.back_mus.setLooping(true);
		Assets.back_mus.setVolume(5);		

	}
	
	private void dispose_info(){
		
		// skills_help null means info assets were never loaded, or were freed already.
		if (Assets.skills_help == null) return; 
		
		Assets.skills_help.dispose();
		Assets.back_mus.dispose();
		// Nulling skills_help makes a second call return at the guard.
		Assets.skills_help = null;
	}	
	
	public void pause() {
	}

	public void resume() {
		
	}

	public void dispose() {
	}
}
