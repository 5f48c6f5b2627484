/*
 * Holds a race round with spells cast from orbs. update counts time up and ends the round at 99
 * seconds, scoreAdd ends it at the tenth point, and isSpell accepts each spell only once.
 */
package com.alvitor;

import com.ralnotec.Orbs;

import java.util.Random;

public class World_mode2_extra {
	static final int n = 10;
	int k,skills_left = n;
	public int score = 0;
	boolean gameover = false;
	public float time = 0f;


	Orbs orbs = new Orbs();

	boolean[] skills_bools = new boolean[n];
	String[] skills_names = new String[n];
	int[] skills_nums = new int[n];

	public World_mode2_extra() {
		k = 0;
		skills_num_default();
		// skills_num_default leaves the order as 0 to n-1 here, so the constructor shuffles it
		// itself.
		shuffle_skills();
	}

	public void shuffle_skills(){
		Random rand = new Random();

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
	}

	public void scoreAdd(){
		if(++score == 10)
			gameover =true;
	}

	public void update(float deltaTime) {
		// Time keeps rising after gameover; only the flag stays set.
		time += deltaTime;
		if(time >= 99f){
			gameover = true;
		}
	}

	public boolean isSpell(){
		int current = orbs.spellEqual();
		// A spell already cast returns false and leaves skills_left unchanged; spellEqual must
		// return 0 to n-1.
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
