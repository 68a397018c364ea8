/*
 * Sends the device a new four-digit CID by SMS and records it in the local database for the
 * current user. findViews builds the SMS sender, reads the stored password and fills the field
 * from any saved record, so onClick depends on findViews having run. The layout is shared with the
 * password screen, so the title, label and hint are replaced with CID texts.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateCIDActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPwd;
	private Button btnSend;
	private Button btnBack;
	private SMS sms;
	private SharedPreferences preferences;
	private String password = "";
	/**
	 * Saved record for this user, or null if none exists; after the first send it holds the new
	 * record, so later sends update that one.
	 */
	private DianQiKaiGuanBean bean;
	private TextView tvTitle, tvCID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_update_password);
		this.preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(this.getResources()
				.getString(R.string.setting_cid_number));

		tvCID = (TextView) findViewById(R.id.tv_cid);
		tvCID.setText(this.getResources().getString(R.string.cid));

		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etPwd = (EditText) findViewById(R.id.et_password);
		etPwd.setHint(this.getResources().getString(R.string.please_input_cid));
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		String phoneNum = preferences.getString("device_number", "");
		this.sms = new SMS(UpdateCIDActivity.this, phoneNum);
		password = preferences.getString("password", "");

		bean = DBHelper.getInstance(this).queryDeviceKaiGuany(
				preferences.getString("user_name", ""));

		if (bean != null) {
			etPwd.setText(bean.getCid());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:

			String pwdStr = etPwd.getText().toString().trim();
			 // matches() requires the whole trimmed text to be exactly four digits: "0123" passes,
			 // "123" and "12345" fail and only show a toast.
			 Pattern p =  Pattern.compile("^\\d{4}");
		        Matcher m = p.matcher(pwdStr);
		        if (m.matches() == false) {
		        	 Toast.makeText(UpdateCIDActivity.this, this.getResources()
		        			 .getString(R.string.please_input_cid), Toast.LENGTH_SHORT).show();
		        } else{
			// Command text is password + "92" + CID + "#", e.g. password 1234 and CID 5678 give
			// "1234925678#".
			sms.sendSMS(password + 92 + pwdStr + "#");
			if (bean == null) {
				bean = new DianQiKaiGuanBean();
				bean.setCid(pwdStr);
				bean.setUsername(preferences.getString("user_name", ""));
				// Only new records get the dianqi value "true"; an existing record keeps its own
				// value.
				bean.setDianqi("true");
			} else {
				bean.setCid(pwdStr);
				bean.setUsername(preferences.getString("user_name", ""));
			}
			DBHelper.getInstance(this).insertrDeviceKaiGuan(bean);
		        }
			break;
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}

	}
}
