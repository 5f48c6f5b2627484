/*
 * Constructs the Cold Snap entry: unit-targeted against enemies, magical damage text from
 * resources, mana "100" and cooldown "20" as strings, and details, additions and icon taken from
 * matching coldsnap resources.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class ColdSnap extends Skill {

	public ColdSnap(Resources res, Context cont)
	{
		name = "Cold Snap";
		ability = res.getString(R.string.skill_ability_target_unit);
		affects = res.getString(R.string.skill_affects_enemies);
		damage = res.getString(R.string.skill_damage_magical);
		info = res.getString(R.string.skill_coldsnap_info);
		mana = "100";
		cd = "20";
		details = res.getStringArray(R.array.skill_coldsnap_details);
		additions = res.getStringArray(R.array.skill_coldsnap_additions);
		icon = getIconFromFile(cont.getAssets(), "ColdSnap.png");
	}

}
