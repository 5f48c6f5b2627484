/*
 * Fills the Tornado entry: point-targeted against enemies, magical damage text from resources,
 * mana "150" and cooldown "30" as strings, localized info, details and additions, and Tornado.png
 * as its icon.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class Tornado extends Skill {

	public Tornado(Resources res, Context cont)
	{
		name = "Tornado";
		ability = res.getString(R.string.skill_ability_target_point);
		affects = res.getString(R.string.skill_affects_enemies);
		damage = res.getString(R.string.skill_damage_magical);
		mana = "150";
		cd = "30";
		info = res.getString(R.string.skill_tornado_info);
		details = res.getStringArray(R.array.skill_tornado_details);
		additions = res.getStringArray(R.array.skill_tornado_additions);
		icon = getIconFromFile(cont.getAssets(), "Tornado.png");
	}

}
