/*
 * Lets the user set, query and clear numbered help phone slots on a remote device by SMS, and
 * keeps the numbers in a local database. onCreate loads the "config.xml" preferences, wires the
 * views, then initData loads the stored numbers for the current user and decides how many slots to
 * show. The adapter builds one row per slot and fills it from the stored list by matching each
 * record's index to the row position. Each row's buttons build a command from the saved password
 * and the slot position and send it by SMS; set and delete also update the database.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CusListView;

import java.util.ArrayList;

public class PeopleHelpPhoneActivity extends BaseActivity implements
		OnClickListener {

	private Button btnBack;
	private TextView tvTitle;
	private SharedPreferences preferences;
	private SMS sms;
	private CusListView lv;
	/**
	 * Row count for the adapter; it stays 0 unless the device name matches in initData, so the
	 * list shows no rows for other devices.
	 */
	private int size = 0;
	private ArrayList<YuJingHaoMaBean> mBeans;
	private String deviceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate);
		// Must be loaded before findViews, which reads "device_number" from it to build the SMS
		// sender.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_people_help));
		lv = (CusListView) findViewById(R.id.lv);
		sms = new SMS(this, preferences.getString("device_number", ""));
	}

	private void initData() {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		bean.setIsMes("2");
		bean.setUsername(preferences.getString("user_name", ""));
		// The bean is only a filter: records marked "2" for the current user name.
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(bean);
		deviceName = preferences.getString("device_name", "");
		if ("KR-8218G".equals(deviceName)) {
			size = 3;
		}
		lv.setAdapter(new adapter());
	}

	class adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so each row's
			// listeners keep their own position and EditText.
			LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.operate_item, null);
			final EditText et = (EditText) v.findViewById(R.id.et_number);
			et.setHint(String.format(getResources().getString(R.string.please_input_people_help_phone), position + 1));
			Button btnSetting = (Button) v.findViewById(R.id.btn_setting);
			Button btnSearch = (Button) v.findViewById(R.id.btn_search);
			Button btnDelete = (Button) v.findViewById(R.id.btn_delete);
			final String password = preferences.getString("password", "");
			// Record indexes are position strings ("0", "1", "2"), and the first match fills the
			// field.
			for (int i = 0; i < mBeans.size(); i++) {
				if ((position + "").equals(mBeans.get(i).getIndex())) {
					et.setText(mBeans.get(i).getTel());
					break;
				}
			}
			btnSetting.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(et.getText().toString().trim())) {
						Toast.makeText(PeopleHelpPhoneActivity.this, String
								.format(getResources().getString(R.string.please_input_people_help_phone), position + 1), Toast.LENGTH_SHORT).show();
					} else {
						// The slot code is position + 7, so rows 0 to 2 map to 7 to 9. For
						// example, password "1234", row 0 and number "555" send "1234375555#".
						sms.sendSMS(password + "3" + (position + 7)
								+ et.getText().toString().trim() + "#");
						YuJingHaoMaBean bean = new YuJingHaoMaBean();
						bean.setIsMes("2");
						bean.setUsername(preferences.getString("user_name", ""));
						bean.setIndex(position + "");
						// The SMS uses the trimmed text, but the untrimmed text is stored here.
						bean.setTel(et.getText().toString());
						bean.setDevicetitle(preferences.getString("device_name", ""));
						DBHelper.getInstance(PeopleHelpPhoneActivity.this).insertrYuJingHaoMa(bean);
					}
				}
			});
			btnSearch.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if ("KR-8218G".equals(deviceName)) {
						String temp = position + 7 + "";
						// Pads the slot code to two digits. Row 0 gives "07", so password "1234"
						// sends "12343007#".
						if (position + 7 < 10) {
							temp = "0" + (position + 7);
						}
						sms.sendSMS(password + "30" + temp + "#");
					}
				}
			});
			btnDelete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sends the slot code with no number, for example "123437#" for row 0. It then
					// clears the field and deletes the stored record that matches the user, the
					// "2" marker and the row index.
					sms.sendSMS(password + "3" + (position + 7) + "#");
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					et.setText("");
					bean.setIsMes("2");
					bean.setUsername(preferences.getString("user_name", ""));
					bean.setIndex(position + "");
					DBHelper.getInstance(PeopleHelpPhoneActivity.this).deleYuJingHaoMa(bean);
				}
			});
			return v;
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener; the row buttons have their own.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
