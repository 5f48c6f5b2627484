/*
 * Records the sequence of cast skill numbers and, while the player is signed in to Google Play
 * Games, checks each new cast against the casts before it to increment achievements for particular
 * skill chains.
 */
package com.ralnotec;

import com.androidgames.framework.Game;

import java.util.ArrayList;
import java.util.List;

public class Combos {

	/**
	 * Starts with five -1 placeholders so check can read the last three entries without an index
	 * error on the first casts.
	 */
	List<Integer> combo = new ArrayList<Integer>();
	
	public Combos()
	{
		for (int i = 0; i < 5; i++)
			combo.add(-1);
	}
	public void addSkill(int skill, Game game)
	{
		// the check looks at the skills cast before this one
		if (game.getSignedInGPGS())
			check(skill, game);
		combo.add(skill);
	}
	private void check(int skill, Game game)
	{
		switch (skill)
		{
		// Chain 9, 1, then 5; case 7 repeats this test for 9, 1, then 7.
		case 5:
			if (combo.get(combo.size()-1) == 1 && combo.get(combo.size()-2) == 9)
				game.incrementAchievementGPGS("CgkIyJ-di7YLEAIQEg", 1);
			break;
		case 7:
			// Chains ending 4, 7: preceded by 8, by 2 and 8, or by 6 and 8; e.g. casts 8, 4 then
			// addSkill(7) bumps the first of these.
			if (combo.get(combo.size()-1) == 4)
			{
				if (combo.get(combo.size()-2) == 8)
					game.incrementAchievementGPGS("CgkIyJ-di7YLEAIQDw", 1);
				if (combo.get(combo.size()-2) == 2 && combo.get(combo.size()-3) == 8)
					game.incrementAchievementGPGS("CgkIyJ-di7YLEAIQEA", 1);
				if (combo.get(combo.size()-2) == 6 && combo.get(combo.size()-3) == 8)
					game.incrementAchievementGPGS("CgkIyJ-di7YLEAIQEQ", 1);
			}
			if (combo.get(combo.size()-1) == 1 && combo.get(combo.size()-2) == 9)
				game.incrementAchievementGPGS("CgkIyJ-di7YLEAIQEg", 1);
			break;
		default:
			break;
		}
	}
}
