package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HelpPagersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * The help pages and their start button, the language choice and the language of the
 * screens opened after it.
 */
public class StartTest extends AppTest {

	private static final int[] GUIDES = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

	/** Turns the pager to the position and returns the start button of the page showing its guide. */
	private View startButton(ViewPager pager, int position) {
		pager.setCurrentItem(position);
		idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			ImageView iv = (ImageView) page.findViewById(R.id.iv);
			if (shadowOf(iv.getDrawable()).getCreatedFromResId() == GUIDES[position]) {
				return page.findViewById(R.id.btn_start);
			}
		}
		throw new AssertionError("no page " + position + " of " + pager.getChildCount());
	}

	@Test
	public void startOnLastPageEndsFirstRunAndOpensLanguages() {
		HelpPagersActivity help = Robolectric.buildActivity(HelpPagersActivity.class).setup().get();
		ViewPager pager = (ViewPager) help.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());

		startButton(pager, 2).performClick();

		assertFalse(config().getBoolean(GSMConfig.ISFIRST, true));
		assertEquals(ChooseLanguageActivity.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void onlyTheLastPageHasTheStartButton() {
		HelpPagersActivity help = Robolectric.buildActivity(HelpPagersActivity.class).setup().get();
		ViewPager pager = (ViewPager) help.findViewById(R.id.viewPager);
		assertEquals(View.GONE, startButton(pager, 0).getVisibility());
		assertEquals(View.GONE, startButton(pager, 1).getVisibility());
		assertEquals(View.VISIBLE, startButton(pager, 2).getVisibility());
	}

	/** Clicks the language button, checks the stored value and opens the next screen's label. */
	private String choose(int button, int language) {
		ChooseLanguageActivity choose = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
		choose.findViewById(button).performClick();
		assertEquals(language, config().getInt(GSMConfig.LANGUAGE, 0));
		assertTrue(choose.isFinishing());
		Intent next = shadowOf(choose).getNextStartedActivity();
		assertEquals(ChooseUserActivity.class.getName(), next.getComponent().getClassName());
		ChooseUserActivity users = Robolectric.buildActivity(ChooseUserActivity.class, next).setup().get();
		return ((Button) users.findViewById(R.id.btn_add)).getText().toString();
	}

	/** The app's own text for id in the given locale. */
	private String text(Locale locale, int id) {
		Configuration c = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		c.setLocale(locale);
		return RuntimeEnvironment.getApplication().createConfigurationContext(c).getString(id);
	}

	@Test
	public void chineseChoiceShowsChinese() {
		assertEquals(text(Locale.SIMPLIFIED_CHINESE, R.string.add_new_user), choose(R.id.btn_cn, 1));
	}

	/** The device is Chinese here, so the English text can only come from the choice. */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void englishChoiceShowsEnglishOnAChineseDevice() {
		assertEquals(text(Locale.ENGLISH, R.string.add_new_user), choose(R.id.btn_en, 2));
	}
}
