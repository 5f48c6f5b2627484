/*
 * Sets the display name "Deafening Blast" on a point-targeted, enemy-affecting skill with magical
 * damage from resources, the strings "300" mana and "40" cooldown, and the icon asset Blast.png.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class Blast extends Skill {

	public Blast(Resources res, Context cont)
	{
		name = "Deafening Blast";
		ability = res.getString(R.string.skill_ability_target_point);
		affects = res.getString(R.string.skill_affects_enemies);
		damage = res.getString(R.string.skill_damage_magical);
		info = res.getString(R.string.skill_blast_info);
		mana = "300";
		cd = "40";
		details = res.getStringArray(R.array.skill_blast_details);
		additions = res.getStringArray(R.array.skill_blast_additions);
		icon = getIconFromFile(cont.getAssets(), "Blast.png");
	}

}
