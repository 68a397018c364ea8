package com.fendanex.gsmalarmsystem.view;

/**
 * 布局参数设置
 * 
 */
public final class DateTimeConstants {
	// Default count of visible items
	public static final int DEF_VISIBLE_ITEMS = 5;

	// Additional items height (is added to standard text item height)
	public static final int ADDITIONAL_ITEMS_SPACE = 10;

	public static final int HEIGHT_TIME_ADD = 20;

	// Label text offset
	public static final int LABEL_OFFSET = 6;

	// Left and right padding value
	public static final int PADDING = 0;

	// Default text color
	public static final int VALUE_COLOR = 0xFF000000;

	// Default color of label
	public static final int LABLE_COLOR = 0xFF000000;

	// Default text color
	public static final int ITEMS_COLOR = 0xFF000000;

	// Top and bottom shadows colors
	public static final int[] DRAW_SHADOWS_COLORS = new int[] { 0xFF111111,
			0xAAAAAA, 0xAAAAAA };

	/**
	 * Read as inclusive bounds, the way DateNumericWheelAdapter counts them, 1 to 12 gives twelve
	 * months.
	 */
	public static final int NUMBER_OF_MONTHS_START = 1;
	public static final int NUMBER_OF_MONTHS_END = 12;
	public static final int NUMBER_OF_DAY_START = 1;

	public static final int NUMBER_OF_HOUR_START = 0;
	public static final int NUMBER_OF_HOUR_END = 24;
	public static final int NUMBER_OF_MINUTE_START = 0;
	public static final int NUMBER_OF_MINUTE_END = 59;

	// Default end year
	public static final int DEFAULT_END_YEAR = 2100;

	// Default start year
	public static final int DEFAULT_START_YEAR = 1900;

	// Scrolling duration
	public static final int SCROLLING_DURATION = 400;

	// Minimum delta for scrolling
	public static final int MIN_DELTA_SCROLLING = 1;

	/**
	 * 事件定义 Common event 0
	 */
	public static final int MESSAGE_SCROLL = 0;
	/**
	 * 事件定义 Common event 1
	 */
	public static final int MESSAGE_JUSTIFY = 1;

	/**
	 * Static fields initialise in source order, so ITEM_OFFSET reads 24 here and stays 24 / 5 = 4.
	 * Later setSize calls do not change it.
	 */
	private static int valueSize = 24;

	// Declared after valueSize so that it is initialised from the default size
	public static final int ITEM_OFFSET = DateTimeConstants.getSize() / 5;

	public static int getSize() {
		return valueSize;
	}

	/**
	 * Changes the size for every later getSize caller, since the field is static.
	 */
	public static void setSize(int size) {
		DateTimeConstants.valueSize = size;
	}

	// Additional items height (is added to standard text item height)
	private static int additionalItemheight = 27;

	public static int getAdditionalItemheight() {
		return additionalItemheight;
	}

	public static void setAdditionalItemheight(int itemHeight) {
		DateTimeConstants.additionalItemheight = itemHeight;
	}

	/**
	 * These unit labels are public and non-final, so any caller can replace them for all wheels.
	 */
	public static String YEAR_STR = "年";
	public static String MONTH_STR = "月";
	public static String DAY_STR = "日";
	public static String HOUR_STR = "时";
	public static String MINUTE_STR = "分";
	public static String SECOND_STR = "秒";
}
