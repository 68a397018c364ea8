package com.fendanex.gsmalarmsystem.view;

/**
 * Both callbacks pass the wheel that scrolled, so one listener can serve several wheels.
 */
public interface DateOnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(DateWheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(DateWheelView wheel);

}
