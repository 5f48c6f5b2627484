/*
 * Builds the Ice Wall entry: untargeted yet enemy-affecting, magical damage, mana "175" and
 * cooldown "25"; unlike most entries its icon asset, Wall.png, does not share the class name.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class IceWall extends Skill {

	public IceWall(Resources res, Context cont)
	{
		name = "Ice Wall";
		ability = res.getString(R.string.skill_ability_target_no);
		affects = res.getString(R.string.skill_affects_enemies);
		damage = res.getString(R.string.skill_damage_magical);
		mana = "175";
		cd = "25";
		info = res.getString(R.string.skill_icewall_info);
		details = res.getStringArray(R.array.skill_icewall_details);
		additions = res.getStringArray(R.array.skill_icewall_additions);
		icon = getIconFromFile(cont.getAssets(), "Wall.png");
	}

}
