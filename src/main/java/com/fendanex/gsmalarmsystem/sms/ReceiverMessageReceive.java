/*
 * Shows a long toast for every broadcast it receives, without looking at the intent's action or
 * result code.
 */
package com.fendanex.gsmalarmsystem.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ReceiverMessageReceive extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {

		Toast.makeText(context, "接收成功", Toast.LENGTH_LONG).show();
	}

}
