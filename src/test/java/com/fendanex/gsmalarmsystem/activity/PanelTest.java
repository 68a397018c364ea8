/*
 * Tests the password-change and CID screens by typing into the shared et_password field and
 * tapping btn_send, then checking the SMS text, the stored config or database values and the
 * toast. Each test logs in as a KR-7016G device first, and the helpers reuse one DBHelper
 * instance. The password test also checks that a second change starts from the new password. The
 * CID tests check that the CID row for USER is created on the first valid send, is reloaded when
 * the screen reopens, and keeps the relay state set from the home screen.
 */
package com.fendanex.gsmalarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.model.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The password change and the CID: a 4-digit field sent by SMS and stored.
 */
public class PanelTest extends AppTest {

	/**
	 * Both screens and the tests read the same DBHelper instance, so rows written here are the
	 * rows the activities see.
	 */
	private DBHelper db() {
		return DBHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Both UpdatePwdActivity and UpdateCIDActivity use the et_password id for their input, so one
	 * lookup serves both screens.
	 */
	private EditText field(Activity activity) {
		return (EditText) activity.findViewById(R.id.et_password);
	}

	/**
	 * The text is set before the click because the send handler reads the field when it runs.
	 */
	private void send(Activity activity, String text) {
		field(activity).setText(text);
		activity.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void passwordChangeIsSentAndStored() {
		// A user row is inserted before login so the screen has a row whose stored password it can
		// update.
		UserBean user = new UserBean();
		user.setUsername(USER);
		user.setDevicetitle("KR-7016G");
		user.setDevicetel(NUMBER);
		user.setDevicepaw(PASSWORD);
		db().insertUserBody(user);
		login("KR-7016G");
		UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
		// The field is filled in with the current password on opening.
		assertEquals(PASSWORD, field(activity).getText().toString());
		send(activity, "5678");
		// The expected text is the old password, then 50, then the new password and a closing #.
		assertEquals("1234505678#", lastSms());
		assertEquals("5678", config().getString(GSMConfig.PASSWORD, ""));
		// The new password goes into both GSMConfig.PASSWORD and the user row, so the two stay in
		// step.
		assertEquals("5678", db().QueryUserAll().get(0).getDevicepaw());
		assertEquals(activity.getString(R.string.please_password_success), ShadowToast.getTextOfLatestToast());
		// a second change on the same screen starts from the password just set
		send(activity, "9999");
		// This text starts with 5678, so the screen sends the password it has just stored and not
		// the one it opened with.
		assertEquals("5678509999#", lastSms());
	}

	@Test
	public void passwordNotFourDigitsIsRefused() {
		login("KR-7016G");
		UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
		// Three digits is one short of four, so the screen refuses the input.
		send(activity, "123");
		assertEquals(activity.getString(R.string.please_input_password), ShadowToast.getTextOfLatestToast());
		// Nothing is sent and the stored password is left as it was.
		assertTrue(sentTexts().isEmpty());
		assertEquals(PASSWORD, config().getString(GSMConfig.PASSWORD, ""));
	}

	@Test
	public void cidIsSentStoredAndShownOnReopening() {
		login("KR-7016G");
		UpdateCIDActivity activity = Robolectric.buildActivity(UpdateCIDActivity.class).setup().get();
		// No CID row exists yet, so the field opens empty.
		assertEquals("", field(activity).getText().toString());
		send(activity, "0123");
		// The expected text is the password, then 92, then the 4-digit CID and #.
		assertEquals("1234920123#", lastSms());
		assertEquals("0123", db().queryDeviceKaiGuany(USER).getCid());
		// A fresh instance reads the CID back from the database, which shows it was stored and not
		// only held in the old screen.
		activity = Robolectric.buildActivity(UpdateCIDActivity.class).setup().get();
		assertEquals("0123", field(activity).getText().toString());
	}

	@Test
	public void cidNotFourDigitsIsRefused() {
		login("KR-7016G");
		UpdateCIDActivity activity = Robolectric.buildActivity(UpdateCIDActivity.class).setup().get();
		send(activity, "12");
		assertEquals(activity.getString(R.string.please_input_cid), ShadowToast.getTextOfLatestToast());
		assertTrue(sentTexts().isEmpty());
		// A refused CID must not create the row, so the query still returns null.
		assertNull(db().queryDeviceKaiGuany(USER));
	}

	@Test
	public void cidAndRelayStateKeepEachOther() {
		login("KR-7016G");
		send(Robolectric.buildActivity(UpdateCIDActivity.class).setup().get(), "4321");
		// The first CID write creates the row, and that row has its dianqi flag set to "true".
		assertEquals("true", db().queryDeviceKaiGuany(USER).getDianqi());
		HomePagersActivity home = Robolectric.buildActivity(HomePagersActivity.class).setup().get();
		// The relay button on the home screen sends its own command and changes the stored dianqi
		// flag.
		home.findViewById(R.id.btn_jidianqi).performClick();
		assertEquals("12344#", lastSms());
		UpdateCIDActivity activity = Robolectric.buildActivity(UpdateCIDActivity.class).setup().get();
		assertEquals("4321", field(activity).getText().toString());
		send(activity, "1111");
		// The second CID write changes only the CID, and the "false" set by the relay click
		// survives it.
		DianQiKaiGuanBean row = db().queryDeviceKaiGuany(USER);
		assertEquals("1111", row.getCid());
		assertEquals("false", row.getDianqi());
	}
}
