/*
 * Populates EMP as an area-targeted, enemy-affecting skill whose damage label is the pure type
 * from resources, costing "125" mana on a "30" cooldown, with EMP.png as its icon.
 */
package com.info.skills;

import android.content.Context;
import android.content.res.Resources;

import com.info.Skill;
import com.synerix.R;

public class EMP extends Skill {

	public EMP(Resources res, Context cont)
	{
		name = "EMP";
		ability = res.getString(R.string.skill_ability_target_area);
		affects = res.getString(R.string.skill_affects_enemies);
		damage = res.getString(R.string.skill_damage_pure);
		info = res.getString(R.string.skill_emp_info);
		mana = "125";
		cd = "30";
		details = res.getStringArray(R.array.skill_emp_details);
		additions = res.getStringArray(R.array.skill_emp_additions);
		icon = getIconFromFile(cont.getAssets(), "EMP.png");
	}

}
