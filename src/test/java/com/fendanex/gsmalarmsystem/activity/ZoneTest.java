/*
 * Drives the three zone screens under Robolectric. Each test logs in with a device model, opens a
 * screen, picks a zone on the number-wheel dialog, then fills the text or chooses a grid cell and
 * radio buttons and presses Send. It then checks the outgoing SMS, the toasts and the rows
 * DBHelper stored. Reopening a screen and picking the same zone shows whether the stored value
 * comes back, while an untouched zone shows its default. The model name changes the grid size and
 * the message layout, so login always comes before open.
 */
package com.fendanex.gsmalarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.BaoJingDuanXinBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;
import com.fendanex.gsmalarmsystem.view.DateWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Zone SMS text, zone attributes, zone internet type: a zone picked on the wheel, a
 * value sent by SMS and stored per zone, restored when the zone is picked again.
 */
public class ZoneTest extends AppTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views and click
	 * listeners exist before any helper touches them.
	 */
	private <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/**
	 * Chooses a zone the way a user does. Clicking the zone field shows the picker dialog, the
	 * wheel is set, and OK hands the number back to the screen.
	 */
	private void pick(Activity activity, int zone) {
		activity.findViewById(R.id.et_fangqu).performClick();
		// This depends on the zone click having just shown the picker, which makes it the latest
		// dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DateWheelView) dialog.findViewById(R.id.number)).setCurrentItem(zone - 1);
		dialog.findViewById(R.id.btnok).performClick();
	}

	private EditText text(Activity activity) {
		return (EditText) activity.findViewById(R.id.et_fangqu_sms);
	}

	private void send(Activity activity) {
		activity.findViewById(R.id.btn_send).performClick();
	}

	private GridView grid(Activity activity) {
		return (GridView) activity.findViewById(R.id.gv);
	}

	private void choose(Activity activity, int position) {
		GridView gv = grid(activity);
		// performItemClick needs a view, so the adapter builds a fresh cell for that position.
		// This works whether or not the grid has laid out its children, and the position also
		// serves as the row id.
		gv.performItemClick(gv.getAdapter().getView(position, null, gv), position, position);
	}

	/**
	 * The index of the one type cell drawn chosen (blue) after a layout pass, the others drawn grey;
	 * it must be the cell that CmdAdapter flags (its list may hold stale flags past the items).
	 */
	private int chosen(Activity activity) {
		// Called before any children are read, so the grid has cells whose backgrounds reflect the
		// latest choice.
		idle();
		GridView gv = grid(activity);
		CmdAdapter adapter = (CmdAdapter) gv.getAdapter();
		int drawn = -1;
		for (int i = 0; i < gv.getChildCount(); i++) {
			// getCurrent() takes the drawable for the cell's current state, and the cast assumes
			// every cell background resolves to a plain colour.
			int color = ((ColorDrawable) gv.getChildAt(i).getBackground().getCurrent()).getColor();
			if (color == 0xFF80B0F0) {
				// A second blue cell fails here, so at most one cell can ever look chosen.
				assertEquals(-1, drawn);
				drawn = i;
			} else {
				assertEquals(0xFFE8E8E8, color);
			}
		}
		// Only flags inside the item count are compared. If nothing is flagged, indexOf gives -1,
		// which matches the case where no cell was drawn blue.
		assertEquals(adapter.isSelected.subList(0, adapter.getCount()).indexOf(true), drawn);
		return drawn;
	}

	private void check(Activity activity, int radio) {
		((RadioButton) activity.findViewById(radio)).setChecked(true);
	}

	private boolean checked(Activity activity, int radio) {
		return ((RadioButton) activity.findViewById(radio)).isChecked();
	}

	private DBHelper db() {
		return DBHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void zoneSmsIsSentStoredAndRefilled() {
		login("KR-7016G");
		FangquSMSActivity activity = open(FangquSMSActivity.class);
		pick(activity, 7);
		text(activity).setText("Door");
		send(activity);
		// The text is sent for zone 7 and stored. Reopening shows "Door" again for zone 7, while
		// zone 8 shows an empty field rather than the previous zone's text.
		assertEquals("12348007Door#", lastSms());
		activity = open(FangquSMSActivity.class);
		pick(activity, 7);
		assertEquals("Door", text(activity).getText().toString());
		pick(activity, 8);
		assertEquals("", text(activity).getText().toString());
	}

	@Test
	public void zoneSmsWithoutZoneOrTextIsRefused() {
		login("KR-7016G");
		// The zone check comes first. Then a text of one space is refused like an empty one, and
		// neither refusal sends anything.
		FangquSMSActivity activity = open(FangquSMSActivity.class);
		text(activity).setText("Door");
		send(activity);
		assertEquals(activity.getString(R.string.please_input_fangqu_number), ShadowToast.getTextOfLatestToast());
		pick(activity, 1);
		text(activity).setText(" ");
		send(activity);
		assertEquals(activity.getString(R.string.please_input_sms), ShadowToast.getTextOfLatestToast());
		assertTrue(sentTexts().isEmpty());
	}

	@Test
	public void zoneSmsOver25IsCutAndZonePaddedToThreeOn6120G() {
		login("KR-6120G");
		FangquSMSActivity activity = open(FangquSMSActivity.class);
		pick(activity, 7);
		// Thirty typed characters are cut to the first 25 as they are set, with a toast. On this
		// model zone 7 appears as 0007, where the 7016G message uses 007.
		text(activity).setText("abcdefghijklmnopqrstuvwxyz1234");
		assertEquals("abcdefghijklmnopqrstuvwxy", text(activity).getText().toString());
		assertEquals(activity.getString(R.string.not_more_than_25), ShadowToast.getTextOfLatestToast());
		send(activity);
		assertEquals("123480007abcdefghijklmnopqrstuvwxy#", lastSms());
	}

	@Test
	public void zoneSmsOnG11UsesOneDigitZoneAnd90ForZone10() {
		login("KR-G11");
		FangquSMSActivity activity = open(FangquSMSActivity.class);
		pick(activity, 5);
		text(activity).setText("Door");
		send(activity);
		// Zone 5 is a single digit here. Zone 10 changes the digits before the text from "85" to
		// "90".
		assertEquals("123485Door#", lastSms());
		pick(activity, 10);
		text(activity).setText("Gate");
		send(activity);
		assertEquals("123490Gate#", lastSms());
	}

	@Test
	public void zoneAttrSendsTheDefaultTypeAndStoresIt() {
		login("KR-7016G");
		FangquAttrActivity activity = open(FangquAttrActivity.class);
		// The 7016G grid has eight types. Zone 9 starts with cell 2 chosen and the radio group
		// hidden, and the stored XinXi is that cell index as text, under user, zone and model.
		assertEquals(8, grid(activity).getAdapter().getCount());
		pick(activity, 9);
		assertEquals(2, chosen(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.group).getVisibility());
		send(activity);
		assertEquals("1234600931#", lastSms());
		FangQuShuXingBean key = new FangQuShuXingBean();
		key.setUsername(USER);
		key.setPosition("9");
		key.setDevicetitle("KR-7016G");
		assertEquals("2", db().queryFangQuShuXingBean(key).getXinXi());
	}

	@Test
	public void zoneAttrWithoutZoneIsRefused() {
		login("KR-7016G");
		FangquAttrActivity activity = open(FangquAttrActivity.class);
		choose(activity, 1);
		assertEquals(activity.getString(R.string.please_input_fangqu), ShadowToast.getTextOfLatestToast());
		send(activity);
		assertEquals(activity.getString(R.string.please_input_fangqu_number), ShadowToast.getTextOfLatestToast());
		assertTrue(sentTexts().isEmpty());
	}

	@Test
	public void zoneAttrOnG12SendsNocInOneMessageForZones7To10() {
		login("KR-G12");
		FangquAttrActivity activity = open(FangquAttrActivity.class);
		// The G12 grid has five types. The radio group is hidden for zone 3 and shown for zone 8,
		// and the radio choices and type travel in a single message.
		assertEquals(5, grid(activity).getAdapter().getCount());
		pick(activity, 3);
		assertEquals(View.GONE, activity.findViewById(R.id.group).getVisibility());
		pick(activity, 8);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.group).getVisibility());
		assertEquals(0, chosen(activity));
		choose(activity, 1);
		check(activity, R.id.rb_false);
		check(activity, R.id.rb_nc);
		send(activity);
		assertEquals("12346108201#", lastSms());
	}

	@Test
	public void zoneAttrOn6120GPadsTheZoneToThreeDigits() {
		login("KR-6120G");
		FangquAttrActivity activity = open(FangquAttrActivity.class);
		// Zone 95 on the 6120G starts on cell 3, and the message carries the zone as 095.
		pick(activity, 95);
		assertEquals(3, chosen(activity));
		send(activity);
		assertEquals("12346009541#", lastSms());
	}

	@Test
	public void zoneAttrIsRestoredWithNocSentFirstOn7016G() {
		login("KR-7016G");
		FangquAttrActivity activity = open(FangquAttrActivity.class);
		pick(activity, 12);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.group).getVisibility());
		choose(activity, 2);
		assertEquals(2, chosen(activity));
		check(activity, R.id.rb_false);
		check(activity, R.id.rb_nc);
		send(activity);
		// Zone 12 on the 7016G sends two messages, the one for the radio choices first. After
		// reopening, the cell and both radios are restored, and a second send repeats the same
		// pair as messages 3 and 4. Zone 13, never sent, starts on cell 5.
		assertEquals(Arrays.asList("123461121#", "1234601230#"), sentTexts());
		activity = open(FangquAttrActivity.class);
		pick(activity, 12);
		assertEquals(2, chosen(activity));
		assertTrue(checked(activity, R.id.rb_false));
		assertTrue(checked(activity, R.id.rb_nc));
		send(activity);
		assertEquals(Arrays.asList("123461121#", "1234601230#"), sentTexts().subList(2, 4));
		pick(activity, 13);
		assertEquals(5, chosen(activity));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void zoneInternetSendsDefault130AndStoresIt() {
		login("KR-7016G");
		config().edit().putInt(GSMConfig.LANGUAGE, 2).commit();
		FangquInternetActivity activity = open(FangquInternetActivity.class);
		assertEquals(7, grid(activity).getAdapter().getCount());
		// Sending is refused before any zone is picked. Zone 3 then starts on cell 4, and that
		// index is stored as "4" in the zone-text table under status "2", which keeps it apart
		// from other rows for the same zone.
		send(activity);
		assertEquals(activity.getString(R.string.please_input_fangqu_number), ShadowToast.getTextOfLatestToast());
		assertTrue(sentTexts().isEmpty());
		pick(activity, 3);
		assertEquals(4, chosen(activity));
		// All seven cells whole above the Send button, with real text measuring two English cells
		// take two lines.
		GridView gv = grid(activity);
		assertEquals(7, gv.getChildCount());
		assertTrue(gv.getChildAt(6).getBottom() <= gv.getHeight());
		send(activity);
		assertEquals("12346403130#", lastSms());
		BaoJingDuanXinBean key = new BaoJingDuanXinBean();
		key.setUsername(USER);
		key.setPosition("3");
		key.setStatus("2");
		assertEquals("4", db().queryBaoJingDuanXinBean(key).getXinXi());
	}

	@Test
	public void zoneInternetChoiceIsRestoredPerZone() {
		login("KR-7016G");
		FangquInternetActivity activity = open(FangquInternetActivity.class);
		// A grid choice made before a zone only shows a toast. Zone 12's choice of cell 1 is sent
		// and restored after reopening, while zone 3 still starts on its default cell 4.
		choose(activity, 1);
		assertEquals(activity.getString(R.string.please_input_fangqu), ShadowToast.getTextOfLatestToast());
		pick(activity, 12);
		choose(activity, 1);
		assertEquals(1, chosen(activity));
		send(activity);
		assertEquals("12346412110#", lastSms());
		activity = open(FangquInternetActivity.class);
		pick(activity, 12);
		assertEquals(1, chosen(activity));
		pick(activity, 3);
		assertEquals(4, chosen(activity));
	}
}
