/*
 * Tests SettingActivity, the font size applied to later screens, and the about screen. Language
 * and font choices are held on the screen and written to config only when OK is pressed. OK then
 * finishes with result 12, and HomePagersActivity handles that result by opening the user list and
 * finishing itself. The font-size tests save a size through the settings screen, then check the
 * text sizes of controls on screens opened afterwards. They also check that an open screen takes a
 * new size when it resumes. The about tests check the version label and the logo chosen for each
 * language value.
 */
package com.fendanex.gsmalarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.AppTest;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/**
 * The settings screen, the font size of the Subject controls and the about screen.
 */
public class SettingTest extends AppTest {

	/** SettingActivity as HomePagersActivity opens it: with flag=true, so OK never exits. */
	private SettingActivity settings() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("flag", true);
		// setup() takes the activity through create, start and resume, so the radios and text
		// sizes are already applied.
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private boolean checked(Activity activity, int id) {
		return ((RadioButton) activity.findViewById(id)).isChecked();
	}

	private float size(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getTextSize();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String english(int id) {
		// The current configuration is copied and only its locale is changed, so the expected
		// English text does not depend on the test's default locale.
		Configuration c = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		c.setLocale(Locale.ENGLISH);
		return RuntimeEnvironment.getApplication().createConfigurationContext(c).getString(id);
	}

	// Settings

	@Test
	public void okWithFlagCommitsAndReturns12() {
		SettingActivity setting = settings();
		click(setting, R.id.btn_en);
		click(setting, R.id.btn_small);
		// The radios change nothing in config until OK is pressed.
		assertFalse(config().contains(GSMConfig.LANGUAGE));

		click(setting, R.id.btn_sure);

		assertEquals(GSMConfig.GSM_ENGLISH, config().getInt(GSMConfig.LANGUAGE, 0));
		assertEquals(GSMConfig.FONT_SMALL, config().getInt(GSMConfig.FONT_SIZE, 0));
		// 12 is the result code that HomePagersActivity reacts to in the next test.
		assertEquals(12, shadowOf(setting).getResultCode());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void homeOpensUserListOnResult12Only() {
		login("KR-7016G");
		HomePagersActivity home = Robolectric.buildActivity(HomePagersActivity.class).setup().get();
		click(home, R.id.btn_setting);
		Intent request = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), request.getComponent().getClassName());
		// Home opens settings with flag=true, which is the case settings() copies.
		assertTrue(request.getBooleanExtra("flag", false));

		// A cancelled result neither starts a screen nor finishes home.
		shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());

		// Only result 12 opens the user list and closes home.
		shadowOf(home).receiveResult(request, 12, new Intent());
		assertEquals(ChooseUserActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void backKeepsTheStoredValues() {
		// Stored values: language 1 and font size 2, the medium size according to the font test
		// below.
		config().edit().putInt(GSMConfig.LANGUAGE, 1).putInt(GSMConfig.FONT_SIZE, 2).commit();
		SettingActivity setting = settings();
		click(setting, R.id.btn_en);
		click(setting, R.id.btn_larger);
		// Back drops the English and larger choices, and both stored values stay as they were.
		click(setting, R.id.btn_back);
		assertEquals(1, config().getInt(GSMConfig.LANGUAGE, 0));
		assertEquals(2, config().getInt(GSMConfig.FONT_SIZE, 0));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void radiosStartFromStoredValuesAndSwitchTheScreen() {
		// Language 1 checks the Chinese radio and font size 1 checks the larger radio. Both radio
		// groups start from config.
		config().edit().putInt(GSMConfig.LANGUAGE, 1).putInt(GSMConfig.FONT_SIZE, 1).commit();
		SettingActivity setting = settings();
		assertTrue(checked(setting, R.id.btn_cn));
		assertFalse(checked(setting, R.id.btn_en));
		assertTrue(checked(setting, R.id.btn_larger));

		click(setting, R.id.btn_small);
		assertFalse(checked(setting, R.id.btn_larger));
		assertTrue(checked(setting, R.id.btn_small));
		// Picking a size resizes this screen at once, here to 15, before anything is saved.
		assertEquals(15f, size(setting, R.id.tv_language), 0.01f);

		click(setting, R.id.btn_en);
		assertFalse(checked(setting, R.id.btn_cn));
		assertTrue(checked(setting, R.id.btn_en));
		// Picking English relabels this screen at once, using the English strings.
		assertEquals(english(R.string.setting_languages), text(setting, R.id.tv_language));
		assertEquals(english(R.string.sure), text(setting, R.id.btn_sure));
	}

	// Font size

	@Test
	public void fontChosenInSettingsSizesTheNextScreens() {
		int[] radios = { R.id.btn_larger, R.id.btn_medium, R.id.btn_small };
		// Stored values 1, 2 and 3 map to 22, 18 and 15 by index. For example, medium is stored as
		// 2 and sizes text at 18.
		float[] sizes = { 22f, 18f, 15f };
		for (int i = 0; i < radios.length; i++) {
			SettingActivity setting = settings();
			click(setting, radios[i]);
			click(setting, R.id.btn_sure);
			assertEquals(i + 1, config().getInt(GSMConfig.FONT_SIZE, 0));

			UserSettingActivity form = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
			assertEquals(sizes[i], size(form, R.id.et_user_name), 0.01f); // EditTextSubject
			assertEquals(sizes[i], size(form, R.id.btn_finish), 0.01f); // ButtonSubject
			// A new settings screen is sized from the saved value as well.
			SettingActivity next = settings();
			assertEquals(sizes[i], size(next, R.id.tv_language), 0.01f); // TextViewSubject
			assertEquals(sizes[i], size(next, R.id.btn_cn), 0.01f); // RadioButtonSubject
		}
	}

	@Test
	public void openScreenTakesTheNewSizeOnResume() {
		config().edit().putInt(GSMConfig.FONT_SIZE, 1).commit();
		// setup() leaves the screen resumed. It is paused, config is changed, and it is resumed,
		// so onResume must read the size again.
		ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
		UserSettingActivity form = controller.get();
		assertEquals(22f, size(form, R.id.et_user_name), 0.01f);
		controller.pause();
		config().edit().putInt(GSMConfig.FONT_SIZE, 3).commit();
		controller.resume();
		// Stored size 3 gives 15, so the already-built views change from 22 to 15.
		assertEquals(15f, size(form, R.id.et_user_name), 0.01f);
		assertEquals(15f, size(form, R.id.btn_finish), 0.01f);
	}

	// About

	@Test
	public void aboutShowsTheVersion() {
		SettingAboutUsActivity us = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
		// versionName from AndroidManifest.xml
		assertEquals(us.getString(R.string.setting_about_us_vesion) + "  1.0", text(us, R.id.tv_logo));
	}

	@Test
	public void aboutLogoFollowsTheLanguage() {
		int[] logos = { R.drawable.about_c_logo, R.drawable.about_e_logo };
		// Language 1 shows about_c_logo and 2 shows about_e_logo.
		for (int language = 1; language <= 2; language++) {
			config().edit().putInt(GSMConfig.LANGUAGE, language).commit();
			SettingAboutUsActivity us = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
			TextView logo = (TextView) us.findViewById(R.id.tv_logo);
			// Index 1 of getCompoundDrawables() is the top drawable, and its source resource id is
			// compared.
			assertEquals(logos[language - 1], shadowOf(logo.getCompoundDrawables()[1]).getCreatedFromResId());
		}
	}
}
