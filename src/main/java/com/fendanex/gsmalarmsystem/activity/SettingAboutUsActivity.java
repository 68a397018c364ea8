/*
 * Shows the about screen. onCreate loads the layout, picks the logo drawn above the version text
 * from the configured language, and then sets that text to the localized version label, two spaces
 * and the app's version name from the package manager.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;

public class SettingAboutUsActivity extends BaseActivity {

	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_aboutus);
		tv = (TextView) findViewById(R.id.tv_logo);
		// This must follow the findViewById call, since resetDrable sets drawables on tv.
		resetDrable();
		tv.setText(getResources().getString(R.string.setting_about_us_vesion) + "  " + getVersionName(this));
	}

	/**
	 * Language 1 and 2 each pick a logo. Any other value keeps the drawable from the layout.
	 */
	private void resetDrable() {
		int language = SharePrefrenceUtils.getConfig(this).getLanguage();
		switch (language) {
		case GSMConfig.GSM_SIMPLIFIED_CHINESE:
			// The logo goes in the top slot at its intrinsic size, so it sits above the text.
			tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.about_c_logo), null, null);
			break;
		case GSMConfig.GSM_ENGLISH:
			tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.about_e_logo), null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取当前应用的版本号
	 *
	 * @param context
	 * @return 当前应用的版本号
	 */
	private String getVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		// Shown as the version when the package lookup throws NameNotFoundException.
		String versionName = "--";
		try {
			// Flags 0 asks for no extra package details, because only versionName is read below.
			info = manager.getPackageInfo(context.getApplicationContext()
					.getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
		}
		return versionName;
	}

}
