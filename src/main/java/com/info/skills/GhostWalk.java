/*
 * Fills the Ghost Walk entry: an untargeted, self-affecting skill with "-" damage, mana "200" and
 * cooldown "45" as strings, localized texts from ghostwalk resources, icon GhostWalk.png.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class GhostWalk extends Skill {

	public GhostWalk(Resources res, Context cont)
	{
		name = "Ghost Walk";
		ability = res.getString(R.string.skill_ability_target_no);
		affects = res.getString(R.string.skill_affects_self);
		damage = "-";
		info = res.getString(R.string.skill_ghostwalk_info);
		mana = "200";
		cd = "45";
		details = res.getStringArray(R.array.skill_ghostwalk_details);
		additions = res.getStringArray(R.array.skill_ghostwalk_additions);
		icon = getIconFromFile(cont.getAssets(), "GhostWalk.png");
	}

}
