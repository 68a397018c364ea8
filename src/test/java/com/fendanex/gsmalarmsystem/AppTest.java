package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;

import com.fendanex.gsmalarmsystem.db.DBHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the Robolectric tests: a database of this test's own app, and a stored user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final String NUMBER = "13800138000";
	public static final String PASSWORD = "1234";
	public static final String USER = "tom";

	@Before
	public void freshDatabase() throws Exception {
		// DBHelper keeps the first app's helper and handle in static fields.
		DBHelper.close();
		Field helper = DBHelper.class.getDeclaredField("myDataHelpe");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	protected SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(GSMConfig.CONFIG, 0);
	}

	/** Stores the current user as ChooseUserActivity does, with the given model. */
	protected void login(String model) {
		config().edit().putString(GSMConfig.DEVICE_NAME, model).putString(GSMConfig.DEVICE_NUMBER, NUMBER)
				.putString(GSMConfig.PASSWORD, PASSWORD).putString(GSMConfig.USER_NAME, USER).commit();
	}

	/** The text of the last message Robolectric's SmsManager recorded; it must have gone to NUMBER. */
	protected String lastSms() {
		ShadowSmsManager.TextSmsParams params = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(NUMBER, params.getDestinationAddress());
		return params.getText();
	}

	/** Every text SMS.sendSMS was asked to send, in order. */
	protected List<String> sentTexts() {
		List<String> texts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Result")) {
			if (item.msg.startsWith("sms:")) {
				texts.add(item.msg.substring(4));
			}
		}
		return texts;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
