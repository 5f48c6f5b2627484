/*
 * Populates the "Forge Spirit" entry: untargeted, affects enemies, "-" damage, mana "75", cooldown
 * "30"; its texts come from spirits resources while its icon asset is the singular Spirit.png.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class Spirits extends Skill {

	public Spirits(Resources res, Context cont)
	{
		name = "Forge Spirit";
		ability = res.getString(R.string.skill_ability_target_no);
		affects = res.getString(R.string.skill_affects_enemies);
		damage = "-";
		mana = "75";
		cd = "30";
		info = res.getString(R.string.skill_spirits_info);
		details = res.getStringArray(R.array.skill_spirits_details);
		additions = res.getStringArray(R.array.skill_spirits_additions);
		icon = getIconFromFile(cont.getAssets(), "Spirit.png");
	}

}
