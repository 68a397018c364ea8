/*
 * Covers the four number screens: alarm phones, alarm SMS numbers, internet numbers and
 * people-help numbers. Each test logs in a model, opens a screen and drives one ListView row
 * through its buttons. It then checks the sent text, the records kept for the user and what a
 * newly opened screen shows. The row count and the slot numbers in the text depend on the model,
 * and a screen the model lacks shows no rows. login is called again inside some tests to switch
 * the model before the next screen is built.
 */
package com.fendanex.gsmalarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The number screens. Each row sets, queries and deletes one slot; set and delete are
 * mirrored in the YuJingHaoMa table, which refills the rows on reopening.
 */
public class NumbersTest extends AppTest {

	private ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.lv);
	}

	private View row(Activity activity, int pos) {
		ListView lv = list(activity);
		// With no view to recycle, the adapter builds a fresh row from its current data on each
		// call.
		return lv.getAdapter().getView(pos, null, lv);
	}

	private String number(View row) {
		return ((EditText) row.findViewById(R.id.et_number)).getText().toString();
	}

	private void set(View row, String number) {
		((EditText) row.findViewById(R.id.et_number)).setText(number);
		row.findViewById(R.id.btn_setting).performClick();
	}

	private void click(View row, int id) {
		row.findViewById(id).performClick();
	}

	private List<YuJingHaoMaBean> stored(String isMes) {
		// Records are looked up by user and isMes; these tests use 1 for alarm phones, 0 for alarm
		// SMS numbers and 2 for internet and people-help numbers.
		YuJingHaoMaBean key = new YuJingHaoMaBean();
		key.setUsername(USER);
		key.setIsMes(isMes);
		return DBHelper.getInstance(RuntimeEnvironment.getApplication()).queryYuJingHaoMa(key);
	}

	private <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	@Test
	public void alarmPhoneIsSentStoredAndRefilled() {
		login("KR-7016G");
		JieJinPhoneActivity activity = open(JieJinPhoneActivity.class);
		assertEquals(6, list(activity).getAdapter().getCount());
		set(row(activity, 2), "555");
		// Row 2 goes out as slot 3 ahead of 555, while the table keeps the zero-based index 2.
		assertEquals("123433555#", lastSms());
		assertEquals("2", stored("1").get(0).getIndex());
		// A newly opened screen fills row 2 back from the table.
		assertEquals("555", number(row(open(JieJinPhoneActivity.class), 2)));
	}

	@Test
	public void alarmPhoneQueryPadsTheSlotOrAsksAllOnG11() {
		login("KR-5800G");
		JieJinPhoneActivity activity = open(JieJinPhoneActivity.class);
		// 5800G shows nine slots, and querying row 8 sends slot 9 padded to 009.
		assertEquals(9, list(activity).getAdapter().getCount());
		click(row(activity, 8), R.id.btn_search);
		assertEquals("12343009#", lastSms());
		login("KR-G11");
		activity = open(JieJinPhoneActivity.class);
		assertEquals(6, list(activity).getAdapter().getCount());
		click(row(activity, 4), R.id.btn_search);
		// G11 asks for all numbers with one fixed text, whichever row is queried.
		assertEquals("123421#", lastSms());
	}

	@Test
	public void alarmPhoneEmptyIsRefusedAndDeleteUnstores() {
		login("KR-7016G");
		JieJinPhoneActivity activity = open(JieJinPhoneActivity.class);
		set(row(activity, 0), " ");
		assertEquals(String.format(activity.getString(R.string.please_input_jiejin_phone), 1),
				ShadowToast.getTextOfLatestToast());
		assertTrue(sentTexts().isEmpty());
		set(row(activity, 0), "555");
		click(row(activity, 0), R.id.btn_delete);
		// On 7016G, delete sends only slot 1 with no number and removes the stored record.
		assertEquals("123431#", lastSms());
		assertTrue(stored("1").isEmpty());
	}

	@Test
	public void alarmSmsNumberIsSentStoredAndRefilled() {
		login("KR-7016G");
		JieJinSMSActivity activity = open(JieJinSMSActivity.class);
		assertEquals(6, list(activity).getAdapter().getCount());
		set(row(activity, 0), "555");
		// Row 0 goes out as slot 1 followed by the number, and the table keeps 555 as the tel.
		assertEquals("123441555#", lastSms());
		assertEquals("555", stored("0").get(0).getTel());
		View refilled = row(open(JieJinSMSActivity.class), 0);
		assertEquals("555", number(refilled));
		// Querying the refilled row pads its slot to three digits: 001.
		click(refilled, R.id.btn_search);
		assertEquals("12344001#", lastSms());
	}

	@Test
	public void alarmSmsNumbersOnG12UsePlaces7To9() {
		login("KR-G12");
		JieJinSMSActivity activity = open(JieJinSMSActivity.class);
		// G12 has three SMS slots, sent as places 7 to 9, so row 1 becomes 8.
		assertEquals(3, list(activity).getAdapter().getCount());
		set(row(activity, 1), "555");
		assertEquals("123438555#", lastSms());
		click(row(activity, 1), R.id.btn_search);
		// The query is G12's all-numbers text, not one for this slot.
		assertEquals("123421#", lastSms());
		click(row(activity, 1), R.id.btn_delete);
		assertEquals("123438#", lastSms());
		assertTrue(stored("0").isEmpty());
	}

	@Test
	public void alarmSmsEmptyIsRefusedAndDeleteOn7016GSendsNoNumber() {
		login("KR-7016G");
		JieJinSMSActivity activity = open(JieJinSMSActivity.class);
		set(row(activity, 5), "");
		// The toast counts from one, so row 5 is reported as slot 6.
		assertEquals(String.format(activity.getString(R.string.please_input_jiejin_phone), 6),
				ShadowToast.getTextOfLatestToast());
		assertTrue(sentTexts().isEmpty());
		set(row(activity, 5), "555");
		click(row(activity, 5), R.id.btn_delete);
		// Delete sends slot 6 with no number.
		assertEquals("123446#", lastSms());
		assertTrue(stored("0").isEmpty());
	}

	@Test
	public void internetNumberIsSentStoredAndRefilled() {
		login("KR-7016G");
		InternetActivity activity = open(InternetActivity.class);
		// 7016G has two internet rows, and row 0 is sent as slot 7.
		assertEquals(2, list(activity).getAdapter().getCount());
		set(row(activity, 0), "555");
		assertEquals("123437555#", lastSms());
		assertEquals("555", stored("2").get(0).getTel());
		View refilled = row(open(InternetActivity.class), 0);
		assertEquals("555", number(refilled));
		click(refilled, R.id.btn_search);
		// The query pads that slot to 007.
		assertEquals("12343007#", lastSms());
	}

	@Test
	public void internetEmptyIsRefusedDeleteUnstoresOtherModelsHaveNoRows() {
		login("KR-7016G");
		InternetActivity activity = open(InternetActivity.class);
		set(row(activity, 1), "");
		assertEquals(String.format(activity.getString(R.string.plaase_input_internet_number), 2),
				ShadowToast.getTextOfLatestToast());
		assertTrue(sentTexts().isEmpty());
		set(row(activity, 1), "555");
		click(row(activity, 1), R.id.btn_delete);
		// Deleting row 1 sends slot 8 alone.
		assertEquals("123438#", lastSms());
		assertTrue(stored("2").isEmpty());
		login("KR-5800G");
		// A model without internet numbers gets an empty list.
		assertEquals(0, list(open(InternetActivity.class)).getAdapter().getCount());
	}

	@Test
	public void peopleHelpNumberIsSentStoredAndRefilled() {
		login("KR-8218G");
		PeopleHelpPhoneActivity activity = open(PeopleHelpPhoneActivity.class);
		// 8218G has three people-help rows numbered from 7, so row 1 is slot 8, while the table
		// index stays 1.
		assertEquals(3, list(activity).getAdapter().getCount());
		set(row(activity, 1), "555");
		assertEquals("123438555#", lastSms());
		assertEquals("1", stored("2").get(0).getIndex());
		View refilled = row(open(PeopleHelpPhoneActivity.class), 1);
		assertEquals("555", number(refilled));
		click(refilled, R.id.btn_search);
		// The query pads slot 8 to 008.
		assertEquals("12343008#", lastSms());
	}

	@Test
	public void peopleHelpEmptyIsRefusedDeleteUnstoresOtherModelsHaveNoRows() {
		login("KR-8218G");
		PeopleHelpPhoneActivity activity = open(PeopleHelpPhoneActivity.class);
		set(row(activity, 2), "");
		assertEquals(String.format(activity.getString(R.string.please_input_people_help_phone), 3),
				ShadowToast.getTextOfLatestToast());
		assertTrue(sentTexts().isEmpty());
		set(row(activity, 2), "555");
		click(row(activity, 2), R.id.btn_delete);
		// Deleting row 2 sends slot 9 alone.
		assertEquals("123439#", lastSms());
		assertTrue(stored("2").isEmpty());
		login("KR-7016G");
		// 7016G has no people-help rows.
		assertEquals(0, list(open(PeopleHelpPhoneActivity.class)).getAdapter().getCount());
	}
}
