/*
 * Builds an SMS that sets the alarm device's clock and sends it to the saved device number. On
 * start the two buttons show the phone's current date and time. Tapping either button opens a
 * DateTimePick dialog, and the action field tells the shared listener which button gets the
 * result. Sending strips separators from both texts, checks neither is empty, and sends password +
 * "56" + date + time + "#".
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 作用：  更新系统时间
 */
public class UpdateTimeActivity extends BaseActivity implements
		View.OnClickListener {
	private SharedPreferences preferences;
	private Button etYMD, etHMS,  btnBack,  btnSend;
	private SMS sms;
	private TextView tvTitle;
	/**
	 * Set to "YMD" or "HMS" just before a picker opens; the listener reads it to choose which
	 * button receives the picked value.
	 */
	private String action = "";
	private String password = "";

	private DateTimePick dateTimePick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatetime);
		preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnSend = (Button) findViewById(R.id.btn_send);
		etHMS = (Button) findViewById(R.id.et_HMS);
		etYMD = (Button) findViewById(R.id.et_YMD);
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		etHMS.setOnClickListener(this);
		etYMD.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_gengxin));
		String deviceNumber = preferences.getString("device_number", "");
		// The SMS target and password are read once here, so later changes to those settings apply
		// only when the screen is created again.
		sms = new SMS(UpdateTimeActivity.this, deviceNumber);
		password = preferences.getString("password", "");
		
		// Formatting date and time as one string and splitting on "_" gives the "yyyy-MM-dd" and
		// "HH:mm:ss" parts shown as defaults.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");// 设置日期格式
		String date = df.format(new Date());// new Date()为获取当前系统时间
		String arrayDate[] = date.split("_");
		etYMD.setText(arrayDate[0]);
		etHMS.setText(arrayDate[1]);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.btn_send:
			// Removing separators leaves digit strings: "12:30:45" becomes "123045", and the date
			// becomes eight digits in yyyyMMdd order.
			String YMD = etYMD.getText().toString().trim().replace("-", "");
			String HMS = etHMS.getText().toString().trim().replace(":", "");
			if (TextUtils.isEmpty(YMD)) {
				Toast.makeText(
						UpdateTimeActivity.this,
						getResources().getString(R.string.please_input_year_month_day),
						Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(HMS)) {
				Toast.makeText(
						UpdateTimeActivity.this,
						getResources().getString(R.string.please_input_hour_min_second),
						Toast.LENGTH_SHORT)
						.show();
			} else {
				String deviceName = preferences.getString("device_name", "");
				// For these two device names the first two characters of the date are dropped, so
				// the date part becomes yyMMdd. Example: password "1234" and time "123045" give
				// "123456" + six date digits + "123045#".
				if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
					sms.sendSMS(password + "56"
							+ YMD.substring(2, YMD.length()) + HMS + "#");
				} else {
					sms.sendSMS(password + "56" + YMD + HMS + "#");
				}

			}
			break;
		case R.id.et_YMD:
			action = "YMD";
			// A new dialog is built on each tap, and its title is set after the dialog has been
			// shown.
			setDateTime("", 3, 0);
			dateTimePick
					.setmTitle(getResources().getString(R.string.please_choose_date));
			break;
		case R.id.et_HMS:
			action = "HMS";
			setDateTime("", 7, 0);
			dateTimePick
					.setmTitle(getResources().getString(R.string.please_choose_time));
			break;
		default:
			break;
		}

	}

	/**
	 * Creates a fresh picker with the given initial text and style, attaches the listener and
	 * shows it. Only style 8 also gets a start of 0, the given end and a "mins" label.
	 */
	private void setDateTime(String dateTime, int style, int endNum) {
		dateTimePick = new DateTimePick(UpdateTimeActivity.this, dateTime, style);
		addDialogListener();
		if(style == 8){
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumbeLable("mins");
		}
		dateTimePick.show(dateTime);
	}

	private void addDialogListener() {

		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
					@Override
					public void onDateSet(String time) {
						Log.d("Result", "time:" + time);
						if ("YMD".equals(action)) {
							etYMD.setText(time);
						} else if ("HMS".equals(action)) {
							etHMS.setText(time);
						}

					}

					@Override
					public void onDataCanceled(String time) {

					}

				});
	}

}
