/*
 * Null and blank checks, plus fixed-position substring cuts for time strings.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.widget.EditText;

public class StringUtil {
	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str))
			return true;
		else
			return false;
	}

	public static boolean isEmptyEdit(EditText et) {
		// Trimming makes whitespace-only input count as empty; et itself must not be null.
		String str = et.getText().toString().trim();

		if (str == null || "".equals(str))
			return true;
		else
			return false;
	}

	public static String isNull(String str){
		String str1="";
		if (str == null || "null".equals(str))
			return str1;
		else
			return str;
	}
	
	// 将时间截取
	public static String spliteTimeFormat(String time) {
		String timeStr = "";
		if (time == null || "".equals(time)) {
			return timeStr;
		} else {
			// Keeps the last five characters; input shorter than five throws
			// StringIndexOutOfBoundsException.
			timeStr = time.substring(time.length() - 5, time.length());
			return timeStr;
		}
	}

	// 将时间截取
		public static String spliteTimeFormat2(String time) {
			String timeStr = "";
			if (time == null || "".equals(time)) {
				return timeStr;
			} else {
				timeStr = time.substring(0, 10);
				return timeStr;
			}
		}
	
	// 将时间截取
	public static String spliteFu(String formDate) {
		String dateStr = "";
		if (formDate == null || "".equals(formDate)) {
			return dateStr;
		}

		if (formDate.contains("|")) {
			// split takes a regex, so the pipe is escaped; "a|b" gives "b", while "a|b|c" falls
			// through and returns the whole input.
			String[] datas = formDate.split("\\|");
			if (datas == null || datas.length == 2) {
				dateStr = datas[1];
				return dateStr;
			}
		}

		dateStr = formDate;

		return dateStr;
	}

	public static String isEmptyStr(String str) {
		// Blank input gives an empty string, but any other input comes back untrimmed.
		if (str == null || "".equals(str.trim()))
			return "";
		else
			return str;
	}
}
