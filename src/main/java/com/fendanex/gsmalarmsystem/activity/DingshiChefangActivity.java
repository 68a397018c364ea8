/*
 * Lets the user keep up to four timed bufang/chefang slots per user name, store them in the local
 * database and push them to the alarm unit as SMS commands. On start it reads the user name,
 * device name, password and device number from the "config.xml" preferences and fills each slot
 * button from the stored rows. Tapping a slot button opens DingshiActivity for a result.
 * onActivityResult keeps the picked times and command tail in per-slot fields, which that slot's
 * setting button then sends and saves. Search and delete buttons send fixed per-slot commands, and
 * delete also removes the stored row. Command text depends on the device name: there is one group
 * of three model names and another of two, and slots 3 and 4 send SMS only for the group of three.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.ArrayList;

/**
 * 定时
 */
public class DingshiChefangActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack, btnDelete1, btnDelete2, btnDelete3, btnDelete4;
	private Button btnSearch1, btnSearch2, btnSearch3, btnSearch4;
	private Button btnSetting1, btnSetting2, btnSetting3, btnSetting4;
	/**
	 * Rows for slots 1 to 4; initData toggles only rows 3 and 4, by device name.
	 */
	private LinearLayout group1, group2, group3, group4;
	private Button btnNumber1, btnNumber2, btnNumber3, btnNumber4;
	/**
	 * Times returned by DingshiActivity for each slot. They are null until a result arrives, and a
	 * non-empty value makes the setting button use them instead of the stored row.
	 */
	private String bufang1, chefang1, bufang2, chefang2, bufang3, chefang3, bufang4, chefang4;
	/**
	 * Command tails sent after the per-slot prefix. Each comes either from the picker's "date"
	 * extra or is rebuilt from a stored row, and stays "" if neither has happened yet.
	 */
	private String cmd1 = "", cmd2 = "", cmd3 = "", cmd4 = "", xingqi1 = "", xingqi2 = "", xingqi3 = "", xingqi4 = "";
	private TextView tvTitle;
	private SharedPreferences preferences;
	/**
	 * Rows for the current user name, replaced on every setIntentObj call.
	 */
	private ArrayList<DingShiBuCheFangBean> mBeans;
	private String deviceName;
	private String password;
	private SMS sms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate_dingshi);
		preferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_dingshi));

		group1 = (LinearLayout) findViewById(R.id.group1);
		group2 = (LinearLayout) findViewById(R.id.group2);
		group3 = (LinearLayout) findViewById(R.id.group3);
		group4 = (LinearLayout) findViewById(R.id.group4);
		btnNumber1 = (Button) findViewById(R.id.et_number1);
		btnNumber2 = (Button) findViewById(R.id.et_number2);
		btnNumber3 = (Button) findViewById(R.id.et_number3);
		btnNumber4 = (Button) findViewById(R.id.et_number4);
		btnDelete1 = (Button) findViewById(R.id.btn_delete1);
		btnDelete2 = (Button) findViewById(R.id.btn_delete2);
		btnDelete3 = (Button) findViewById(R.id.btn_delete3);
		btnDelete4 = (Button) findViewById(R.id.btn_delete4);
		btnSearch1 = (Button) findViewById(R.id.btn_search1);
		btnSearch2 = (Button) findViewById(R.id.btn_search2);
		btnSearch3 = (Button) findViewById(R.id.btn_search3);
		btnSearch4 = (Button) findViewById(R.id.btn_search4);
		btnSetting1 = (Button) findViewById(R.id.btn_setting1);
		btnSetting2 = (Button) findViewById(R.id.btn_setting2);
		btnSetting3 = (Button) findViewById(R.id.btn_setting3);
		btnSetting4 = (Button) findViewById(R.id.btn_setting4);

		btnNumber1.setOnClickListener(this);
		btnNumber2.setOnClickListener(this);
		btnNumber3.setOnClickListener(this);
		btnNumber4.setOnClickListener(this);
		btnDelete1.setOnClickListener(this);
		btnDelete2.setOnClickListener(this);
		btnDelete3.setOnClickListener(this);
		btnDelete4.setOnClickListener(this);
		btnSearch1.setOnClickListener(this);
		btnSearch2.setOnClickListener(this);
		btnSearch3.setOnClickListener(this);
		btnSearch4.setOnClickListener(this);
		btnSetting1.setOnClickListener(this);
		btnSetting2.setOnClickListener(this);
		btnSetting3.setOnClickListener(this);
		btnSetting4.setOnClickListener(this);
		// The device number is read once here and handed to the SMS helper used by every send
		// below.
		sms = new SMS(this, preferences.getString("device_number", ""));
	}

	private void initData() {
		// Only the user name is set on the filter bean passed to the query.
		DingShiBuCheFangBean param = new DingShiBuCheFangBean();
		param.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(this).queryDingShiBuCheFang(param);
		deviceName = preferences.getString("device_name", "");
		password = preferences.getString("password", "");
		// Visibility is set only for the listed names. For any other device name, rows 3 and 4
		// keep the visibility the layout gives them.
		if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName) || "KR-6120G".equals(deviceName)) {
			group3.setVisibility(View.VISIBLE);
			group4.setVisibility(View.VISIBLE);
		} else if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
			group3.setVisibility(View.GONE);
			group4.setVisibility(View.GONE);
		}
		for (int i = 0; i < mBeans.size(); i++) {
			// The position string is parsed as an int, so a stored position that is not a number
			// throws NumberFormatException, and positions outside 1 to 4 fall to default and are
			// not shown. The label is built as txt_bufang + "08:30" + ";" + txt_chefang + "18:00"
			// for a row holding those times.
			switch (Integer.parseInt(mBeans.get(i).getPosition())) {
			case 1:
				btnNumber1.setText(getResources().getString(R.string.txt_bufang) + mBeans.get(i).getBufang() + ";" + getResources().getString(R.string.txt_chefang)
						+ mBeans.get(i).getChefang());
				break;
			case 2:
				btnNumber2.setText(getResources().getString(R.string.txt_bufang) + mBeans.get(i).getBufang() + ";" + getResources().getString(R.string.txt_chefang)
						+ mBeans.get(i).getChefang());
				break;
			case 3:
				btnNumber3.setText(getResources().getString(R.string.txt_bufang) + mBeans.get(i).getBufang() + ";" + getResources().getString(R.string.txt_chefang)
						+ mBeans.get(i).getChefang());
				break;
			case 4:
				btnNumber4.setText(getResources().getString(R.string.txt_bufang) + mBeans.get(i).getBufang() + ";" + getResources().getString(R.string.txt_chefang)
						+ mBeans.get(i).getChefang());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Re-queries the database on each call, replaces mBeans with the result, and returns the first
	 * row whose position string equals the slot number (1 becomes "1"). It returns null when no
	 * row matches.
	 */
	private DingShiBuCheFangBean setIntentObj(int i) {
		DingShiBuCheFangBean bean = null;
		DingShiBuCheFangBean param = new DingShiBuCheFangBean();
		param.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(this).queryDingShiBuCheFang(param);

		for (int j = 0; j < mBeans.size(); j++) {
			if ((i + "").equals(mBeans.get(j).getPosition())) {
				bean = mBeans.get(j);
				break;
			}
		}
		return bean;
	}

	@Override
	public void onClick(View v) {
		// Every click starts from a bean holding only the user name and, as title, the device
		// name. The setting and delete branches add a position before passing it to the database.
		DingShiBuCheFangBean bean = new DingShiBuCheFangBean();
		bean.setUsername(preferences.getString("user_name", ""));
		bean.setDevicetitle(preferences.getString("device_name", ""));
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.et_number1:
			intent.setClass(this, DingshiActivity.class);
			// If no row is stored for the slot, the picker opens with no "obj" extra. Request code
			// 111 (222, 333 and 444 for the other slots) ties the result back to this slot in
			// onActivityResult.
			if (setIntentObj(1) != null) {
				intent.putExtra("obj", setIntentObj(1));
			}
			startActivityForResult(intent, 111);
			break;
		case R.id.btn_setting1:
			// Button text is filled by initData or onActivityResult and cleared by delete, so
			// empty text means there is nothing to send for this slot.
			if (TextUtils.isEmpty(btnNumber1.getText().toString().trim())) {
				Toast.makeText(this, getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				return;
			}

			// A fresh picker result wins: bean gets position, xingqi and times from the fields,
			// and cmd1 already holds the picker's "date" extra. Otherwise the stored row for slot
			// 1 is reused and cmd1 is rebuilt from it.
			if (!"".equals(bufang1) && bufang1 != null) {
				bean.setPosition("1");
				bean.setXingqi(xingqi1);
				bean.setBufang(bufang1);
				bean.setChefang(chefang1);
			} else {
				if (setIntentObj(1) != null) {
					bean = setIntentObj(1);
					// Example: bufang " 08:30", chefang "18:00" and xingqi "X" give "0830" +
					// "1800" + "X" + "#" = "08301800X#". trim removes only outer spaces, while
					// replace removes every colon.
					cmd1 = bean.getBufang().trim().replace(":", "") + bean.getChefang().trim().replace(":", "") + bean.getXingqi() + "#";
				}
			}
			// With password "P" and that tail, the group of three sends "P570108301800X#" and the
			// group of two sends "P5708301800X#". For any other device name no SMS goes out.
			if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName) || "KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "5701" + cmd1);
			} else if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
				sms.sendSMS(password + "57" + cmd1);
			}
			// The bean is saved whether or not an SMS was sent.
			DBHelper.getInstance(this).insertrDingShiBuCheFang(bean);
			break;
		// Query commands carry no slot data. For the group of two, slots 1 and 2 send the same
		// text.
		case R.id.btn_search1:
			if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName) || "KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "5701#");
			} else if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
				sms.sendSMS(password + "22#");
			}
			break;
		// Each model has its own clear command for slot 1, except the group of two, whose models
		// share one.
		case R.id.btn_delete1:
			if ("KR-7016G".equals(deviceName)) {
				sms.sendSMS(password + "5701**#");
			} else if ("KR-G11".equals(deviceName)) {
				sms.sendSMS(password + "57240024001#");
			} else if ("KR-G12".equals(deviceName)) {
				sms.sendSMS(password + "57240024001#");
			} else if ("KR-5800G".equals(deviceName)) {
				sms.sendSMS(password + "5701240024001#");
			} else if ("KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "57010#");
			}
			// The position, together with the user name and title set above, is what
			// deleDingShiBuCheFang receives. Clearing the button text makes the empty check in the
			// setting branch refuse to send for this slot.
			bean.setPosition("1");
			btnNumber1.setText("");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		case R.id.et_number2:
			intent.setClass(this, DingshiActivity.class);
			if (setIntentObj(2) != null) {
				intent.putExtra("obj", setIntentObj(2));
			}
			startActivityForResult(intent, 222);
			break;
		// Same flow as slot 1, using bufang2, chefang2, xingqi2 and cmd2 with the slot 2 prefixes.
		case R.id.btn_setting2:
			if (TextUtils.isEmpty(btnNumber2.getText().toString().trim())) {
				Toast.makeText(this, getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				return;
			}

			if (!"".equals(bufang2) && bufang2 != null) {
				bean.setPosition("2");
				bean.setXingqi(xingqi2);
				bean.setBufang(bufang2);
				bean.setChefang(chefang2);
			} else {
				if (setIntentObj(2) != null) {
					bean = setIntentObj(2);
					cmd2 = bean.getBufang().trim().replace(":", "") + bean.getChefang().trim().replace(":", "") + bean.getXingqi() + "#";
				}
			}
			if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName) || "KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "5702" + cmd2);
			} else if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
				sms.sendSMS(password + "58" + cmd2);
			}
			DBHelper.getInstance(this).insertrDingShiBuCheFang(bean);
			break;
		case R.id.btn_search2:
			if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName) || "KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "5702#");
			} else if ("KR-G11".equals(deviceName) || "KR-G12".equals(deviceName)) {
				sms.sendSMS(password + "22#");
			}
			break;
		case R.id.btn_delete2:
			if ("KR-7016G".equals(deviceName)) {
				sms.sendSMS(password + "5702**#");
			} else if ("KR-G11".equals(deviceName)) {
				sms.sendSMS(password + "58240024001#");
			} else if ("KR-G12".equals(deviceName)) {
				sms.sendSMS(password + "58240024001#");
			} else if ("KR-5800G".equals(deviceName)) {
				sms.sendSMS(password + "5702240024001#");
			} else if ("KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "57020#");
			}
			btnNumber2.setText("");
			bean.setPosition("2");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		case R.id.et_number3:
			intent.setClass(this, DingshiActivity.class);
			if (setIntentObj(3) != null) {
				intent.putExtra("obj", setIntentObj(3));
			}
			startActivityForResult(intent, 333);
			break;
		// Same flow as slot 1 for slot 3, but only the group of three gets an SMS. The row is
		// still saved for any device name.
		case R.id.btn_setting3:
			if (TextUtils.isEmpty(btnNumber3.getText().toString().trim())) {
				Toast.makeText(this, getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!"".equals(bufang3) && bufang3 != null) {
				bean.setBufang(bufang3);
				bean.setChefang(chefang3);
				bean.setPosition("3");
				bean.setXingqi(xingqi3);
			} else {
				if (setIntentObj(3) != null) {
					bean = setIntentObj(3);
					cmd3 = bean.getBufang().trim().replace(":", "") + bean.getChefang().trim().replace(":", "") + bean.getXingqi() + "#";
				}
			}
			if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName) || "KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "5703" + cmd3);
			}
			DBHelper.getInstance(this).insertrDingShiBuCheFang(bean);
			break;
		case R.id.btn_search3:
			if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName) || "KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "5703#");
			}
			break;
		// Only the group of three has a slot 3 clear command here, yet the button text and stored
		// row are cleared for every device name.
		case R.id.btn_delete3:
			if ("KR-7016G".equals(deviceName)) {
				sms.sendSMS(password + "5703**#");
			} else if ("KR-5800G".equals(deviceName)) {
				sms.sendSMS(password + "5703240024001#");
			} else if ("KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "57030#");
			}
			btnNumber3.setText("");
			bean.setPosition("3");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		case R.id.et_number4:
			intent.setClass(this, DingshiActivity.class);
			if (setIntentObj(4) != null) {
				intent.putExtra("obj", setIntentObj(4));
			}
			startActivityForResult(intent, 444);
			break;
		// Same flow as slot 3, for slot 4 with prefix "5704".
		case R.id.btn_setting4:
			if (TextUtils.isEmpty(btnNumber4.getText().toString().trim())) {
				Toast.makeText(this, getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!"".equals(bufang4) && bufang4 != null) {
				bean.setBufang(bufang4);
				bean.setChefang(chefang4);
				bean.setPosition("4");
				bean.setXingqi(xingqi4);
			} else {
				if (setIntentObj(4) != null) {
					bean = setIntentObj(4);
					cmd4 = bean.getBufang().trim().replace(":", "") + bean.getChefang().trim().replace(":", "") + bean.getXingqi() + "#";
				}
			}
			if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName) || "KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "5704" + cmd4);
			}
			DBHelper.getInstance(this).insertrDingShiBuCheFang(bean);
			break;
		case R.id.btn_search4:
			if ("KR-7016G".equals(deviceName) || "KR-5800G".equals(deviceName) || "KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "5704#");
			}
			break;
		// As with slot 3, the group of two sends nothing, while the text and row are still
		// cleared.
		case R.id.btn_delete4:
			if ("KR-7016G".equals(deviceName)) {
				sms.sendSMS(password + "5704**#");
			} else if ("KR-5800G".equals(deviceName)) {
				sms.sendSMS(password + "5704240024001#");
			} else if ("KR-6120G".equals(deviceName)) {
				sms.sendSMS(password + "57040#");
			}
			bean.setPosition("4");
			btnNumber4.setText("");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs after DingshiActivity returns. Any result other than RESULT_OK, such as a cancel,
	 * leaves the slot fields and button text unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The request code picks the slot. Each case keeps the picked times for display and
			// for the next setting tap, and takes the command tail ready-made from "date" rather
			// than building it as onClick's fallback does.
			switch (requestCode) {
			case 111:
				bufang1 = data.getStringExtra("bufang");
				chefang1 = data.getStringExtra("chefang");
				btnNumber1.setText(getResources().getString(R.string.txt_bufang) + bufang1 + ";" + getResources().getString(R.string.txt_chefang) + chefang1);
				// Unlike the fallback path, nothing here strips colons or appends "#". The
				// picker's "date" value is sent as-is after the slot prefix.
				cmd1 = data.getStringExtra("date");
				xingqi1 = data.getStringExtra("xingqi");
				break;
			case 222:
				bufang2 = data.getStringExtra("bufang");
				chefang2 = data.getStringExtra("chefang");
				btnNumber2.setText(getResources().getString(R.string.txt_bufang) + bufang2 + ";" + getResources().getString(R.string.txt_chefang) + chefang2);
				cmd2 = data.getStringExtra("date");
				xingqi2 = data.getStringExtra("xingqi");
				break;
			case 333:
				bufang3 = data.getStringExtra("bufang");
				chefang3 = data.getStringExtra("chefang");
				btnNumber3.setText(getResources().getString(R.string.txt_bufang) + bufang3 + ";" + getResources().getString(R.string.txt_chefang) + chefang3);
				cmd3 = data.getStringExtra("date");
				xingqi3 = data.getStringExtra("xingqi");
				break;
			case 444:
				bufang4 = data.getStringExtra("bufang");
				chefang4 = data.getStringExtra("chefang");
				btnNumber4.setText(getResources().getString(R.string.txt_bufang) + bufang4 + ";" + getResources().getString(R.string.txt_chefang) + chefang4);
				cmd4 = data.getStringExtra("date");
				xingqi4 = data.getStringExtra("xingqi");
				break;
			default:
				break;
			}

		}
	}

}
