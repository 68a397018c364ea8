/*
 * Edits a timed arm/disarm schedule made of two time buttons, filled through a DateTimePick
 * dialog, and seven day check boxes. An existing DingShiBuCheFangBean passed as "obj" pre-fills
 * the screen; without one every day starts checked. Send checks that both times are set, then
 * returns them to the calling screen as a result, together with a compact command string built
 * from the times and the checked days. The tag field records which time button opened the picker,
 * so the picker's callback knows which button to fill.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

public class DingshiActivity extends BaseActivity implements View.OnClickListener {

	private Button etBufang;
	private Button etChefang;
	private Button btnSend;
	private Button btnBack;
	/**
	 * Set to "bufang" or "chefang" just before the picker opens; any other value makes onDateSet
	 * ignore the picked time.
	 */
	private String tag = "";
	private CheckBox one;
	private CheckBox two;
	private CheckBox three;
	private CheckBox four;
	private CheckBox five;
	private CheckBox six;
	private CheckBox seven;
	private TextView tvTitle;
	/**
	 * Null when the screen is opened for a new schedule.
	 */
	private DingShiBuCheFangBean mBean = null;
	private DateTimePick dateTimePick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingshi);
		mBean = (DingShiBuCheFangBean) getIntent().getSerializableExtra("obj");
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_dingshi));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etBufang = (Button) findViewById(R.id.et_bufang);
		etChefang = (Button) findViewById(R.id.et_chefang);
		etBufang.setHint(getResources().getString(
				R.string.please_input_bufang_date));
		etChefang.setHint(getResources().getString(
				R.string.please_input_chefang_date));
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etBufang.setOnClickListener(this);
		etChefang.setOnClickListener(this);

		one = (CheckBox) findViewById(R.id.cb1);
		two = (CheckBox) findViewById(R.id.cb2);
		three = (CheckBox) findViewById(R.id.cb3);
		four = (CheckBox) findViewById(R.id.cb4);
		five = (CheckBox) findViewById(R.id.cb5);
		six = (CheckBox) findViewById(R.id.cb6);
		seven = (CheckBox) findViewById(R.id.cb7);
		if (mBean != null) {
			etBufang.setText(mBean.getBufang());
			etChefang.setText(mBean.getChefang());
			// Days are stored as a string of digits, and a box is checked when its digit appears
			// anywhere in it; for example, "135" checks boxes one, three and five.
			if (mBean.getXingqi().contains("1")) {
				one.setChecked(true);
			}

			if (mBean.getXingqi().contains("2")) {
				two.setChecked(true);
			}
			if (mBean.getXingqi().contains("3")) {
				three.setChecked(true);
			}
			if (mBean.getXingqi().contains("4")) {
				four.setChecked(true);
			}
			if (mBean.getXingqi().contains("5")) {
				five.setChecked(true);
			}
			if (mBean.getXingqi().contains("6")) {
				six.setChecked(true);
			}
			if (mBean.getXingqi().contains("7")) {
				seven.setChecked(true);
			}
		} else {
			// A new schedule defaults to all seven days.
			one.setChecked(true);
			two.setChecked(true);
			three.setChecked(true);
			four.setChecked(true);
			five.setChecked(true);
			six.setChecked(true);
			seven.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_send:
			String bufang = etBufang.getText().toString().trim();
			String chefang = etChefang.getText().toString().trim();
			if (TextUtils.isEmpty(bufang)) {
				Toast.makeText(this,
						getResources()
								.getString(R.string.please_input_bufang_date),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(chefang)) {
				Toast.makeText(this,
						getResources()
								.getString(R.string.please_input_chefang_date),
						Toast.LENGTH_SHORT).show();
			} else {
				// This Intent only carries the result back through setResult;
				// DingshiChefangActivity is not started here.
				Intent intent = new Intent(this, DingshiChefangActivity.class);
				// "date" holds the combined string from getData, while the other extras keep the
				// times and the days separately.
				intent.putExtra("date", getData());
				intent.putExtra("bufang", bufang);
				intent.putExtra("chefang", chefang);
				intent.putExtra("xingqi", getXingQi());
				setResult(RESULT_OK, intent);
				finish();
			}

			break;

		case R.id.et_bufang:
			tag = "bufang";
			setDateTime("", 6);
			break;

		case R.id.et_chefang:
			tag = "chefang";
			setDateTime("", 6);
			break;
		}
	}

	/**
	 * Joins the arm time, the disarm time and the days with colons removed, then ends with "#".
	 * Example: arm "08:30", disarm "18:00" and days one to five checked give "0830" + "1800" +
	 * "12345" + "#" = "0830180012345#". With no day checked, the week part is empty.
	 */
	private String getData() {
		String bufangStr = etBufang.getText().toString().trim();
		String chefangStr = etChefang.getText().toString().trim();
		bufangStr = bufangStr.replace(":", "");
		chefangStr = chefangStr.replace(":", "");

		StringBuffer sb = new StringBuffer();

		String week = "";
		if (one.isChecked()) {
			sb.append("1");
		}
		if (two.isChecked()) {
			sb.append("2");
		}
		if (three.isChecked()) {
			sb.append("3");
		}
		if (four.isChecked()) {
			sb.append("4");
		}
		if (five.isChecked()) {
			sb.append("5");
		}
		if (six.isChecked()) {
			sb.append("6");
		}
		if (seven.isChecked()) {
			sb.append("7");
		}
		week = sb.toString();

		return bufangStr + chefangStr + week + "#";
	}

	/**
	 * Builds the same ascending digit string as the week part of getData, for the "xingqi" extra.
	 */
	private String getXingQi() {
		StringBuffer sb = new StringBuffer();

		String week = "";
		if (one.isChecked()) {
			sb.append("1");
		}
		if (two.isChecked()) {
			sb.append("2");
		}
		if (three.isChecked()) {
			sb.append("3");
		}
		if (four.isChecked()) {
			sb.append("4");
		}
		if (five.isChecked()) {
			sb.append("5");
		}
		if (six.isChecked()) {
			sb.append("6");
		}
		if (seven.isChecked()) {
			sb.append("7");
		}
		week = sb.toString();

		return week;
	}

	private void setDateTime(String dateTime, int type) {
		dateTimePick = new DateTimePick(this, dateTime, type);
		addDialogListener();
		// The 1 to 120 range applies only to type 8; both callers here pass 6, so it is skipped.
		if (type == 8) {
			int number = 120;
			dateTimePick.setEndNum(number);
			dateTimePick.setStartNum(1);
		}
		// The listener was attached before show, so it is in place when the user confirms.
		dateTimePick.show(dateTime);
	}

	private void addDialogListener() {
		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

					@Override
					public void onDataCanceled(String datetime) {
					}

					@Override
					public void onDateSet(String datetime) {
						// Routes the picked value to the button chosen by tag; cancelling leaves
						// both buttons unchanged.
						if ("bufang".equals(tag)) {
							etBufang.setText(datetime);
						} else if ("chefang".equals(tag)) {
							etChefang.setText(datetime);
						}
					}
				});
	}

}
