/*
 * Checks several pieces of app plumbing under Robolectric: the copy of the bundled config.db into
 * app storage, the toast shown when the SMS sent broadcast fires, the splitting of a long command
 * into one multipart send, and the exit dialog's two buttons. Each test builds what it needs
 * itself. Only the multipart test swaps in ShadowSmsService, so that SmsManager can divide the
 * message.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.fendanex.gsmalarmsystem.activity.SettingAboutUsActivity;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Copying the bundled database, the sent-message receipt and the exit dialog.
 */
public class MiscTest extends AppTest {

	/**
	 * Reads the stream to its end and closes it; the loop stops when read returns -1 at the end of
	 * the stream, and the bytes feed a byte-for-byte comparison.
	 */
	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * The copy is expected at gsmdb/config.db under the app's files directory.
	 */
	private File copied() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "gsmdb/config.db");
	}

	// Database copy

	@Test
	public void bundledDatabaseIsCopied() throws Exception {
		// The gsmdb folder must not exist beforehand, so a passing test shows that the activity
		// made the copy.
		assertFalse(copied().getParentFile().exists());
		Robolectric.buildActivity(DeviceConfigActivity.class).setup();
		// Runs work posted to the main looper during setup before the file is read.
		idle();
		Context app = RuntimeEnvironment.getApplication();
		assertArrayEquals(read(app.getAssets().open("config.db")), read(new FileInputStream(copied())));
		// The read defaults to true, so the test also fails if the flag was never written.
		assertFalse(app.getSharedPreferences(GSMConfig.SP_USERCONFIG, 0).getBoolean("need_copy_data", true));
	}

	// Sent-message receipt

	@Test
	public void sentBroadcastShowsTheReceipt() throws Exception {
		new SMS(RuntimeEnvironment.getApplication(), NUMBER).sendSMS("P1#");
		assertEquals("P1#", lastSms());
		// Firing the recorded sent PendingIntent delivers the broadcast a finished send would, and
		// the app's receiver answers it with the toast.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send();
		idle();
		assertEquals("接收成功", ShadowToast.getTextOfLatestToast());
	}

	/** Robolectric's TelephonyManager has no SMS service, which divideMessage asks for the subscription. */
	@Implements(TelephonyManager.class)
	public static class ShadowSmsService extends ShadowTelephonyManager {
		@Implementation
		protected static ISms getSmsService() {
			// A proxy whose methods return default values, enough for divideMessage to get past
			// its service lookup.
			return ReflectionHelpers.createNullProxy(ISms.class);
		}
	}

	@Test
	@Config(shadows = ShadowSmsService.class)
	public void longCommandGoesOutAsOneMultipartMessage() {
		// 71 characters ending in #, long enough that the shadow records a multipart send rather
		// than a single text.
		String command = "1234800070123456789012345678901234567890123456789012345678901234567890#";
		new SMS(RuntimeEnvironment.getApplication(), NUMBER).sendSMS(command);
		ShadowSmsManager.TextMultipartParams params = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals(NUMBER, params.getDestinationAddress());
		// Joining the parts must give back the command unchanged, so the split neither loses nor
		// reorders text.
		assertEquals(command, TextUtils.join("", params.getParts()));
		// Each part carries its own sent intent.
		assertEquals(params.getParts().size(), params.getSentIntents().size());
	}

	// Exit dialog

	@Test
	public void exitDialogFinishesOnConfirmOnly() {
		SettingAboutUsActivity activity = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
		Utils.exitAppDialog(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is the cancel one; pressing it closes the dialog and leaves the
		// activity running.
		assertEquals(activity.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// A fresh dialog is opened for the confirm path because the first one was dismissed.
		Utils.exitAppDialog(activity);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.confirm), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Only the confirm button finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
