/*
 * Populates the Quas-style entry for Wex: a self-affecting, untargeted entry costing "0" with no
 * cooldown, its text pulled from resources and its icon from Wex.png.
 */
package com.info.orbs;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class Wex extends Skill {

	public Wex(Resources res, Context cont)
	{
		name = "Wex";
		ability = res.getString(R.string.skill_ability_target_no);
		affects = res.getString(R.string.skill_affects_self);
		damage = "-";
		mana = "0";
		cd = "0";
		info = res.getString(R.string.skill_wex_info);
		details = res.getStringArray(R.array.skill_wex_details);
		additions = res.getStringArray(R.array.skill_wex_additions);
		icon = getIconFromFile(cont.getAssets(), "Wex.png");
	}

}
