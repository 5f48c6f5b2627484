/*
 * Fills the inherited Skill fields for the Quas orb: self-affecting, no target, "-" damage, zero
 * mana and cooldown, localized texts from resources and the asset Quas.png as icon.
 */
package com.info.orbs;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class Quas extends Skill {

	public Quas(Resources res, Context cont)
	{
		name = "Quas";
		ability = res.getString(R.string.skill_ability_target_no);
		affects = res.getString(R.string.skill_affects_self);
		damage = "-";
		mana = "0";
		cd = "0";
		info = res.getString(R.string.skill_quas_info);
		details = res.getStringArray(R.array.skill_quas_details);
		additions = res.getStringArray(R.array.skill_quas_additions);
		icon = getIconFromFile(cont.getAssets(), "Quas.png");
	}

}
