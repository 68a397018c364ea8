/*
 * Shows a toast with the given text, passing 100 as the duration.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

	public static void showMessage(Context context, String str) {
		Toast.makeText(context, str, 100).show();
	}
}
