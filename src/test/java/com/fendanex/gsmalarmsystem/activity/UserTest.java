/*
 * Tests the user list (ChooseUserActivity), the add/edit form UserSettingActivity and the second
 * add form AddUserActivity. Users are written straight to the database through DBHelper and read
 * back with QueryUserAll. A normal tap on a list row copies that user into config and opens home.
 * In edit mode a tap opens the form with the user as "obj". A long press asks before deleting. The
 * forms check for empty fields, a 4-digit password and a name already in use. UserSettingActivity
 * updates the user passed as "obj", or inserts a new one when there is none.
 */
package com.fendanex.gsmalarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The user list, the add/edit user form and the second add user form.
 */
public class UserTest extends AppTest {

	private DBHelper db() {
		return DBHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	private List<UserBean> users() {
		return db().QueryUserAll();
	}

	/**
	 * The last row listed is returned, not the bean passed in, so the caller gets what the
	 * database holds, including the id that editingUpdatesThePassedUser compares.
	 */
	private UserBean addUser(String name, String model) {
		UserBean bean = new UserBean();
		bean.setUsername(name);
		bean.setDevicetitle(model);
		bean.setDevicetel(NUMBER);
		bean.setDevicepaw(PASSWORD);
		db().insertUserBody(bean);
		return users().get(users().size() - 1);
	}

	private ChooseUserActivity userList() {
		return Robolectric.buildActivity(ChooseUserActivity.class).setup().get();
	}

	private void tap(ChooseUserActivity list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		// The position is passed as both position and id, and the row's child view is given as the
		// clicked view.
		lv.performItemClick(lv.getChildAt(position), position, position);
	}

	private String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private void fill(Activity form, String name, String password, String number) {
		((EditText) form.findViewById(R.id.et_user_name)).setText(name);
		((EditText) form.findViewById(R.id.et_device_paw)).setText(password);
		((EditText) form.findViewById(R.id.et_device_number)).setText(number);
	}

	private void save(Activity form) {
		form.findViewById(R.id.btn_finish).performClick();
	}

	private int background(Activity form) {
		// This is the resource id the device icon's background was created from, so the icon for
		// each model can be checked.
		return shadowOf(form.findViewById(R.id.btn_device_icon1).getBackground()).getCreatedFromResId();
	}

	// User list

	@Test
	public void tapStoresUserAndOpensHome() {
		addUser("ann", "KR-G11");
		addUser("bob", "KR-6120G");
		ChooseUserActivity list = userList();
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		// Both users are laid out in order, and row 1 shows the second one inserted.
		assertEquals(2, lv.getChildCount());
		assertEquals("bob", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_user)).getText().toString());

		tap(list, 1);

		// The tapped user's model, number, password and name are all copied into config before
		// home opens.
		assertEquals("KR-6120G", config().getString(GSMConfig.DEVICE_NAME, null));
		assertEquals(NUMBER, config().getString(GSMConfig.DEVICE_NUMBER, null));
		assertEquals(PASSWORD, config().getString(GSMConfig.PASSWORD, null));
		assertEquals("bob", config().getString(GSMConfig.USER_NAME, null));
		assertEquals(HomePagersActivity.class.getName(), next(list));
		assertTrue(list.isFinishing());
	}

	@Test
	public void editModeTapOpensThatUserAndDoneEndsIt() {
		addUser("ann", "KR-G11");
		ChooseUserActivity list = userList();
		Button edit = (Button) list.findViewById(R.id.btn_edit);
		edit.performClick();
		// The edit button turns into the finish button while edit mode is on.
		assertEquals(list.getString(R.string.finish), edit.getText().toString());

		tap(list, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ann", ((UserBean) intent.getSerializableExtra("obj")).getUsername());
		assertFalse(list.isFinishing());
		// In edit mode the tap opens the form for that user and stores nothing in config.
		assertNull(config().getString(GSMConfig.USER_NAME, null));

		edit.performClick();
		assertEquals(list.getString(R.string.edit), edit.getText().toString());
		tap(list, 0);
		assertEquals(HomePagersActivity.class.getName(), next(list));
	}

	@Test
	public void longPressDeletesOnConfirmOnly() {
		addUser("ann", "KR-G11");
		addUser("bob", "KR-G12");
		ChooseUserActivity list = userList();
		ListView lv = (ListView) list.findViewById(R.id.listView1);

		// consumed, so the release is not also a tap that opens the home screen
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0));
		// Negative dismisses the dialog and keeps both users.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(2, users().size());

		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.delete_account) + "?", shadowOf(dialog).getMessage().toString());
		// Only the positive button deletes the row. Afterwards both the table and the list adapter
		// are down to bob.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals(1, users().size());
		assertEquals("bob", users().get(0).getUsername());
		assertEquals(1, lv.getAdapter().getCount());
	}

	@Test
	public void addAndSettingOpenTheirScreens() {
		ChooseUserActivity list = userList();
		list.findViewById(R.id.btn_add).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(UserSettingActivity.class.getName(), add.getComponent().getClassName());
		// The add button sends no "obj" extra, so the form opens to add a new user.
		assertFalse(add.hasExtra("obj"));
		list.findViewById(R.id.btn_setting).performClick();
		Intent setting = shadowOf(list).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeLeaving() {
		ChooseUserActivity list = userList();
		list.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(list.getString(R.string.confirm_exist), shadowOf(dialog).getMessage().toString());
		// Back only shows the confirm dialog. The list stays open until the user answers.
		assertFalse(list.isFinishing());
	}

	// Add/edit user form

	private UserSettingActivity userForm(UserBean bean) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class);
		// Without a bean, the form opens to add a new user.
		if (bean != null) {
			intent.putExtra("obj", bean);
		}
		return Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
	}

	@Test
	public void savingANewUserInsertsItAndCloses() {
		UserSettingActivity form = userForm(null);
		fill(form, "ann", PASSWORD, NUMBER);
		save(form);
		List<UserBean> users = users();
		assertEquals(1, users.size());
		assertEquals("ann", users.get(0).getUsername());
		// The model popup was never used, so the new user gets KR-7016G, the model the form starts
		// with.
		assertEquals("KR-7016G", users.get(0).getDevicetitle());
		assertEquals(PASSWORD, users.get(0).getDevicepaw());
		assertEquals(NUMBER, users.get(0).getDevicetel());
		assertTrue(form.isFinishing());
	}

	@Test
	public void emptyFieldsAreNamedInOrder() {
		UserSettingActivity form = userForm(null);
		String please = form.getString(R.string.please_input) + " ";
		// A name of one space counts as empty. The fields are checked in the order name, password,
		// number, so each toast names the first bad field.
		fill(form, " ", PASSWORD, NUMBER);
		save(form);
		assertEquals(please + form.getString(R.string.txt_userName), ShadowToast.getTextOfLatestToast());
		fill(form, "ann", "", NUMBER);
		save(form);
		assertEquals(please + form.getString(R.string.txt_pwd), ShadowToast.getTextOfLatestToast());
		fill(form, "ann", PASSWORD, "");
		save(form);
		assertEquals(please + form.getString(R.string.txt_deviceName), ShadowToast.getTextOfLatestToast());
		assertTrue(users().isEmpty());
		assertFalse(form.isFinishing());
	}

	@Test
	public void passwordMustBeFourDigits() {
		UserSettingActivity form = userForm(null);
		// "123" is not empty, so it gets past the empty check and fails the 4-digit check.
		fill(form, "ann", "123", NUMBER);
		save(form);
		assertEquals(form.getString(R.string.please_input_password), ShadowToast.getTextOfLatestToast());
		assertTrue(users().isEmpty());
		assertFalse(form.isFinishing());
	}

	@Test
	public void sameUserNameTwiceIsRefused() {
		addUser("ann", "KR-G11");
		UserSettingActivity form = userForm(null);
		fill(form, "ann", "4321", NUMBER);
		save(form);
		assertEquals(form.getString(R.string.deviceName_or_userName_is_exist), ShadowToast.getTextOfLatestToast());
		assertEquals(1, users().size());
		// The refused save leaves ann's row as it was, still with its old password.
		assertEquals(PASSWORD, users().get(0).getDevicepaw());
		assertFalse(form.isFinishing());

		// renaming another user to it is refused too, and neither row changes
		ShadowToast.reset();
		form = userForm(addUser("bob", "KR-G12"));
		fill(form, "ann", "4321", NUMBER);
		save(form);
		assertEquals(form.getString(R.string.deviceName_or_userName_is_exist), ShadowToast.getTextOfLatestToast());
		assertEquals("ann", users().get(0).getUsername());
		assertEquals(PASSWORD, users().get(0).getDevicepaw());
		assertEquals("bob", users().get(1).getUsername());
		assertFalse(form.isFinishing());
	}

	@Test
	public void modelPopupSetsModelAndIcon() {
		String[] models = { "KR-7016G", "KR-G11", "KR-G12", "KR-5800G", "KR-6120G" };
		int[] icons = { R.drawable.icon_7016g, R.drawable.icon_g11, R.drawable.icon_g12, R.drawable.icon_5008g,
				R.drawable.icon_6120g };
		UserSettingActivity form = userForm(null);
		Button model = (Button) form.findViewById(R.id.tv_account);
		// Going backwards means the first pick differs from the KR-7016G the form starts with, and
		// the last pick returns to it.
		for (int i = models.length - 1; i >= 0; i--) {
			model.performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			ListView lv = (ListView) popup.getContentView().findViewById(R.id.lv);
			assertEquals(models.length, lv.getAdapter().getCount());
			// The clicked view is null, so the popup handler goes by position only.
			lv.performItemClick(null, i, i);
			assertEquals(models[i], model.getText().toString());
			// The KR-5800G uses the icon_5008g drawable, as the icons array shows.
			assertEquals(icons[i], background(form));
			assertFalse(popup.isShowing());
		}
	}

	@Test
	public void editingUpdatesThePassedUser() {
		addUser("ann", "KR-G11");
		UserBean bob = addUser("bob", "KR-5800G");
		UserSettingActivity form = userForm(bob);
		assertEquals("KR-5800G", ((Button) form.findViewById(R.id.tv_account)).getText().toString());
		assertEquals("bob", ((EditText) form.findViewById(R.id.et_user_name)).getText().toString());
		assertEquals(PASSWORD, ((EditText) form.findViewById(R.id.et_device_paw)).getText().toString());
		assertEquals(NUMBER, ((EditText) form.findViewById(R.id.et_device_number)).getText().toString());
		assertEquals(R.drawable.icon_5008g, background(form));

		// The name is unchanged, so saving under bob's own name must not count as a duplicate.
		fill(form, "bob", "9876", "10086");
		save(form);

		List<UserBean> users = users();
		assertEquals(2, users.size());
		assertEquals(PASSWORD, users.get(0).getDevicepaw());
		// The id is the same and the count is still 2, so the passed user was updated in place and
		// not inserted again.
		assertEquals(bob.getId(), users.get(1).getId());
		assertEquals("9876", users.get(1).getDevicepaw());
		assertEquals("10086", users.get(1).getDevicetel());
		assertTrue(form.isFinishing());
	}

	// Second add user form

	@Test
	public void addUserFormInsertsAndCloses() {
		AddUserActivity form = Robolectric.buildActivity(AddUserActivity.class).setup().get();
		fill(form, "ann", PASSWORD, NUMBER);
		save(form);
		assertEquals(1, users().size());
		assertEquals("ann", users().get(0).getUsername());
		// This form also defaults to KR-7016G when no model is picked.
		assertEquals("KR-7016G", users().get(0).getDevicetitle());
		assertTrue(form.isFinishing());
	}

	@Test
	public void addUserFormRefusesEmptyFields() {
		AddUserActivity form = Robolectric.buildActivity(AddUserActivity.class).setup().get();
		String please = form.getString(R.string.please_input) + " ";
		// This form checks the number first, then the name, then the password, which is not the
		// same order as UserSettingActivity. A number of one space counts as empty.
		fill(form, "ann", PASSWORD, " ");
		save(form);
		assertEquals(please + form.getString(R.string.txt_deviceName), ShadowToast.getTextOfLatestToast());
		fill(form, "", PASSWORD, NUMBER);
		save(form);
		assertEquals(please + form.getString(R.string.txt_userName), ShadowToast.getTextOfLatestToast());
		fill(form, "ann", "", NUMBER);
		save(form);
		assertEquals(please + form.getString(R.string.txt_pwd), ShadowToast.getTextOfLatestToast());
		assertTrue(users().isEmpty());
		assertFalse(form.isFinishing());
	}
}
