/*
 * Builds the Alacrity entry: a unit-targeted skill on allies with no damage type, 45 mana and a 15
 * cooldown as plain strings, localized texts from resources and the icon Alacrity.png.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class Alacrity extends Skill {

	public Alacrity(Resources res, Context cont)
	{
		name = "Alacrity";
		ability = res.getString(R.string.skill_ability_target_unit);
		affects = res.getString(R.string.skill_affects_allies);
		damage = "-";
		info = res.getString(R.string.skill_alacrity_info);
		mana = "45";
		cd = "15";
		details = res.getStringArray(R.array.skill_alacrity_details);
		additions = res.getStringArray(R.array.skill_alacrity_additions);
		icon = getIconFromFile(cont.getAssets(), "Alacrity.png");
	}

}
