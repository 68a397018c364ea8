/*
 * Opens UpdateTimeActivity for a logged-in model and checks the date and time it shows, the wheel
 * pickers that change them, and the SMS built from them on send. The models differ in the year:
 * KR-7016G sends four digits, KR-G12 only two.
 */
package com.fendanex.gsmalarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.view.DateWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

/**
 * Setting the panel clock.
 */
public class ClockTest extends AppTest {

	/**
	 * The model is stored before the activity is built, so that setup already sees it.
	 */
	private UpdateTimeActivity clock(String model) {
		login(model);
		return Robolectric.buildActivity(UpdateTimeActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Turns the latest picker's wheels (pairs of wheel id and index) and presses OK. */
	private static void pick(int... wheelsAndIndexes) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Steps by two: even slots hold wheel ids, odd slots the index to set on that wheel.
		for (int i = 0; i < wheelsAndIndexes.length; i += 2) {
			((DateWheelView) dialog.findViewById(wheelsAndIndexes[i])).setCurrentItem(wheelsAndIndexes[i + 1]);
		}
		dialog.findViewById(R.id.btnok).performClick();
	}

	@Test
	public void showsNowAndSendsIt() throws Exception {
		UpdateTimeActivity activity = clock("KR-7016G");
		String date = text(activity, R.id.et_YMD);
		String time = text(activity, R.id.et_HMS);
		assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(time, time.matches("\\d{2}:\\d{2}:\\d{2}"));
		long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date + " " + time).getTime();
		// The shown time must lie within 5 s of now, which leaves room for the test's own run
		// time.
		assertTrue(Math.abs(System.currentTimeMillis() - shown) < 5000);
		activity.findViewById(R.id.btn_send).performClick();
		// The expected text is 123456, the date's eight digits, the time's six, then #; 2024-02-29
		// and 23:05:09 would give 12345620240229230509#.
		assertEquals("123456" + date.replace("-", "") + time.replace(":", "") + "#", lastSms());
	}

	@Test
	public void pickersSetDateAndTimeAndG12SendsTwoDigitYear() {
		UpdateTimeActivity activity = clock("KR-G12");
		activity.findViewById(R.id.et_YMD).performClick();
		// Indexes count from each wheel's first value: 2024 sits at 124 on a year wheel that
		// starts at 1900, month index 1 is February and day index 28 is the 29th.
		pick(R.id.year, 2024 - 1900, R.id.month, 1, R.id.day, 28);
		assertEquals("2024-02-29", text(activity, R.id.et_YMD));
		activity.findViewById(R.id.et_HMS).performClick();
		pick(R.id.hour, 23, R.id.minute, 5, R.id.seconds, 9);
		assertEquals("23:05:09", text(activity, R.id.et_HMS));
		activity.findViewById(R.id.btn_send).performClick();
		// G12 drops the century, so the tail is 240229 and 230509 instead of 20240229.
		assertEquals("123456240229230509#", lastSms());
	}
}
