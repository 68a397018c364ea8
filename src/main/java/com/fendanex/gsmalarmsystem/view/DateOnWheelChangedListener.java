/*
 * Callback through which a wheel reports its value changing from oldValue to newValue.
 */
package com.fendanex.gsmalarmsystem.view;

public interface DateOnWheelChangedListener {
	void onChanged(DateWheelView wheel, int oldValue, int newValue);
}
