/*
 * Holds a player's Classic and Spree counts from a Firebase snapshot and derives maxValue, the
 * target both counts must reach for isAvailable.
 */
package com.solrinex;

import com.google.firebase.database.DataSnapshot;

public class UserInfo {
	
	protected long Classic = 0;
	protected long Spree = 0;
	protected long HowManyInLottery = 0;
	protected long maxValue = 3;
	
	public UserInfo(){
		setBasic();
	}
	
	public void setFromDataSnapshot(DataSnapshot ds) { // Note: Stats can be higher then max needed value
		// A missing child yields null, and unboxing null into long throws NullPointerException.
		Classic = (Long) ds.child("Classic").getValue();
		Spree = (Long) ds.child("Spree").getValue();
		HowManyInLottery = (Long) ds.child("HowManyInLottery").getValue();
		// For example, HowManyInLottery 2 gives maxValue 9, and a Classic of 12 is capped to 9.
		maxValue = HowManyInLottery*3+3;
		if(Classic > maxValue) Classic = maxValue;
		if(Spree > maxValue) Spree = maxValue;
	}
	
	public void setBasic() {
		Classic = 0;
		Spree = 0;
		HowManyInLottery = 0;
		maxValue = 3;
	}
	
	public void recalculateMaxValue() {
		maxValue = HowManyInLottery*3+3;
	}
	
	public boolean isAvailable() {
		return (Classic >= maxValue && Spree >= maxValue);
	}

}
