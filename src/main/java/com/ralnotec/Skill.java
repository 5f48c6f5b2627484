package com.ralnotec;

import com.androidgames.framework.Pixmap;

/**
 * The skill on the game screen: its number 0..9 and its icon.
 */
public class Skill {
	int num;
	/**
	 * null until setIcon is called.
	 */
	Pixmap icon = null;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public Pixmap getIcon() {
		return icon;
	}

	public void setIcon(Pixmap icon) {
		this.icon = icon;
	}
}
