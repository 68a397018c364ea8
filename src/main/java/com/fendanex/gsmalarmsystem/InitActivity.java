/*
 * Splash screen: after 1.5 seconds it closes itself. It opens the help pages while the first-run
 * flag is missing or true, and the user-choice screen otherwise.
 */
package com.fendanex.gsmalarmsystem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HelpPagersActivity;

public class InitActivity extends BaseActivity {

	private SharedPreferences preferences;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);

		preferences = getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE);
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// finish() only takes the splash off the back stack; the activity started next
				// still opens.
				finish();
				// A missing key reads as true, so a fresh install sees the help pages. Nothing in
				// this class clears the flag.
				if (preferences.getBoolean(GSMConfig.ISFIRST, true)) {
					Intent help  = new Intent(InitActivity.this, HelpPagersActivity.class);
					startActivity(help);
				}else {
					Intent user  = new Intent(InitActivity.this, ChooseUserActivity.class);
					startActivity(user);
				}
			}
		}, 1500);
	}

}
