/*
 * Lists the stored users and lets one be chosen as the active account, edited, added or deleted.
 * The list is reloaded from DBHelper on every resume, so changes made in other screens appear on
 * return. An edit toggle changes what a tap does. In edit mode a tap opens the user's settings.
 * Otherwise the user's device details are written to shared preferences, and the home screen
 * replaces this one. A long press asks for confirmation before deleting.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.utils.Utils;

public class ChooseUserActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private Button btnSetting, btnEdit, btnAdd;
	private ListView mListView;
	/**
	 * Tracks the edit toggle; it always changes together with the edit button's label.
	 */
	private boolean isEdit = false;
	private ChooseUserAdapter mAdapter;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_user);
		findViews();
	}

	private void findViews() {
		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnEdit = (Button) findViewById(R.id.btn_edit);
		btnAdd = (Button) findViewById(R.id.btn_add);

		mListView = (ListView) findViewById(R.id.listView1);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		btnSetting.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnAdd.setOnClickListener(this);

	}

	/**
	 * Resets edit mode and rebuilds the adapter from a fresh query, so a user saved or deleted
	 * elsewhere is reflected and the screen always comes back in select mode.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		btnEdit.setText(getResources().getString(R.string.edit));
		isEdit = false;
		mAdapter = new ChooseUserAdapter(this, DBHelper.getInstance(this)
				.QueryUserAll());
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_setting:
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_edit:
			// The button's current label doubles as the state: if it reads the "finish" text the
			// screen is leaving edit mode, otherwise it is entering it.
			if (btnEdit.getText().toString()
					.equals(getResources().getString(R.string.finish))) {
				btnEdit.setText(getResources().getString(R.string.edit));
				isEdit = false;
			} else {
				btnEdit.setText(getResources().getString(R.string.finish));
				isEdit = true;
			}
			break;

		case R.id.btn_add:
			intent.setClass(this, UserSettingActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.listView1) {
			if (isEdit) {
				Intent intent = new Intent();
				intent.setClass(this, UserSettingActivity.class);
				// The chosen UserBean travels as the "obj" extra, so UserSettingActivity receives
				// the row to edit.
				intent.putExtra("obj", mAdapter.getItem(position));
				startActivity(intent);
			} else {
				// Each value is committed in its own edit, so the four keys are written one after
				// another under the "config.xml" preferences name.
				preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
				preferences.edit().putString("device_name", mAdapter.getItem(position)
						.getDevicetitle()).commit();
				preferences.edit().putString("device_number", mAdapter.getItem(position)
						.getDevicetel()).commit();
				preferences.edit().putString("password", mAdapter.getItem(position)
						.getDevicepaw()).commit();
				preferences.edit().putString("user_name",mAdapter.getItem(position).getUsername()).commit();		
				Intent intent = new Intent();
				intent.setClass(this, HomePagersActivity.class);
				startActivity(intent);
				// Finishing removes the chooser from the back stack, so pressing back on the home
				// screen does not return here.
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through Utils.exitAppDialog instead of simply closing the screen.
		Utils.exitAppDialog(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (parent.getId() == R.id.listView1) {
			final UserBean bean = mAdapter.getItem(position);
			deleteDialog(bean);
		}
		// Consumed, so the release after a long press is not also taken as a tap.
		return true;
	}

	private void deleteDialog(final UserBean bean) {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.delete_account) + "?")
				.setTitle(R.string.alert_title)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Deletes by row id, then rebuilds the adapter from a new query so
								// the removed user disappears at once.
								DBHelper.getInstance(ChooseUserActivity.this)
										.delUserBody(bean.getId());
								mAdapter = new ChooseUserAdapter(
										ChooseUserActivity.this,DBHelper.getInstance(ChooseUserActivity.this).QueryUserAll());
								mListView.setAdapter(mAdapter);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							// Cancel does nothing beyond the dialog closing itself.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();

	}
}
