/*
 * Drives InitActivity from a launcher intent and checks which screen it opens when its delay runs
 * out. start() moves the main looper's clock in two steps around the 1.5 s mark, so each test pins
 * the delay as well as the destination. The two tests differ only in whether ISFIRST has been
 * stored as false.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HelpPagersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The launcher's main intent opens the splash; 1.5 s later the next screen opens. Run by name,
 * this is the README's start command: it prints the screen that opens.
 */
public class InitActivityTest extends AppTest {

	private Intent start() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		InitActivity init = Robolectric.buildActivity(InitActivity.class, launcher).setup().get();
		// At 1400 ms nothing may have happened yet; peek leaves any started intent in place, so
		// the get at 1500 ms still finds it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertFalse(init.isFinishing());
		assertNull(shadowOf(init).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(init.isFinishing());
		Intent next = shadowOf(init).getNextStartedActivity();
		System.out.println("InitActivity opened " + next.getComponent().getClassName());
		return next;
	}

	@Test
	public void firstRunOpensHelpPages() {
		// Nothing is stored in this test, so an absent ISFIRST counts as a first run.
		assertEquals(HelpPagersActivity.class.getName(), start().getComponent().getClassName());
	}

	@Test
	public void laterRunOpensUserList() {
		config().edit().putBoolean(GSMConfig.ISFIRST, false).commit();
		assertEquals(ChooseUserActivity.class.getName(), start().getComponent().getClassName());
	}
}
