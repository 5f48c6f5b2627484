/*
 * A Screen whose update, present and lifecycle methods are all empty, so it draws nothing and
 * never changes screen by itself.
 */
package com.solvarix;

import com.androidgames.framework.Game;
import com.androidgames.framework.Screen;

public class DmgScreen extends Screen {

	public DmgScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {

	}
	
	@Override
	public void present(float deltaTime) {
		
		
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}
