/*
 * Runs a race round: a clock counts up, and the round ends at the tenth point or at 99 seconds.
 * chooseCast draws a random index k into the remaining pool. It moves the queued skill into the
 * current one and loads the drawn skill's icon as next. scoreAdd then removes the entry at that
 * same k, so each scoreAdd retires the draw made by the chooseCast before it.
 */
package com.alvitor;

import com.androidgames.framework.Game;
import com.androidgames.framework.Graphics;
import com.androidgames.framework.Graphics.PixmapFormat;
import com.ralnotec.Orbs;
import com.ralnotec.Skill;
import com.synerix.Assets;

import java.util.Random;
import java.util.Vector;

public class World_mode2 {
	static final int n = 10;
	
	public int score = 0;
	boolean gameover = false;
	public float time = 0f;


	int k, skills_left = n;
	Orbs orbs;
	Skill skill, next;

	/**
	 * Skill numbers still in the pool; skills_left holds its size.
	 */
	Vector<Integer> skills_nums;

	public World_mode2() {
		super();
		score = 0;
		time = 0f;
		skills_left = n;
		k = 0;
		skills_nums = new Vector<Integer>();
		skills_num_default();
		next = new Skill();
		skill = new Skill();
		orbs = new Orbs();
	}

	private void skills_num_default() {

		for (int i = 0; i < n; i++) {
			skills_nums.add(i);
		}
	}

	public void scoreAdd(){
		++score;

		// The tenth point ends the round without a removal, so at most nine entries leave the
		// pool.
		if(score == 10)
			gameover =true;
		else
			removeLastSkill();
	}

	public void update(float deltaTime) {
		if(!gameover){
			time += deltaTime;
			// Example: at 98.9 s a 0.2 s frame gives 99.1 and ends the round; after that, time
			// stops growing.
			if(time >= 99f){
				gameover = true;
			}
		}
	}

	private void removeLastSkill() {
		skills_nums.remove(k);
		skills_left--;
	}

	public Skill chooseCast(Game game) {
		
		if(!gameover){
			Graphics g = game.getGraphics();
			Random rand = new Random();
			int temp=0;

			if(skills_left > 0){
				k = rand.nextInt(skills_left);
			}
			else {
				k = 0;
			}
			// k is the index of the element
			temp = skills_nums.get(k);

			// Setting current skill
			skill.setIcon(next.getIcon());
			// The current skill takes the one queued by the previous call; on the first call that
			// is the Skill created in the constructor.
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
			// Assets.skill_icon is shared and overwritten on each draw; once the round is over,
			// the method returns next unchanged.
			next.setIcon(Assets.skill_icon);
		}
		return next;
	}
}
