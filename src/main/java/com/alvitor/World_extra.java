/*
 * Tracks one timed round in which the player casts spells read from orbs. update counts a
 * 40-second clock down to zero and then sets gameover. skills_num_default clears the cast flags
 * and reshuffles the order, isSpell marks each spell as cast, and scoreAdd starts a fresh set on
 * every tenth point.
 */
package com.alvitor;

import com.ralnotec.Orbs;

import java.util.Random;

public class World_extra {
	static final float TICK_INITIAL = 1f;
	static final int n = 10;
	static float tick = TICK_INITIAL;
	int k,skills_left = n;

	public int score = 0;
	float tickTime = 0;
	boolean gameover = false;

	public final int TIME = 40;
	public int time = TIME;

	Orbs orbs = new Orbs();

	/**
	 * Indexed by skill number; true once that spell has been cast in the current set.
	 */
	boolean[] skills_bools = new boolean[n];
	String[] skills_names = new String[n];
	int[] skills_nums = new int[n];

	public World_extra() {
		k = 0;
		skills_num_default();
	}

	public void update(float deltaTime) {

		tickTime += deltaTime;
		// Carries any remainder over to the next frame so whole seconds are never lost on uneven
		// frame times. The clock stops at zero, where the round ends.
		while (tickTime > tick && time > 0) {			
			tickTime -= tick;
			time--;
		}

		if(time == 0)
			gameover=true;

	}

	public void shuffle_skills(){
		Random rand = new Random();

		// Each slot i swaps with a random slot from 0 to i, so every order is equally likely; at i
		// = 0 the slot swaps with itself.
		for (int i = n-1; i >=0 ; i--) {
			int j = rand.nextInt(i + 1);

			int temp = skills_nums[j];
			skills_nums[j] = skills_nums[i];
			skills_nums[i] = temp;
		}

	}

	private void skills_num_default() {

		for (int i = 0; i < n; i++) {
			skills_bools[i] = false;
			skills_nums[i] = i;

			switch (i) {
			case 0:
				skills_names[i] = "Alacrity";
				break;
			case 1:
				skills_names[i] = "Cold Snap";
				break;
			case 2:
				skills_names[i] = "EMP";
				break;
			case 3:
				skills_names[i] = "Ghost Walk";
				break;
			case 4:
				skills_names[i] = "Meteor";
				break;
			case 5:
				skills_names[i] = "Spirits";
				break;
			case 6:
				skills_names[i] = "Sun Strike";
				break;
			case 7:
				skills_names[i] = "Blast";
				break;
			case 8:
				skills_names[i] = "Tornado";
				break;
			case 9:
				skills_names[i] = "Ice Wall";
				break;
			}
		}

		shuffle_skills();
	}

	public void scoreAdd(){
		score++;

		// Example: score 20 gives 20 % 10 == 0, so the flags clear and a new order is drawn.
		if(score%10 == 0){
			skills_num_default();
		}
	}

	public boolean isSpell(){
		int current = orbs.spellEqual();
		// spellEqual must return 0 to n-1, or the array index throws.
		if(!skills_bools[current]){
			skills_bools[current] = true;
			skills_left--;
			return true;
		}
		else{
			return false;
		}
	}
}
