/*
 * Shows a list of phone-number slots whose length depends on the stored device name, and turns
 * each slot's set, query and delete buttons into SMS commands sent to the device number stored in
 * the "config.xml" preferences. onCreate loads preferences, then findViews builds the SMS sender,
 * then initData reads the saved numbers from the database and attaches the adapter. The adapter
 * needs size and mBeans set before it is attached. Each set or delete also writes that slot to the
 * local database, so the list shows it when the screen is opened again.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class JieJinSMSActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Number of list rows: 6 for the first group of device names, 3 for the second, and 0 for any
	 * other name, which gives an empty list.
	 */
	private int size = 0;// 长度
	private CusListView lv;
	private Button btnBack;
	private SMS sms;
	private SharedPreferences preferences;
	/**
	 * Saved numbers for this user; getView matches rows by comparing each bean's index string with
	 * the zero-based row position.
	 */
	private ArrayList<YuJingHaoMaBean> mBeans = null;
	private String deviceName;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_operate);
		this.preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);

		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(this.getResources().getString(
				R.string.setting_jiejing_smsNumber));

		lv = (CusListView) findViewById(R.id.lv);
		// Built here, before initData attaches the adapter, because every button handler in the
		// adapter sends through this instance.
		sms = new SMS(JieJinSMSActivity.this, preferences.getString(
				"device_number", ""));
	}

	private void initData() {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		// Query filter is the "0" flag plus the current user name; insert and delete below write
		// the same flag and user name.
		bean.setIsMes("0");
		bean.setUsername(preferences.getString("user_name", ""));

		mBeans = DBHelper.getInstance(
				JieJinSMSActivity.this).queryYuJingHaoMa(bean);

		deviceName = preferences.getString("device_name", "");
		if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName)
				|| "KR-6120G".equals(deviceName)) {
			size = 6;
		} else if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
			size = 3;
		}

		lv.setAdapter(new adapter());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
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
			// Inflates a fresh row on every call without reusing convertView, so each row gets its
			// own listeners that capture its position.
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.operate_item, null);
			final EditText et = (EditText) layout.findViewById(R.id.et_number);
			// Hints and messages show the one-based slot number, e.g. row 0 shows 1.
			et.setHint(String.format(getResources().getString(
					R.string.please_input_jiejin_phone), position + 1));
			Button btnSetting = (Button) layout.findViewById(R.id.btn_setting);
			Button btnSearch = (Button) layout.findViewById(R.id.btn_search);
			Button btnDelete = (Button) layout.findViewById(R.id.btn_delete);
			final String password = preferences.getString("password", "");
			final int positionNew = position + 1;
			// Fills the field with the first saved bean whose index equals this zero-based
			// position; with no match the field stays empty.
			for (int i = 0; i < mBeans.size(); i++) {
				if ((position + "").equals(mBeans.get(i).getIndex())) {
					et.setText(mBeans.get(i).getTel());
					break;
				}

			}
			btnSetting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(et.getText().toString().trim())){
						Toast.makeText(
								JieJinSMSActivity.this,
								String.format(
										getResources().getString(
												R.string.please_input_jiejin_phone), position + 1), Toast.LENGTH_SHORT).show();
					}else{
					// Command is password + defence code + slot + number + "#". With password
					// 1234, row 2 (slot 3) and number 555 on a six-slot model this gives
					// "123443555#". Three-slot models start slots at 7, so row 0 gives slot 7. For
					// any other name both parts stay empty.
					String defence_num = "";
					String place_num = "";
					if ("KR-7016G".equals(deviceName)
							|| "KR-5800G".equals(deviceName)
							|| "KR-6120G".equals(deviceName)) {
						defence_num = "4";
						place_num = positionNew + "";
					} else if ("KR-G11".equals(deviceName)
							|| "KR-G12".equals(deviceName)) {
						defence_num = "3";
						place_num = (6 + positionNew) + "";

					}
					sms.sendSMS(password + defence_num + place_num
							+ et.getText().toString().trim() + "#");
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					bean.setIsMes("0");
					bean.setUsername(preferences.getString("user_name", ""));
					// Stores the zero-based position, the same key getView reads back.
					bean.setIndex(position + "");
					bean.setTel(et.getText().toString());
					bean.setDevicetitle(preferences.getString("device_name", ""));
					DBHelper.getInstance(JieJinSMSActivity.this)
							.insertrYuJingHaoMa(bean);
					}
				}
			});
			btnSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 不同的机器用一个按钮代表不同的发送类型和方式
					if ("KR-7016G".equals(deviceName)
							|| "KR-5800G".equals(deviceName)
							|| "KR-6120G".equals(deviceName)) {
						// The query pads the slot to two digits, e.g. slot 3 gives "03", so with
						// password 1234 the text is "12344003#".
						String place_num = (positionNew < 10) ? ("0" + positionNew)
								: positionNew + "";
						sms.sendSMS(password + 40 + place_num + "#");
					}else if("KR-G11".equals(deviceName)
							|| "KR-G12".equals(deviceName)){
						// Three-slot models use one query command, the same for every row.
						sms.sendSMS(password + 21 + "#");
					}
				}
			});
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String defence_num = "";
					String place_num = "";
					if ("KR-7016G".equals(deviceName)
							|| "KR-5800G".equals(deviceName)
							|| "KR-6120G".equals(deviceName)) {
						defence_num = "4";
						place_num = positionNew+"";
					} else if ("KR-G11".equals(deviceName)
							|| "KR-G12".equals(deviceName)) {
						defence_num = "3";
						place_num = (6 + positionNew) + "";

					}

					// Delete sends the set command without a number, e.g. "123443#" for slot 3
					// with password 1234.
					sms.sendSMS(password + defence_num + place_num + "#");

					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					et.setText("");
					bean.setIsMes("0");
					bean.setUsername(preferences.getString("user_name", ""));
					bean.setIndex(position + "");
					DBHelper.getInstance(JieJinSMSActivity.this)
							.deleYuJingHaoMa(bean);
				}
			});

			return layout;
		}
	}

}
