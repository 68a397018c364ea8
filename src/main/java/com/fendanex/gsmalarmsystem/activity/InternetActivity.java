/*
 * Lists numbered slots for phone numbers in a two-row form and drives them over SMS to the number
 * stored under "device_number". Rows appear only for the "KR-7016G" device name; any other name
 * gives an empty list. Each row shows the number saved for its slot in DBHelper, filtered by the
 * current user and isMes "2". Its set, query and delete buttons each send a text command built
 * from the saved password. Set and delete also keep the local record in step.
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

public class InternetActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnBack;
	private TextView tvTitle;
	private CusListView lv;
	/**
	 * Row count shown by the adapter; stays 0 unless initData matches a known device name.
	 */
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
		tvTitle.setText(getResources().getString(R.string.setting_internet));
		lv = (CusListView) findViewById(R.id.lv);
		sms = new SMS(this, preferences.getString(
				"device_number", ""));

	}

	private void initData() {
		YuJingHaoMaBean htBean = new YuJingHaoMaBean();
		htBean.setIsMes("2");
		htBean.setUsername(preferences.getString("user_name", ""));
		// Loads this user's saved numbers once; rows look them up by index when they are drawn.
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(htBean);
		deviceName = preferences.getString("device_name", "");
		if (("KR-7016G").equals(deviceName)) {
			size = 2;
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
			// Rows carry no data object, so getItem gives nothing and callers must use the
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated on every call and convertView is ignored, so no state is
			// carried over between reused rows.
			LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(
					R.layout.operate_item, null);
			// The password is read when the row is built, so a later change is only used once the
			// row is rebuilt.
			final String password = preferences.getString(
					"password", "");
			// Rows are stored under the 0-based position but shown to the user and numbered in
			// commands from 1.
			final int positionNew = position + 1;
			final EditText et = (EditText) itemView
					.findViewById(R.id.et_number);
			et.setHint(String.format(getResources().getString(
					R.string.plaase_input_internet_number), positionNew
					));
			Button btnSetting = (Button) itemView
					.findViewById(R.id.btn_setting);
			Button btnSearch = (Button) itemView.findViewById(R.id.btn_search);
			Button btnDelete = (Button) itemView.findViewById(R.id.btn_delete);
			// The first saved record whose index string equals this position fills the field; rows
			// with no record stay empty.
			for (int i = 0; i < mBeans.size(); i++) {
				if ((position + "").equals(mBeans.get(i).getIndex())) {
					et.setText(mBeans.get(i).getTel());
					break;
				}
			}

			btnSetting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A blank or whitespace-only entry shows the hint as a toast and sends
					// nothing.
					if (TextUtils.isEmpty(et.getText().toString().trim())) {
						Toast.makeText(
								InternetActivity.this,
								String.format(getResources().getString(R.string.plaase_input_internet_number),
										positionNew),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// The slot sent is the 1-based row plus 6: with password "1234", row 0 and
					// number 555 the text is "123437555#".
					sms.sendSMS(password + "3" + (positionNew + 6)
							+ et.getText().toString().trim() + "#");
					YuJingHaoMaBean htbean = new YuJingHaoMaBean();
					htbean.setIsMes("2");
					htbean.setUsername(preferences.getString("user_name", ""));
					htbean.setIndex(position + "");
					// The record keeps the untrimmed text, while the command above used the
					// trimmed number.
					htbean.setTel(et.getText().toString());
					htbean.setDevicetitle(preferences.getString("device_name", ""));
					DBHelper.getInstance(InternetActivity.this).insertrYuJingHaoMa(htbean);

				}
			});
			btnSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 查询指令中的序号需补足两位
					String position_str = (positionNew + 6) + "";
					// Pads to two digits: row 1 gives slot 8 and sends "123430" + "08#" for
					// password "1234". With two rows both slots are below 10 and are always
					// padded.
					if ((positionNew + 6) < 10) {
						position_str = "0" + (positionNew + 6);
					}
					sms.sendSMS(password + "30" + position_str + "#");

				}

			});
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends the set command with no number, e.g. "12347#" for row 0, then clears
					// the field and removes the stored record.
					sms.sendSMS(password + "3" + (positionNew + 6) + "#");
					YuJingHaoMaBean htbean = new YuJingHaoMaBean();
					et.setText("");
					htbean.setIsMes("2");
					htbean.setUsername(preferences.getString("user_name", ""));
					// The delete match uses the same user, isMes value and 0-based index as the
					// insert above, so they pair up.
					htbean.setIndex(position+"");
					DBHelper.getInstance(InternetActivity.this).deleYuJingHaoMa(
							htbean);
				}

			});
			return itemView;
		}

	}
}
