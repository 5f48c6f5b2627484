/*
 * Tracks the last three orb characters as a string and matches them, in any order, against the orb
 * set for each skill number 0 to 9; isEqual checks one given skill and spellEqual finds the
 * number.
 */
package com.ralnotec;

public class Orbs {
	
	String orbs = "aaa";
	
	public void addOrb(char orb)
	{
		// Shifts left, dropping the oldest orb and appending the new one: "qwe" plus 'q' becomes
		// "weq".
		orbs =  ""+orbs.charAt(1) + orbs.charAt(2) + orb;
	}
	
	public char getOrb(int orbNum)
	{
		return orbs.charAt(orbNum);
	}
	
	/**
	 * Each case lists every ordering of its orb set, so order of casting does not matter; unknown
	 * numbers fall through to false.
	 */
	public boolean isEqual(Skill skill)
	{
		switch (skill.getNum())
		{
		case 1:
			if (orbs.equals("qqq"))
				return true;
			else return false;
		case 2:
			if (orbs.equals("www"))
				return true;
			else  return false;
		case 6:
			if (orbs.equals("eee"))
				return true;
			else return false;
		case 5:
			return (orbs.equals("eeq") || orbs.equals("eqe") || orbs.equals("qee"));
		case 0:
			return (orbs.equals("wwe") || orbs.equals("wew") || orbs.equals("eww"));
		case 4:
			return (orbs.equals("eew") || (orbs.equals("ewe") || (orbs.equals("wee"))));
		case 3:
			return (orbs.equals("qqw") || (orbs.equals("wqq") || (orbs.equals("qwq"))));
		case 9:
			return (orbs.equals("qqe") || (orbs.equals("qeq") || (orbs.equals("eqq"))));			
		case 8:
			return (orbs.equals("wwq") || (orbs.equals("wqw") || (orbs.equals("qww"))));			
		case 7:
			return (orbs.equals("qwe") || (orbs.equals("qew") || (orbs.equals("eqw")) || 
							orbs.equals("ewq") || orbs.equals("weq") || orbs.equals("wqe")));			
			
				
		}
		
		return false;
	}
	
	/**
	 * Same mapping as isEqual in reverse; a string matching no set, such as the starting "aaa",
	 * also yields 0, the same as the wwe set.
	 */
	public int spellEqual()
	{
		if (orbs.equals("wwe") || orbs.equals("wew") || orbs.equals("eww"))
			return 0;
		if (orbs.equals("qqq"))
			return 1;
		if (orbs.equals("www"))
			return 2;
		if (orbs.equals("qqw") || (orbs.equals("wqq") || (orbs.equals("qwq"))))
			return 3;
		if (orbs.equals("eew") || (orbs.equals("ewe") || (orbs.equals("wee"))))
			return 4;
		if (orbs.equals("eeq") || (orbs.equals("eqe") || (orbs.equals("qee"))))
			return 5;
		if (orbs.equals("eee"))
			return 6;
		if (orbs.equals("qwe") || (orbs.equals("qew") || (orbs.equals("eqw")) || 
				orbs.equals("ewq") || orbs.equals("weq") || orbs.equals("wqe")))
			return 7;
		if (orbs.equals("wwq") || (orbs.equals("wqw") || (orbs.equals("qww"))))
			return 8;
		if (orbs.equals("qqe") || (orbs.equals("qeq") || (orbs.equals("eqq"))))
			return 9;
		return 0;
	}
}
