/*
 * Integer codes that InfoRow carries so SkillListAdapter can size and pad each row.
 */
package com.info;

public class InfoRowType {

	static final int Detail = 0;
	static final int Addition = 1;
	static final int Info = 2;
	
}
