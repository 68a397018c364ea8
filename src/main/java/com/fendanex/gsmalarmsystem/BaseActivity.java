/*
 * Base for the app's screens: passes lifecycle calls through to SubjectActivity and adds a helper
 * that prompts with a toast when a text field is blank.
 */
package com.fendanex.gsmalarmsystem;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

public class BaseActivity extends SubjectActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public boolean viewIsEmpty(TextView tv, String showFirst){
		// Text made only of whitespace counts as empty, so it also shows the prompt and returns
		// true.
		if (tv.getText().toString().trim().equals("")) {
			Toast.makeText(BaseActivity.this, getResources().getString(R.string.please_input) + " " + showFirst, 100).show();
			return true;
		}
		return false;
	}

}
