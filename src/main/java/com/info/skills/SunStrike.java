/*
 * Constructs the Sun Strike entry: area-targeted against enemies with pure damage from resources,
 * mana "175" and cooldown "25" kept as strings, plus details, additions and the SunStrike.png
 * icon.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class SunStrike extends Skill {

	public SunStrike(Resources res, Context cont)
	{
		name = "Sun Strike";
		ability = res.getString(R.string.skill_ability_target_area);
		affects = res.getString(R.string.skill_affects_enemies);
		damage = res.getString(R.string.skill_damage_pure);
		mana = "175";
		cd = "25";
		info = res.getString(R.string.skill_sunstrike_info);
		details = res.getStringArray(R.array.skill_sunstrike_details);
		additions = res.getStringArray(R.array.skill_sunstrike_additions);
		icon = getIconFromFile(cont.getAssets(), "SunStrike.png");
	}

}
