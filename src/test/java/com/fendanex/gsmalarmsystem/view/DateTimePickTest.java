/*
 * Checks DateTimePick, the wheel dialog, built over a bare Activity with a listener that records
 * every value it hands back. Each test shows the dialog with a starting string, turns wheels by
 * index, presses OK or cancel and compares the recorded strings. The type decides which wheels are
 * visible and how the result is formatted.
 */
package com.fendanex.gsmalarmsystem.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The picker dialog of types 3 (date), 6 and 7 (times) and 8 (number).
 */
public class DateTimePickTest extends AppTest {
	/**
	 * Results are recorded in order across every dialog one test opens, and JUnit gives each test
	 * a fresh instance, so they start empty.
	 */
	private final List<String> set = new ArrayList<String>();
	private final List<String> canceled = new ArrayList<String>();

	private DateTimePick pick(int type) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DateTimePick pick = new DateTimePick(activity, "", type);
		pick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String dateTime) {
				set.add(dateTime);
			}

			@Override
			public void onDataCanceled(String dateTime) {
				canceled.add(dateTime);
			}
		});
		return pick;
	}

	private static DateWheelView wheel(DateTimePick pick, int id) {
		return (DateWheelView) pick.findViewById(id);
	}

	@Test
	public void dateGivesIsoDateAndDaysFollowMonthAndYear() {
		// Day item 30 is the 31st. Month item 1 is February, whose last item is 27 (28 days) in
		// 2023. The year item is year minus 1900, and 2024 allows item 28, which OK returns as
		// 2024-02-29 before closing the dialog.
		DateTimePick pick = pick(3);
		pick.show("2023-01-31");
		assertEquals(View.VISIBLE, wheel(pick, R.id.day).getVisibility());
		assertEquals(View.GONE, wheel(pick, R.id.hour).getVisibility());
		assertEquals(30, wheel(pick, R.id.day).getCurrentItem());
		wheel(pick, R.id.month).setCurrentItem(1);
		assertEquals(27, wheel(pick, R.id.day).getMaxValue());
		wheel(pick, R.id.year).setCurrentItem(2024 - 1900);
		assertEquals(28, wheel(pick, R.id.day).getMaxValue());
		wheel(pick, R.id.day).setCurrentItem(28);
		pick.findViewById(R.id.btnok).performClick();
		assertEquals(Arrays.asList("2024-02-29"), set);
		assertFalse(pick.isShowing());
	}

	@Test
	public void timesGiveHoursMinutesAndSecondsOnType7() {
		// Type 6 hides the seconds wheel and returns hours and minutes. Type 7, shown with an
		// empty string and then set to 23, 59 and 58, returns all three.
		DateTimePick pick = pick(6);
		pick.show("08:05");
		assertEquals(View.GONE, wheel(pick, R.id.seconds).getVisibility());
		pick.findViewById(R.id.btnok).performClick();
		pick = pick(7);
		pick.show("");
		wheel(pick, R.id.hour).setCurrentItem(23);
		wheel(pick, R.id.minute).setCurrentItem(59);
		wheel(pick, R.id.seconds).setCurrentItem(58);
		pick.findViewById(R.id.btnok).performClick();
		assertEquals(Arrays.asList("08:05", "23:59:58"), set);
	}

	@Test
	public void numberRunsFromStartToEndWithItsLabel() {
		// The number wheel runs from 1 to 16 with "n Zone" labels. Showing "5" selects item 4, and
		// OK returns the bare number, without the label.
		DateTimePick pick = pick(8);
		pick.setStartNum(1);
		pick.setEndNum(16);
		pick.setNumbeLable("Zone");
		pick.show("5");
		DateWheelView number = wheel(pick, R.id.number);
		assertEquals(View.VISIBLE, number.getVisibility());
		String[] items = number.getDisplayedValues();
		assertEquals(16, items.length);
		assertEquals("1 Zone", items[0]);
		assertEquals("16 Zone", items[15]);
		assertEquals(4, number.getCurrentItem());
		pick.findViewById(R.id.btnok).performClick();
		assertEquals(Arrays.asList("5"), set);
	}

	@Test
	public void cancelHandsTheShownValueToOnDataCanceled() {
		// A number dialog shown with "" cancels with "1", its start value. A date dialog shown
		// with text that is not a date still opens and cancels with today's date. Cancelling never
		// calls onDateSet.
		DateTimePick pick = pick(8);
		pick.setStartNum(1);
		pick.setEndNum(16);
		pick.show("");
		pick.findViewById(R.id.btncancel).performClick();
		assertFalse(pick.isShowing());
		pick = pick(3);
		pick.show("not a date");
		assertTrue(pick.isShowing());
		pick.findViewById(R.id.btncancel).performClick();
		assertEquals(Arrays.asList("1", new SimpleDateFormat("yyyy-MM-dd").format(new Date())), canceled);
		assertTrue(set.isEmpty());
	}

	@Test
	public void arrayWheelIsAsWideAsItsLongestItem() {
		// 9 is the length of "Perimeter", the longest of the three items.
		assertEquals(9, new DateArrayWheelAdapter(Arrays.asList("Zone", "Perimeter", "Fire")).getMaximumLength());
	}
}
