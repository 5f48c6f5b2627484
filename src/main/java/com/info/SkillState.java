/*
 * Names the fourteen tiles that Info maps taps to; InfoViewHandler.setSkill builds one Skill
 * subclass per value.
 */
package com.info;

public enum SkillState {
	Alacrity, Blast, ColdSnap, EMP, GhostWalk, IceWall, Meteor, Spirits, SunStrike, Tornado, Exort, Quas, Wex, Invoke
}
