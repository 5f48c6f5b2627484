/*
 * Shows the skills help image as a full-screen game screen and turns taps on its tiles into a
 * skill overlay handled by game.getIVH(). The skill_info flag is the shared state: update opens
 * the overlay through getSkill_info only while the flag is false, and the back button either
 * leaves to LoadingGame when it is false or hides the overlay and resets it. Music stops on pause
 * and restarts on resume when it is enabled.
 */
package com.info;

import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Input.TouchEvent;
import com.androidgames.framework.Screen;
import com.bridalor.loadings.LoadingGame;
import com.synerix.Assets;
import com.synerix.Settings;

import java.util.List;

public class Info extends Screen {
	
	/**
	 * True while the skill overlay is open; only getSkill_info sets it, on a hit, and only the
	 * back button clears it.
	 */
	boolean skill_info = false;
	
	public Info(Game game) {
		super(game);
	}
	
	@Override
	public void update(float deltaTime)	{
		List<TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		for(int i = 0; i < len; i++)	{
			TouchEvent event = events.get(i);
			if(event.type == TouchEvent.TOUCH_DOWN)	{
				// A tap that hits a tile opens the overlay; later taps are ignored until back is
				// pressed.
				if(!skill_info)	{
					getSkill_info(event);
					// The open sound plays for any touch-down while the overlay is closed,
					// including one that hits no tile.
					if(Settings.soundEnabled)
						Assets.opt_open.play(0.7f);
				}
			}
		}
		
		if(game.getBackButton())	{
			// Clearing the flag consumes the press, so one back press acts only once.
			game.setBackButton(false);
			if(!skill_info) {
				if(Settings.soundEnabled)
					Assets.button_click.play(5);
				game.setScreen(new LoadingGame(game, "M"));
			} else {
				game.getIVH().setUnvisible();
				skill_info = false;
				if(Settings.soundEnabled)
					Assets.opt_close.play(0.7f);
			}
		}
	}
	
	@Override
	public void present(float deltaTime)	{
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.skills_help, 0, 0);	
	}

	@Override
	public void pause() {
		Assets.back_mus.stop();
	}

	@Override
	public void resume() {
		if(Settings.musEnabled)
			Assets.back_mus.play();
	}

	@Override
	public void dispose() {}
	
	/**
	 * Strict comparisons leave a one-pixel margin: for x=21 and width=211 a hit needs 21 < event.x
	 * < 231, so event.x runs from 22 to 230.
	 */
	private static boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
		if(event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1)
			return true;
		else
			return false;
	}
	
	/**
	 * Tiles are in 1280x720 screen coordinates: two rows of five 211x216 skill tiles at y 27 and y
	 * 489, and four 170x170 orb tiles between them at y 295.
	 */
	private void getSkill_info(TouchEvent event) {
		// 1 Ряд
		if(inBounds(event, 21, 27, 211, 216))	{
			game.getIVH().setSkill(SkillState.ColdSnap);
		} else if(inBounds(event, 261, 27, 211, 216))	{
			game.getIVH().setSkill(SkillState.GhostWalk);
		} else if(inBounds(event, 504, 27, 211, 216))	{
			game.getIVH().setSkill(SkillState.Tornado);
		} else if(inBounds(event, 747, 27, 211, 216))	{
			game.getIVH().setSkill(SkillState.EMP);
		} else if(inBounds(event, 989, 27, 211, 216))	{
			game.getIVH().setSkill(SkillState.Alacrity);
		}
		
		// 2 ряд
		else if(inBounds(event, 21, 489, 211, 216))	{
			game.getIVH().setSkill(SkillState.Meteor);
		} else if(inBounds(event, 261, 489, 211, 216))	{
			game.getIVH().setSkill(SkillState.SunStrike);
		} else if(inBounds(event, 504, 489, 211, 216))	{
			game.getIVH().setSkill(SkillState.Spirits);
		} else if(inBounds(event, 747, 489, 211, 216))	{
			game.getIVH().setSkill(SkillState.IceWall);
		} else if(inBounds(event, 989, 489, 211, 216))	{
			game.getIVH().setSkill(SkillState.Blast);
		}
		
		// Сферы и Invoke
		else if(inBounds(event, 268, 295, 170, 170))	{
			game.getIVH().setSkill(SkillState.Quas);
		} else if(inBounds(event, 448, 295, 170, 170))	{
			game.getIVH().setSkill(SkillState.Wex);
		} else if(inBounds(event, 626, 295, 170, 170))	{
			game.getIVH().setSkill(SkillState.Exort);
		} else if(inBounds(event, 802, 295, 170, 170))	{
			game.getIVH().setSkill(SkillState.Invoke);
		} else
			return; // no tile: the overlay stays closed
		
		skill_info = true;
	}
}
