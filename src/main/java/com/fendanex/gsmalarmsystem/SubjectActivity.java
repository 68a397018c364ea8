/*
 * Applies the saved language choice to the app resources when created and again on each resume,
 * and on resume first walks the whole view tree of the window. Subclasses get both steps through
 * these lifecycle methods.
 */
package com.fendanex.gsmalarmsystem;

import android.app.ActivityGroup;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;

import java.util.Locale;

public class SubjectActivity extends ActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageSet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The walk runs before the locale is reapplied, and the saved language is read again on
		// every resume.
		change2Subject();
		languageSet();
	}

	/**
	 * <p>
	 * 遍历窗口的全部视图
	 * </p>
	 */
	protected void change2Subject() {
		View view = getWindow().getDecorView();
		findAllView(view);
	}
	
	/**
	 * <p>语言设置</p>
	 */
	protected void languageSet(){
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		int language = SharePrefrenceUtils.getConfig(this).getLanguage();
		// Only the two known codes set a locale; any other value keeps the current one, yet the
		// configuration is still updated.
		switch (language) {
		case GSMConfig.GSM_SIMPLIFIED_CHINESE:
			configuration.locale=Locale.SIMPLIFIED_CHINESE;
			break;
		case GSMConfig.GSM_ENGLISH:
			configuration.locale=Locale.ENGLISH;
			break;
		}
		resources.updateConfiguration(configuration, displayMetrics);
	}

	/**
	 * Pre-order recursion: each view is processed before its children.
	 */
	private void findAllView(View v) {
		processView(v);
		if (v instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) v;
			for (int i = 0; i < vp.getChildCount(); i++) {
				findAllView(vp.getChildAt(i));
			}
		}
	}

	private void processView(View v) {
		v.toString();
	}
}
