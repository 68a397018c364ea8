package com.fendanex.gsmalarmsystem.view;

/**
 * The items a DateWheelView shows.
 */
public interface DateWheelAdapter {
	/**
	 * Returns the text of the item at index.
	 */
	String getOneItem(int index);

	int getItemsCounts();

	int getMaximumLength();
}
