/*
 * Holds a static helper that asks the user to confirm before an activity closes.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fendanex.gsmalarmsystem.R;

public class Utils {

	/**
	 * Asks before leaving: confirm finishes the activity, cancel keeps it.
	 */
	public static void exitAppDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.alert_title)
				.setMessage(R.string.confirm_exist)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the given activity is finished; activities below it in the
								// task stay, and cancel, having no listener, just closes the
								// dialog.
								activity.finish();
							}
						})
				.setNegativeButton(R.string.cancel, null).show();
	}
}
