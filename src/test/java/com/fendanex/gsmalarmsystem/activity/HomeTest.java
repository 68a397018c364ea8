/*
 * Drives HomePagersActivity for several panel models and checks what each control does: which
 * screen a row opens, which text is sent and which rows the model shows. home() stores a user and
 * forces English before building, page3() also turns the pager to its last page, and pickNumber()
 * finishes the number picker that some rows open. Most checks read lastSms; sentTexts is used
 * where the order or the count of several messages matters. The relay test also reads its stored
 * state through DBHelper.
 */
package com.fendanex.gsmalarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.view.DateWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The home screen and its three pages.
 */
public class HomeTest extends AppTest {

	private HomePagersActivity home(String model) {
		login(model);
		// English is forced so that text checks such as "Current user: tom" do not depend on the
		// device locale.
		config().edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_ENGLISH).commit();
		return Robolectric.buildActivity(HomePagersActivity.class).setup().get();
	}

	private HomePagersActivity page3(String model) {
		HomePagersActivity activity = home(model);
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
		idle();
		return activity;
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * getNextStartedActivity takes the intent off the queue, so inside a loop each call sees the
	 * screen opened by the click just before it.
	 */
	private static String opened(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Checks the number picker's range, turns it to index and presses OK. */
	private static void pickNumber(int max, int index) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		DateWheelView number = (DateWheelView) dialog.findViewById(R.id.number);
		// The picker's upper bound is checked before choosing, so a wrong range for a model fails
		// here and not later in the sent text.
		assertEquals(max, number.getMaxValue());
		number.setCurrentItem(index);
		dialog.findViewById(R.id.btnok).performClick();
	}

	@Test
	public void homeShowsUserAndOpensSettingsForResult() {
		HomePagersActivity activity = home("KR-7016G");
		assertEquals("KR-7016G", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Current user: tom", ((TextView) activity.findViewById(R.id.tv_user)).getText().toString());
		click(activity, R.id.btn_setting);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Settings opens for a result, with request code 11 and flag set to true, and unlike the
		// user list the home screen stays open.
		assertEquals(11, started.requestCode);
		assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
		assertTrue(started.intent.getBooleanExtra("flag", false));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void usersOpensUserListAndCloses() {
		HomePagersActivity activity = home("KR-7016G");
		click(activity, R.id.btn_users);
		assertEquals(ChooseUserActivity.class.getName(), opened(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() {
		HomePagersActivity activity = home("KR-7016G");
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Back only raises the confirmation dialog; the activity keeps running until the dialog is
		// answered.
		assertEquals(activity.getString(R.string.confirm_exist), shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void page1SendsArmDisarmAndStay() {
		HomePagersActivity activity = home("KR-G11");
		click(activity, R.id.btn_bufang);
		click(activity, R.id.btn_chefang);
		click(activity, R.id.btn_liushoubufang);
		// sentTexts keeps every message in order, so this checks that each of the three clicks
		// sent exactly one text.
		assertEquals(Arrays.asList("12341#", "12340#", "12342#"), sentTexts());
		assertEquals("12342#", lastSms());
	}

	@Test
	public void relayIsSentStoredAndRestoredPerUser() {
		HomePagersActivity activity = home("KR-7016G");
		CheckBox relay = (CheckBox) activity.findViewById(R.id.btn_jidianqi);
		assertFalse(relay.isChecked());
		relay.performClick();
		assertEquals("12343#", lastSms());
		// The relay state is stored per user as the string "true" or "false".
		assertEquals("true", DBHelper.getInstance(activity).queryDeviceKaiGuany(USER).getDianqi());

		// A second home screen for the same user restores the ticked box from that record.
		relay = (CheckBox) home("KR-7016G").findViewById(R.id.btn_jidianqi);
		assertTrue(relay.isChecked());
		relay.performClick();
		assertEquals("12344#", lastSms());
		assertEquals("false", DBHelper.getInstance(activity).queryDeviceKaiGuany(USER).getDianqi());

		// Ticking again stores true for tom, so an unticked box for ann shows that the state is
		// read per user and not carried over from tom.
		relay.performClick();
		config().edit().putString(GSMConfig.USER_NAME, "ann").commit();
		activity = Robolectric.buildActivity(HomePagersActivity.class).setup().get();
		assertFalse(((CheckBox) activity.findViewById(R.id.btn_jidianqi)).isChecked());
	}

	@Test
	public void delayArmSendsThreeDigitsOn7016G() {
		HomePagersActivity activity = home("KR-7016G");
		click(activity, R.id.layout_yanchibufang);
		// On 7016G the picker runs to 255 and the value goes out in three digits: index 7 ends the
		// text as 007.
		pickNumber(255, 7);
		assertEquals("123451007#", lastSms());
	}

	@Test
	public void delayAlarmSendsTwoDigitsOnOtherModels() {
		HomePagersActivity activity = home("KR-6120G");
		click(activity, R.id.layout_yanchibaojin);
		// Other models cap the delay at 99 and use two digits, so index 5 ends the text as 05.
		pickNumber(99, 5);
		assertEquals("12345205#", lastSms());
	}

	@Test
	public void modelSetsTimeQueryAndInternetRow() {
		HomePagersActivity activity = home("KR-7016G");
		// The internet row shows on 7016G and is hidden on G12, and the two models send different
		// time-query texts.
		assertEquals(View.VISIBLE, visibility(activity, R.id.layout_internet));
		click(activity, R.id.layout_chaxun);
		assertEquals("123456#", lastSms());

		activity = home("KR-G12");
		assertEquals(View.GONE, visibility(activity, R.id.layout_internet));
		click(activity, R.id.layout_chaxun);
		assertEquals("123422#", lastSms());
	}

	@Test
	public void groupsFoldAndUnfold() {
		HomePagersActivity activity = home("KR-7016G");
		int[][] groups = { { R.id.layout_yujinzhanghao, R.id.layout_jiejin_phone, R.id.layout_jiejin_sms },
				{ R.id.layout_date, R.id.layout_dingshi, R.id.layout_yanchibufang, R.id.layout_yanchibaojin,
						R.id.layout_gengxin, R.id.layout_chaxun },
				{ R.id.layout_setting_fangqu_sms, R.id.layout_set_fangqu_sms, R.id.layout_search_fangqu_sms },
				{ R.id.layout_fangqu_attr, R.id.layout_fangqu_set, R.id.layout_fangqu_search } };
		// The first id of each group is its header; the rest are the rows it folds.
		for (int[] group : groups) {
			// The zone groups sit on the third page, so the pager moves there once, and the last
			// group is checked on the same page.
			if (group[0] == R.id.layout_setting_fangqu_sms) {
				((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
				idle();
			}
			// The first click hides the rows and the second shows them again.
			for (int state : new int[] { View.GONE, View.VISIBLE }) {
				click(activity, group[0]);
				for (int i = 1; i < group.length; i++) {
					assertEquals(state, visibility(activity, group[i]));
				}
			}
		}
	}

	@Test
	public void page2RowsOpenTheirScreens() {
		HomePagersActivity activity = home("KR-7016G");
		int[] rows = { R.id.layout_jiejin_phone, R.id.layout_jiejin_sms, R.id.layout_dingshi, R.id.layout_gengxin,
				R.id.layout_internet };
		Class<?>[] screens = { JieJinPhoneActivity.class, JieJinSMSActivity.class, DingshiChefangActivity.class,
				UpdateTimeActivity.class, InternetActivity.class };
		// Each row click starts one activity, which is read right away, so rows and screens pair
		// by position.
		for (int i = 0; i < rows.length; i++) {
			click(activity, rows[i]);
			assertEquals(screens[i].getName(), opened(activity));
		}
	}

	@Test
	public void page3RowsOpenTheirScreensAndShowCidOn7016G() {
		HomePagersActivity activity = page3("KR-7016G");
		int[] rows = { R.id.layout_set_fangqu_sms, R.id.layout_baojin_password, R.id.layout_cid_number,
				R.id.layout_fangqu_set, R.id.layout_fangqu_internet };
		Class<?>[] screens = { FangquSMSActivity.class, UpdatePwdActivity.class, UpdateCIDActivity.class,
				FangquAttrActivity.class, FangquInternetActivity.class };
		for (int i = 0; i < rows.length; i++) {
			// On 7016G every row is shown, the CID and zone internet rows included.
			assertEquals(View.VISIBLE, visibility(activity, rows[i]));
			click(activity, rows[i]);
			assertEquals(screens[i].getName(), opened(activity));
		}
	}

	@Test
	public void zoneSmsQueryPicksTwoDigitZone() {
		HomePagersActivity activity = page3("KR-7016G");
		click(activity, R.id.layout_search_fangqu_sms);
		// This picker runs to 15, and index 6 goes out as 07, so its first value is 1.
		pickNumber(15, 6);
		assertEquals("12348107#", lastSms());
	}

	@Test
	public void zoneTypeQueryPicksThreeDigitZoneOn6120G() {
		HomePagersActivity activity = page3("KR-6120G");
		// 6120G hides the CID and zone internet rows.
		assertEquals(View.GONE, visibility(activity, R.id.layout_cid_number));
		assertEquals(View.GONE, visibility(activity, R.id.layout_fangqu_internet));
		click(activity, R.id.layout_fangqu_search);
		// On 6120G the zone picker runs to 119 and the zone goes out in three digits, so index 6
		// becomes 007.
		pickNumber(119, 6);
		assertEquals("123460007#", lastSms());
	}

	@Test
	public void g11QueriesZonesWithoutPicker() {
		HomePagersActivity activity = page3("KR-G11");
		click(activity, R.id.layout_search_fangqu_sms);
		click(activity, R.id.layout_fangqu_search);
		// G11 sends one fixed text for each click, with no zone in it.
		assertEquals(Arrays.asList("123480#", "123423#"), sentTexts());
		// No dialog was shown at all in this test, so neither row opened a picker.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, visibility(activity, R.id.layout_cid_number));
	}
}
