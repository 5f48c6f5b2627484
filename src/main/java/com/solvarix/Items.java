/*
 * Holds three item ids as shorts, in constructor argument order, in a fixed three-slot array.
 */
package com.solvarix;

public class Items {
	
	short[] items;
	
	public Items (short my_it1, short my_it2, short my_it3){
		
		items = new short[3];
		
		items[0] = my_it1;
		items[1] = my_it2;	
		items[2] = my_it3;
		
	}
	
}
