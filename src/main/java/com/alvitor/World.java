package com.alvitor;

import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Graphics.PixmapFormat;
import com.ralnotec.Orbs;
import com.ralnotec.Skill;
import com.synerix.Assets;

import java.util.Random;
import java.util.Vector;

/**
 * Timed mode: a 40-second countdown, ten distinct skills per round, and a score multiplier that
 * grows with each hit.
 */
public class World {
	static final float TICK_INITIAL = 1f;
	static float tick = TICK_INITIAL;
	int k,skills_left, prev= 10;

	public int score,mult,time;
	float tickTime;
	boolean gameover = false;

	Orbs orbs;
	Skill skill, next;
	Vector<Integer> skills_nums;

	public World() {
		super();
		time = 40;
		score = 0;
		mult = 1;
		tickTime = 0;
		skills_left = 10;
		k = 0;
		skills_nums = new Vector<Integer>();
		skills_num_default();
		next = new Skill();
		skill = new Skill();
		orbs = new Orbs();
	}

	private void skills_num_default() {
		for (int i = 0; i < 10; i++) {
			skills_nums.add(i);
		}
	}

	/**
	 * Adds the current multiplier before raising it, so consecutive hits score 1, 2, 3...
	 * totalling 55 for a full round of ten.
	 */
	public void scoreAdd(){
		score += mult;
		mult = mult+1;
		// k must still hold the index picked by the last skill_choose call; removing by that index
		// drops the skill just shown from the pool.
		skills_nums.remove(k);
		skills_left--;
	}

	public void update(float deltaTime) {

		tickTime += deltaTime;
		// Loops rather than subtracting once so a long frame (e.g. 2.5 s with tick 1) takes off
		// every whole second it spanned, keeping the 0.5 s remainder. The clock stops at zero.
		while (tickTime > tick && time > 0) {			
			tickTime -= tick;
			time--;
		}

		// Tested only for exact zero; the loop above never takes time below it.
		if(time == 0)
			gameover=true;

	}

	/**
	 * Returns a skill number from the remaining pool and leaves its index in k for scoreAdd.
	 */
	private int skill_choose() {
		Random rand = new Random();
		int num = 0;

		if(skills_left > 0){
			k = rand.nextInt(skills_left);
		}
		else {	// all skills used up: refill the pool
			skills_num_default();
			skills_left = 10;
			k = rand.nextInt(10);
			
		}
		// k is the index of the element
		num = skills_nums.get(k);

		return num;
	}

	/**
	 * Promotes the old "next" skill to current and picks a new "next", loading its icon into
	 * Assets.skill_icon.
	 */
	public Skill chooseCast(Game game) {
		Graphics g = game.getGraphics();
		int temp = skill_choose();
		
		// Generating next skill, never the same one twice in a row
		if(prev == temp)
			chooseCast(game);
		else{
			prev = temp;
			
			// Setting current skill
			skill.setIcon(next.getIcon());
			skill.setNum(next.getNum());
			
			// Setting next skill
			next.setNum(temp);
			// Setting bitmap for next skill.	
			switch (temp) {
			case 0:		// Alacrity			
				Assets.skill_icon = g.newPixmap("Alacrity.png", PixmapFormat.ARGB4444);
				break;

			case 1:		// Cold Snap
				Assets.skill_icon = g.newPixmap("ColdSnap.png", PixmapFormat.ARGB4444);

				break;
			case 2:		// EMP
				Assets.skill_icon = g.newPixmap("EMP.png", PixmapFormat.ARGB4444);

				break;
			case 3:		// Ghost Walk
				Assets.skill_icon = g.newPixmap("GhostWalk.png", PixmapFormat.ARGB4444);

				break;
			case 4:		// Meteor
				Assets.skill_icon = g.newPixmap("Meteor.png", PixmapFormat.ARGB4444);

				break;
			case 5:		// Spirits
				Assets.skill_icon = g.newPixmap("Spirit.png", PixmapFormat.ARGB4444);

				break;
			case 6:		// Sun Strike
				Assets.skill_icon = g.newPixmap("SunStrike.png", PixmapFormat.ARGB4444);

				break;
			case 7:		// Blast
				Assets.skill_icon = g.newPixmap("Blast.png", PixmapFormat.ARGB4444);

				break;
			case 8:		// Tornado
				Assets.skill_icon = g.newPixmap("Tornado.png", PixmapFormat.ARGB4444);

				break;
			case 9:		// Ice Wall
				Assets.skill_icon = g.newPixmap("Wall.png", PixmapFormat.ARGB4444);

				break;
			}	
		}
		// Runs on both branches, so after a retry it re-applies the icon the inner call set.
		next.setIcon(Assets.skill_icon);
		return next;
	}
}
