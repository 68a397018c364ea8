/*
 * Tests the timed arm/disarm screen, which has four slots, and the DingshiActivity editor that
 * each slot opens. Slot n starts the editor with request code 111 * n. The editor's result sets
 * the slot's label. Set, query and delete send SMS commands, and the commands depend on the
 * logged-in model. Set also stores the slot in the DingShiBuCheFang table, and delete removes it.
 * Slot rows stored for the user before the screen opens fill the labels and are passed to the
 * editor as "obj". The editor tests cover picking times on the wheel dialog, ticking days,
 * refusing missing times, and opening with a stored slot.
 */
package com.fendanex.gsmalarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.view.DateWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The timed arm/disarm slots and the schedule editor.
 */
public class ScheduleTest extends AppTest {
	/**
	 * The four arrays are parallel and indexed by slot n - 1, so SLOT[2], SET[2], QUERY[2] and
	 * DELETE[2] all belong to slot 3.
	 */
	private static final int[] SLOT = { R.id.et_number1, R.id.et_number2, R.id.et_number3, R.id.et_number4 };
	private static final int[] SET = { R.id.btn_setting1, R.id.btn_setting2, R.id.btn_setting3, R.id.btn_setting4 };
	private static final int[] QUERY = { R.id.btn_search1, R.id.btn_search2, R.id.btn_search3, R.id.btn_search4 };
	private static final int[] DELETE = { R.id.btn_delete1, R.id.btn_delete2, R.id.btn_delete3, R.id.btn_delete4 };

	private DingshiChefangActivity slots(String model) {
		login(model);
		// The language is forced to English so the labels ("Arm:…;Disarm:…") and toasts can be
		// compared with literal English text.
		config().edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_ENGLISH).commit();
		return Robolectric.buildActivity(DingshiChefangActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps slot n and checks that it opens the editor for result 111 * n. */
	private static ShadowActivity.IntentForResult open(Activity activity, int n) {
		activity.findViewById(SLOT[n - 1]).performClick();
		// This takes the newest start request, so each open call checks the start made by this tap
		// alone.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(111 * n, started.requestCode);
		assertEquals(DingshiActivity.class.getName(), started.intent.getComponent().getClassName());
		return started;
	}

	/** Opens slot n and hands back what DingshiActivity returns for these times and days. */
	private static void edit(Activity activity, int n, String arm, String disarm, String days) {
		// The "date" extra copies the editor's format: times without colons, then days, then #.
		// For example 08:31, 18:00 and days 135 give "08311800135#".
		Intent data = new Intent().putExtra("date", arm.replace(":", "") + disarm.replace(":", "") + days + "#")
				.putExtra("bufang", arm).putExtra("chefang", disarm).putExtra("xingqi", days);
		// The result is delivered to the screen with the request code of the start that open
		// recorded, so the screen knows which slot it is for.
		shadowOf(activity).receiveResult(open(activity, n).intent, Activity.RESULT_OK, data);
	}

	private List<DingShiBuCheFangBean> stored() {
		// Only the username is set on the query bean, so every slot row of USER comes back,
		// whatever its model or position.
		DingShiBuCheFangBean param = new DingShiBuCheFangBean();
		param.setUsername(USER);
		return DBHelper.getInstance(RuntimeEnvironment.getApplication()).queryDingShiBuCheFang(param);
	}

	/**
	 * The row is written straight to the database: arm time 07:0n, disarm 19:30, days "25", and
	 * position n as a string.
	 */
	private void store(String model, int n) {
		DingShiBuCheFangBean bean = new DingShiBuCheFangBean();
		bean.setUsername(USER);
		bean.setDevicetitle(model);
		bean.setPosition(String.valueOf(n));
		bean.setBufang("07:0" + n);
		bean.setChefang("19:30");
		bean.setXingqi("25");
		DBHelper.getInstance(RuntimeEnvironment.getApplication()).insertrDingShiBuCheFang(bean);
	}

	/**
	 * The wheels are set by item index, and the OK button returns the time to the field that
	 * opened the dialog. For example, 8 and 30 become "08:30".
	 */
	private static void pickTime(int hour, int minute) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DateWheelView) dialog.findViewById(R.id.hour)).setCurrentItem(hour);
		((DateWheelView) dialog.findViewById(R.id.minute)).setCurrentItem(minute);
		dialog.findViewById(R.id.btnok).performClick();
	}

	@Test
	public void slotsShowReturnedTimesAndSetSendsAndStoresThem() {
		DingshiChefangActivity activity = slots("KR-7016G");
		for (int n = 1; n <= 4; n++) {
			edit(activity, n, "08:3" + n, "18:00", "135");
			// The label is built only from the returned bufang and chefang extras.
			assertEquals("Arm:08:3" + n + ";Disarm:18:00", text(activity, SLOT[n - 1]));
			activity.findViewById(SET[n - 1]).performClick();
			// For n = 3 this is "1234570" + "3" + "0833" + "1800135#", which gives
			// "1234570308331800135#".
			assertEquals("1234570" + n + "083" + n + "1800135#", lastSms());
		}
		List<DingShiBuCheFangBean> rows = stored();
		assertEquals(4, rows.size());
		for (DingShiBuCheFangBean row : rows) {
			// The stored arm time matches the row's own position, which shows each row was stored
			// under the right slot.
			assertEquals("08:3" + row.getPosition(), row.getBufang());
			assertEquals("18:00", row.getChefang());
			assertEquals("135", row.getXingqi());
			assertEquals("KR-7016G", row.getDevicetitle());
		}
	}

	@Test
	public void g11SendsP57AndP58AndHidesSlots3And4() {
		DingshiChefangActivity activity = slots("KR-G11");
		// The G11 has only two slots, so the groups for slots 3 and 4 are hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.group3).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.group4).getVisibility());
		for (int n = 1; n <= 2; n++) {
			edit(activity, n, "08:30", "18:00", "67");
			activity.findViewById(SET[n - 1]).performClick();
		}
		// Unlike the 7016G, the G11 texts carry no slot digit. Slot 1 starts with 123457 and slot
		// 2 with 123458, followed by the times and days.
		assertEquals(Arrays.asList("1234570830180067#", "1234580830180067#"), sentTexts());
		assertEquals(2, stored().size());
	}

	@Test
	public void emptyOrCancelledSlotToastsAndSendsNothing() {
		DingshiChefangActivity activity = slots("KR-7016G");
		// A cancelled result with no data leaves the slot label empty.
		shadowOf(activity).receiveResult(open(activity, 1).intent, Activity.RESULT_CANCELED, null);
		assertEquals("", text(activity, SLOT[0]));
		activity.findViewById(SET[0]).performClick();
		// Pressing Set on an empty slot only shows the toast. Nothing is sent or stored.
		assertEquals("Choose the arm and disarm times", ShadowToast.getTextOfLatestToast());
		assertTrue(sentTexts().isEmpty());
		assertTrue(stored().isEmpty());
	}

	@Test
	public void storedSlotsRefillOpenTheEditorAndAreResent() {
		// The rows are stored before the screen is built, so the screen reads them when it is
		// created.
		for (int n = 1; n <= 4; n++) {
			store("KR-5800G", n);
		}
		DingshiChefangActivity activity = slots("KR-5800G");
		for (int n = 1; n <= 4; n++) {
			assertEquals("Arm:07:0" + n + ";Disarm:19:30", text(activity, SLOT[n - 1]));
			// The editor receives the slot's stored row as the "obj" extra.
			DingShiBuCheFangBean obj = (DingShiBuCheFangBean) open(activity, n).intent.getSerializableExtra("obj");
			assertEquals("07:0" + n, obj.getBufang());
			activity.findViewById(SET[n - 1]).performClick();
			// For n = 2 this is "12345702" + "0702" + "193025#". The refilled slot is sent without
			// the editor being used.
			assertEquals("1234570" + n + "070" + n + "193025#", lastSms());
		}
		assertEquals(4, stored().size());
	}

	@Test
	public void queryAndDeleteFollowTheModelAndUnstore() {
		// The loop runs inside one test, so the sent texts pile up across models. expected
		// therefore starts from all the texts sent so far.
		String[] models = { "KR-7016G", "KR-G11", "KR-G12", "KR-5800G", "KR-6120G" };
		for (String model : models) {
			boolean g1x = model.startsWith("KR-G");
			// KR-G models have two slots. Every other model here has four.
			int count = g1x ? 2 : 4;
			// The ending of the delete text depends on the model: "**#" for the 7016G,
			// "240024001#" for the 5800G, and "0#" for the others.
			String clear = "KR-7016G".equals(model) ? "**#" : "KR-5800G".equals(model) ? "240024001#" : "0#";
			List<String> expected = new ArrayList<String>(sentTexts());
			for (int n = 1; n <= count; n++) {
				store(model, n);
				expected.add(g1x ? "123422#" : "1234570" + n + "#");
				// For example, deleting G12 slot 2 sends "12345" + 8 + "240024001#", and deleting
				// 7016G slot 1 sends "12345701**#".
				expected.add(g1x ? "12345" + (6 + n) + "240024001#" : "1234570" + n + clear);
			}
			DingshiChefangActivity activity = slots(model);
			for (int n = 1; n <= count; n++) {
				// Each stored slot must show a label before it is deleted, and the delete clears
				// that label.
				assertNotEquals("", text(activity, SLOT[n - 1]));
				activity.findViewById(QUERY[n - 1]).performClick();
				activity.findViewById(DELETE[n - 1]).performClick();
				assertEquals("", text(activity, SLOT[n - 1]));
			}
			// The model name is the assertion message, so a failure shows which model broke.
			assertEquals(model, expected, sentTexts());
			// Deleting every slot leaves no rows for USER before the next model is stored.
			assertTrue(stored().isEmpty());
		}
	}

	@Test
	public void editorReturnsPickedTimesAndDays() {
		// With no "obj" extra, the editor opens with empty times.
		DingshiActivity editor = Robolectric.buildActivity(DingshiActivity.class).setup().get();
		editor.findViewById(R.id.et_bufang).performClick();
		pickTime(8, 30);
		editor.findViewById(R.id.et_chefang).performClick();
		pickTime(18, 0);
		for (int box : new int[] { R.id.cb2, R.id.cb4, R.id.cb6 }) {
			editor.findViewById(box).performClick();
		}
		editor.findViewById(R.id.btn_send).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		Intent result = shadowOf(editor).getResultIntent();
		// The expected days are 1357, the boxes left out of the three taps. The "date" extra is
		// "0830" + "1800" + "1357" + "#".
		assertEquals("083018001357#", result.getStringExtra("date"));
		assertEquals("08:30", result.getStringExtra("bufang"));
		assertEquals("18:00", result.getStringExtra("chefang"));
		assertEquals("1357", result.getStringExtra("xingqi"));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void editorNeedsBothTimes() {
		// English is set before the editor is built, so its toasts are the English strings
		// compared below.
		config().edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_ENGLISH).commit();
		DingshiActivity editor = Robolectric.buildActivity(DingshiActivity.class).setup().get();
		editor.findViewById(R.id.btn_send).performClick();
		// The arm time is checked first, so with both times empty only the arm-time toast shows.
		assertEquals("Choose the arm time", ShadowToast.getTextOfLatestToast());
		editor.findViewById(R.id.et_bufang).performClick();
		pickTime(8, 30);
		editor.findViewById(R.id.btn_send).performClick();
		assertEquals("Choose the disarm time", ShadowToast.getTextOfLatestToast());
		// A refused send sets no result and leaves the editor open.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void editorOpensWithTheStoredSlot() {
		store("KR-7016G", 1);
		// The bean read back from the database is passed in, with its id and all stored fields.
		Intent intent = new Intent().putExtra("obj", stored().get(0));
		DingshiActivity editor = Robolectric.buildActivity(DingshiActivity.class, intent).setup().get();
		assertEquals("07:01", text(editor, R.id.et_bufang));
		assertEquals("19:30", text(editor, R.id.et_chefang));
		int[] boxes = { R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4, R.id.cb5, R.id.cb6, R.id.cb7 };
		for (int day = 1; day <= 7; day++) {
			// The stored days "25" tick only boxes 2 and 5.
			assertEquals(day == 2 || day == 5, ((CheckBox) editor.findViewById(boxes[day - 1])).isChecked());
		}
		editor.findViewById(R.id.btn_send).performClick();
		// Sending unchanged gives 07:01, 19:30 and days 25, packed as "0701193025#".
		assertEquals("0701193025#", shadowOf(editor).getResultIntent().getStringExtra("date"));
	}
}
