/*
 * Lets the user pick the app language and one of three font sizes, previews each choice on this
 * screen at once, and saves both to shared preferences only when the confirm button is pressed.
 * Each radio click writes into one editor that lives as long as the activity. The back button
 * finishes without committing, so pending choices are dropped. A language click also switches the
 * resource locale, and both kinds of click re-read and resize every label through resetSize. The
 * "flag" extra decides whether confirm returns result 12 to the caller or exits the process.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;

import java.util.Locale;

/**
 * 
 * 描述 ： 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack;
	private RadioButton rbLarger, rbMedium, rbSmall;
	private RadioButton rbChinese, rbEnglish;
	private TextView tvLanguage, tvChinese, tvEn;
	private TextView tvSize, tvLarge, tvMedium, tvSmall;
	private Button btnOk;
	private SharedPreferences preferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * Read from the "flag" intent extra, false if absent; it chooses between the two confirm
	 * paths.
	 */
	private Boolean isFragment = false;

	/**
	 * Current preview size style, loaded from SharePrefrenceUtils in onCreate and replaced on each
	 * size click, so a later language click keeps the chosen size.
	 */
	private int textSize = GSMConfig.FONT_LARGER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		this.preferences = getSharedPreferences(GSMConfig.CONFIG,
				Context.MODE_PRIVATE);
		this.mEditor = preferences.edit();
		textSize = SharePrefrenceUtils.getConfig(SettingActivity.this)
				.getSize();
		isFragment = getIntent().getBooleanExtra("flag", false);
		findViews();
		init();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnOk = (Button) findViewById(R.id.btn_sure);
		rbLarger = (RadioButton) findViewById(R.id.btn_larger);
		rbMedium = (RadioButton) findViewById(R.id.btn_medium);
		rbSmall = (RadioButton) findViewById(R.id.btn_small);
		rbChinese = (RadioButton) findViewById(R.id.btn_cn);
		rbEnglish = (RadioButton) findViewById(R.id.btn_en);
		tvLanguage = (TextView) findViewById(R.id.tv_language);
		tvSize = (TextView) findViewById(R.id.tv_size);
		tvLarge = (TextView) findViewById(R.id.tv_larger);
		tvMedium = (TextView) findViewById(R.id.tv_medium);
		tvSmall = (TextView) findViewById(R.id.tv_small);
		tvEn = (TextView) findViewById(R.id.tv_en);
		tvChinese = (TextView) findViewById(R.id.tv_chinese);
		btnBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		rbLarger.setOnClickListener(this);
		rbMedium.setOnClickListener(this);
		rbSmall.setOnClickListener(this);
		rbChinese.setOnClickListener(this);
		rbEnglish.setOnClickListener(this);

	}

	private void init() {

		// Only restores radio states; labels keep their layout sizes until a click calls
		// resetSize. An unknown stored language leaves both language buttons unchecked.
		int language = preferences.getInt(GSMConfig.LANGUAGE, GSMConfig.GSM_SIMPLIFIED_CHINESE);

		if (language == GSMConfig.GSM_SIMPLIFIED_CHINESE) {
			rbChinese.setChecked(true);
		}

		else if (language == GSMConfig.GSM_ENGLISH) {
			rbEnglish.setChecked(true);
		}

		// Font radio defaults to medium when unset, and is read here from preferences rather than
		// through SharePrefrenceUtils as textSize is.
		int font = preferences.getInt(GSMConfig.FONT_SIZE, GSMConfig.FONT_MEDIUM);
		if (font == GSMConfig.FONT_LARGER)
			rbLarger.setChecked(true);
		else if (font == GSMConfig.FONT_MEDIUM)
			rbMedium.setChecked(true);
		else if (font == GSMConfig.FONT_SMALL)
			rbSmall.setChecked(true);

	}

	// 监听语言、字体大小及按钮的点击
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cn:
			rbChinese.setChecked(true);
			rbEnglish.setChecked(false);
			mEditor.putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_SIMPLIFIED_CHINESE);
			// Locale changes first so that resetSize, which fetches every string again, shows the
			// texts in the new language.
			languageSet(GSMConfig.GSM_SIMPLIFIED_CHINESE);
			resetSize(textSize);
			break;
		case R.id.btn_en:
			rbChinese.setChecked(false);
			rbEnglish.setChecked(true);
			mEditor.putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_ENGLISH);
			languageSet(GSMConfig.GSM_ENGLISH);
			resetSize(textSize);
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_sure:
			// commit writes all pending choices synchronously, so preferences hold them before the
			// activity closes or the process ends.
			mEditor.commit();
			if (isFragment) {
				Intent intent = new Intent(SettingActivity.this,
						ChooseUserActivity.class);
				// Result code 12 with no extras; the caller has to check for that code.
				setResult(12, intent);
			} else {
				System.exit(0);
				Intent intent = new Intent(SettingActivity.this,
						ChooseUserActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.btn_larger:
			rbLarger.setChecked(true);
			rbMedium.setChecked(false);
			rbSmall.setChecked(false);
			mEditor.putInt(GSMConfig.FONT_SIZE, GSMConfig.FONT_LARGER);
			textSize = GSMConfig.FONT_LARGER;
			resetSize(textSize);
			break;
		case R.id.btn_medium:
			rbLarger.setChecked(false);
			rbMedium.setChecked(true);
			rbSmall.setChecked(false);
			mEditor.putInt(GSMConfig.FONT_SIZE, GSMConfig.FONT_MEDIUM);
			textSize = GSMConfig.FONT_MEDIUM;
			resetSize(textSize);
			break;
		case R.id.btn_small:
			rbLarger.setChecked(false);
			rbMedium.setChecked(false);
			rbSmall.setChecked(true);
			mEditor.putInt(GSMConfig.FONT_SIZE, GSMConfig.FONT_SMALL);
			textSize = GSMConfig.FONT_SMALL;
			resetSize(textSize);
			break;
		default:
			break;
		}

	}

	// 设置选择的语言的字体的大小
	private void resetSize(int sizeStyle) {
		// Maps the style to sp sizes: larger 22, medium 18, small 15; an unknown style falls back
		// to 18.
		int size = 18;
		switch (sizeStyle) {
		case GSMConfig.FONT_LARGER:
			size = 22;
			break;
		case GSMConfig.FONT_MEDIUM:
			size = 18;
			break;
		case GSMConfig.FONT_SMALL:
			size = 15;
			break;
		default:
			break;
		}
		// Each label's text is set again as well as its size, so it picks up the locale chosen in
		// languageSet.
		tvLarge.setTextSize(size);
		tvLarge.setText(this.getResources().getString(R.string.larger));

		tvMedium.setTextSize(size);
		tvMedium.setText(this.getResources().getString(R.string.medium));

		tvSmall.setTextSize(size);
		tvSmall.setText(this.getResources().getString(R.string.small));

		rbChinese.setTextSize(size);
		rbEnglish.setTextSize(size);

		btnBack.setTextSize(size);
		btnBack.setText(this.getResources().getString(R.string.back));

		tvLanguage.setTextSize(size);
		tvLanguage.setText(this.getResources().getString(
				R.string.setting_languages));

		tvSize.setTextSize(size);
		tvSize.setText(this.getResources().getString(
				R.string.setting_font_size));

		tvChinese.setTextSize(size);
		tvChinese.setText(this.getResources().getString(R.string.chinese));

		tvEn.setTextSize(size);
		tvEn.setText(this.getResources().getString(R.string.english));

		btnOk.setTextSize(size);
		btnOk.setText(this.getResources().getString(R.string.sure));

	}

	// 设置语言
	protected void languageSet(int language) {
		// Changes the locale in the live resource configuration; an unknown code leaves the locale
		// as it is but still calls updateConfiguration.
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		switch (language) {
		case GSMConfig.GSM_SIMPLIFIED_CHINESE:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case GSMConfig.GSM_ENGLISH:
			config.locale = Locale.ENGLISH;
			break;
		default:
			break;
		}
		// Only strings fetched after this call change, which is why onClick calls resetSize next.
		resources.updateConfiguration(config, dm);
	}

}
