/*
 * A main menu screen for a game, drawn each frame through present and driven by update, both of
 * which dispatch on Mainstate. Touches and the back button change fields such as opt, slide_off,
 * fading, rate and GoGame, and the present methods advance those animations with deltaTime; for
 * example, Slide_off calls changeOptions_Menu, which turns opt into the next Mainstate. A finished
 * fade sets GoGame, and the next update replaces this screen with a LoadingGame carrying a mode
 * code. A background thread redraws animated frames while show_gif is true, and Settings are saved
 * on pause, on dispose and when the rate prompt is answered.
 */
package com.garrafen;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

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

public class MainMenu extends Screen {
	// chooses the social icon by language
	boolean isSocialEng = false;
	/**
	 * Read by the gif_invo loop on its own thread: true makes it draw frames, false makes it idle
	 * in 700 ms sleeps.
	 */
	boolean show_gif = true;
	boolean fading = false;
	/**
	 * Set by presentClassicExtra or presentSpreeExtra once the fade reaches full black, and read
	 * by the next update, which then switches to LoadingGame.
	 */
	boolean GoGame = false;
	/**
	 * Seconds of fade to black so far, in the range 0 to 1; it sets the overlay strength and is
	 * never reset on this screen.
	 */
	float fadeF = 0;
	boolean mode_normal = false;
	boolean mode_extra = false;
	boolean rate = false;
	/**
	 * Target state name read by changeOptions_Menu when Slide_off finishes; only "Main",
	 * "Classic", "Spree" and "Modes" change Mainstate.
	 */
	String opt = "";
	boolean noinet = false;
	/**
	 * Top-left of the menu_picker panel; the touch boxes in the Classic, Spree and Modes handlers
	 * and the text in presentMenuPicker are placed as offsets from this point.
	 */
	int menu_picker_x = 677;
	int menu_picker_y = 90;
	float fadetime = 0.5F;
	/**
	 * Current menu opacity in seconds, from 0 to fadetime; it starts at fadetime, so the menu
	 * first appears fully opaque, and it maps to a pixel alpha as mainmenualpha * 255 / fadetime.
	 */
	float mainmenualpha = fadetime;
	boolean slide_off = false;
	boolean slide_in = false;
	/**
	 * Layout of the left icon column: icon n sits at y = 15 + 83 * n, so the five icons start at
	 * 15, 98, 181, 264 and 347.
	 */
	int icons_start_y = 15;
	int icons_gap_y = 15;
	int icons_size_y = 68;
	int icons_size_x = 70;
	int morespace_y = 2;
	/**
	 * Top-left of the rate_wind image; updateRateWindow measures its three buttons from this
	 * point.
	 */
	int rate_x = 140;
	int rate_y = 180;
	// Cycles the animated background frames while show_gif is set
	Thread gif_invo = new Thread(new Runnable() {
		// Frame number, cycling from 100 to 146 and then back to 100.
		int gif_num = 100;
		int past;
		long dotime;

		@Override
		public void run() {
			try {
				while (true) {
					if (show_gif) {
						dotime = System.nanoTime();
						game.getGraphics().drawPixmap(Assets.gif_invo, 0, 0);
						if (gif_num < 146) {
							gif_num++;
						} else {
							gif_num = 100;
						}
						// Loads the next frame from "invogif/<n>.jpeg" into the shared
						// Assets.gif_invo pixmap, which the next pass of the loop draws.
						Assets.gif_invo.setBitmap(game.getGraphics().getBitmap(
								"invogif/" + gif_num + ".jpeg"));

						// The cast to int applies to the nanosecond difference, which is then
						// divided by 1000000 to give milliseconds.
						past = (int) (System.nanoTime() - dotime) / 1000000;
						if (past >= 25) {
							game.getGraphics()
									.drawPixmap(Assets.gif_invo, 0, 0);
						} else {
							Log.v("gif", (past) + "");
							Thread.sleep((past) - 3);
						}
					} else {
						Thread.sleep(700);
					}
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	});
	/**
	 * Screens this menu can show; update and present each dispatch on Mainstate.
	 */
	enum MainState {
		Main,
		Modes,
		Classic_extra,
		Spree_extra,
		Lottery
	}

	MainState Mainstate = MainState.Main;

	/**
	 * Frees the loading screen bitmap and clears the reference so it is not disposed twice, then
	 * checks whether the rate prompt is due.
	 */
	public MainMenu(Game game) {
		super(game);
		if(Assets.loading_screen!=null){
			Assets.loading_screen.dispose();
			Assets.loading_screen = null;
		}
		// The GetSH view is shown on the main menu and hidden whenever the player leaves it for
		// Lottery or a game.
		game.GetSH().getSVH().setVisibility(View.VISIBLE);

		checkRateWind();

		show_gif = true;
		// Compares the social_icon string resource with a fixed name; drawIcons uses the result to
		// pick one of two social icon images.
		isSocialEng = game.getStringById(R.string.social_icon).equals("Facebook");
	}

	/**
	 * Bounds are exclusive on every edge: with x = 622 and width 612, only event.x from 623 to
	 * 1232 counts as inside.
	 */
	private static boolean inBounds(Input.TouchEvent event, int x, int y,
			int width, int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}
	/**
	 * Takes two opposite corners instead of a size, and excludes every edge.
	 */
	private static boolean inBounds1(Input.TouchEvent event,int Rx1, int Ry1, int Rx2, int Ry2) {
		if (event.x > Rx1 && event.x < Rx2 &&
				event.y > Ry1 && event.y < Ry2)
			return true;
		else
			return false;
	}
	/**
	 * Same test as the width and height overload, with the size taken from the pixmap.
	 */
	private static boolean inBounds(Input.TouchEvent event, int x, int y,
			Pixmap pix) {
		if (event.x > x && event.x < x + pix.getWidth() - 1 && event.y > y
				&& event.y < y + pix.getHeight() - 1)
			return true;
		else
			return false;
	}

	/**
	 * Blocks touches while the menu is sliding or fading to a game, and in Lottery, so a second
	 * tap cannot start another transition halfway through.
	 */
	private boolean isClickable() {
		if (slide_in || slide_off || fading || Mainstate==MainState.Lottery) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Plays or stops the background music to match Settings.musEnabled right after the toggle.
	 */
	private static void checkMus() {
		if (Settings.musEnabled) {
			Assets.back_mus.play();
		} else {
			Assets.back_mus.stop();
		}
	}

	/**
	 * Exactly one state handler runs per frame; a state change made in it takes effect on the next
	 * frame.
	 */
	@Override
	public void update(float deltaTime) {
		if (Mainstate == MainState.Main) {
			updateMain();
		} else if (Mainstate == MainState.Modes) {
			updateModes();
		} else if (Mainstate == MainState.Classic_extra) {
			updateClassic_extra();
		} else if (Mainstate == MainState.Spree_extra) {
			updateSpree_extra();
		} else if (Mainstate == MainState.Lottery) {
			updateLottery();
		}
	}
	/**
	 * Touches are counted but not handled here; only the back button leaves Lottery.
	 */
	private void updateLottery() {
		int len = game.getInput().getTouchEvents().size();
		for (int i = 0; i < len; i++) {
		}

		// Returning from Lottery restores what the lottery tap in updateMain changed: the gif, the
		// GetLH view hidden and the GetSH view shown.
		if (game.getBackButton()) {
			game.setBackButton(false);
			if (Settings.soundEnabled) {
				Assets.opt_close.play(0.5F);
			}
			show_gif=true;
			Mainstate = MainState.Main;
			game.GetLH().getLVH().setVisibility(View.GONE);
			game.GetSH().getSVH().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Three stacked buttons: normal mode, extra mode, and back to Modes. Each box is 458 by 89 at
	 * x 701; with menu_picker_y = 90 the rows start at y 194, 309 and 425.
	 */
	private void updateClassic_extra() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (isClickable()) {
					if (inBounds(event, menu_picker_x + 24, menu_picker_y
							+ (373 - 269), 458, 89)) {
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						mode_normal = true;
						show_gif = false;
						fading = true;
						game.GetSH().getSVH().setVisibility(View.GONE);
						return;
					}
					if (inBounds(event, menu_picker_x + 24, menu_picker_y
							+ (373 - 269 + 115), 458, 89)) {
						// Extra mode starts only when checkClassic_extra allows it; otherwise the
						// wrong sound plays and a toast appears, and the menu stays.
						if (checkClassic_extra()) {
							if (Settings.soundEnabled) {
								Assets.button_click.play(0.5F);
							}
							mode_extra = true;
							show_gif = false;
							fading = true;
							game.GetSH().getSVH().setVisibility(View.GONE);
						} else {
							if (Settings.soundEnabled) {
								Assets.wrong.play(0.6F);
							}
							game.showShortToast(game.getStringById(R.string.noclassic));
						}
						return;
					}
					if (inBounds(event, menu_picker_x + 24, menu_picker_y
							+ (373 - 269 + 231), 458, 89)) {
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						opt = "Modes";
						slide_off = true;
						return;
					}
					pressIcons(event);
				}
			}

		}
		// Runs one frame after the fade ends; mode_normal wins if both flags are set, and the
		// string passed to LoadingGame selects the game mode.
		if (GoGame) {
			if (mode_normal) {
				game.setScreen(new LoadingGame(game, "1"));
			} else if (mode_extra) {
				game.setScreen(new LoadingGame(game, "1E"));
			}
			game.GetSH().getSVH().setVisibility(View.GONE);

			return;
		}
		if (game.getBackButton()) {
			game.setBackButton(false);
			// Once the fade to black has begun, the back button is consumed but ignored, so the
			// game still starts.
			if (fading) {
				return;
			}

			if (Settings.soundEnabled) {
				Assets.button_click.play(0.5F);
			}
			opt = "Modes";
			slide_off = true;
		}
	}

	/**
	 * Same layout and flow as updateClassic_extra but with the Spree unlock rule and the "2" and
	 * "2E" codes. The first two buttons do not return, so the same touch is still checked against
	 * the remaining boxes and the icons.
	 */
	private void updateSpree_extra() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (isClickable()) {
					if (inBounds(event, menu_picker_x + 24, menu_picker_y
							+ (373 - 269), 458, 89)) {
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						mode_normal = true;
						show_gif = false;
						fading = true;
						game.GetSH().getSVH().setVisibility(View.GONE);
					}
					if (inBounds(event, menu_picker_x + 24, menu_picker_y
							+ (373 - 269 + 115), 458, 89)) {
						if (checkSpree_extra()) {
							if (Settings.soundEnabled) {
								Assets.button_click.play(0.5F);
							}
							mode_extra = true;
							show_gif = false;
							fading = true;
							game.GetSH().getSVH().setVisibility(View.GONE);
						} else {
							if (Settings.soundEnabled) {
								Assets.wrong.play(0.6F);
							}
							game.showShortToast(game.getStringById(R.string.nospree));
						}
					}
					if (inBounds(event, menu_picker_x + 24, menu_picker_y
							+ (373 - 269 + 231), 458, 89)) {
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						opt = "Modes";
						slide_off = true;
						return;
					}
					pressIcons(event);
				}
			}

		}
		if (GoGame) {
			if (mode_normal) {
				game.setScreen(new LoadingGame(game, "2"));
			} else if (mode_extra) {
				game.setScreen(new LoadingGame(game, "2E"));
			}
			game.GetSH().getSVH().setVisibility(View.GONE);

			return;
		}
		if (game.getBackButton()) {
			game.setBackButton(false);
			if (fading) {
				return;
			}
			if (Settings.soundEnabled) {
				Assets.button_click.play(0.5F);
			}
			opt = "Modes";
			slide_off = true;
		}
	}

	/**
	 * Chooses Classic or Spree, or goes back to Main; each choice only records opt and starts
	 * Slide_off, and the state changes when the fade-out ends.
	 */
	private void updateModes() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (isClickable()) {
					if (inBounds(event, menu_picker_x + 24, menu_picker_y
							+ (373 - 269), 458, 89)) {
						opt = "Classic";
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						slide_off = true;
					}
					if (inBounds(event, menu_picker_x + 24, menu_picker_y
							+ (373 - 269 + 115), 458, 89)) {
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						opt = "Spree";
						slide_off = true;
					}
					if (inBounds(event, menu_picker_x + 24, menu_picker_y
							+ (373 - 269 + 231), 458, 89)) {
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						opt = "Main";
						slide_off = true;
						return;
					}
					pressIcons(event);
				}
			}

		}
		if (game.getBackButton()) {
			game.setBackButton(false);
			if (Settings.soundEnabled) {
				Assets.button_click.play(5F);
			}
			opt = "Main";
			slide_off = true;
		}
	}

	/**
	 * While the rate window is open, touches go only to updateRateWindow and the four menu boxes
	 * are ignored.
	 */
	private void updateMain() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (isClickable()) {
					if(!rate){
					// The Lottery box is 232 tall, covering the 176-pixel tile drawn at y 61 and
					// the label strip drawn at y 233.
					if (inBounds(event, 622, 61, 612, 232)){
						if (Settings.soundEnabled) {
							Assets.opt_open.play(0.5F);
						}
						show_gif=false;
						noinet = !game.CheckInetConnection();
						// Entering Lottery swaps the visible views and stops the gif, and noinet
						// records whether the connection check failed.
						game.GetLH().setFirstWind();
						game.GetSH().getSVH().setVisibility(View.GONE);
						game.GetLH().getLVH().setVisibility(View.VISIBLE);	
						Mainstate = MainState.Lottery;
							return;
					}else if (inBounds(event, 618, 549, 621, 113)) {
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						opt = "Modes";
						slide_off = true;
						return;
					}  
					else if (inBounds(event, 622, 301, 302, 232)) {
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						game.GetSH().getSVH().setVisibility(View.GONE);
						game.setScreen(new LoadingGame(game, "INFO"));
						return;
					} else if (inBounds(event, 932, 301, 302, 232)) {
						if (Settings.soundEnabled) {
							Assets.button_click.play(0.5F);
						}
						game.getAdHand().startVideo();
						return;
					} 
					pressIcons(event);
				}
				else{
						updateRateWindow(event);
					}
				}
			}
		

		}
		// Back on the main menu only closes a pending rate window, and closing it counts as
		// "later": today's day number is stored, so the prompt returns after three days.
		if (game.getBackButton()) {
			game.setBackButton(false);
			if (Settings.soundEnabled) {
				Assets.button_click.play(0.5F);
			}
			if(rate){
				// Integer division of epoch milliseconds by 86,400,000 gives whole days since the
				// epoch; the rate logic compares these day numbers.
				Settings.day_rate = System.currentTimeMillis()/(1000l*60l*(24l*60l));
				Settings.save(game.getFileIO(),game.getContext());
				rate = false;
			}
		}
	}

	/**
	 * Draws with the same dispatch as update, so each state has a matching presenter.
	 */
	@Override
	public void present(float deltaTime) {
		if (Mainstate == MainState.Main) {
			presentMain(deltaTime);
		} else if (Mainstate == MainState.Modes) {
			presentModes(deltaTime);
		} else if (Mainstate == MainState.Classic_extra) {
			presentClassicExtra(deltaTime);
		} else if (Mainstate == MainState.Spree_extra) {
			presentSpreeExtra(deltaTime);
		} else if (Mainstate == MainState.Lottery) {
			presentLottery(deltaTime);
		}
	}

	/**
	 * Lottery draws the main menu behind it without any slide animation or rate window.
	 */
	private void presentLottery(float deltaTime) {
		game.getGraphics().drawPixmap(Assets.back_menu, 0, 0);
		drawIcons();
		drawMainMenuOptions();
	}
	private void presentClassicExtra(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.back_menu, 0, 0);
		drawIcons();
		presentMenuPicker("Classic", "NORMAL", "EXTRA", "BACK",
				checkClassic_extra());
		if (slide_in) {
			Slide_in(deltaTime);
		}
		if (slide_off) {
			Slide_off(deltaTime);
		}
		// The fade runs for one second of deltaTime: at fadeF = 0.4 the overlay value is round(0.4
		// * 255) = 102, and at 1 it is drawn at 255 and GoGame is set.
		if (fading) {
			fadeF = fadeF + deltaTime;
			if (fadeF >= 1) {
				fading = false;
				GoGame = true;
				g.clear(255, 0, 0, 0);
			} else {
				g.clear(Math.round((fadeF) * 255), 0, 0, 0);
			}
		}
	}

	private void presentSpreeExtra(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.back_menu, 0, 0);
		drawIcons();
		presentMenuPicker("Spree", "NORMAL", "EXTRA", "BACK",
				checkSpree_extra());
		if (slide_in) {
			Slide_in(deltaTime);
		}
		if (slide_off) {
			Slide_off(deltaTime);
		}
		if (fading) {
			fadeF = fadeF + deltaTime;
			if (fadeF >= 1) {
				fading = false;
				GoGame = true;
				g.clear(255, 0, 0, 0);
			} else {
				g.clear(Math.round((fadeF) * 255), 0, 0, 0);
			}
		}
	}

	/**
	 * Draws the panel, title and three rows at the current slide alpha; an unchecked mode2 is
	 * drawn in grey (160) instead of white to show it is locked.
	 */
	private void presentMenuPicker(String title, String mode1, String mode2,
			String opt, boolean checked) {
		Graphics g = game.getGraphics();
		// Alpha example: with mainmenualpha = 0.25 and fadetime = 0.5, round(0.25 * 255 / 0.5) =
		// 128, about half opacity.
		g.drawPixmap(Assets.menu_picker, menu_picker_x, menu_picker_y, Math
				.round(mainmenualpha * 255 / fadetime));
		g.drawText(title, Color.argb(Math.round(mainmenualpha * 255
				/ fadetime), 255, 255, 255), 50, menu_picker_x + 2,
				menu_picker_y + 4, menu_picker_x + 505,
				menu_picker_y + 76);

		g.drawText(mode1, Color.argb(Math.round(mainmenualpha * 255 / fadetime),
				255, 255, 255), 80, menu_picker_x + 24, menu_picker_y
				+ (373 - 266), menu_picker_x + 482, menu_picker_y + (462 - 269));
		if (checked) {
			g.drawText(mode2, Color.argb(Math.round(mainmenualpha * 255
					/ fadetime), 255, 255, 255), 80, menu_picker_x + 24,
					menu_picker_y + (373 - 269 + 115), menu_picker_x + 482,
					menu_picker_y + (462 - 269 + 115));
		} else {
			g.drawText(mode2, Color.argb(Math.round(mainmenualpha * 255
					/ fadetime), 160, 160, 160), 80, menu_picker_x + 24,
					menu_picker_y + (373 - 269 + 115), menu_picker_x + 482,
					menu_picker_y + (462 - 269 + 115));
		}
		g.drawText(opt, Color.argb(Math.round(mainmenualpha * 255 / fadetime),
				255, 255, 255), 75, menu_picker_x + 24, menu_picker_y
				+ (373 - 269 + 231), menu_picker_x + 482, menu_picker_y
				+ (462 - 269 + 231));
	}

	private void presentModes(float deltaTime) {
		game.getGraphics().drawPixmap(Assets.back_menu, 0, 0);
		drawIcons();
		presentMenuPicker("Invoker", "CLASSIC", "SPREE", "BACK", true);
		if (slide_in) {
			Slide_in(deltaTime);
		}
		if (slide_off) {
			Slide_off(deltaTime);
		}
	}

	private void presentMain(float deltaTime) {
		game.getGraphics().drawPixmap(Assets.back_menu, 0, 0);
		drawIcons();
		drawMainMenuOptions();
		if (slide_in) {
			Slide_in(deltaTime);
		}
		if (slide_off) {
			Slide_off(deltaTime);
		}
		if(rate){
			presentRateWindow();
		}
	}

	/**
	 * Draws the three tiles from the mainmenuimgs atlas, the label strips from iconpack and the
	 * text, all at the slide alpha, at the positions updateMain tests for touches.
	 */
	private void drawMainMenuOptions() {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.mainmenuimgs, 622, 61, 0, 0, 612, 176, Math
				.round(mainmenualpha * 255 / fadetime));
		g.drawPixmap(Assets.mainmenuimgs, 622, 301, 0, 176, 302, 176, Math
				.round(mainmenualpha * 255 / fadetime));

		g.drawPixmap(Assets.mainmenuimgs, 932, 301, 302, 176, 302, 176, Math
				.round(mainmenualpha * 255 / fadetime));
		// Three 310-wide strips at x 618, 900 and 928 overlap to cover x 618 to 1238, the width of
		// the LOTTERY tile.
		g.drawPixmap(Assets.iconpack, 618, 233, 492, 2, 310, 64, Math
				.round(mainmenualpha * 255 / fadetime));

		g.drawPixmap(Assets.iconpack, 900, 233, 492, 2, 310, 64, Math
				.round(mainmenualpha * 255 / fadetime));

		g.drawPixmap(Assets.iconpack, 928, 233, 492, 2, 310, 64, Math
				.round(mainmenualpha * 255 / fadetime));

		g.drawText("LOTTERY",
				Color.argb(Math.round(mainmenualpha * 255 / fadetime), 255,
						255, 255), 45, 618, 233, 1233, 290);
		g.drawPixmap(Assets.iconpack, 618, 473, 492, 2, 310, 64, Math
				.round(mainmenualpha * 255 / fadetime));

		g.drawPixmap(Assets.iconpack, 928, 473, 492, 2, 310, 64, Math
				.round(mainmenualpha * 255 / fadetime));

		g.drawPixmap(Assets.iconpack, 618, 549, 0, 68, 621, 113, Math
				.round(mainmenualpha * 255 / fadetime));
		g.drawText("PLAY",
				Color.argb(Math.round(mainmenualpha * 255 / fadetime), 255,
						255, 255), 80, 618, 549, 1239, 662);
		g.drawText("WATCH",
				Color.argb(Math.round(mainmenualpha * 255 / fadetime), 255,
						255, 255), 45, 928, 473, 1239, 540);
		g.drawText("INFO",
				Color.argb(Math.round(mainmenualpha * 255 / fadetime), 255,
						255, 255), 45, 618, 473, 929, 538);
	}

	/**
	 * Fades the menu out over fadetime seconds; at zero it applies opt through changeOptions_Menu
	 * and starts Slide_in, so the new state fades in over another fadetime.
	 */
	private void Slide_off(float deltaTime) {
		mainmenualpha = mainmenualpha - deltaTime;
		if (mainmenualpha <= 0) {
			mainmenualpha = 0;
			slide_off = false;
			changeOptions_Menu();
			slide_in = true;
		}
	}

	/**
	 * Clamps to fadetime so the alpha formula never goes above 255.
	 */
	private void Slide_in(float deltaTime) {
		mainmenualpha = mainmenualpha + deltaTime;
		if (mainmenualpha >= fadetime) {
			mainmenualpha = fadetime;
			slide_in = false;
		}
	}

	/**
	 * Any other opt value leaves Mainstate unchanged, while Slide_in still runs.
	 */
	private void changeOptions_Menu() {
		switch (opt) {
		case "Main":
			Mainstate = MainState.Main;
			break;
		case "Classic":
			Mainstate = MainState.Classic_extra;
			break;
		case "Spree":
			Mainstate = MainState.Spree_extra;
			break;
		case "Modes":
			Mainstate = MainState.Modes;
			break;
		}
	}

	/**
	 * Extra Classic is unlocked once Settings.highscore is above 420.
	 */
	private boolean checkClassic_extra() {
		if (Settings.highscore > 420) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Extra Spree is unlocked only when highscore_mode2 is below 15.0.
	 */
	private boolean checkSpree_extra() {
		if (Settings.highscore_mode2 < 15.0f) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Draws five icons down x = 15; the source x in iconpack selects the on or off image for music
	 * and sound, and the social image from isSocialEng.
	 */
	private void drawIcons() {
		Graphics g = game.getGraphics();

		if (Settings.musEnabled) {
			g.drawPixmap(Assets.iconpack, 15, icons_start_y, 70, 0,
					icons_size_x, icons_size_y);
		} else {
			g.drawPixmap(Assets.iconpack, 15, icons_start_y, 140, 0,
					icons_size_x, icons_size_y);
		}
		if (Settings.soundEnabled) {
			g.drawPixmap(Assets.iconpack, 15, icons_start_y + icons_gap_y
					+ icons_size_y, 210, 0, icons_size_x, icons_size_y);

		} else {
			g.drawPixmap(Assets.iconpack, 15, icons_start_y + icons_gap_y
					+ icons_size_y, 280, 0, icons_size_x, icons_size_y);
		}
		g.drawPixmap(Assets.iconpack, 15, icons_start_y + (icons_gap_y
				+ icons_size_y) * 2, 352, 0, icons_size_x, icons_size_y);
		g.drawPixmap(Assets.iconpack, 15, icons_start_y + (icons_gap_y
				+ icons_size_y) * 3, 422, 0, icons_size_x, icons_size_y);
		if (isSocialEng){
			g.drawPixmap(Assets.iconpack, 15, icons_start_y + (icons_gap_y
					+ icons_size_y) * 4, 691, 68, icons_size_x, icons_size_y);
		} else {
			g.drawPixmap(Assets.iconpack, 15, icons_start_y + (icons_gap_y
					+ icons_size_y) * 4, 621, 68, icons_size_x, icons_size_y);
		}
	}

	/**
	 * Touch boxes run from x 0 to 105 and are 2 pixels taller than the icon on each side; the box
	 * top for row n is 13 + 85 * n, so rows start at 13, 98, 183, 268 and 353.
	 */
	private void pressIcons(Input.TouchEvent event) {
		if (inBounds(event, 0, icons_start_y - morespace_y, 105, icons_size_y
				+ morespace_y * 2)) {
			Settings.musEnabled = !Settings.musEnabled;
			checkMus();
			if (Settings.soundEnabled) {
				Assets.button_click.play(5F);
			}
		}
		// Toggling sound plays the click only when sound ends up on, so turning it off is silent.
		if (inBounds(event, 0, icons_start_y - morespace_y + icons_gap_y
				- morespace_y + icons_size_y + morespace_y * 2, 105,
				icons_size_y + morespace_y * 2)) {
			Settings.soundEnabled = !Settings.soundEnabled;
			if (Settings.soundEnabled) {
				Assets.button_click.play(5F);
			}
		}
		if (inBounds(
				event,
				0,
				icons_start_y - morespace_y + (icons_gap_y - morespace_y
						+ icons_size_y + morespace_y * 2) * 2, 105,
				icons_size_y + morespace_y * 2)) {
			if(Settings.soundEnabled){
				Assets.button_click.play(5F);
			}

			game.getLeaderboardGPGS();
			return;
		}
		if (inBounds(
				event,
				0,
				icons_start_y - morespace_y + (icons_gap_y - morespace_y
						+ icons_size_y + morespace_y * 2) * 3, 105,
				icons_size_y + morespace_y * 2)) {
			if (Settings.soundEnabled) {
				Assets.button_click.play(5F);
			}
			game.getAchievementsGPGS();
		}

		if (inBounds(
				event,
				0,
				icons_start_y - morespace_y + (icons_gap_y - morespace_y
						+ icons_size_y + morespace_y * 2) * 4, 105,
				icons_size_y + morespace_y * 2)) {
			if (Settings.soundEnabled) {
				Assets.button_click.play(5F);
			}
			game.pressSocial();

		}
	}
	/**
	 * Three 304 by 60 buttons along y = rate_y + 240 (420): show the rater and never ask again,
	 * ask again in three days, or never ask again.
	 */
	private void updateRateWindow(Input.TouchEvent event) {
		// never_rate is set here without Settings.save; it is written later by pause, dispose or
		// another save.
		if (inBounds(event, rate_x+27,rate_y+240,304,60)) {
			if (Settings.soundEnabled) {
				Assets.button_click.play(5F);
			}
			rate = false;
			Settings.never_rate = true;
			game.showAppRater();
			return;
		}
		if (inBounds(event, rate_x+348,rate_y+240,304,60)) {
			if (Settings.soundEnabled) {
				Assets.button_click.play(5F);
			}
			Settings.day_rate = System.currentTimeMillis()/(1000l*60l*(24l*60l));
			Settings.save(game.getFileIO(),game.getContext());
			rate = false;
		}
		if (inBounds(event, rate_x+669,rate_y+240,304,60)) {
			if (Settings.soundEnabled) {
				Assets.button_click.play(5F);
			}
			Settings.never_rate = true;
			Settings.save(game.getFileIO(),game.getContext());
			rate = false;
		}
	}
	/**
	 * The dark overlay is drawn first, then the dialog on top, after the menu has been drawn for
	 * this frame.
	 */
	private void presentRateWindow(){
		Graphics g = game.getGraphics();
		g.clear(160,0,0,0);
		g.drawPixmap(Assets.rate_wind, rate_x,rate_y);
	}
	/**
	 * On first run it only records today's day number; later the prompt appears once at least
	 * three days have passed and the player has not chosen never.
	 */
	private void checkRateWind() {
		if(Settings.day_rate ==0){
			Settings.day_rate = System.currentTimeMillis()/(1000l*60l*(24l*60l));
			Settings.save(game.getFileIO(), game.getContext());
		}else{
			// Example: stored day 100 with today 103 gives 103 <= 103, so rate is set; on day 102
			// it is not.
			if(Settings.day_rate+3<=System.currentTimeMillis()/(1000l*60l*(24l*60l))&&!Settings.never_rate){
				rate = true;
			}
		}
	}
	/**
	 * Saving here keeps setting toggles and rate choices if the app is closed; show_gif = false
	 * makes the frame thread idle.
	 */
	@Override
	public void pause() {
		Settings.save(game.getFileIO(), game.getContext());
		Assets.back_mus.stop();
		show_gif = false;

	}

	/**
	 * Music restarts only if enabled; the frame thread resumes drawing on its next 700 ms check.
	 */
	@Override
	public void resume() {
		show_gif = true;
		if (Settings.musEnabled) {
			Assets.back_mus.play();
		}

	}

	/**
	 * Saves Settings once more when the screen is disposed.
	 */
	@Override
	public void dispose() {
		Settings.save(game.getFileIO(), game.getContext());
	}

}
