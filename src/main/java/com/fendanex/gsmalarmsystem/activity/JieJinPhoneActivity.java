/*
 * Handles numbered phone-number slots over SMS to the saved "device_number", with the row count
 * set by the saved device name. That name gives 6 rows for KR-7016G, KR-G11 and KR-G12, 9 rows for
 * KR-5800G and KR-6120G, and none otherwise. Each row is prefilled from DBHelper records for the
 * current user with isMes "1". Its set, query and delete buttons send password-prefixed commands.
 * Set and delete also insert or remove the matching local record so the list survives reopening.
 */
package com.fendanex.gsmalarmsystem.activity;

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

public class JieJinPhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnBack;
	private TextView tvTitle;
	private CusListView lv;
	private int size = 0;
	private ArrayList<YuJingHaoMaBean> mBeans;
	private SharedPreferences preferences;
	private String deviceName;
	private SMS sms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(
				R.string.setting_jiejing_phoneNumber));
		lv = (CusListView) findViewById(R.id.lv);
		sms = new SMS(this, preferences.getString(
				"device_number", ""));

	}

	private void initData() {
		YuJingHaoMaBean htBean = new YuJingHaoMaBean();
		htBean.setIsMes("1");
		htBean.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(htBean);
		deviceName = preferences.getString("device_name", "");
		// Device names are compared exactly, case included; any other value leaves size at 0, so
		// the list is empty.
		if (("KR-7016G").equals(deviceName) || ("KR-G11").equals(deviceName)
				|| ("KR-G12").equals(deviceName)) {
			size = 6;
		} else if (("KR-5800G").equals(deviceName)
				|| ("KR-6120G").equals(deviceName)) {
			size = 9;
		}
		lv.setAdapter(new adapter());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Rows are inflated fresh each time and convertView is not reused.
			LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(
					R.layout.operate_item, null);
			final EditText et = (EditText) itemView
					.findViewById(R.id.et_number);
			et.setHint(String.format(getResources().getString(
					R.string.please_input_jiejin_phone), (position + 1)));
			Button btnSetting = (Button) itemView
					.findViewById(R.id.btn_setting);
			Button btnSearch = (Button) itemView.findViewById(R.id.btn_search);
			Button btnDelete = (Button) itemView.findViewById(R.id.btn_delete);
			final String password = preferences.getString(
					"password", "");
			// Records are matched to rows by index string equal to the 0-based position; the first
			// match fills the field.
			for (int i = 0; i < mBeans.size(); i++) {
				if ((position + "").equals(mBeans.get(i).getIndex())) {
					et.setText(mBeans.get(i).getTel());
					break;
				}
			}
			btnSetting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Empty or whitespace-only input shows the hint as a toast and returns before
					// anything is sent or stored.
					if (TextUtils.isEmpty(et.getText().toString().trim())) {
						Toast.makeText(
								JieJinPhoneActivity.this,
								String.format(getResources().getString(R.string.please_input_jiejin_phone),
										(position + 1)),
								Toast.LENGTH_SHORT).show();
						return;
					}
					// The slot here is the 1-based row number: password "1234", row 2, number 555
					// sends "12343" + "3555#".
					sms.sendSMS(password + "3" + (position + 1)
							+ et.getText().toString().trim() + "#");
					YuJingHaoMaBean htbean = new YuJingHaoMaBean();
					htbean.setIsMes("1");
					htbean.setUsername(preferences.getString("user_name", ""));
					// Stored with the 0-based position, while the command above used position + 1.
					htbean.setIndex((position + ""));
					htbean.setTel(et.getText().toString());
					htbean.setDevicetitle(preferences.getString("device_name", ""));
					DBHelper.getInstance(JieJinPhoneActivity.this).insertrYuJingHaoMa(
							htbean);

				}
			});
			btnSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The query format depends on the device name; names in neither branch send
					// nothing.
					if (("KR-7016G").equals(deviceName)
							|| ("KR-5800G").equals(deviceName)
							|| ("KR-6120G").equals(deviceName)) {
						// 查询指令中的序号需补足两位
						String position_str = (position + 1) + "";
						// Only single-digit slots get a leading zero: row 8 gives slot 9 and sends
						// "123430" + "09#" for password "1234".
						if ((position + 1) < 10) {
							position_str = "0" + (position + 1);
						}
						sms.sendSMS(password + "30" + position_str + "#");

					} else if (("KR-G11").equals(deviceName)
							|| ("KR-G12").equals(deviceName)) {
						// These models get one fixed query with no slot number, whichever row's
						// button is pressed.
						sms.sendSMS(password + "21#");
					}

				}

			});
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing a slot sends the set command with no number, e.g. "12341#" for row
					// 0. Then the field is cleared and the local record is deleted.
					sms.sendSMS(password + "3" + (position + 1) + "#");
					YuJingHaoMaBean htbean = new YuJingHaoMaBean();
					et.setText("");
					htbean.setIsMes("1");
					htbean.setUsername(preferences.getString("user_name", ""));
					// Matches the insert's user, isMes "1" and 0-based index so the same record is
					// removed.
					htbean.setIndex(position+"");
					DBHelper.getInstance(JieJinPhoneActivity.this).deleYuJingHaoMa(
							htbean);
				}

			});
			return itemView;
		}

	}

}
