/*
 * Sets up the Invoke entry the same way as the orb classes, but its mana and cooldown are display
 * strings listing per-level values plus a bracketed alternate set, never parsed here, with
 * Invoke.png as icon.
 */
package com.info.orbs;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class Invoke extends Skill {
	public Invoke(Resources res, Context cont)
	{
		name = "Invoke";
		ability = res.getString(R.string.skill_ability_target_no);
		affects = res.getString(R.string.skill_affects_self);
		damage = "-";
		mana = "20/40/60/80 (* 0)";
		cd = "22/17/12/5 (* 16/8/4/2)";
		info = res.getString(R.string.skill_invoke_info);
		details = res.getStringArray(R.array.skill_invoke_details);
		additions = res.getStringArray(R.array.skill_invoke_additions);
		icon = getIconFromFile(cont.getAssets(), "Invoke.png");
	}

}
