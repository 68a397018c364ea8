/*
 * Wraps android.util.Log so that each level forwards only while the public static isOut flag is
 * true; setting it to false anywhere silences all four methods across the app.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.util.Log;

/**
 * 日志输出
 *
 *
 */
public class LogUtils {
	// 是否输出日志
	public static boolean isOut = true;

	public static void i(String name, String content) {
		if (isOut)
			Log.i(name, content);
	}

	public static void e(String name, String content) {
		if (isOut)
			Log.e(name, content);
	}

	public static void w(String name, String content) {
		if (isOut)
			Log.w(name, content);
	}

	public static void d(String name, String content) {
		if (isOut) {
			Log.d(name, content);
		}
	}

}
