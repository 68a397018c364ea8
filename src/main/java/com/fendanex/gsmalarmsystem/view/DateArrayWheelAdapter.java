package com.fendanex.gsmalarmsystem.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter that is used for setting items as an array list
 */
public class DateArrayWheelAdapter implements DateWheelAdapter {

	// items
	private List<String> arrList = new ArrayList<String>();

	/**
	 * Constructor
	 * 
	 * @param arr
	 *            arralist items
	 */
	public DateArrayWheelAdapter(List<String> arr) {
		// Keeps the caller's list itself, so later changes to it show in the wheel.
		arrList = arr;
	}

	@Override
	public String getOneItem(int index) {
		// The index is not range-checked here, so an index out of range throws instead of
		// returning null.
		return arrList.get(index);
	}

	@Override
	public int getItemsCounts() {
		return arrList.size();
	}

	@Override
	public int getMaximumLength() {
		// The length of the longest item, as the numeric adapter gives its widest number's.
		int maxLen = 0;
		for (String item : arrList) {
			maxLen = Math.max(maxLen, item.length());
		}
		return maxLen;
	}
}
