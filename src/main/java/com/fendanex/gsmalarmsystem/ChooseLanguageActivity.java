/*
 * Lets the user pick Chinese or English, stores the choice as an int under the language key in the
 * config preferences, then opens the user-choice screen and closes this one.
 */
package com.fendanex.gsmalarmsystem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;

public class ChooseLanguageActivity extends BaseActivity implements OnClickListener {
    private Button btn_cn;
    private Button btn_en;
    private SharedPreferences preferences;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_choose_language);
        
        // InitActivity reads its first-run flag from this same preferences file.
        preferences = getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE);
        
        findViews();
    }

    private void findViews() {
        this.btn_cn = (Button) findViewById(R.id.btn_cn);
        this.btn_en = (Button) findViewById(R.id.btn_en);

        this.btn_cn.setOnClickListener(this);
        this.btn_en.setOnClickListener(this);
    }

    public void onClick(View v) {
        Intent intent = new Intent(ChooseLanguageActivity.this, ChooseUserActivity.class);
        switch (v.getId()) {
            case R.id.btn_cn:
	            // commit() writes synchronously, so the stored language is in place before the
	            // next screen starts.
	            preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_SIMPLIFIED_CHINESE).commit();
	            startActivity(intent);
	            break;
            case R.id.btn_en:
            	preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_ENGLISH).commit();
	            startActivity(intent);
                break;
        }
    	// This runs on every click, so the screen leaves the back stack either way; only the two
    	// language buttons have this listener.
    	finish();
    }
    
}
