/*
 * Pairs one line of overlay text with its InfoRowType code, both fixed at construction;
 * SkillListAdapter styles each row by that code.
 */
package com.info;

public class InfoRow {

	private String text;
	private int type;

	public InfoRow(String text, int type) {
		this.text=text;
		this.type=type;
	}
	
	public boolean isType(int type)	{
		return this.type==type;
	}
	
	public String getText() {
		return text;
	}
	
	public int getType()	{
		return type;
	}
}
