/*
 * Hosts the main screen: a three-page swipeable pager of home fragments, a title showing the saved
 * device name, and a line with the logged-in user, both read from the "config.xml" shared
 * preferences. The app locale is re-applied from the stored language setting on resume, on a new
 * intent and when state is saved. The settings button opens SettingActivity for a result, and a
 * result code of 12 from it sends the user back to ChooseUserActivity. The users button goes there
 * directly and closes this screen.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 
 * 功能描述:HomePagersActivity ,主页 实现界面的滑动
 */
public class HomePagersActivity extends FragmentActivity implements
		View.OnClickListener {
	private Button btnSetting, btnUsers;
	private TextView tvTitle, tvUser;
	private ViewPager viewPager;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepagers);
		findViews();
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		languageSet();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		languageSet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		languageSet();
	}

	/**
	 * Overwrites the shared Resources configuration locale from the language id kept by
	 * SharePrefrenceUtils, then pushes it with updateConfiguration so strings loaded afterwards
	 * use that language.
	 */
	protected void languageSet() {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int languageId = SharePrefrenceUtils.getConfig(this).getLanguage();
		// 1: 简体中文, 2: 英文
		switch (languageId) {
		case GSMConfig.GSM_SIMPLIFIED_CHINESE:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case GSMConfig.GSM_ENGLISH:
			config.locale = Locale.ENGLISH;
			break;
		// An unknown language id keeps whatever locale the configuration already holds, but
		// updateConfiguration below still runs.
		default:
			break;
		}
		resources.updateConfiguration(config, dm);
	}

	private void findViews() {
		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnUsers = (Button) findViewById(R.id.btn_users);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvUser = (TextView) findViewById(R.id.tv_user);
		btnSetting.setOnClickListener(this);
		btnUsers.setOnClickListener(this);
		// Both keys fall back to defaults when missing: an empty title, and "**" as the user id
		// formatted into the current_longinId string.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		String newDevice = preferences.getString("device_name", "");
		tvTitle.setText(newDevice);
		String userId = preferences.getString("user_name", "**");
		tvUser.setText(String.format(getResources().getString(R.string.current_longinId), userId));
	}

	private void init() {
		Fragment page1 = HomePager1Fragment.newInstance();
		Fragment page2 = HomePager2Fragment.newInstance();
		Fragment page3 = HomePager3Fragment.newInstance();
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(page1);
		fragments.add(page2);
		fragments.add(page3);
		// 直接将data放置到Adapter中，然后传入构造函数中
		viewPager.setAdapter(new CusFragmentAdapter(getSupportFragmentManager(),
				fragments));
		// Always opens on the first fragment; pages follow the order they were added to the list.
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_setting:
			// Request code 11 is passed, but onActivityResult acts on the result code alone.
			intent.setClass(this, SettingActivity.class);
			intent.putExtra("flag", true);
			startActivityForResult(intent, 11);
			break;
		case R.id.btn_users:
			intent.setClass(this, ChooseUserActivity.class);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so leaving ChooseUserActivity
			// does not come back here.
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 功能描述: 监听back事件
	 */
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, which would finish the activity, with
		// Utils.exitAppDialog.
		Utils.exitAppDialog(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 12: 设置页面退出登录
		if (resultCode == 12) {
			Intent intent = new Intent(this, ChooseUserActivity.class);
			startActivity(intent);
			finish();
		}
	}

	// 继承自FragmentPagerAdapter，提供给ViewPager的适配器
	class CusFragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentsList;

		/**
		 * This constructor leaves fragmentsList null, so only the two-argument form gives getCount
		 * and getItem a list to read.
		 */
		public CusFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public CusFragmentAdapter(FragmentManager fm,
				List<Fragment> fragmentsList) {
			super(fm);
			// Keeps the caller's list itself; the pager's page count and order follow this list.
			this.fragmentsList = fragmentsList;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		// ViewPager通过调用这个方法来获取要显示页卡。
		// 参数position表示要获取的页面的索引
		@Override
		public Fragment getItem(int position) {
			return this.fragmentsList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Defers to FragmentPagerAdapter, which reports every page as unchanged, so
			// notifyDataSetChanged does not replace fragments already created.
			return super.getItemPosition(object);
		}
	}
}
