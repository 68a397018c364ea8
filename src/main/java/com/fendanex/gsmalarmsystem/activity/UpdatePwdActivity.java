/*
 * Changes the device password by SMS. The new four-digit value is saved to preferences and to the
 * user's database row, then sent with the old password in front of it. The field starts with the
 * stored password.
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
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPwd;
	private Button btnSend;
	private Button btnBack;
	private SMS sms;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String password = "";
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_update_password);
		this.preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		this.editor = preferences.edit();
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(this.getResources().getString(
				R.string.setting_baojin_password));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etPwd = (EditText) findViewById(R.id.et_password);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		String phoneNum = preferences.getString("device_number", "");
		this.sms = new SMS(UpdatePwdActivity.this, phoneNum);
		// Holds the panel's current password, which prefixes the change command below; each sent
		// change replaces it.
		password = preferences.getString("password", "");
		etPwd.setText(password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:

			String pwdStr = etPwd.getText().toString().trim();
			// The whole trimmed text must be exactly four digits; anything else only shows a
			// toast.
			Pattern p = Pattern.compile("^\\d{4}");
			Matcher m = p.matcher(pwdStr);
			if (m.matches() == false) {
				Toast.makeText(UpdatePwdActivity.this,
						this.getResources().getString(R.string.please_input_password),
						Toast.LENGTH_SHORT).show();
			} else {
				// Committed before building the bean, because the bean reads the password back
				// from preferences.
				editor.putString("password", pwdStr);
				editor.commit();
				UserBean mBean = new UserBean();
				mBean.setDevicepaw(preferences.getString("password", ""));
				mBean.setDevicetel(preferences.getString("device_number", ""));
				mBean.setDevicetitle(preferences.getString("device_name", ""));
				mBean.setUsername(preferences.getString("user_name", ""));
				// Updates the user row with the new password together with the stored device
				// number, device name and user name.
				DBHelper.getInstance(UpdatePwdActivity.this).alterUserAll(mBean);

				// Uses the old password still held in the field: with old 1234 and new 5678 the
				// text is "1234505678#".
				sms.sendSMS(password + 50 + pwdStr + "#");
				// Replaced only after sending, so the command above carries the old value and the
				// next change starts from the new one.
				password = pwdStr;

				Toast.makeText(UpdatePwdActivity.this,
						this.getResources().getString(R.string.please_password_success),1000).show();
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
