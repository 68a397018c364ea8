/*
 * Sends a text to the single phone number fixed at construction, showing a sending toast first.
 * Each send asks for SENT_SMS_ACTION and DELIVERED_SMS_ACTION broadcasts, so a receiver registered
 * for those actions can report the outcome.
 */
package com.fendanex.gsmalarmsystem.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.utils.LogUtils;
import com.fendanex.gsmalarmsystem.utils.ToastShow;

public class SMS {

	public static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	public static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

	public String phoneNumber = "";

	private Context context;

	public SMS(Context context, String phoneNum) {
		this.context = context;
		phoneNumber = phoneNum;
	}

	public void sendSMS(String str) {
		Log.d("Result", "sms:" + str);
		ToastShow.showMessage(context,
				context.getResources().getString(R.string.sending));
		SmsManager sms = SmsManager.getDefault();

		// create the sentIntent parameter
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// With request code 0 and flags 0, repeated calls get back the same PendingIntent; the
		// sent and delivered ones stay distinct only because their actions differ.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
				sentIntent, 0);

		// create the deliverIntent parameter
		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
		PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0,
				deliverIntent, 0);

		// Texts over 70 characters are split by divideMessage and sent as one multipart message,
		// which the panel receives joined. 70 is the single-message limit for UCS-2 text.
		if (str.length() > 70) {
			// Every part gets the same PendingIntent, so the per-part broadcasts carry no part
			// index.
			ArrayList<String> msgs = sms.divideMessage(str);
			sms.sendMultipartTextMessage(phoneNumber, null, msgs,
					new ArrayList<PendingIntent>(Collections.nCopies(msgs.size(), sentPI)),
					new ArrayList<PendingIntent>(Collections.nCopies(msgs.size(), deliverPI)));
		} else {
			try {
				// A failure here is only logged, so the caller gets no exception, and the sending
				// toast has already been shown.
				sms.sendTextMessage(phoneNumber, null, str, sentPI, deliverPI);
			} catch (Exception e) {
				LogUtils.e("SMS", String.valueOf(e));
			}
		}

	}
}
