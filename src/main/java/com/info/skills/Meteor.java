/*
 * Sets up the entry displayed as "Chaos Meteor": point-targeted against enemies with magical
 * damage, mana "200" and cooldown "55" as strings, texts from meteor resources and the icon
 * Meteor.png.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class Meteor extends Skill {

	public Meteor(Resources res, Context cont)
	{
		name = "Chaos Meteor";
		ability = res.getString(R.string.skill_ability_target_point);
		affects = res.getString(R.string.skill_affects_enemies);
		damage = res.getString(R.string.skill_damage_magical);
		mana = "200";
		cd = "55";
		info = res.getString(R.string.skill_meteor_info);
		details = res.getStringArray(R.array.skill_meteor_details);
		additions = res.getStringArray(R.array.skill_meteor_additions);
		icon = getIconFromFile(cont.getAssets(), "Meteor.png");
	}

}
