/*
 * Fills the inherited Skill fields for the Exort orb: localized text from Android resources, fixed
 * "-" damage with zero mana and cooldown, and an icon loaded from the asset Exort.png.
 */
package com.info.orbs;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class Exort extends Skill {

	public Exort(Resources res, Context cont)
	{
		name = "Exort";
		ability = res.getString(R.string.skill_ability_target_no);
		affects = res.getString(R.string.skill_affects_self);
		damage = "-";
		mana = "0";
		cd = "0";
		info = res.getString(R.string.skill_exort_info);
		details = res.getStringArray(R.array.skill_exort_details);
		additions = res.getStringArray(R.array.skill_exort_additions);
		icon = getIconFromFile(cont.getAssets(), "Exort.png");
	}

}
